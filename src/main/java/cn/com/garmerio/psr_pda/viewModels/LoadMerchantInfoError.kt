/*
 * Logs the failure's message as a warning; the error goes no further.
 */
package cn.com.garmerio.psr_pda.viewModels

import com.blankj.utilcode.util.LogUtils

internal fun loadMerchantInfoError(e: Throwable) {
    LogUtils.w(e.message)
}
