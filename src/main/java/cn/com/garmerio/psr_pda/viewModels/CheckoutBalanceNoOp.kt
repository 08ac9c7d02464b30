/*
 * Suspending invoke that does nothing and returns Unit at once.
 */
package cn.com.garmerio.psr_pda.viewModels

internal class CheckoutBalanceNoOp() {
    suspend operator fun invoke(): Unit = Unit
}
