/*
 * Handles the bar order reply: both branches clear isSubmitting, code 0 stores the new order id
 * and passes it to onFinishRequest, and other codes show the server message.
 */
package cn.com.garmerio.psr_pda.viewModels

import cn.com.garmerio.psr_pda.network.data.ObjectResult
import es.dmoral.toasty.Toasty

internal fun OrderConfirmActivityViewModel.handleBarOrderResult(result: ObjectResult<Int>) {
    if (result.code == 0) {
        isSubmitting = false
        Toasty.info(context, "下单成功").show()

        newOrderId = result.data!!

        onFinishRequest.invoke(newOrderId)
    } else {
        isSubmitting = false
        Toasty.warning(context, result.msg).show()
    }
}
