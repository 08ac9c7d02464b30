/*
 * Supplies the kitchen food description list by forwarding to a FoodDescriptionApi service that
 * RetrofitManager creates once, on first access; the caller awaits the Deferred and inspects the
 * ObjectResult.
 */
package cn.com.garmerio.psr_pda.network.repo

import cn.com.garmerio.psr_pda.data.Description
import cn.com.garmerio.psr_pda.network.RetrofitManager
import cn.com.garmerio.psr_pda.network.api.FoodDescriptionApi
import cn.com.garmerio.psr_pda.network.data.ObjectResult

import kotlinx.coroutines.Deferred

/**
 *  厨房出品说明
 */

object FoodDescriptionRepo {

    private val mService = RetrofitManager.getService(FoodDescriptionApi::class.java)

    fun getFoodDescriptionListAsync(): Deferred<ObjectResult<Description.FoodDescriptionList>> {
        return mService.getFoodDescriptionListAsync()
    }
}
