package com.zennerel.app.api.models

import com.google.gson.annotations.SerializedName

/**
 * Year and rating stay text; a rating of "0" means none.
 */
data class VodStream(
    @SerializedName("stream_id")     val streamId: Int = 0,
    val name: String = "",
    @SerializedName("stream_icon")   val streamIcon: String = "",
    val cover: String = "",
    val year: String = "",
    val rating: String = "0",
    @SerializedName("category_id")   val categoryId: String = "",
    @SerializedName("direct_source") val directSource: String = ""
)
