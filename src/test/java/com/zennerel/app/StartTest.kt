/*
 * Checks where the launcher entry routes. Signed out, it goes to login. Signed in, it goes to the
 * phone or television home after a config refresh, which may fail without blocking the start. The
 * last test destroys the launcher activity while its config request hangs and expects no screen to
 * open afterwards.
 */
package com.zennerel.app

import android.content.Intent
import android.os.Looper
import com.zennerel.app.api.models.AppConfig
import com.zennerel.app.ui.home.HomeActivity
import com.zennerel.app.ui.hometv.HomeTvActivity
import com.zennerel.app.ui.login.LoginActivity
import com.zennerel.app.utils.ConfigManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class StartTest {

    private val panel = startPanel()

    @After
    fun stopPanel() = panel.stop()

    /** Starts the app from its launcher and returns the screen it routes to. */
    private fun launch(): String? {
        // Built like the launcher's own intent, so MainActivity sees a normal start.
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // MainActivity finishes once it has routed, which is when the started intent can be read.
        waitFor("routing") { main.isFinishing }
        return shadowOf(main).nextStartedActivity.component?.className
    }

    @Test
    fun loggedOutGoesToLogin() {
        assertEquals(LoginActivity::class.java.name, launch())
    }

    @Test
    fun loggedInRefreshesConfigAndOpensPhoneHome() {
        logIn(panel.url)
        assertEquals(HomeActivity::class.java.name, launch())
        // The served announcement shows that the config was fetched during the start.
        assertEquals("Servidor de pruebas en este equipo", ConfigManager.cached.announcement)
    }

    @Test
    @Config(qualifiers = "television")
    fun loggedInOnTelevisionOpensTvHome() {
        logIn(panel.url)
        assertEquals(HomeTvActivity::class.java.name, launch())
    }

    @Test
    fun configErrorStillOpensHome() {
        logIn(DEAD_SERVER)
        assertEquals(HomeActivity::class.java.name, launch())
        // With the server down, the cache keeps the default AppConfig and home still opens.
        assertEquals(AppConfig(), ConfigManager.cached)
    }

    @Test
    fun leavingWhileTheConfigLoadsOpensNothing() {
        silentServer { url ->
            logIn(url)
            val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            // The activity is destroyed right after setup, while the silent server still holds the
            // config request.
            val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().destroy().get()
            // Idling runs every task already posted, and none of them may start a screen after
            // destroy.
            shadowOf(Looper.getMainLooper()).idle()
            assertNull(shadowOf(main).nextStartedActivity)
        }
    }
}
