package com.zennerel.app.api.models

import com.google.gson.annotations.SerializedName

/**
 * Year and rating stay text; a rating of "0" means none.
 */
data class SeriesItem(
    @SerializedName("series_id")   val seriesId: Int = 0,
    val name: String = "",
    val cover: String = "",
    val year: String = "",
    val rating: String = "0",
    @SerializedName("category_id") val categoryId: String = ""
)
