/*
 * Declares Retrofit calls for the merchant's tables: the full list, one table's status by Int id,
 * and the statuses of a batch of tables.
 */
package cn.com.garmerio.psr_pda.network.api

import cn.com.garmerio.psr_pda.data.Table
import cn.com.garmerio.psr_pda.network.data.ObjectResult

import kotlinx.coroutines.Deferred

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The full list always asks for one page from lastID 0 with limit 2000, sorted by sort; the batch
 * call posts a caller-built RequestBody unchanged.
 */
interface TableApi {

    // 商户台座
    @GET("merchant-table/list?lastID=0&limit=2000&sort=sort")
    fun getMerchantTableListAsync():
            Deferred<ObjectResult<Table.MerchantTableList>>

    // 商户台座查询（单独）
    @GET("merchant-table/status/{id}")
    fun getTableStatusAsync(@Path("id") id: Int):
            Deferred<ObjectResult<Table.MerchantTableStatus>>

    // 商户台座查询（批量）
    @POST("merchant-table/status/ids")
    fun getMerchantTableBatchListAsync(@Body body: RequestBody):
            Deferred<ObjectResult<Table.MerchantTablesStatusList>>
}
