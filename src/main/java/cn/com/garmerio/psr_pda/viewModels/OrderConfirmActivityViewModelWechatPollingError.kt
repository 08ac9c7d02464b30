/*
 * Logs a polling failure's message at warning level; nothing else happens.
 */
package cn.com.garmerio.psr_pda.viewModels

import com.blankj.utilcode.util.LogUtils

/**
 * 轮询错误处理
 */
internal fun logWechatPollingError(e: Throwable) {
    LogUtils.w(e.message)
}
