/*
 * Tests the television home. That covers the tile row with its focused caption and its month and
 * expiry lines, the tiles that open the phone home on a section, the PIN prompt on the adult tile,
 * and the exit confirmation on back. The panel's config carries a parental PIN, and the cache is
 * refreshed before the activity is built, so the activity can read that PIN. Dialog buttons are
 * clicked on the latest dialog, then the main looper is idled so the click's effects land.
 */
package com.zennerel.app

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zennerel.app.ui.home.HomeActivity
import com.zennerel.app.ui.home.SearchFragment
import com.zennerel.app.ui.hometv.HomeTvActivity
import com.zennerel.app.ui.settings.SettingsFragment
import com.zennerel.app.ui.vod.VodFragment
import com.zennerel.app.utils.ConfigManager
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class TvHomeTest {

    /**
     * The served config adds a parental_pin entry, which the adult tile checks.
     */
    private val panel = startPanel(configWith("parental_pin" to "8153"))
    private lateinit var tv: HomeTvActivity

    @Before
    fun openTvHome() {
        logIn(panel.url)
        // Refreshed before setup so the cache already holds the panel's config when the activity
        // reads it.
        runBlocking { ConfigManager.refresh() }
        tv = Robolectric.buildActivity(HomeTvActivity::class.java).setup().get()
    }

    @After
    fun stopPanel() = panel.stop()

    private val tiles get() = tv.findViewById<RecyclerView>(R.id.tilesRow)
    private fun text(id: Int) = tv.findViewById<TextView>(id).text.toString()

    private fun clickTile(label: String) {
        // Finds the tile by its label; first throws when no tile matches.
        val position = (0 until tiles.count).first { tiles.row(it).findViewById<TextView>(R.id.tileLabel).text == label }
        tiles.row(position).performClick()
    }

    private fun answer(dialog: AlertDialog, button: Int) {
        dialog.getButton(button).performClick()
        // Idling lets the dialog's listener run and any follow-up dialog or activity start happen
        // before the caller checks.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun tilesCaptionMonthAndExpiry() {
        assertEquals(16, tiles.count)
        // The caption area shows the first tile's label and hint once focus lands on it.
        waitFor("the first tile's caption") { text(R.id.tvFocusedLabel) == "EN VIVO" }
        assertEquals("Canales en vivo MX y USA en espanol", text(R.id.tvFocusedHint))
        val months = listOf("ENERO", "FEBRERO", "MARZO", "ABRIL", "MAYO", "JUNIO", "JULIO", "AGOSTO",
            "SEPTIEMBRE", "OCTUBRE", "NOVIEMBRE", "DICIEMBRE")
        // Calendar.MONTH counts from zero, so January picks index 0, ENERO.
        assertEquals(months[Calendar.getInstance().get(Calendar.MONTH)], text(R.id.tvMonth))
        assertEquals("Tu cuenta vence: 2030-12-31", text(R.id.tvExpiry))
    }

    @Test
    fun tilesOpenThePhoneHomeOnTheirSection() {
        // Each tile starts HomeActivity, and building it from that intent shows which section the
        // tile asked for.
        val opened = listOf("PELICULAS", "BUSCAR", "CONFIGURACION").map { label ->
            clickTile(label)
            val home = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(tv).nextStartedActivity).setup().get()
            waitFor(label) { home.supportFragmentManager.findFragmentById(R.id.fragmentContainer) != null }
            home
        }
        val (movies, search, settings) = opened
        assertTrue(movies.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is VodFragment)
        assertEquals(R.id.nav_movies, movies.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId)
        assertTrue(search.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is SearchFragment)
        // The search tile also makes the search bar visible, not only the fragment.
        assertEquals(View.VISIBLE, search.findViewById<View>(R.id.searchBar).visibility)
        assertTrue(settings.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is SettingsFragment)
    }

    private fun enterPin(pin: String) {
        clickTile("+18 ADULTOS")
        val prompt = ShadowAlertDialog.getLatestAlertDialog()
        (shadowOf(prompt).view as EditText).setText(pin)
        answer(prompt, DialogInterface.BUTTON_POSITIVE)
    }

    @Test
    fun adultTileOpensOnlyWithTheRightPin() {
        // The config's PIN replaces the built-in one.
        enterPin("2406")
        // A wrong PIN raises a new dialog titled with the error and starts nothing.
        assertEquals("PIN incorrecto", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title.toString())
        assertNull(shadowOf(tv).nextStartedActivity)
        enterPin("8153")
        val started = shadowOf(tv).nextStartedActivity
        // The right PIN opens the live section filtered to the ADULT category.
        assertEquals("live", started.getStringExtra("default_tab"))
        assertEquals("ADULT", started.getStringExtra("filter_category"))
    }

    @Test
    fun backAsksBeforeLeaving() {
        tv.onBackPressed()
        // Answering no keeps the activity running.
        answer(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE)
        assertFalse(tv.isFinishing)
        tv.onBackPressed()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Salir de ZenneRel", shadowOf(dialog).title.toString())
        // Only the positive answer finishes the activity.
        answer(dialog, DialogInterface.BUTTON_POSITIVE)
        assertTrue(tv.isFinishing)
    }
}
