/*
 * Logs an order-update failure's message as a warning only.
 */
package cn.com.garmerio.psr_pda.viewModels

import com.blankj.utilcode.util.LogUtils

/**
 * 更新订单操作失败
 */
internal fun logOrderUpdateError(e: Throwable) {
    LogUtils.w(e.message)
}
