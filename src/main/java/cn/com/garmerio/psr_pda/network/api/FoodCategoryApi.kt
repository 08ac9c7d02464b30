/*
 * Declares one Retrofit GET that returns the merchant's food categories with their foods nested,
 * wrapped in ObjectResult inside a Deferred.
 */
package cn.com.garmerio.psr_pda.network.api

import cn.com.garmerio.psr_pda.data.FoodCategory
import cn.com.garmerio.psr_pda.network.data.ObjectResult

import kotlinx.coroutines.Deferred

import retrofit2.http.GET

interface FoodCategoryApi {
    // 商户菜品分类(含分类商品)
    @GET("merchant-food-category/list-with-foods")
    fun getMerchantFoodCategoryWithFoodsAsync():
            Deferred<ObjectResult<FoodCategory.MerchantFoodCategoryList>>
}
