/*
 * Holds a suspend no-op for the Alipay polling flow that returns at once.
 */
package cn.com.garmerio.psr_pda.viewModels

internal suspend fun OrderConfirmActivityViewModel.emptyAlipayPollingAction() {}
