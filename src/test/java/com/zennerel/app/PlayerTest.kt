/*
 * Drives the live-channel path end to end under Robolectric: sign in against the local panel, open
 * the home screen's live section, tap the first channel, and hand the intent that tap started to a
 * fresh PlayerActivity. The test then checks three things. The player got the stream URL built
 * from the saved credentials and the channel id, and the panel saw that request. A playback error
 * shows as a toast and hides the spinner. Stopping the activity detaches the player from its view.
 */
package com.zennerel.app

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zennerel.app.ui.player.PlayerActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PlayerTest {

    private val panel = startPanel()

    @After
    fun stopPanel() = panel.stop()

    @Test
    fun channelTapPlaysItsStreamAndShowsItsError() {
        logIn(panel.url)
        val home = openHome()
        home.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.nav_live
        // Five rows is the whole live list, so the channel load has finished before the tap.
        waitFor("channels") { home.findViewById<RecyclerView?>(R.id.rvChannels)?.count == 5 }
        home.findViewById<RecyclerView>(R.id.rvChannels).row(0).performClick()

        // The tap only records the started intent; building the player from that same intent
        // carries the channel's extras into PlayerActivity.
        val controller = Robolectric.buildActivity(PlayerActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        val player = controller.get()
        assertEquals("Noticias 24", player.findViewById<TextView>(R.id.tvChannelName).text.toString())
        val playerView = player.findViewById<PlayerView>(R.id.playerView)
        // The URL is the server URL plus live/<user>/<password>/<stream id>.m3u8, here demo,
        // demo123 and channel 101.
        assertEquals(panel.url + "live/demo/demo123/101.m3u8",
            playerView.player!!.currentMediaItem!!.localConfiguration!!.uri.toString())
        // The spinner is up right after setup, before any playback state arrives.
        assertEquals(View.VISIBLE, player.findViewById<View>(R.id.progressBar).visibility)
        waitFor("the stream request") { "/live/demo/demo123/101.m3u8" in panel.requests }
        // The stand-in's playlist names a segment that it does not serve, so playback then fails;
        // the player's retries wait on the clock, which is moved on here.
        waitFor("the playback error") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            ShadowToast.getTextOfLatestToast() != null
        }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error de reproduccion"))
        assertEquals(View.GONE, player.findViewById<View>(R.id.progressBar).visibility)

        controller.stop()
        // Stopping the activity releases the player, so the view holds none afterwards.
        assertNull(playerView.player)
    }
}
