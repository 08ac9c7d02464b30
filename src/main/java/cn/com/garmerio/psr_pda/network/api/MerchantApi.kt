/*
 * Declares Retrofit calls for the current merchant's info and for app version update info; neither
 * call passes a merchant identifier itself.
 */
package cn.com.garmerio.psr_pda.network.api

import cn.com.garmerio.psr_pda.data.AppVersion
import cn.com.garmerio.psr_pda.data.Merchant
import cn.com.garmerio.psr_pda.data.VersionRequest
import cn.com.garmerio.psr_pda.network.data.ObjectResult

import kotlinx.coroutines.Deferred

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The version check posts a typed VersionRequest, which the Retrofit converter serializes, rather
 * than a caller-built RequestBody.
 */
interface MerchantApi {
    // 当前商户信息
    @GET("merchant/by-merchant-id")
    fun getMerchantInfoAsync():
            Deferred<ObjectResult<Merchant.MerchantInfo>>
    // 获取版本信息
    @POST("appVersion/update-info")
    fun postCheckAppVersionAsync(@Body body : VersionRequest):
            Deferred<ObjectResult<AppVersion>>
}
