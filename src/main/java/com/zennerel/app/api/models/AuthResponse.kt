/*
 * Gson shape of an auth reply; either section stays null when absent.
 */
package com.zennerel.app.api.models

import com.google.gson.annotations.SerializedName

data class AuthResponse(
    @SerializedName("user_info")   val userInfo: UserInfo?,
    @SerializedName("server_info") val serverInfo: ServerInfo?
)
