/*
 * Shows the saved username, server and expiry, read from PrefsManager once when the view is built.
 * Logout clears the saved login and opens the login screen in a new task that replaces the current
 * one. Favourites are kept on the device.
 */
package com.zennerel.app.ui.settings

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zennerel.app.databinding.FragmentSettingsBinding
import com.zennerel.app.ui.login.LoginActivity
import com.zennerel.app.utils.PrefsManager

class SettingsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentSettingsBinding.inflate(inflater, container, false)
        binding.tvUsername.text = "Usuario: ${PrefsManager.username}"
        binding.tvServer.text = "Servidor: ${PrefsManager.serverUrl}"
        binding.tvExpDate.text = "Expira: ${PrefsManager.expDate}"
        binding.btnLogout.setOnClickListener {
            // The login is cleared before the login screen starts.
            PrefsManager.logout()
            // The new task leaves no screen behind the login.
            startActivity(Intent(requireContext(), LoginActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }
        return binding.root
    }
}
