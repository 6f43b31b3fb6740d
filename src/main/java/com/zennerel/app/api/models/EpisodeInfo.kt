/*
 * Episode details nested under an episode's info field, all held as strings.
 */
package com.zennerel.app.api.models

import com.google.gson.annotations.SerializedName

data class EpisodeInfo(
    val plot: String = "",
    val duration: String = "",
    @SerializedName("movie_image") val movieImage: String = ""
)
