/*
 * Runs one poll of an order's Alipay trade status and applies the result on the main dispatcher.
 * Success or failure is final: the loading dialog shows the result, isActiveScanSuccessful is
 * recorded, and polling stops. Code 1 only logs, so the next poll goes ahead.
 */
package cn.com.garmerio.psr_pda.viewModels

import cn.com.garmerio.psr_pda.network.repo.OrderRepo
import com.blankj.utilcode.util.LogUtils
import es.dmoral.toasty.Toasty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun OrderConfirmActivityViewModel.queryAlipayTradeStatus(orderId: Int) {
    val asyncResult = OrderRepo.getAlipayTradeQueryAsync(orderId).await()
    withContext(Dispatchers.Main) {
        // The branch reads data.code, not the top-level response code.
        when (asyncResult.data.code) {
            // 是否可以支付：1-继续轮询，0-交易成功，-1-交易失败
            -1 -> {
                paymentLoadingDialog.showResult(false)
                isActiveScanSuccessful = false
                stopAliPayPolling()
                Toasty.info(context, asyncResult.data.message).show()
            }

            0 -> {
                paymentLoadingDialog.showResult(true)
                isActiveScanSuccessful = true
                stopAliPayPolling()
                // Audio plays only on success, after polling has stopped.
                playAudio()
            }

            1 -> {
                LogUtils.d("继续轮训...")
            }

            else -> {
                // An unknown code also ends polling but leaves the dialog and
                // isActiveScanSuccessful unchanged, and it shows the top-level msg.
                stopAliPayPolling()
                Toasty.info(context, asyncResult.msg).show()
            }
        }
    }
}
