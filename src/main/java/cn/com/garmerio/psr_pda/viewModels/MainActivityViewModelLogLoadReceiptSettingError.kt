/*
 * Logs the message of a receipt-setting load failure at warning level.
 */
package cn.com.garmerio.psr_pda.viewModels

import com.blankj.utilcode.util.LogUtils

internal fun logLoadReceiptSettingError(e: Throwable) {
    LogUtils.w(e.message)
}
