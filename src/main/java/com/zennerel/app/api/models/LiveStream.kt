package com.zennerel.app.api.models

import com.google.gson.annotations.SerializedName

/**
 * An empty direct_source means the URL is built from the stream id.
 */
data class LiveStream(
    @SerializedName("stream_id")     val streamId: Int = 0,
    val name: String = "",
    @SerializedName("stream_icon")   val streamIcon: String = "",
    @SerializedName("category_id")   val categoryId: String = "",
    @SerializedName("direct_source") val directSource: String = ""
)
