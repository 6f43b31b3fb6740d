package com.zennerel.app.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * The saved login and the favourite channels, kept in SharedPreferences across restarts.
 * init must run before any other member is read.
 *
 * Callers read both username and getUsername() (also password and expDate); the getters carry
 * another JVM name so that both forms compile side by side.
 */
object PrefsManager {

    private const val KEY_LOGGED_IN = "logged_in"
    private const val KEY_SERVER = "server_url"
    private const val KEY_USER = "username"
    private const val KEY_PASS = "password"
    private const val KEY_NAME = "display_name"
    private const val KEY_EXP = "exp_date"
    private const val KEY_FAVORITES = "favorites"

    private lateinit var prefs: SharedPreferences

    fun init(context: Context) {
        prefs = context.applicationContext.getSharedPreferences("zennerel_prefs", Context.MODE_PRIVATE)
    }

    val isLoggedIn: Boolean get() = prefs.getBoolean(KEY_LOGGED_IN, false)

    val serverUrl: String get() = prefs.getString(KEY_SERVER, "") ?: ""

    val username: String
        @JvmName("usernameValue") get() = prefs.getString(KEY_USER, "") ?: ""

    val password: String
        @JvmName("passwordValue") get() = prefs.getString(KEY_PASS, "") ?: ""

    var expDate: String
        @JvmName("expDateValue") get() = prefs.getString(KEY_EXP, "") ?: ""
        set(value) = prefs.edit().putString(KEY_EXP, value).apply()

    fun getUsername() = username
    fun getPassword() = password
    fun getExpDate() = expDate

    fun saveLogin(serverUrl: String, username: String, password: String, displayName: String) {
        prefs.edit()
            .putBoolean(KEY_LOGGED_IN, true)
            .putString(KEY_SERVER, serverUrl)
            .putString(KEY_USER, username)
            .putString(KEY_PASS, password)
            .putString(KEY_NAME, displayName)
            .apply()
    }

    /**
     * Clears the login; favourites stay on the device.
     */
    fun logout() {
        prefs.edit()
            .remove(KEY_LOGGED_IN).remove(KEY_SERVER).remove(KEY_USER)
            .remove(KEY_PASS).remove(KEY_NAME).remove(KEY_EXP)
            .apply()
    }

    fun getFavorites(): Set<String> = prefs.getStringSet(KEY_FAVORITES, emptySet()) ?: emptySet()

    fun isFavorite(streamId: String) = streamId in getFavorites()

    /**
     * Adds or removes the id and returns whether it is now a favourite.
     */
    fun toggleFavorite(streamId: String): Boolean {
        // The stored set must not be changed in place, so a copy is written back.
        val favorites = getFavorites().toMutableSet()
        val added = if (streamId in favorites) !favorites.remove(streamId) else favorites.add(streamId)
        prefs.edit().putStringSet(KEY_FAVORITES, favorites).apply()
        return added
    }
}
