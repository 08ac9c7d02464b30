/*
 * Writes one fixed debug-level log message, using no input or state.
 */
package cn.com.garmerio.psr_pda.viewModels

import com.blankj.utilcode.util.LogUtils

internal fun logMerchantInfoDone() {
    LogUtils.d("请求获取商户信息完毕")
}
