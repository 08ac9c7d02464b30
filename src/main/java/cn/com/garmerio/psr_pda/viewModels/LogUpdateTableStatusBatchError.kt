/*
 * Logs only the error's message, not its stack trace, at warning level.
 */
package cn.com.garmerio.psr_pda.viewModels

import com.blankj.utilcode.util.LogUtils

internal fun MainActivityViewModel.logUpdateTableStatusBatchError(e: Throwable) {
    LogUtils.w(e.message)
}
