/*
 * Declares a Retrofit member search whose keyword goes into the URL as an encoded query parameter;
 * the reply holds one Member.
 */
package cn.com.garmerio.psr_pda.network.api

import cn.com.garmerio.psr_pda.data.Member
import cn.com.garmerio.psr_pda.network.data.ObjectResult

import kotlinx.coroutines.Deferred

import retrofit2.http.GET
import retrofit2.http.Query

interface MemberApi {
    // 会员查询
    @GET("member/search")
    fun searchAsync(@Query("keyword") keyword: String):
            Deferred<ObjectResult<Member>>
}
