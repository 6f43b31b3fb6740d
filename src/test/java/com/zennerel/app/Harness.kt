package com.zennerel.app

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.zennerel.app.api.ApiClient
import com.zennerel.app.ui.home.HomeActivity
import com.zennerel.app.utils.ConfigManager
import com.zennerel.app.utils.PrefsManager
import com.zennerel.stubs.PanelStub
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A port where nothing listens, for the error paths. */
const val DEAD_SERVER = "http://127.0.0.1:1/"

/** Runs [block] with the address of a server that takes connections and never answers. */
fun silentServer(block: (url: String) -> Unit) =
    ServerSocket(0, 50, InetAddress.getLoopbackAddress()).use { block("http://127.0.0.1:${it.localPort}/") }

/** Starts the panel stand-in and points the app's server and portal settings at it. */
fun startPanel(config: File = File("stubs/app-config.json"), codeSeconds: Int = 300): PanelStub =
    PanelStub(config, codeSeconds).start().also {
        System.setProperty("zennerel.server.url", it.url)
        System.setProperty("zennerel.portal.url", it.url)
    }

/** The stand-in's app config with some fields changed, in a file of its own. */
fun configWith(vararg fields: Pair<String, String>): File {
    val config = Gson().fromJson(File("stubs/app-config.json").readText(), JsonObject::class.java)
    fields.forEach { (key, value) -> config.addProperty(key, value) }
    return File.createTempFile("app-config", ".json").apply { writeText(config.toString()); deleteOnExit() }
}

/** What a sign-in leaves behind: the managers initialised, the login saved, the client pointed. */
fun logIn(server: String) {
    val app = RuntimeEnvironment.getApplication()
    PrefsManager.init(app)
    ConfigManager.init(app)
    PrefsManager.saveLogin(server, "demo", "demo123", "demo")
    PrefsManager.expDate = "2030-12-31"
    ApiClient.init(server)
}

/** Opens the phone home as the start does once the login is saved: with the config refreshed. */
fun openHome(intent: Intent? = null): HomeActivity {
    runBlocking { ConfigManager.refresh() }
    return Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
}

/** Runs the main looper until [done] holds; the panel answers on other threads. */
fun waitFor(what: String, done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "Timed out waiting for $what" }
        Thread.sleep(10)
    }
}

/** The row at [position], bound as the list binds it. */
@Suppress("UNCHECKED_CAST")
fun RecyclerView.row(position: Int): View {
    val adapter = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    val holder = adapter.createViewHolder(this, adapter.getItemViewType(position))
    adapter.bindViewHolder(holder, position)
    return holder.itemView
}

val RecyclerView.count: Int get() = adapter?.itemCount ?: 0
