/*
 * Sends the scanned auth code for an order and passes the awaited reply, with the order id, to the
 * trade-pay handler on the main dispatcher; a failed request closes the loading dialog and shows
 * its message as a warning there.
 */
package cn.com.garmerio.psr_pda.viewModels

import cn.com.garmerio.psr_pda.R
import cn.com.garmerio.psr_pda.network.repo.OrderRepo
import com.blankj.utilcode.util.LogUtils
import es.dmoral.toasty.Toasty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun OrderConfirmActivityViewModel.makeAlipayTradePayBlock(orderId: Int, authCode: String) {
    try {
        val response = OrderRepo.postAlipayTradePayAsync(orderId, authCode).await()
        withContext(Dispatchers.Main) {
            handleAlipayTradePayResult(response, orderId)
        }
    } catch (t: Throwable) {
        LogUtils.w(t.message)
        withContext(Dispatchers.Main) {
            paymentLoadingDialog.dismiss()
            Toasty.warning(context, t.message ?: context.getString(R.string.payment_failure)).show()
        }
    }
}
