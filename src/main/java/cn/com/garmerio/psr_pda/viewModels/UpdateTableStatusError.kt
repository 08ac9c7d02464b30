/*
 * Returns an error handler that logs the throwable's message as a warning.
 */
package cn.com.garmerio.psr_pda.viewModels

import com.blankj.utilcode.util.LogUtils

fun MainActivityViewModel.updateTableStatusError(): suspend (Throwable) -> Unit {
    return { LogUtils.w(it.message) }
}
