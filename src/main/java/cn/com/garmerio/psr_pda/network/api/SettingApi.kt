/*
 * Declares Retrofit GETs for the merchant's parameter settings and its receipt print template
 * settings, each reply wrapped in ObjectResult.
 */
package cn.com.garmerio.psr_pda.network.api

import cn.com.garmerio.psr_pda.data.MerchantSetting
import cn.com.garmerio.psr_pda.data.ReceiptSetting
import cn.com.garmerio.psr_pda.network.data.ObjectResult

import kotlinx.coroutines.Deferred

import retrofit2.http.GET

/**
 * Neither call passes any parameter or merchant identifier of its own.
 */
interface SettingApi {
    // 商户参数设置
    @GET("merchant-setting/by-merchant")
    fun getMerchantSettingAsync():
            Deferred<ObjectResult<MerchantSetting.MerchantSettingResponse>>

    // 打印模板设置
    @GET("merchant-receipt-setting/by-merchant")
    fun getReceiptSettingAsync():
            Deferred<ObjectResult<ReceiptSetting.ReceiptSettingResponse>>
}
