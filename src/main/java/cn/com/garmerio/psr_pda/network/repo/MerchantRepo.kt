/*
 * Fetches merchant info and posts an app version check through a MerchantApi service that
 * RetrofitManager creates once, on first access.
 */
package cn.com.garmerio.psr_pda.network.repo

import cn.com.garmerio.psr_pda.data.AppVersion
import cn.com.garmerio.psr_pda.data.Merchant
import cn.com.garmerio.psr_pda.data.VersionRequest
import cn.com.garmerio.psr_pda.network.RetrofitManager
import cn.com.garmerio.psr_pda.network.api.MerchantApi
import cn.com.garmerio.psr_pda.network.data.ObjectResult

import kotlinx.coroutines.Deferred

object MerchantRepo {

    private val mService = RetrofitManager.getService(MerchantApi::class.java)

    fun getMerchantInfoAsync(): Deferred<ObjectResult<Merchant.MerchantInfo>> {
        return mService.getMerchantInfoAsync()
    }

    /**
     *  APP版本更新检测（POST动作）
     */
    fun postCheckAppVersionAsync(requestData: VersionRequest): Deferred<ObjectResult<AppVersion>> {
        // The VersionRequest is passed to the service as an object, rather than being serialized
        // here into a RequestBody as OrderRepo does.
        return mService.postCheckAppVersionAsync(requestData)
    }
}
