/*
 * Turns a finished add-foods reply into feedback: code 0 reports success and finishes the order,
 * and any other code shows the reply message as a warning.
 */
package cn.com.garmerio.psr_pda.viewModels

import cn.com.garmerio.psr_pda.network.data.ObjectResult

import com.blankj.utilcode.util.LogUtils

import es.dmoral.toasty.Toasty

internal class AddFoodsResultHandler(
    private val result: ObjectResult<Int>,
    private val model: OrderConfirmActivityViewModel,
    private val orderId: Int
) {
    operator fun invoke() {
        // isSubmitting is cleared on both branches, so another submit is possible whether or not
        // the server accepted the change.
        if (result.code == 0) {
            model.isSubmitting = false
            Toasty.info(model.context, "修改订单成功").show()
            LogUtils.d("### 修改订单成功 %d ###", result.data)
            model.onFinishRequest(orderId)
        } else {
            model.isSubmitting = false
            Toasty.warning(model.context, result.msg).show()
        }
    }
}
