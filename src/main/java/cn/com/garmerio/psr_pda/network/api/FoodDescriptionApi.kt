/*
 * Declares one Retrofit GET for the merchant's food descriptions, always asking for one page from
 * lastID 0 with limit 2000, sorted by sort.
 */
package cn.com.garmerio.psr_pda.network.api

import cn.com.garmerio.psr_pda.data.Description
import cn.com.garmerio.psr_pda.network.data.ObjectResult

import kotlinx.coroutines.Deferred

import retrofit2.http.GET

interface FoodDescriptionApi {
    // 商户菜品标签
    @GET("merchant-food-description/list?lastID=0&limit=2000&sort=sort")
    fun getFoodDescriptionListAsync():
            Deferred<ObjectResult<Description.FoodDescriptionList>>
}
