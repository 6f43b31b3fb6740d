/*
 * Holds one Retrofit client for the saved server and exposes its XtreamApi service and playback
 * URLs. init must run first: api throws IllegalStateException until then, and calling init again
 * replaces both the client and the service. getStreamUrl takes its base from that same client, so
 * before init the base part is empty.
 */
package com.zennerel.app.api

import android.net.Uri
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {

    private var retrofit: Retrofit? = null
    private var xtreamApi: XtreamApi? = null

    fun init(serverUrl: String) {
        // Retrofit rejects a base URL without a trailing slash, so one is added when it is
        // missing.
        val base = if (serverUrl.endsWith("/")) serverUrl else "$serverUrl/"

        val logging = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BASIC
        }

        val okHttp = OkHttpClient.Builder()
            .addInterceptor(logging)
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .build()

        retrofit = Retrofit.Builder()
            .baseUrl(base)
            .client(okHttp)
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        xtreamApi = retrofit!!.create(XtreamApi::class.java)
    }

    val api: XtreamApi get() {
        return xtreamApi ?: throw IllegalStateException("ApiClient not initialized. Call init(serverUrl) first.")
    }

    fun getStreamUrl(username: String, password: String, streamId: Int, type: String = "live"): String {
        // Trimming the slash avoids a double slash when the paths are joined. For example, base
        // host/ with user a, password b, id 7 and type movie gives host/movie/a/b/7.mp4.
        val base = retrofit?.baseUrl()?.toString()?.trimEnd('/') ?: ""
        // Unknown types fall back to the live .m3u8 form. The credentials are path segments, so a
        // slash, hash, question mark or space in them is percent-encoded.
        val user = Uri.encode(username)
        val pass = Uri.encode(password)
        return when (type) {
            "live"   -> "$base/live/$user/$pass/$streamId.m3u8"
            "movie"  -> "$base/movie/$user/$pass/$streamId.mp4"
            "series" -> "$base/series/$user/$pass/$streamId.mp4"
            else     -> "$base/live/$user/$pass/$streamId.m3u8"
        }
    }
}
