/*
 * Exercises each section of the signed-in phone home against the local panel. The sections are
 * live channels with category tabs and favourite stars, the movie grid, series with season tabs
 * and a back tab, the favourites list, search across all three kinds, and the settings page with
 * logout. Each test starts from a fresh sign-in and home screen, and sections are switched through
 * the bottom bar or the drawer. Every playback check reads the intent the home screen last started
 * rather than opening a player. The helpers read the tabs and row texts of whichever section is
 * showing.
 */
package com.zennerel.app

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.zennerel.app.ui.home.HomeActivity
import com.zennerel.app.ui.login.LoginActivity
import com.zennerel.app.utils.PrefsManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SectionsTest {

    private val panel = startPanel()
    private lateinit var home: HomeActivity

    @Before
    fun openHomeSignedIn() {
        logIn(panel.url)
        home = openHome()
    }

    @After
    fun stopPanel() = panel.stop()

    /**
     * This is a getter, not a stored field, because each section swap replaces the fragment and
     * its list.
     */
    private val list get() = home.findViewById<RecyclerView>(R.id.rvChannels)
    /**
     * The !! fails the test when the container holds no fragment.
     */
    private val shown: Fragment get() = home.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!

    private fun show(item: Int) {
        home.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = item
        waitFor("the section") { home.findViewById<View?>(R.id.rvChannels) != null }
    }

    /**
     * Reads the tab strip's children in order, each cast to TextView, so a child that is not a
     * TextView would throw.
     */
    private fun tabs(): List<TextView> = home.findViewById<LinearLayout>(R.id.categoryTabs)
        .let { tabs -> (0 until tabs.childCount).map { tabs.getChildAt(it) as TextView } }

    private fun tabNames() = tabs().map { it.text.toString() }
    /**
     * Clicks the first tab whose text matches exactly; first throws when none does.
     */
    private fun tab(name: String) = tabs().first { it.text == name }.performClick()
    /**
     * Collects the text of the given view in every row, top to bottom.
     */
    private fun RecyclerView.texts(id: Int) = (0 until count).map { row(it).findViewById<TextView>(id).text.toString() }

    /** The stream that the last tap sent to the player, and its name. */
    private fun played(): Pair<String?, String?> =
        shadowOf(home).nextStartedActivity.let { it.getStringExtra("stream_url") to it.getStringExtra("stream_name") }

    @Test
    fun liveTabsFilterStarAndPlay() {
        show(R.id.nav_live)
        waitFor("channels") { list.count == 5 }
        assertEquals(listOf("Todos", "Noticias", "Deportes", "Infantil"), tabNames())
        tab("Deportes")
        // Only the two sports channels remain after the Deportes tab.
        assertEquals(listOf("Deportes HD", "Futbol Total"), list.texts(R.id.tvName))
        // Starring row 1 stores channel 202, so the id comes from the row's channel and not from
        // its position.
        list.row(1).findViewById<View>(R.id.ivFavorite).performClick()
        assertTrue(PrefsManager.isFavorite("202"))
        list.row(0).performClick()
        // The chosen channel 201 gives live/demo/demo123/201.m3u8, sent together with its display
        // name.
        assertEquals(panel.url + "live/demo/demo123/201.m3u8" to "Deportes HD", played())
    }

    @Test
    fun movieTabsFilterTheGridAndPlay() {
        show(R.id.nav_movies)
        waitFor("movies") { list.count == 3 }
        // Movies use a three-column grid rather than a plain list.
        assertEquals(3, (list.layoutManager as GridLayoutManager).spanCount)
        assertEquals(listOf("Todas", "Accion", "Comedia"), tabNames())
        tab("Comedia")
        assertEquals(listOf("Risas en Casa"), list.texts(R.id.tvTitle))
        list.row(0).performClick()
        assertEquals(panel.url + "movie/demo/demo123/1101.mp4" to "Risas en Casa", played())
    }

    @Test
    fun seriesOpenEpisodesBySeasonPlayAndGoBack() {
        show(R.id.nav_series)
        waitFor("series") { list.count == 2 }
        list.row(0).performClick()
        // Tapping a series replaces the category tabs with a back tab plus one tab per season; the
        // first tab shows when the swap is done.
        waitFor("the seasons") { tabNames().firstOrNull() == "← Volver" }
        assertEquals(listOf("← Volver", "T1", "T2"), tabNames())
        assertEquals(3, list.count)
        tab("T2")
        // Episode rows read T<season>E<number> - <title>, yet the name sent to the player is just
        // the title.
        assertEquals(listOf("T2E1 - Nueva vida"), list.texts(R.id.tvName))
        list.row(0).performClick()
        assertEquals(panel.url + "series/demo/demo123/50003.mp4" to "Nueva vida", played())
        tab("← Volver")
        // Going back restores the series list with its category tabs, which begin with Todas.
        waitFor("the series again") { tabNames().firstOrNull() == "Todas" }
        assertEquals(listOf("La Casa del Lago", "Vecinos"), list.texts(R.id.tvTitle))
    }

    @Test
    fun favouritesShowStarredChannelsPlayAndUnstar() {
        // Stars are set before the section opens, so the list is built from the stored set.
        PrefsManager.toggleFavorite("102")
        PrefsManager.toggleFavorite("301")
        show(R.id.nav_favorites)
        waitFor("favourites") { list.count == 2 }
        assertEquals(listOf("Mundo Noticias", "Kids TV"), list.texts(R.id.tvName))
        list.row(1).performClick()
        assertEquals(panel.url + "live/demo/demo123/301.m3u8" to "Kids TV", played())
        list.row(0).findViewById<View>(R.id.ivFavorite).performClick()
        // Unstarring drops the row at once, without reopening the section.
        assertEquals(listOf("Kids TV"), list.texts(R.id.tvName))
        assertFalse(PrefsManager.isFavorite("102"))
    }

    @Test
    fun searchFindsChannelsMoviesAndSeriesByName() {
        home.findViewById<View>(R.id.btnSearch).performClick()
        waitFor("the search") { home.findViewById<View?>(R.id.rvResults) != null }
        val results = home.findViewById<RecyclerView>(R.id.rvResults)
        val query = home.findViewById<EditText>(R.id.etSearch)

        // Matching ignores case: CASA finds one movie and one series.
        query.setText("CASA")
        waitFor("results") { results.count == 2 }
        assertEquals(listOf("PELI", "SERIE"), results.texts(R.id.tvResultType))
        results.row(1).performClick()
        // A series result does not start playback from search; tapping it only shows a toast.
        assertEquals("Ve a Series para reproducir", ShadowToast.getTextOfLatestToast())

        query.setText("noticias 24")
        assertEquals(listOf("Noticias 24"), results.texts(R.id.tvResultName))
        results.row(0).performClick()
        assertEquals(panel.url + "live/demo/demo123/101.m3u8" to "Noticias 24", played())

        query.setText("zzz")
        assertEquals(0, results.count)
        // No match leaves the list empty and shows a toast quoting the query.
        assertEquals("Sin resultados para 'zzz'", ShadowToast.getTextOfLatestToast())
        query.setText(" ")
        // A blank query removes the adapter instead of showing an empty result list.
        assertNull(results.adapter)
    }

    @Test
    fun settingsShowTheAccountAndLogOut() {
        // Settings is reached through the drawer menu, not the bottom bar.
        home.findViewById<NavigationView>(R.id.navDrawer).menu.performIdentifierAction(R.id.drawer_settings, 0)
        waitFor("settings") { home.findViewById<View?>(R.id.tvUsername) != null }
        val settings = shown.requireView()
        assertEquals("Usuario: demo", settings.findViewById<TextView>(R.id.tvUsername).text.toString())
        assertEquals("Servidor: ${panel.url}", settings.findViewById<TextView>(R.id.tvServer).text.toString())
        assertEquals("Expira: 2030-12-31", settings.findViewById<TextView>(R.id.tvExpDate).text.toString())
        settings.findViewById<View>(R.id.btnLogout).performClick()
        assertFalse(PrefsManager.isLoggedIn)
        val login = shadowOf(home).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component?.className)
        // The login screen is started with CLEAR_TASK set, so the task it lands in is cleared.
        assertTrue(login.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }
}
