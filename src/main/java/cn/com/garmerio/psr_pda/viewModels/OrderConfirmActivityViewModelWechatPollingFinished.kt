package cn.com.garmerio.psr_pda.viewModels

/**
 * 轮询结束处理
 */
internal fun onWechatPollingFinished() {
}
