/*
 * Fetches the merchant's food categories together with their foods by forwarding to a
 * FoodCategoryApi service that RetrofitManager creates once, when the object is first used; the
 * caller awaits the returned Deferred.
 */
package cn.com.garmerio.psr_pda.network.repo

import cn.com.garmerio.psr_pda.data.FoodCategory
import cn.com.garmerio.psr_pda.network.RetrofitManager
import cn.com.garmerio.psr_pda.network.api.FoodCategoryApi
import cn.com.garmerio.psr_pda.network.data.ObjectResult

import kotlinx.coroutines.Deferred

object FoodCategoryRepo {

    private val mService = RetrofitManager.getService(FoodCategoryApi::class.java)

    /**
     *  商家菜品分类列表
     */
    fun getMerchantFoodCategoryWithFoodsAsync(): Deferred<ObjectResult<FoodCategory.MerchantFoodCategoryList>> {
        return mService.getMerchantFoodCategoryWithFoodsAsync()
    }
}
