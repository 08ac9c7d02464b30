/*
 * Writes one fixed debug-level message; no table id or count is included.
 */
package cn.com.garmerio.psr_pda.viewModels

import com.blankj.utilcode.util.LogUtils

internal fun logTableOrderCountDone() {
    LogUtils.d("请求获取桌台订单数量完毕")
}
