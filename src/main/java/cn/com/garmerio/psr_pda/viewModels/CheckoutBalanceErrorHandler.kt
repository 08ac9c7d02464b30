/*
 * Shows a warning toast for a failed balance checkout, using the exception message or, when that
 * is null, the payment_failure string.
 */
package cn.com.garmerio.psr_pda.viewModels

import cn.com.garmerio.psr_pda.R

import es.dmoral.toasty.Toasty

internal class CheckoutBalanceErrorHandler(
    private val model: OrderConfirmActivityViewModel, private val e: Throwable
) {
    operator fun invoke() {
        Toasty.warning(
            model.context,
            e.message ?: model.context.getString(R.string.payment_failure)
        ).show()
    }
}
