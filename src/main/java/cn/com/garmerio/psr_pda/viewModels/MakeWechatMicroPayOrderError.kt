/*
 * Logs the exception message as a warning when a payment-code order request fails.
 */
package cn.com.garmerio.psr_pda.viewModels

import com.blankj.utilcode.util.LogUtils

/**
 * 扫码支付下单出错时记录异常信息
 */
internal suspend fun OrderConfirmActivityViewModel.makeWechatMicroPayOrderError(e: Throwable) {
    LogUtils.w(e.message)
}
