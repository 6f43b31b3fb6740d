/*
 * One programme guide entry parsed by Gson, with string fields defaulting to empty strings.
 */
package com.zennerel.app.api.models

import com.google.gson.annotations.SerializedName

data class EpgListing(
    val id: String = "",
    val title: String = "",
    val description: String = "",
    val start: String = "",
    val end: String = "",
    @SerializedName("stream_id") val streamId: String = ""
)
