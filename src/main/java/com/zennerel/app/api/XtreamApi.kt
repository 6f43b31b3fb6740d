package com.zennerel.app.api

import com.zennerel.app.api.models.AppConfig
import com.zennerel.app.api.models.AuthResponse
import com.zennerel.app.api.models.Category
import com.zennerel.app.api.models.LinkCodeResponse
import com.zennerel.app.api.models.LinkStatusResponse
import com.zennerel.app.api.models.LiveStream
import com.zennerel.app.api.models.SeriesInfo
import com.zennerel.app.api.models.SeriesItem
import com.zennerel.app.api.models.VodStream
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The panel speaks player_api.php: credentials as query parameters and an action naming the list.
 * The link portal and the app config are paths beside it on the same base URL.
 */
interface XtreamApi {

    // Without an action the panel answers with the account, or user_info.auth = 0 when refused.
    @GET("player_api.php")
    suspend fun authenticate(
        @Query("username") username: String,
        @Query("password") password: String
    ): AuthResponse

    @GET("player_api.php?action=get_live_categories")
    suspend fun getLiveCategories(
        @Query("username") username: String,
        @Query("password") password: String
    ): List<Category>

    @GET("player_api.php?action=get_live_streams")
    suspend fun getLiveStreams(
        @Query("username") username: String,
        @Query("password") password: String
    ): List<LiveStream>

    @GET("player_api.php?action=get_vod_categories")
    suspend fun getVodCategories(
        @Query("username") username: String,
        @Query("password") password: String
    ): List<Category>

    @GET("player_api.php?action=get_vod_streams")
    suspend fun getVodStreams(
        @Query("username") username: String,
        @Query("password") password: String
    ): List<VodStream>

    @GET("player_api.php?action=get_series_categories")
    suspend fun getSeriesCategories(
        @Query("username") username: String,
        @Query("password") password: String
    ): List<Category>

    @GET("player_api.php?action=get_series")
    suspend fun getSeries(
        @Query("username") username: String,
        @Query("password") password: String
    ): List<SeriesItem>

    @GET("player_api.php?action=get_series_info")
    suspend fun getSeriesInfo(
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("series_id") seriesId: String
    ): SeriesInfo

    // Each call issues a fresh code; the portal answers pending until the code is activated.
    @POST("api/link/code")
    suspend fun requestLinkCode(): LinkCodeResponse

    @GET("api/link/status")
    suspend fun checkLinkStatus(@Query("code") code: String): LinkStatusResponse

    @GET("api/config")
    suspend fun getAppConfig(): AppConfig
}
