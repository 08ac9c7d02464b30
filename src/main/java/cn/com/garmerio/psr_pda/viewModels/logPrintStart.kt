/*
 * Writes one fixed debug-level message; it carries no order id or other order data.
 */
package cn.com.garmerio.psr_pda.viewModels

import com.blankj.utilcode.util.LogUtils

internal fun logPrintStart() {
    LogUtils.d("最终开始打印订单")
}
