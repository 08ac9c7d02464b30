/*
 * Logs the exception message as a warning when a payment-code order request fails, and closes the
 * loading dialog.
 */
package cn.com.garmerio.psr_pda.viewModels

import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 扫码支付下单出错时记录异常信息
 */
internal suspend fun OrderConfirmActivityViewModel.makeWechatMicroPayOrderError(e: Throwable) {
    LogUtils.w(e.message)
    withContext(Dispatchers.Main) { paymentLoadingDialog.dismiss() }
}
