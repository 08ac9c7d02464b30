/*
 * Writes a debug log entry saying that receipt settings have finished loading.
 */
package cn.com.garmerio.psr_pda.viewModels

import com.blankj.utilcode.util.LogUtils

internal fun loadReceiptSettingDone() {
    LogUtils.d("加载小票设置完毕")
}
