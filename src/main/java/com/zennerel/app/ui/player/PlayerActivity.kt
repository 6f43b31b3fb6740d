/*
 * Plays one stream full screen. onCreate hides the system bars, keeps the screen on and shows the
 * stream_name extra. Each onStart builds a new ExoPlayer for the stream_url extra and each onStop
 * releases it, so leaving the screen frees the player and coming back prepares the URL again.
 * Without a URL no player is made, and the screen shows only the title. A spinner follows
 * buffering, and playback errors appear as a toast.
 */
package com.zennerel.app.ui.player

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.zennerel.app.databinding.ActivityPlayerBinding

/**
 * Plays the stream_url extra (live .m3u8 through HLS, movies and episodes as .mp4) and shows the
 * stream_name extra above it.
 */
class PlayerActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPlayerBinding
    private var player: ExoPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        binding = ActivityPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvChannelName.text = intent.getStringExtra("stream_name") ?: ""
    }

    override fun onStart() {
        super.onStart()
        // Without a URL the method returns, player stays null and onStop's safe calls have nothing
        // to release.
        val url = intent.getStringExtra("stream_url") ?: return
        player = ExoPlayer.Builder(this).build().also { exo ->
            binding.playerView.player = exo
            exo.addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(state: Int) {
                    // The spinner shows only while buffering and is hidden in the ready, ended and
                    // idle states.
                    binding.progressBar.visibility =
                        if (state == Player.STATE_BUFFERING) View.VISIBLE else View.GONE
                }

                override fun onPlayerError(error: PlaybackException) {
                    binding.progressBar.visibility = View.GONE
                    // errorCodeName gives the error's constant name, which is shorter than a full
                    // exception message.
                    Toast.makeText(this@PlayerActivity, "Error de reproduccion: ${error.errorCodeName}", Toast.LENGTH_LONG).show()
                }
            })
            exo.setMediaItem(MediaItem.fromUri(url))
            // Set before prepare, so playback starts as soon as enough has loaded, with no
            // separate play call.
            exo.playWhenReady = true
            exo.prepare()
        }
    }

    override fun onStop() {
        super.onStop()
        // The view is detached first so that it never holds a player that has already been
        // released.
        binding.playerView.player = null
        player?.release()
        player = null
    }
}
