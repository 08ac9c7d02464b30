package cn.com.garmerio.psr_pda.viewModels

/**
 * 微信固定二维码模式下单结束后无额外处理
 */
internal suspend fun OrderConfirmActivityViewModel.makeWechatPersonalOrderDone() {

}
