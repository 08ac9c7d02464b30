/*
 * Logs the failure's message as a warning and does nothing else.
 */
package cn.com.garmerio.psr_pda.viewModels

import com.blankj.utilcode.util.LogUtils

internal class LoadDescriptionsErrorHandler() {

    suspend operator fun invoke(e: Throwable) {
        LogUtils.w(e.message)
    }
}
