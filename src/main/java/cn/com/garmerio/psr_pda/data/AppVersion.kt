/*
 * Describes an app version record parsed from JSON by a Moshi-generated adapter; each @Json name
 * maps a snake_case key onto the camelCase property beside it.
 */
package cn.com.garmerio.psr_pda.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only should_update and force_update may be absent from the JSON, where they default to false;
 * any other missing key makes parsing fail.
 */
@JsonClass(generateAdapter = true)
data class AppVersion(
    @Json(name = "should_update") val shouldUpdate: Boolean = false,
    @Json(name = "id") val id: Int,
    @Json(name = "version_code") val versionCode: Int,
    @Json(name = "version_name") val versionName: String,
    @Json(name = "update_content") val updateContent: String,
    @Json(name = "download_url") val downloadUrl: String,
    @Json(name = "force_update") val forceUpdate: Boolean = false,
    @Json(name = "terminal_type") val terminalType: Int,
    @Json(name = "min_support_version") val minSupportVersion: Int,
)
