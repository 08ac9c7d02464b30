/*
 * Logs the exception message as a warning when a fixed-QR-code order request fails.
 */
package cn.com.garmerio.psr_pda.viewModels

import com.blankj.utilcode.util.LogUtils

/**
 * 微信固定二维码模式下单出错时记录异常信息
 */
internal suspend fun OrderConfirmActivityViewModel.makeWechatPersonalOrderError(e: Throwable) {
    LogUtils.w(e.message)
}
