package com.zennerel.app.utils

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.zennerel.app.api.ApiClient
import com.zennerel.app.api.models.AppConfig

/**
 * The remote app config: refresh fetches it, keeps it and stores it, so the last good config
 * survives both a failed refresh and a restart. init must run before the other members.
 */
object ConfigManager {

    private const val KEY_CONFIG = "app_config"
    private val gson = Gson()
    private lateinit var prefs: SharedPreferences
    private var config: AppConfig? = null

    fun init(context: Context) {
        prefs = context.applicationContext.getSharedPreferences("zennerel_config", Context.MODE_PRIVATE)
        config = prefs.getString(KEY_CONFIG, null)?.let { gson.fromJson(it, AppConfig::class.java) }
    }

    /**
     * Throws when the fetch fails; the cached config is then left as it was.
     */
    suspend fun refresh(): AppConfig {
        val fresh = ApiClient.api.getAppConfig()
        config = fresh
        prefs.edit().putString(KEY_CONFIG, gson.toJson(fresh)).apply()
        return fresh
    }

    /**
     * The last good config, or the defaults before any refresh succeeded. Read both as cached and
     * as getCached(), hence the getter's other JVM name.
     */
    val cached: AppConfig
        @JvmName("cachedValue") get() = config ?: AppConfig()

    fun getCached() = cached
}
