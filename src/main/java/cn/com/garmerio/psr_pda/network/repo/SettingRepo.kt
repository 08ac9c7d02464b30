/*
 * Loads merchant settings and receipt settings through a SettingApi service that RetrofitManager
 * creates once, on first access. Each call returns the service's Deferred unchanged, and neither
 * call depends on the other.
 */
package cn.com.garmerio.psr_pda.network.repo

import cn.com.garmerio.psr_pda.data.MerchantSetting
import cn.com.garmerio.psr_pda.data.ReceiptSetting
import cn.com.garmerio.psr_pda.network.RetrofitManager
import cn.com.garmerio.psr_pda.network.api.SettingApi
import cn.com.garmerio.psr_pda.network.data.ObjectResult

import kotlinx.coroutines.Deferred

object SettingRepo {

    private val mService = RetrofitManager.getService(SettingApi::class.java)

    /**
     *  商家设置列表
     */
    fun getMerchantSettingAsync(): Deferred<ObjectResult<MerchantSetting.MerchantSettingResponse>> {
        return mService.getMerchantSettingAsync()
    }

    /**
     *  小票设置列表
     */
    fun getReceiptSettingAsync(): Deferred<ObjectResult<ReceiptSetting.ReceiptSettingResponse>> {
        return mService.getReceiptSettingAsync()
    }
}
