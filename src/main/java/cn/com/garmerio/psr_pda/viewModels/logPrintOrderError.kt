/*
 * Logs only the print failure's message at warning level, without the stack trace.
 */
package cn.com.garmerio.psr_pda.viewModels

import com.blankj.utilcode.util.LogUtils

internal fun logPrintOrderError(e: Throwable) {
    LogUtils.w(e.message)
}
