/*
 * Searches members by keyword through a MemberApi service that RetrofitManager creates on first
 * access.
 */
package cn.com.garmerio.psr_pda.network.repo

import cn.com.garmerio.psr_pda.data.Member
import cn.com.garmerio.psr_pda.network.RetrofitManager
import cn.com.garmerio.psr_pda.network.api.MemberApi
import cn.com.garmerio.psr_pda.network.data.ObjectResult

import kotlinx.coroutines.Deferred

/**
 *  会员数据源
 */

object MemberRepo {

    private val mService = RetrofitManager.getService(MemberApi::class.java)

    /**
     *  会员查询
     */
    fun searchAsync(keyword: String): Deferred<ObjectResult<Member>> {
        // Surrounding whitespace is stripped before sending, so an all-blank keyword becomes an
        // empty string.
        return mService.searchAsync(keyword.trim())
    }
}
