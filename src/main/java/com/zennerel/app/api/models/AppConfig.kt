/*
 * Holds the app's remote settings as Gson decodes them from JSON, with each SerializedName key
 * mapped onto a camelCase property. Every value arrives as a string, including flags and lists, so
 * the helper methods below turn the flags into booleans and the featured list into ids.
 */
package com.zennerel.app.api.models

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor and a usable
 * config exists even with no server data.
 */
data class AppConfig(
    @SerializedName("app_name")           val appName: String = "ZenneRel",
    @SerializedName("accent_color")       val accentColor: String = "#FF8C00",
    @SerializedName("hero_title")         val heroTitle: String = "Tu entretenimiento",
    @SerializedName("hero_subtitle")      val heroSubtitle: String = "sin limites",
    @SerializedName("hero_description")   val heroDescription: String = "",
    @SerializedName("hero_image")         val heroImage: String = "",
    @SerializedName("hero_button_text")   val heroButtonText: String = "Explorar",
    @SerializedName("show_promo_on_launch") val showPromoOnLaunch: String = "0",
    @SerializedName("promo_url")          val promoUrl: String = "",
    @SerializedName("promo_image")        val promoImage: String = "",
    @SerializedName("whatsapp_number")    val whatsappNumber: String = "",
    @SerializedName("whatsapp_message")   val whatsappMessage: String = "",
    @SerializedName("announcement")       val announcement: String = "",
    @SerializedName("announcement_type")  val announcementType: String = "info",
    @SerializedName("featured_category_ids") val featuredCategoryIds: String = "",
    @SerializedName("app_version_min")    val appVersionMin: String = "1.0.0",
    @SerializedName("app_update_url")     val appUpdateUrl: String = "",
    @SerializedName("maintenance_mode")   val maintenanceMode: String = "0",
    @SerializedName("maintenance_message") val maintenanceMessage: String = "",
    @SerializedName("support_url")        val supportUrl: String = "",
    @SerializedName("about_text")         val aboutText: String = "",
    @SerializedName("parental_pin")       val parentalPin: String = "2406"
) {
    // Only the exact string "1" turns the promo on; "0", "true", blank or any other text counts as
    // off.
    fun showPromo() = showPromoOnLaunch == "1"
    // Same rule as showPromo: maintenance is on only when the field is exactly "1".
    fun isMaintenance() = maintenanceMode == "1"
    // Splits on commas, trims each piece and drops blanks, so " 3, ,7," gives ["3", "7"] and the
    // empty default gives an empty list.
    fun getFeaturedIds(): List<String> =
        featuredCategoryIds.split(",").map { it.trim() }.filter { it.isNotEmpty() }
}
