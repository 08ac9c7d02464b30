/*
 * Logs the message of a table-load failure at warning level.
 */
package cn.com.garmerio.psr_pda.viewModels

import com.blankj.utilcode.util.LogUtils

internal fun logLoadTablesError(e: Throwable) {
    LogUtils.w(e.message)
}
