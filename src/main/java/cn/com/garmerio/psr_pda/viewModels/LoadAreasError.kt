/*
 * Logs the failure's message at warning level and otherwise swallows the error.
 */
package cn.com.garmerio.psr_pda.viewModels

import com.blankj.utilcode.util.LogUtils

internal fun loadAreasError(e: Throwable) {
    LogUtils.w(e.message)
}
