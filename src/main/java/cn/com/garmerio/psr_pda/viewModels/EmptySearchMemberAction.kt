/*
 * Holds a suspend no-op for the member search flow that returns at once.
 */
package cn.com.garmerio.psr_pda.viewModels

internal suspend fun OrderConfirmActivityViewModel.emptySearchMemberAction() { }
