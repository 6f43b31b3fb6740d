/*
 * Link status with credentials and server URL, plus three flags that classify the status string.
 */
package com.zennerel.app.api.models

import com.google.gson.annotations.SerializedName

data class LinkStatusResponse(
    val status: String = "",
    val username: String = "",
    val password: String = "",
    @SerializedName("server_url") val serverUrl: String = "",
    @SerializedName("exp_date") val expDate: String = ""
) {
    val isLinked: Boolean get() = status == "linked"
    val isPending: Boolean get() = status == "pending"
    /**
     * not_found also counts as expired; any other status value sets none of the three flags.
     */
    val isExpired: Boolean get() = status == "expired" || status == "not_found"
}
