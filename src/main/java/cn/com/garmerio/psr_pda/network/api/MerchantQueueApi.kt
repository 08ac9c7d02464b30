/*
 * Declares Retrofit calls to list the merchant's queues, add an entry to a queue by its Int id,
 * and remove a queue through a POST body.
 */
package cn.com.garmerio.psr_pda.network.api

import cn.com.garmerio.psr_pda.data.MerchantAddQueueResult
import cn.com.garmerio.psr_pda.data.MerchantQueue
import cn.com.garmerio.psr_pda.network.data.ObjectResult

import kotlinx.coroutines.Deferred

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The list uses the fixed lastID 0, limit 2000 and sort query; removal takes a caller-built
 * RequestBody that Retrofit sends unchanged, and it answers with a String.
 */
interface MerchantQueueApi {
    // 商户排队队列
    @GET("merchant-queue/list?lastID=0&limit=2000&sort=sort")
    fun getMerchantQueueListAsync():
            Deferred<ObjectResult<MerchantQueue.MerchantQueueList>>
    // 添加商户排队
    @PUT("merchant-queue/add-queue/{queueId}")
    fun addMerchantQueueAsync(@Path("queueId") queueId: Int):
            Deferred<ObjectResult<MerchantAddQueueResult>>

    // 删除商户排队队列
    @POST("merchant-queue/remove-queue")
    fun removeMerchantQueueAsync(@Body body: RequestBody):
            Deferred<ObjectResult<String>>
}
