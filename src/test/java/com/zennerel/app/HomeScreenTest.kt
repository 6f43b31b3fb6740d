package com.zennerel.app

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.zennerel.app.api.ApiClient
import com.zennerel.app.ui.home.HomeActivity
import com.zennerel.app.ui.login.LoginActivity
import com.zennerel.app.ui.settings.SettingsFragment
import com.zennerel.app.ui.vod.SeriesFragment
import com.zennerel.app.ui.vod.VodFragment
import com.zennerel.app.utils.PrefsManager
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {

    /**
     * A var, so a test can swap in a panel with a different config; JUnit makes a new instance for
     * each test, so every test starts with a fresh panel.
     */
    private var panel = startPanel()

    @After
    fun stopPanel() = panel.stop()

    private fun HomeActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun HomeActivity.shown() = supportFragmentManager.findFragmentById(R.id.fragmentContainer)
    private val HomeActivity.bottomNav get() = findViewById<BottomNavigationView>(R.id.bottomNav)

    @Test
    fun homeShowsConfigRowsAndFavouritesAndReloadsOnSwipe() {
        logIn(panel.url)
        // Channel 201 is starred before home opens, so the first load shows exactly one favourite.
        PrefsManager.toggleFavorite("201")
        val home = openHome()
        val favorites = home.findViewById<RecyclerView>(R.id.rvFavorites)
        // Waits on the featured-series row, then checks the other rows without waiting further.
        waitFor("the rows") { home.findViewById<RecyclerView>(R.id.rvFeaturedSeries).count == 2 }
        assertEquals("Tu entretenimiento", home.text(R.id.tvHeroTitle))
        assertEquals("Servidor de pruebas en este equipo", home.text(R.id.tvAnnouncement))
        assertEquals(4, home.findViewById<RecyclerView>(R.id.rvMainCategories).count)
        assertEquals(5, home.findViewById<RecyclerView>(R.id.rvPopularLive).count)
        assertEquals(3, home.findViewById<RecyclerView>(R.id.rvRecentMovies).count)
        assertEquals(1, favorites.count)

        // Channel 101 is starred after the first load, so only a reload can bring the favourites
        // to two.
        PrefsManager.toggleFavorite("101")
        val swipe = home.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        // The refresh listener is read from the private mListener field and called directly, which
        // runs the same reload as a swipe without needing touch events.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener")
            .apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener
        listener.onRefresh()
        // Waits for both the second favourite and the end of the spinner, so the reload has
        // finished.
        waitFor("the new favourite") { favorites.count == 2 && !swipe.isRefreshing }

        // The third main-category tile is expected to open the series section.
        home.findViewById<RecyclerView>(R.id.rvMainCategories).row(2).performClick()
        waitFor("series") { home.shown() is SeriesFragment }
        home.bottomNav.selectedItemId = R.id.nav_home
        // The nullable lookup returns null until the home fragment's views are attached again.
        waitFor("home again") { home.findViewById<View?>(R.id.tvSeeAllMovies) != null }
        home.findViewById<View>(R.id.tvSeeAllMovies).performClick()
        waitFor("movies") { home.shown() is VodFragment }
        // The see-all link also moves the bottom navigation to the movies tab.
        assertEquals(R.id.nav_movies, home.bottomNav.selectedItemId)
    }

    @Test
    fun topBarLogoutAsksBeforeReturningToLogin() {
        logIn(panel.url)
        val home = openHome()
        home.findViewById<View>(R.id.btnLogout).performClick()
        // Logout first asks for confirmation; nothing is cleared until the positive button is
        // pressed.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Quieres desconectarte?", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(PrefsManager.isLoggedIn)
        assertTrue(home.isFinishing)
        // Confirming clears the login, finishes home and starts LoginActivity.
        assertEquals(LoginActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
    }

    @Test
    fun drawerOpensSectionsSettingsAndAbout() {
        logIn(panel.url)
        val home = openHome()
        val menu = home.findViewById<NavigationView>(R.id.navDrawer).menu
        // The drawer item is triggered as a tap would trigger it, and the bottom navigation
        // follows to the series tab.
        menu.performIdentifierAction(R.id.drawer_series, 0)
        waitFor("series") { home.shown() is SeriesFragment }
        assertEquals(R.id.nav_series, home.bottomNav.selectedItemId)
        menu.performIdentifierAction(R.id.drawer_settings, 0)
        waitFor("settings") { home.shown() is SettingsFragment }
        menu.performIdentifierAction(R.id.drawer_about, 0)
        val about = ShadowDialog.getLatestDialog() as AlertDialog
        // Only the start of the about text is fixed; the rest is not checked.
        assertTrue(about.findViewById<TextView>(android.R.id.message)!!.text.startsWith("Version 1.0"))
    }

    /** Runs the drawer's slide: the host draws no frames, which would step it. */
    private fun settle(drawer: DrawerLayout) = repeat(20) {
        // Twenty steps of 50 ms move the clock by one second, and computeScroll advances the slide
        // at each step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        drawer.computeScroll()
    }

    @Test
    fun backClosesDrawerThenSearchThenGoesHomeBeforeLeaving() {
        logIn(panel.url)
        val home = openHome()
        val drawer = home.findViewById<DrawerLayout>(R.id.drawerLayout)
        val searchBar = home.findViewById<View>(R.id.searchBar)
        home.findViewById<View>(R.id.btnMenu).performClick()
        settle(drawer)
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        // Back closes the drawer first, then hides the search bar, then returns from another tab
        // to home, and only on the home tab does it finish the activity.
        home.onBackPressed()
        settle(drawer)
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))

        home.findViewById<View>(R.id.btnSearch).performClick()
        assertEquals(View.VISIBLE, searchBar.visibility)
        home.onBackPressed()
        assertEquals(View.GONE, searchBar.visibility)

        home.bottomNav.selectedItemId = R.id.nav_live
        home.onBackPressed()
        assertEquals(R.id.nav_home, home.bottomNav.selectedItemId)
        assertFalse(home.isFinishing)
        home.onBackPressed()
        assertTrue(home.isFinishing)
    }

    /**
     * The silent server accepts connections and never answers, so every load is still pending when
     * its section is replaced; no toast means those cancelled loads report no error.
     */
    @Test
    fun sectionsLeftWhileTheyLoadShowNoError() {
        // Home, search and live each wait on a silent server and are replaced before it answers.
        silentServer { url ->
            logIn(url)
            // Built directly rather than with openHome, whose blocking config refresh would never
            // return from the silent server.
            val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
            home.findViewById<View>(R.id.btnSearch).performClick()
            home.bottomNav.selectedItemId = R.id.nav_live
            home.bottomNav.selectedItemId = R.id.nav_movies
            shadowOf(Looper.getMainLooper()).idle()
            assertNull(ShadowToast.getLatestToast())
        }
    }

    @Test
    fun maintenanceBlocksWithItsDialog() {
        // The default panel is stopped before a panel with a maintenance config takes its place.
        panel.stop()
        panel = startPanel(configWith("maintenance_mode" to "1", "maintenance_message" to "Volvemos pronto"))
        logIn(panel.url)
        val home = openHome()
        waitFor("the maintenance dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Volvemos pronto", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The dialog cannot be cancelled, so Back cannot dismiss it and leave the app usable.
        assertFalse(shadowOf(dialog).isCancelable)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog's only way out finishes home.
        assertTrue(home.isFinishing)
        // A home left while its refresh waits on a silent server shows no dialog once destroyed.
        silentServer { url ->
            ApiClient.init(url)
            // Destroyed while its refresh is still waiting, so any dialog that appeared would come
            // from a destroyed screen.
            Robolectric.buildActivity(HomeActivity::class.java).setup().destroy()
            shadowOf(Looper.getMainLooper()).idle()
            // Still the maintenance dialog from above, so the destroyed home opened no new dialog.
            assertSame(dialog, ShadowDialog.getLatestDialog())
        }
    }

    @Test
    fun promoOpensWhenEnabled() {
        panel.stop()
        panel = startPanel(configWith("show_promo_on_launch" to "1", "promo_url" to "https://promo.example/"))
        logIn(panel.url)
        openHome()
        waitFor("the promo") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.webViewPromo) != null }
        val promo = ShadowDialog.getLatestDialog()
        // The shadow WebView records the last URL it was asked to load, which here is the
        // configured promo_url.
        assertEquals("https://promo.example/", shadowOf(promo.findViewById<WebView>(R.id.webViewPromo)).lastLoadedUrl)
        promo.findViewById<View>(R.id.btnClosePromo).performClick()
        // The close button dismisses the promo dialog.
        assertFalse(promo.isShowing)
    }
}
