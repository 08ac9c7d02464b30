/*
 * Returns a suspend block that writes a fixed debug marker line to the log.
 */
package cn.com.garmerio.psr_pda.viewModels

import com.blankj.utilcode.util.LogUtils

fun MainActivityViewModel.updateTableStatusLog(): suspend () -> Unit {
    return { LogUtils.d("-----下单后更新桌台状态-----") }
}
