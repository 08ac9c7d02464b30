/*
 * Declares Retrofit calls for the merchant's areas and for the areas tied to one staff member.
 */
package cn.com.garmerio.psr_pda.network.api

import cn.com.garmerio.psr_pda.data.MerchantArea
import cn.com.garmerio.psr_pda.data.StaffAreaReply
import cn.com.garmerio.psr_pda.network.data.ObjectResult

import kotlinx.coroutines.Deferred

import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The area list always asks for one page from lastID 0 with limit 2000, sorted by sort; staffId is
 * a Long placed in the path.
 */
interface MerchantAreaApi {
    // 商户区域
    @GET("merchant-area/list?lastID=0&limit=2000&sort=sort")
    fun getMerchantAreaListAsync():
            Deferred<ObjectResult<MerchantArea.MerchantAreaList>>

    // 店员所属区域
    @GET("staff-area/{staffId}")
    fun getStaffAreasAsync(@Path("staffId")  staffId: Long):
            Deferred<ObjectResult<StaffAreaReply>>
}
