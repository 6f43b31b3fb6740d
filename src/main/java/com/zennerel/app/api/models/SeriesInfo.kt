package com.zennerel.app.api.models

import com.google.gson.annotations.SerializedName

/**
 * Episodes are keyed by the season number as text ("1", "2", ...). Missing keys give empty
 * collections.
 */
data class SeriesInfo(
    val seasons: List<Season> = emptyList(),
    val episodes: Map<String, List<EpisodeItem>> = emptyMap()
)

data class Season(
    @SerializedName("season_number") val seasonNumber: Int = 0
)
