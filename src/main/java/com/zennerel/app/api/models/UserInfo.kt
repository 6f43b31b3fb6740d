package com.zennerel.app.api.models

import com.google.gson.annotations.SerializedName

/**
 * auth is 1 for an accepted user and 0 otherwise; status is "Active" while the account may play.
 */
data class UserInfo(
    val auth: Int = 0,
    val status: String = "",
    @SerializedName("exp_date") val expDate: String = ""
)
