/*
 * Logs the exception message as a warning when a payment-code order request fails, closes the
 * loading dialog and shows the message as a warning toast.
 */
package cn.com.garmerio.psr_pda.viewModels

import cn.com.garmerio.psr_pda.R
import com.blankj.utilcode.util.LogUtils
import es.dmoral.toasty.Toasty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 扫码支付下单出错时记录异常信息
 */
internal suspend fun OrderConfirmActivityViewModel.makeWechatMicroPayOrderError(e: Throwable) {
    LogUtils.w(e.message)
    withContext(Dispatchers.Main) {
        paymentLoadingDialog.dismiss()
        Toasty.warning(context, e.message ?: context.getString(R.string.payment_failure)).show()
    }
}
