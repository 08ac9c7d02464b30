/*
 * Submits a scanned payment code for an order and, on the main thread, routes the reply to one of
 * three outcomes: done, explicit failure, or pending, which starts polling.
 */
package cn.com.garmerio.psr_pda.viewModels

import cn.com.garmerio.psr_pda.network.repo.OrderRepo
import com.blankj.utilcode.util.LogUtils
import es.dmoral.toasty.Toasty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 传入 授权码 扫描个人付款码，生成扫码后的订单
 */
internal suspend fun OrderConfirmActivityViewModel.makeWechatMicroPayOrderBlock(orderId: Int, authCode: String) {
    val result = OrderRepo.getWechatMicroPayAsync(orderId, authCode).await()

    withContext(Dispatchers.Main) {
        if (result.code == 0) {

            // The new order id is stored before branching, so the polling branch below can read
            // it; a zero code with null data throws here.
            newOrderId = result.data!!.order_id
            val isDone = result.data!!.is_done
            if (isDone) {
                // 支付成功
                paymentLoadingDialog.showResult(true)
                isActiveScanSuccessful = true

                LogUtils.d("免密支付成功")
                playAudio()
            } else {
                if (result.data!!.failed) {
                    // 支付失败
                    paymentLoadingDialog.dismiss()
                    isActiveScanSuccessful = false

                    // A null failure message falls back to a fixed text.
                    val msg = result.data!!.failure_msg ?: "支付失败"

                    LogUtils.d("扫码支付明确失败: $msg")
                    Toasty.warning(context, msg).show()
                } else {
                    // 未完成也未失败，开始轮询订单
                    LogUtils.d("开始轮询查询订单（等待顾客输密码）")
                    startWechatPolling(newOrderId)
                }
            }
        } else {
            // A refused charge closes the loading dialog and warns with the server message.
            paymentLoadingDialog.dismiss()
            Toasty.warning(context, result.msg).show()
        }
    }
}
