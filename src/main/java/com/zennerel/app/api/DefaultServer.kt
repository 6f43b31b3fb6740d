/*
 * Holds one fixed server base URL as a compile-time constant.
 */
package com.zennerel.app.api

object DefaultServer {
    const val URL = "https://tv-server.example/"
}
