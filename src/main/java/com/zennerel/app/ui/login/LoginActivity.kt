/*
 * Signs in to the panel. It checks the fields, points ApiClient at the typed server or the default
 * one, asks the panel for the account and accepts it only when auth is 1 and status is "Active".
 * On success it saves the login and expiry, tries a config refresh and opens the TV or phone home
 * according to the UI mode. Failures appear in tvError, and the button stays disabled while a
 * request runs.
 */
package com.zennerel.app.ui.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.zennerel.app.api.ApiClient
import com.zennerel.app.api.DefaultServer
import com.zennerel.app.databinding.ActivityLoginBinding
import com.zennerel.app.ui.home.HomeActivity
import com.zennerel.app.ui.hometv.HomeTvActivity
import com.zennerel.app.utils.ConfigManager
import com.zennerel.app.utils.DeviceUtils
import com.zennerel.app.utils.PrefsManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class LoginActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Both managers are initialised here because the success path writes to PrefsManager and
        // refreshes ConfigManager.
        PrefsManager.init(this)
        ConfigManager.init(this)

        binding.btnLogin.setOnClickListener { login() }
        // Device linking is an alternative to typing credentials and goes through LinkActivity.
        binding.btnLink.setOnClickListener { startActivity(Intent(this, LinkActivity::class.java)) }
    }

    private fun login() {
        // Only the username is trimmed; the password is kept exactly as typed, spaces included.
        val username = binding.etUsername.text.toString().trim()
        val password = binding.etPassword.text.toString()
        // An empty server field uses the default panel; the zennerel.server.url setting points
        // that default elsewhere, such as a panel on this machine.
        val server = binding.etServerUrl.text.toString().trim()
            .ifEmpty { System.getProperty("zennerel.server.url") ?: DefaultServer.URL }
        // The check comes before any network work, so an empty field never reaches ApiClient.
        if (username.isEmpty() || password.isEmpty()) {
            showError("Ingresa usuario y contrasena")
            return
        }

        // Hides the message left by an earlier attempt before the new one starts.
        binding.tvError.visibility = View.GONE
        showLoading(true)
        lifecycleScope.launch {
            try {
                // Pointing the client first is what sends authenticate to this server and not to
                // one from an earlier attempt.
                ApiClient.init(server)
                val user = ApiClient.api.authenticate(username, password).userInfo
                when {
                    // A missing user_info block or any auth other than 1 counts as wrong
                    // credentials; a refused login comes back with auth 0.
                    user == null || user.auth != 1 -> showError("Usuario o contrasena incorrectos")
                    // Compared exactly, so an account whose status is "Expired" shows "Cuenta no
                    // activa: Expired".
                    user.status != "Active" -> showError("Cuenta no activa: ${user.status}")
                    else -> {
                        // The saved server is the resolved one, so an empty field stores the
                        // default URL that was actually used.
                        PrefsManager.saveLogin(server, username, password, displayName = username)
                        PrefsManager.expDate = user.expDate
                        // A failed config refresh does not stop the move to the home screen.
                        try { ConfigManager.refresh() } catch (e: CancellationException) { throw e } catch (e: Exception) {}
                        val target = if (DeviceUtils.isTv(this@LoginActivity))
                            HomeTvActivity::class.java else HomeActivity::class.java
                        startActivity(Intent(this@LoginActivity, target))
                        // Finishing keeps Back on the home screen from returning to this form.
                        finish()
                    }
                }
            } catch (e: Exception) {
                // Catches a failed init or request, such as a server where nothing listens, and
                // shows its message.
                showError("No se pudo conectar: ${e.localizedMessage}")
            } finally {
                // Re-enables the button even on the success path, after finish has been called.
                showLoading(false)
            }
        }
    }

    private fun showError(message: String) {
        binding.tvError.text = message
        binding.tvError.visibility = View.VISIBLE
    }

    private fun showLoading(loading: Boolean) {
        binding.progressBar.visibility = if (loading) View.VISIBLE else View.GONE
        binding.btnLogin.isEnabled = !loading
    }
}
