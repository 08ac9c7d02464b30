/*
 * Places a fixed-QR-code order and, on the main thread, either stores the returned id and hands it
 * to onFinishRequest or shows the server's warning.
 */
package cn.com.garmerio.psr_pda.viewModels

import cn.com.garmerio.psr_pda.data.MakeOrderRequest
import cn.com.garmerio.psr_pda.network.repo.OrderRepo
import es.dmoral.toasty.Toasty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 微信固定二维码模式下单
 */
internal suspend fun OrderConfirmActivityViewModel.makeWechatPersonalOrderBlock(requestData: MakeOrderRequest) {
    val result = OrderRepo.makeWechatPersonalOrderAsync(requestData).await()
    withContext(Dispatchers.Main) {
        if (result.code == 0) {

            Toasty.info(context, "微信固定二维码模式下单成功").show()
            // The data is the order id itself; null data on a zero code throws here.
            newOrderId = result.data!!
            onFinishRequest(newOrderId)
        } else {
            Toasty.warning(context, result.msg).show()
        }
    }
}
