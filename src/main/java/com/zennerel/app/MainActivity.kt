/*
 * Routes the app at launch. After setting up the preference and config stores, it sends a
 * logged-in user to the TV or standard home screen once a config refresh has been tried, and
 * anyone else to login. Each path finishes this activity so it does not stay on the back stack.
 */
package com.zennerel.app

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.zennerel.app.api.ApiClient
import com.zennerel.app.ui.home.HomeActivity
import com.zennerel.app.ui.hometv.HomeTvActivity
import com.zennerel.app.ui.login.LoginActivity
import com.zennerel.app.utils.ConfigManager
import com.zennerel.app.utils.DeviceUtils
import com.zennerel.app.utils.PrefsManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PrefsManager.init(this)
        ConfigManager.init(this)

        if (PrefsManager.isLoggedIn) {
            // This must run before any screen reads ApiClient.api, which throws until init has
            // run.
            ApiClient.init(PrefsManager.serverUrl)
            lifecycleScope.launch {
                // Refresh app config — errors are non-fatal
                try {
                    ConfigManager.refresh()
                } catch (e: CancellationException) {
                    throw e  // left before the refresh ended, so nothing opens
                } catch (_: Exception) {}
                // The target is chosen only after the refresh settles, so the next screen starts
                // with whatever config the refresh managed to load.
                val target = if (DeviceUtils.isTv(this@MainActivity))
                    HomeTvActivity::class.java else HomeActivity::class.java
                startActivity(Intent(this@MainActivity, target))
                finish()
            }
        } else {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        }
    }
}
