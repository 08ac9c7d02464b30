/*
 * Reads merchant area (cashier point) configuration through a MerchantAreaApi service that
 * RetrofitManager creates once: either the full area list or the areas assigned to one staff
 * member.
 */
package cn.com.garmerio.psr_pda.network.repo

import cn.com.garmerio.psr_pda.data.MerchantArea
import cn.com.garmerio.psr_pda.data.StaffAreaReply
import cn.com.garmerio.psr_pda.network.RetrofitManager
import cn.com.garmerio.psr_pda.network.api.MerchantAreaApi
import cn.com.garmerio.psr_pda.network.data.ObjectResult

import kotlinx.coroutines.Deferred

/**
 *  商家区域配置（收银点）
 */

object MerchantAreaRepo {

    private val mService = RetrofitManager.getService(MerchantAreaApi::class.java)

    /**
     *  获取商家区域列表
     */
    fun getMerchantAreaListAsync(): Deferred<ObjectResult<MerchantArea.MerchantAreaList>> {
        return mService.getMerchantAreaListAsync()
    }

    /**
     *  获取商家员工所属区域
     */
    fun getStaffAreasAsync(staffId: Long): Deferred<ObjectResult<StaffAreaReply>> {
        // The staff id is forwarded as is, and the answer comes back wrapped in a StaffAreaReply.
        return mService.getStaffAreasAsync(staffId)
    }
}
