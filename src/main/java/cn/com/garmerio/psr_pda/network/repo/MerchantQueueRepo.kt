/*
 * Lists, adds and removes merchant queue entries through a MerchantQueueApi service that
 * RetrofitManager creates once, on first access. Listing and adding pass their arguments straight
 * through to the service, while removal builds its own JSON body around the queue code.
 */
package cn.com.garmerio.psr_pda.network.repo

import cn.com.garmerio.psr_pda.data.MerchantAddQueueResult
import cn.com.garmerio.psr_pda.data.MerchantQueue
import cn.com.garmerio.psr_pda.network.RetrofitManager
import cn.com.garmerio.psr_pda.network.api.MerchantQueueApi
import cn.com.garmerio.psr_pda.network.data.ObjectResult

import kotlinx.coroutines.Deferred

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

/**
 *  商家排队列表
 */
object MerchantQueueRepo {

    private val mService = RetrofitManager.getService(MerchantQueueApi::class.java)

    /**
     *  商家排队列表
     */
    fun getMerchantQueueListAsync(): Deferred<ObjectResult<MerchantQueue.MerchantQueueList>> {
        return mService.getMerchantQueueListAsync()
    }

    /**
     *  商家排队新增
     */
    fun addMerchantQueueAsync(queueId: Int): Deferred<ObjectResult<MerchantAddQueueResult>> {
        return mService.addMerchantQueueAsync(queueId)
    }

    /**
     *  商家排队移除
     */
    fun removeMerchantQueueAsync(queueCode: String): Deferred<ObjectResult<String>> {
        // JSONObject.quote adds the surrounding double quotes and escapes special characters, so
        // code A12 becomes {"code": "A12"}, and quotes inside the code cannot break the JSON.
        val body = "{\"code\": ${JSONObject.quote(queueCode)}}".toRequestBody("application/json; charset=utf-8".toMediaType())
        return mService.removeMerchantQueueAsync(body)
    }
}
