/*
 * Declares a suspending function whose empty body returns at once.
 */
package cn.com.garmerio.psr_pda.viewModels

internal suspend fun orderPlaceholder() {
}
