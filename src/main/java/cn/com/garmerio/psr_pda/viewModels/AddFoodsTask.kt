/*
 * Sends the added foods for an existing order, waits for the reply, then hands it to
 * AddFoodsResultHandler on the main thread.
 */
package cn.com.garmerio.psr_pda.viewModels

import cn.com.garmerio.psr_pda.data.MakeOrderRequest
import cn.com.garmerio.psr_pda.network.repo.OrderRepo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AddFoodsTask(
    private val orderId: Int,
    private val requestData: MakeOrderRequest,
    private val model: OrderConfirmActivityViewModel
) {

    suspend operator fun invoke() {
        val result = OrderRepo.addFoodsAsync(orderId, requestData).await()
        // The handler shows toasts and changes model state, so it runs on Dispatchers.Main,
        // whatever dispatcher the await resumed on.
        withContext(Dispatchers.Main) {
            AddFoodsResultHandler(result, model, orderId).invoke()
        }
    }
}
