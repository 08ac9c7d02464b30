/*
 * Logs only the failure's message at warning level; the stack trace is not passed on.
 */
package cn.com.garmerio.psr_pda.viewModels

import com.blankj.utilcode.util.LogUtils

internal fun logAddFoodError(e: Throwable) {
    LogUtils.w(e.message)
}
