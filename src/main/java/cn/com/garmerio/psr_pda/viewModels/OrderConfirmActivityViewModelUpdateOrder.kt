/*
 * Sends the update request for the order, awaits the response, then switches to Dispatchers.Main
 * before showing the result toast, and returns the response.
 */
package cn.com.garmerio.psr_pda.viewModels

import cn.com.garmerio.psr_pda.network.data.ObjectResult
import cn.com.garmerio.psr_pda.network.repo.OrderRepo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 更新订单
 */
internal suspend fun requestOrderUpdate(orderId: Int, viewModel: OrderConfirmActivityViewModel): ObjectResult<Int> {
    val result = OrderRepo.updateOrderByOrderNoAsync(orderId).await()

    withContext(Dispatchers.Main) {
        showUpdateOrderResult(result, viewModel)
    }
    return result
}
