/*
 * Logs the message of a queue-load failure at warning level.
 */
package cn.com.garmerio.psr_pda.viewModels

import com.blankj.utilcode.util.LogUtils

internal fun logLoadQueuesError(e: Throwable) {
    LogUtils.w(e.message)
}
