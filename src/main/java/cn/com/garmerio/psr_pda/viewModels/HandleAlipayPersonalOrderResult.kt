/*
 * Handles the personal-order reply: code 0 stores the returned order id and passes it to
 * onFinishRequest, and any other code shows the server message.
 */
package cn.com.garmerio.psr_pda.viewModels

import cn.com.garmerio.psr_pda.network.data.ObjectResult
import es.dmoral.toasty.Toasty

internal fun OrderConfirmActivityViewModel.handleAlipayPersonalOrderResult(result: ObjectResult<Int>) {
    if (result.code == 0) {
        Toasty.info(context, "支付宝固定二维码模式下单成功").show()
        // The data is the order id itself; null data on a zero code throws here.
        newOrderId = result.data!!
        onFinishRequest.invoke(newOrderId)
    } else {
        Toasty.warning(context, result.msg).show()
    }
}
