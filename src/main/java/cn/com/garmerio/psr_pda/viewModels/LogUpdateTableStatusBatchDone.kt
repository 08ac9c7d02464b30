/*
 * Writes a fixed marker line to the debug log.
 */
package cn.com.garmerio.psr_pda.viewModels

import com.blankj.utilcode.util.LogUtils

internal fun MainActivityViewModel.logUpdateTableStatusBatchDone() {
    LogUtils.d("-----下单后批量更新桌台状态-----")
}
