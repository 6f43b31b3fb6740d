// Stand-in for the IPTV panel (player_api.php and the stream paths), the link-code portal and the
// app-config endpoint, which cannot be had here. It serves all three on 127.0.0.1, at a free port,
// from panel-data.json (users, categories, streams, series with their episodes) and app-config.json
// (read on every request, so a run can edit it). Tests and the start use it.
package com.zennerel.stubs

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDate
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.random.Random

class PanelStub(
    private val configFile: File = File("stubs/app-config.json"),
    private val codeSeconds: Int = 300,
    dataFile: File = File("stubs/panel-data.json")
) {
    private val data = Gson().fromJson(dataFile.readText(), JsonObject::class.java)
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val codes = ConcurrentHashMap<String, LinkCode>()
    private val streamPath = Regex("/(live|movie|series)/([^/]+)/([^/]+)/(\\d+)\\.\\w+")

    /** Every path with its query that was asked, in order. */
    val requests: MutableList<String> = CopyOnWriteArrayList()

    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    private class LinkCode(val expiresAt: Long) {
        @Volatile var login: JsonObject? = null
    }

    fun start(): PanelStub {
        server.createContext("/") { exchange -> handle(exchange) }
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    /**
     * What the portal's operator does: ties a pending code to a login. False for an unknown or
     * expired code.
     */
    fun activate(code: String, username: String, password: String, serverUrl: String): Boolean {
        val link = codes[code]?.takeIf { System.currentTimeMillis() < it.expiresAt } ?: return false
        link.login = JsonObject().apply {
            addProperty("status", "linked")
            addProperty("username", username)
            addProperty("password", password)
            addProperty("server_url", serverUrl)
            addProperty("exp_date", findUser(username, password)?.get("exp_date")?.asString ?: "")
        }
        return true
    }

    private fun handle(exchange: HttpExchange) {
        val uri = exchange.requestURI
        requests += uri.toString()
        val query = (uri.rawQuery ?: "").split("&").filter { "=" in it }.associate {
            val (key, value) = it.split("=", limit = 2)
            key to URLDecoder.decode(value, "UTF-8")
        }
        val stream = streamPath.matchEntire(uri.path)
        val (status, body) = when {
            uri.path == "/player_api.php" -> 200 to playerApi(query)
            uri.path == "/api/link/code" -> 200 to newCode()
            uri.path == "/api/link/status" -> 200 to linkStatus(query["code"] ?: "")
            uri.path == "/api/config" -> 200 to configFile.readText()
            stream != null -> streamAnswer(stream.groupValues)
            else -> 404 to """{"error":"not found"}"""
        }
        val bytes = body.toByteArray()
        val type = if (stream != null) "application/vnd.apple.mpegurl" else "application/json"
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun findUser(username: String?, password: String?): JsonObject? =
        data.getAsJsonArray("users").map { it.asJsonObject }.firstOrNull {
            it["username"].asString == username && it["password"].asString == password
        }

    // Every call checks the credentials; a refused one gets the panel's not-authorised answer.
    private fun playerApi(query: Map<String, String>): String {
        val user = findUser(query["username"], query["password"])
            ?: return """{"user_info":{"auth":0}}"""
        val action = query["action"] ?: return account(user)
        // The lists are stored under the action's name without "get_", series_info by series id.
        val answer = data[action.removePrefix("get_")] ?: return JsonArray().toString()
        return if (action == "get_series_info") {
            (answer.asJsonObject[query["series_id"]] ?: JsonObject()).toString()
        } else answer.toString()
    }

    private fun account(user: JsonObject): String {
        val expDate = user["exp_date"].asString
        val active = LocalDate.parse(expDate) >= LocalDate.now()
        return JsonObject().apply {
            add("user_info", JsonObject().apply {
                addProperty("username", user["username"].asString)
                addProperty("auth", 1)
                addProperty("status", if (active) "Active" else "Expired")
                addProperty("exp_date", expDate)
            })
            add("server_info", JsonObject().apply {
                addProperty("url", "127.0.0.1")
                addProperty("port", server.address.port.toString())
            })
        }.toString()
    }

    private fun newCode(): String {
        var code: String
        do { code = "%06d".format(Random.nextInt(1_000_000)) } while (codes.containsKey(code))
        codes[code] = LinkCode(System.currentTimeMillis() + codeSeconds * 1000L)
        return """{"code":"$code","expires_in":$codeSeconds,"message":"Ingresa este codigo en el portal"}"""
    }

    private fun linkStatus(code: String): String {
        val link = codes[code] ?: return """{"status":"not_found"}"""
        link.login?.let { return it.toString() }
        return if (System.currentTimeMillis() >= link.expiresAt) """{"status":"expired"}"""
        else """{"status":"pending"}"""
    }

    // Streams need the owner's credentials; each answers with a minimal playlist.
    private fun streamAnswer(parts: List<String>): Pair<Int, String> {
        val (_, type, username, password, id) = parts
        if (findUser(username, password) == null) return 403 to ""
        return 200 to "#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10,\n$type-$id.ts\n#EXT-X-ENDLIST\n"
    }
}
