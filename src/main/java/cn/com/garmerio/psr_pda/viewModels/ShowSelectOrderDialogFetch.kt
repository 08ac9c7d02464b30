/*
 * Returns a suspend block that fetches the orders for a table and, on the main thread, hands them
 * to selectOrderDialog or shows the server message as a warning toast.
 */
package cn.com.garmerio.psr_pda.viewModels

import cn.com.garmerio.psr_pda.network.repo.OrderRepo

import es.dmoral.toasty.Toasty

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

fun MainActivityViewModel.showSelectOrderDialogFetch(
    tableId: Int,
    canShowDialog: Ref.BooleanRef
): suspend () -> Unit {
    return {
        val response = OrderRepo.getOrdersByTableIdAsync(tableId).await()
        withContext(Dispatchers.Main) {
            if (response.code == 0) {
                // Only a zero response code sets the flag that the show block reads later.
                canShowDialog.element = true
                selectOrderDialog.setOrders(response.data!!)
            } else Toasty.warning(context, response.msg).show()
        }
    }
}
