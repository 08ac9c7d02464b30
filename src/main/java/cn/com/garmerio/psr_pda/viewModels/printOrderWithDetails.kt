/*
 * Fetches one order with its details by id and waits for the result, then switches to the main
 * thread to print it through printOrderResult.
 */
package cn.com.garmerio.psr_pda.viewModels

import cn.com.garmerio.psr_pda.network.repo.OrderRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MainActivityViewModel.printOrderWithDetails(orderId: Int) {
    val res = OrderRepo.getOrderWithDetailsAsync(orderId).await()
    withContext(Dispatchers.Main) {
        printOrderResult(res)
    }
}
