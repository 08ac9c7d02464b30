/*
 * Fetches statuses for a batch of table ids, then on the main thread writes each into the list
 * entry given by positions and republishes tables; a nonzero code shows the message as a toast.
 */
package cn.com.garmerio.psr_pda.viewModels

import cn.com.garmerio.psr_pda.network.repo.TableRepo
import es.dmoral.toasty.Toasty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MainActivityViewModel.updateTableStatusBatchLoad(tableIds: List<Int>, positions: IntArray) {
    val result = TableRepo.getMerchantTableBatchListAsync(tableIds).await()
    withContext(Dispatchers.Main) {
        if (result.code == 0) {
            val tableList = _tables.value!!
            // positions[i] is the list index of the table with id tableIds[i]
            tableList.forEach {
                if (tableIds.contains(it.id!!)) {
                    val index = tableIds.indexOf(it.id!!)
                    // status_list is read at the same index as tableIds, e.g. tableIds[2] takes
                    // status_list[2].
                    tableList[positions[index]].status = result.data!!.status_list[index].toInt()
                }
            }
            setTables(tableList)
        } else {
            Toasty.info(context, result.msg).show()
        }
    }
}
