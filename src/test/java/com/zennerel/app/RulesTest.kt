/*
 * Checks the rules kept by the two stored-state managers, with no screen involved. Favourites
 * toggle and persist across a re-init. Logout clears only the login fields. The config manager
 * keeps its last good config when a refresh fails. Refreshes go through ApiClient, so the config
 * test points ApiClient first at a live server and then at a dead one.
 */
package com.zennerel.app

import com.zennerel.app.api.ApiClient
import com.zennerel.app.api.models.AppConfig
import com.zennerel.app.utils.ConfigManager
import com.zennerel.app.utils.PrefsManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RulesTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun favouritesToggleAndSurviveARestart() {
        PrefsManager.init(app)
        // toggleFavorite returns the new state: true when the id was added and false when it was
        // removed, as the third call shows for 101.
        assertTrue(PrefsManager.toggleFavorite("101"))
        assertTrue(PrefsManager.toggleFavorite("202"))
        assertFalse(PrefsManager.toggleFavorite("101"))
        // Calling init again re-reads the stored set, as a restart would.
        PrefsManager.init(app)
        assertEquals(setOf("202"), PrefsManager.getFavorites())
    }

    @Test
    fun logoutClearsTheLoginAndKeepsFavourites() {
        logIn("https://panel.example/")
        PrefsManager.toggleFavorite("101")
        PrefsManager.logout()
        assertFalse(PrefsManager.isLoggedIn)
        // All four login fields come back empty, while the favourite set checked below is left as
        // it was.
        assertEquals(listOf("", "", "", ""),
            listOf(PrefsManager.serverUrl, PrefsManager.username, PrefsManager.password, PrefsManager.expDate))
        assertTrue(PrefsManager.isFavorite("101"))
    }

    @Test
    fun configFallsBackToTheLastGoodOneWhenRefreshFails() {
        val panel = startPanel()
        try {
            ConfigManager.init(app)
            // Before any refresh the cache equals a default AppConfig.
            assertEquals(AppConfig(), ConfigManager.getCached())
            ApiClient.init(panel.url)
            runBlocking { ConfigManager.refresh() }
            ApiClient.init(DEAD_SERVER)
            // The failed refresh hands its exception to the caller instead of swallowing it.
            assertThrows(Exception::class.java) { runBlocking { ConfigManager.refresh() } }
            // A restart reads the stored config back.
            ConfigManager.init(app)
            assertEquals("Servidor de pruebas en este equipo", ConfigManager.cached.announcement)
        } finally {
            panel.stop()
        }
    }
}
