/*
 * Applies a member-balance checkout reply to the view model. On code 0 it records the order id,
 * shows the pay-success view with the reply data and plays audio; otherwise it only shows the
 * reply message as a warning.
 */
package cn.com.garmerio.psr_pda.viewModels

import cn.com.garmerio.psr_pda.data.MemberBalanceCheckoutReply
import cn.com.garmerio.psr_pda.network.data.ObjectResult

import es.dmoral.toasty.Toasty

internal class CheckoutBalanceSuccessHandler(
    private val checkoutRes: ObjectResult<MemberBalanceCheckoutReply>,
    private val model: OrderConfirmActivityViewModel,
    private val createdOrderId: Int
) {
    operator fun invoke() {
        if (checkoutRes.code == 0) {
            val checkoutData = checkoutRes.data!!
            // An order_id of 0 or less falls back to createdOrderId: a reply id of 0 gives
            // createdOrderId, and 57 gives 57.
            model.newOrderId =
                checkoutData.order_id.takeIf { it > 0 }
                    ?: createdOrderId
            model.showMemberBalancePaySuccess(checkoutData)
            model.playAudio()
        } else {
            Toasty.warning(model.context, checkoutRes.msg).show()
        }
    }
}
