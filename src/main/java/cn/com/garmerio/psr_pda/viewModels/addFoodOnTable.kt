/*
 * Starts the add-food flow for a table by counting its orders in ORDERED status. It then hands the
 * result to addFoodWithCount on the main thread, where dialogs and toasts can run.
 */
package cn.com.garmerio.psr_pda.viewModels

import cn.com.garmerio.psr_pda.constants.OrderStatus
import cn.com.garmerio.psr_pda.network.repo.OrderRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MainActivityViewModel.addFoodOnTable(tableId: Int) {
    val res =
        OrderRepo.getCountByTableIdAndStatusAsync(tableId, OrderStatus.ORDERED.status).await()
    withContext(Dispatchers.Main) {
        addFoodWithCount(res, tableId)
    }
}
