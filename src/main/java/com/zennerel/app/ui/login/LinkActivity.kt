/*
 * Shows a pairing code fetched from the server, counts down its lifetime and polls every three
 * seconds until the server reports the code linked or expired. requestNewCode starts each cycle:
 * it cancels pending timers, fetches a code, then starts a one-second countdown and the status
 * poll, both Runnables on one main-thread Handler. On a linked result, onLinkSuccess saves the
 * returned credentials, points ApiClient at the chosen server, refreshes config and opens
 * HomeActivity. An empty currentCode means no active code, which makes status checks and a second
 * success return early.
 */
package com.zennerel.app.ui.login

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.zennerel.app.R
import com.zennerel.app.api.ApiClient
import com.zennerel.app.ui.home.HomeActivity
import com.zennerel.app.utils.ConfigManager
import com.zennerel.app.utils.PrefsManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class LinkActivity : AppCompatActivity() {

    private lateinit var tvCode: TextView
    private lateinit var tvStatus: TextView
    private lateinit var tvExpires: TextView
    private lateinit var progressCode: ProgressBar
    private lateinit var btnRefresh: Button

    /**
     * The countdown and the poll are both posted here, so removeCallbacks on this one handler
     * cancels their pending runs.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var statusChecker: Runnable? = null
    private var countdownTicker: Runnable? = null
    private var secondsLeft: Int = 0
    private var expiresIn: Int = 0
    private var currentCode = ""
    // The zennerel.portal.url setting points the portal elsewhere, such as one on this machine.
    private val portalUrl = System.getProperty("zennerel.portal.url") ?: "https://portal.example/"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_link)

        tvCode = findViewById(R.id.tvCode)
        tvStatus = findViewById(R.id.tvStatus)
        tvExpires = findViewById(R.id.tvExpires)
        progressCode = findViewById(R.id.progressCode)
        btnRefresh = findViewById(R.id.btnRefresh)

        findViewById<ImageButton>(R.id.btnBack).setOnClickListener {
            finish()
        }

        btnRefresh.setOnClickListener {
            requestNewCode()
        }

        // ApiClient is set to the portal before the first code request; onLinkSuccess later
        // re-initialises it with the linked server.
        ApiClient.init(portalUrl)
        requestNewCode()
    }

    private fun requestNewCode() {
        showLoading(true)
        tvStatus.text = "Generando codigo..."
        tvExpires.text = ""
        // Cancels the previous countdown and poll first, so a refresh never leaves two tickers or
        // two pollers running.
        stopPolling()

        lifecycleScope.launch {
            try {
                val response = ApiClient.api.requestLinkCode()
                // Reading expiresIn as seconds, a value of 125 starts the display at 02:05.
                currentCode = response.code
                expiresIn = response.expiresIn
                secondsLeft = expiresIn

                tvCode.text = formatCode(currentCode)
                showLoading(false)
                tvStatus.text = "Esperando activacion..."

                startCountdown()
                startPolling()
            } catch (e: Exception) {
                showLoading(false)
                tvStatus.text = "Error de conexion"
                Toast.makeText(this@LinkActivity, "No se pudo conectar: ${e.localizedMessage}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun formatCode(code: String): String {
        return code
    }

    /**
     * Disabling refresh while a request runs keeps the button from starting overlapping requests.
     */
    private fun showLoading(loading: Boolean) {
        progressCode.visibility = if (loading) View.VISIBLE else View.GONE
        tvCode.visibility = if (loading) View.GONE else View.VISIBLE
        btnRefresh.isEnabled = !loading
    }

    private fun startPolling() {
        statusChecker = object : Runnable {
            override fun run() {
                checkStatus()
                // The runnable re-posts itself, so polling continues until stopPolling removes it;
                // each run starts a separate coroutine without waiting for the previous one.
                handler.postDelayed(this, 3000)
            }
        }
        handler.postDelayed(statusChecker!!, 3000)
    }

    private fun startCountdown() {
        countdownTicker = object : Runnable {
            override fun run() {
                if (secondsLeft > 0) {
                    val mm = secondsLeft / 60
                    val ss = secondsLeft % 60
                    // Example: secondsLeft 125 gives mm 2 and ss 5, shown as "EXPIRA EN 02:05";
                    // the tick that finds 0 shows the expired text instead.
                    tvExpires.text = String.format("EXPIRA EN %02d:%02d", mm, ss)
                    secondsLeft--
                    handler.postDelayed(this, 1000)
                } else {
                    tvExpires.text = "CODIGO EXPIRADO"
                    tvStatus.text = "Genera un nuevo codigo"
                    // stopPolling also removes the countdown, though this branch has already
                    // stopped re-posting it.
                    stopPolling()
                }
            }
        }
        handler.post(countdownTicker!!)
    }

    private fun checkStatus() {
        // An empty code means none has arrived yet or the link already succeeded.
        if (currentCode.isEmpty()) return

        lifecycleScope.launch {
            try {
                val status = ApiClient.api.checkLinkStatus(currentCode)
                when {
                    // A linked status takes priority over an expired one; a status that is neither
                    // leaves polling running.
                    status.isLinked -> {
                        onLinkSuccess(status.username, status.password, status.serverUrl)
                    }
                    status.isExpired -> {
                        tvStatus.text = "Codigo expirado"
                        stopPolling()
                    }
                }
            } catch (e: Exception) {
                // Ignored; the next poll tries again
            }
        }
    }

    private fun onLinkSuccess(username: String, password: String, serverUrl: String) {
        // A check that was still in flight can see "linked" too; only the first one goes on.
        if (currentCode.isEmpty()) return
        // Clearing the code makes any later check return at its first line.
        currentCode = ""
        stopPolling()

        tvStatus.text = "Vinculado correctamente"

        // An empty serverUrl from the server falls back to the portal address.
        val finalServerUrl = if (serverUrl.isNotEmpty()) serverUrl else portalUrl

        PrefsManager.saveLogin(
            serverUrl   = finalServerUrl,
            username    = username,
            password    = password,
            displayName = ""
        )

        ApiClient.init(finalServerUrl)

        Toast.makeText(this, "Bienvenido!", Toast.LENGTH_SHORT).show()

        lifecycleScope.launch {
            // CancellationException is rethrown so the coroutine still stops when the scope is
            // cancelled; any other refresh failure is ignored and navigation goes ahead.
            try { ConfigManager.refresh() } catch (e: CancellationException) { throw e } catch (e: Exception) {}
            val intent = Intent(this@LinkActivity, HomeActivity::class.java)
            // CLEAR_TOP removes activities above an existing HomeActivity in the task.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            finish()
        }
    }

    private fun stopPolling() {
        statusChecker?.let { handler.removeCallbacks(it) }
        countdownTicker?.let { handler.removeCallbacks(it) }
    }

    /**
     * Removes pending handler runs so they cannot update views after the activity is destroyed;
     * lifecycleScope cancels its own coroutines.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopPolling()
    }
}
