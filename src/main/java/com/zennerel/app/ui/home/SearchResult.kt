/*
 * One search row: its label, title, image URL and tap action.
 */
package com.zennerel.app.ui.home

data class SearchResult(val type: String, val name: String, val cover: String, val action: () -> Unit)
