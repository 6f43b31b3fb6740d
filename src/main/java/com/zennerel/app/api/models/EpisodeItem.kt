/*
 * One episode entry parsed by Gson; episodeNum and season default to 0, containerExtension to mp4,
 * and info may be null.
 */
package com.zennerel.app.api.models

import com.google.gson.annotations.SerializedName

data class EpisodeItem(
    val id: String = "",
    @SerializedName("episode_num") val episodeNum: Int = 0,
    val title: String = "",
    @SerializedName("container_extension") val containerExtension: String = "mp4",
    val info: EpisodeInfo? = null,
    val season: Int = 0,
    @SerializedName("direct_source") val directSource: String = ""
)
