/*
 * Acts on the Alipay trade-pay reply by its inner code: 10000 completes payment at once, 10003
 * starts polling for that order id, and any other code shows a warning.
 */
package cn.com.garmerio.psr_pda.viewModels

import cn.com.garmerio.psr_bar.data.AlipayQueryResponse
import com.blankj.utilcode.util.LogUtils
import es.dmoral.toasty.Toasty

internal fun OrderConfirmActivityViewModel.handleAlipayTradePayResult(
    response: AlipayQueryResponse,
    orderId: Int
) {
    when (response.data.code) {
        // Completion shows success in the payment dialog, sets isActiveScanSuccessful and plays
        // audio.
        10000 -> {
            // 直接完成
            Toasty.info(context, "支付宝支付成功").show()
            paymentLoadingDialog.showResult(true)
            isActiveScanSuccessful = true
            playAudio()
            LogUtils.d("免密支付成功")
        }
        10003 -> {
            LogUtils.d("开始轮训查询订单 orderId=${orderId}")

            // 开始轮询查询是否成功
            startAlipayPolling(orderId)
        }
        else -> {
            // A refused charge closes the loading dialog; the warning shows the outer msg, not the
            // inner data.
            paymentLoadingDialog.dismiss()
            Toasty.warning(context, response.msg).show()
        }
    }
}
