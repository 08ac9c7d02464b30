/*
 * Writes a fixed debug log marker for an order update operation.
 */
package cn.com.garmerio.psr_pda.viewModels

import com.blankj.utilcode.util.LogUtils

/**
 * 更新订单操作
 */
internal fun logUpdateOrderOperation() {
    LogUtils.d("-----更新订单操作-----")
}
