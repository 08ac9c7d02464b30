/*
 * Logs a polling failure's message at warning level, with no effect on polling state.
 */
package cn.com.garmerio.psr_pda.viewModels

import com.blankj.utilcode.util.LogUtils

internal fun logAlipayPollingError(e: Throwable) {
    LogUtils.w(e.message)
}
