/*
 * One category decoded from JSON; missing keys fall back to an empty id and name and parent 0.
 */
package com.zennerel.app.api.models

import com.google.gson.annotations.SerializedName

data class Category(
    @SerializedName("category_id")   val categoryId: String = "",
    @SerializedName("category_name") val categoryName: String = "",
    @SerializedName("parent_id")     val parentId: Int = 0
)
