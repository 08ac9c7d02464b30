/*
 * Moshi-serialized request pairing a terminal type with a version code under the same JSON keys.
 */
package cn.com.garmerio.psr_pda.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VersionRequest(
    @Json(name = "terminal_type") val terminal_type: Int,
    @Json(name = "version_code") val version_code: Int
)
