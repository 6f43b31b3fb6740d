/*
 * Lists the destinations a home tile can open; HomeTvActivity maps each one to HomeActivity intent
 * extras.
 */
package com.zennerel.app.ui.hometv

enum class TileAction {
    LIVE_ALL, LIVE_MX, LIVE_USA, LIVE_KIDS,
    LIGA_MX, LIGAS_EUROPEAS, DEPORTES_EVENTOS, DISNEY_PLUS,
    CONCIERTOS, KARAOKE, ADULT,
    MOVIES, SERIES,
    FAVORITES, SEARCH, SETTINGS,
    UHD_4K
}
