/*
 * Wraps the epg_listings array, defaulting to an empty list when it is absent.
 */
package com.zennerel.app.api.models

import com.google.gson.annotations.SerializedName

data class EpgResponse(
    @SerializedName("epg_listings") val listings: List<EpgListing> = emptyList()
)
