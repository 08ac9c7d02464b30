/*
 * Adds the order descriptions from a successful reply to the caller's list, or shows the reply
 * message as a warning when the code is nonzero.
 */
package cn.com.garmerio.psr_pda.viewModels

import cn.com.garmerio.psr_pda.data.Description
import cn.com.garmerio.psr_pda.network.data.ObjectResult

import es.dmoral.toasty.Toasty

internal class LoadDescriptionsResultHandler(
    private val result: ObjectResult<Description.OrderDescriptionList>,
    private val descriptions: MutableList<Description>,
    private val model: OrderConfirmActivityViewModel
) {
    operator fun invoke() {
        if (result.code == 0) {
            // Existing entries stay, and the reply's items are added after them.
            descriptions.addAll(result.data!!.merchant_order_descriptions)
        } else {
            Toasty.warning(model.context, result.msg).show()
        }
    }
}
