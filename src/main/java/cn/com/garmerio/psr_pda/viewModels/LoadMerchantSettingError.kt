/*
 * Warning-logs the throwable's message and does nothing else with the error.
 */
package cn.com.garmerio.psr_pda.viewModels

import com.blankj.utilcode.util.LogUtils

internal fun loadMerchantSettingError(e: Throwable) {
    LogUtils.w(e.message)
}
