/*
 * Sends a bar order through OrderRepo, waits for its ObjectResult, then passes it with the view
 * model to handleBarOrderResult on the main dispatcher.
 */
package cn.com.garmerio.psr_pda.viewModels

import cn.com.garmerio.psr_pda.data.MakeOrderRequest
import cn.com.garmerio.psr_pda.network.data.ObjectResult
import cn.com.garmerio.psr_pda.network.repo.OrderRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun barOrderSubmit(
    requestData: MakeOrderRequest,
    viewModel: OrderConfirmActivityViewModel
) {
    // Suspends here until the asynchronous request yields its result.
    val makeOrderRes: ObjectResult<Int> =
        OrderRepo.makeBarOrderAsync(requestData).await()

    // 回到UI
    withContext(Dispatchers.Main) {
        viewModel.handleBarOrderResult(makeOrderRes)
    }
}
