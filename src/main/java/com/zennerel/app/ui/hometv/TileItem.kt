/*
 * Holds one tile's display text, icon, accent colour, PIN flag and the action its click triggers.
 */
package com.zennerel.app.ui.hometv

data class TileItem(
    val id          : String,
    val label       : String,
    val hint        : String,
    val iconRes     : Int,
    val accentColor : Int,
    val requiresPin : Boolean = false,
    val action      : TileAction
)
