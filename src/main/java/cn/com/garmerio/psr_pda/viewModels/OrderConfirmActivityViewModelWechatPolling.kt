/*
 * Runs one poll: awaits the order's WeChat micro-pay status, then switches to Dispatchers.Main so
 * the result handler can update the dialog and toasts.
 */
package cn.com.garmerio.psr_pda.viewModels

import cn.com.garmerio.psr_pda.network.repo.OrderRepo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 微信扫描支付的轮询主体
 */
internal suspend fun pollWechatPayment(orderId: Int, viewModel: OrderConfirmActivityViewModel) {
    val res = OrderRepo.getWechatMicroPayOrderAsync(orderId).await()

    withContext(Dispatchers.Main) {
        handleWechatPollingResult(res, viewModel)
    }
}
