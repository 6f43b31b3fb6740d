package com.zennerel.app.api.models

import com.google.gson.annotations.SerializedName

// =====================================================
// Link Code Authentication
// =====================================================

data class LinkCodeResponse(
    val code: String = "",
    @SerializedName("expires_in") val expiresIn: Int = 0,
    val message: String = ""
)
