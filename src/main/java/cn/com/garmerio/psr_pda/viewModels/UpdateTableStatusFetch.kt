/*
 * Returns a suspend block that fetches one table's status and, on the main thread, writes it into
 * the current table list or shows an info toast.
 */
package cn.com.garmerio.psr_pda.viewModels

import cn.com.garmerio.psr_pda.network.repo.TableRepo

import es.dmoral.toasty.Toasty

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

fun MainActivityViewModel.updateTableStatusFetch(
    tableId: Int,
    position: Int
): suspend () -> Unit {
    return {
        val response = TableRepo.getTableStatusAsync(tableId).await()
        withContext(Dispatchers.Main) {
            if (response.code == 0) {
                val list = _tables.value!!
                // position must be a valid index into the current list.
                list[position].status = response.data!!.status
                setTables(list)
            } else Toasty.info(context, response.msg).show()
        }
    }
}
