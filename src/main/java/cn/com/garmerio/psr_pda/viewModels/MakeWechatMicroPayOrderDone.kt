package cn.com.garmerio.psr_pda.viewModels

/**
 * 扫码支付下单结束后无额外处理
 */
internal suspend fun OrderConfirmActivityViewModel.makeWechatMicroPayOrderDone() {
}
