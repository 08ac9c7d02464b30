/*
 * Wraps the dining-table endpoints: the merchant's full table list, the statuses of several tables
 * in one batch call, or the status of a single table. Each method returns the service's Deferred
 * result.
 */
package cn.com.garmerio.psr_pda.network.repo

import cn.com.garmerio.psr_pda.data.Table
import cn.com.garmerio.psr_pda.network.RetrofitManager
import cn.com.garmerio.psr_pda.network.api.TableApi
import cn.com.garmerio.psr_pda.network.data.ObjectResult
import kotlinx.coroutines.Deferred
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

object TableRepo {
    private val mService = RetrofitManager.getService(TableApi::class.java)

    /**
     * Calls the table-list endpoint and yields Table.MerchantTableList.
     */
    fun getMerchantTableListAsync(): Deferred<ObjectResult<Table.MerchantTableList>> {
        return mService.getMerchantTableListAsync()
    }

    fun getMerchantTableBatchListAsync(tableIds: List<Int>): Deferred<ObjectResult<Table.MerchantTablesStatusList>> {
        val map = HashMap<String, Any>()
        map["ids"] = tableIds
        // The id list is sent as a JSON array under "ids", so [3, 5] becomes {"ids":[3,5]}. An
        // empty list sends an empty array.
        val body = JSONObject(map.toMap()).toString().toRequestBody("application/json;charset=utf-8".toMediaType())
        return mService.getMerchantTableBatchListAsync(body)
    }

    fun getTableStatusAsync(tableId: Int): Deferred<ObjectResult<Table.MerchantTableStatus>> {
        return mService.getTableStatusAsync(tableId)
    }
}
