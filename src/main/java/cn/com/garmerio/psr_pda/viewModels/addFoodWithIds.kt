/*
 * Fetches the order ids for a table and waits for them, then switches to the main thread to pass
 * them, with the table id, to addFoodToOrderResult.
 */
package cn.com.garmerio.psr_pda.viewModels

import cn.com.garmerio.psr_pda.network.repo.OrderRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MainActivityViewModel.addFoodWithIds(tableId: Int) {
    val ids = OrderRepo.getIdsByTableIdAsync(tableId).await()
    withContext(Dispatchers.Main) {
        addFoodToOrderResult(ids, tableId)
    }
}
