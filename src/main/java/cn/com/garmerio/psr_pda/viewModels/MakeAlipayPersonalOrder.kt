/*
 * Awaits the repository's deferred personal-order reply and then runs the result handler on the
 * main dispatcher; a failed request shows its message as a warning there.
 */
package cn.com.garmerio.psr_pda.viewModels

import cn.com.garmerio.psr_pda.R
import cn.com.garmerio.psr_pda.data.MakeOrderRequest
import cn.com.garmerio.psr_pda.network.repo.OrderRepo
import com.blankj.utilcode.util.LogUtils
import es.dmoral.toasty.Toasty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun OrderConfirmActivityViewModel.makeAlipayPersonalOrder(
    requestData: MakeOrderRequest
) {
    try {
        val result = OrderRepo.makeAlipayPersonalOrderAsync(requestData).await()
        // The handler shows toasts and invokes the UI callback, so it runs on Main.
        withContext(Dispatchers.Main) {
            handleAlipayPersonalOrderResult(result)
        }
    } catch (t: Throwable) {
        LogUtils.w(t.message)
        withContext(Dispatchers.Main) {
            Toasty.warning(context, t.message ?: context.getString(R.string.payment_failure)).show()
        }
    }
}
