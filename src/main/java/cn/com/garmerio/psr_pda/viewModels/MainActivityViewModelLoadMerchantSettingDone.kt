/*
 * Writes a debug log entry saying that merchant settings have finished loading.
 */
package cn.com.garmerio.psr_pda.viewModels

import com.blankj.utilcode.util.LogUtils

internal fun loadMerchantSettingDone() {
    LogUtils.d("加载商户设置完毕")
}
