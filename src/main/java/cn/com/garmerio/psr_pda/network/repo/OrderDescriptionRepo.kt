/*
 * Supplies the dine-in order description list by forwarding to an OrderDescriptionApi service that
 * RetrofitManager creates once, on first access to the object; the caller awaits the Deferred.
 */
package cn.com.garmerio.psr_pda.network.repo

import cn.com.garmerio.psr_pda.data.Description
import cn.com.garmerio.psr_pda.network.RetrofitManager
import cn.com.garmerio.psr_pda.network.api.OrderDescriptionApi
import cn.com.garmerio.psr_pda.network.data.ObjectResult

import kotlinx.coroutines.Deferred

/**
 *  堂食出品指示
 */

object OrderDescriptionRepo {

    private val mService = RetrofitManager.getService(OrderDescriptionApi::class.java)

    fun getOrderDescriptionListAsync(): Deferred<ObjectResult<Description.OrderDescriptionList>> {
        return mService.getOrderDescriptionListAsync()
    }
}
