/*
 * Submits a cash-mode order and waits for its ObjectResult. On the main dispatcher it either
 * stores the new order id and fires onFinishRequest, or shows the server message.
 */
package cn.com.garmerio.psr_pda.viewModels

import cn.com.garmerio.psr_pda.data.MakeOrderRequest
import cn.com.garmerio.psr_pda.network.data.ObjectResult
import cn.com.garmerio.psr_pda.network.repo.OrderRepo
import es.dmoral.toasty.Toasty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun cashOrderSubmit(
    requestData: MakeOrderRequest,
    viewModel: OrderConfirmActivityViewModel
) {
    val makeOrderRes: ObjectResult<Int> =
        OrderRepo.makeCashOrderAsync(requestData).await()

    // 回到UI
    withContext(Dispatchers.Main) {
        // Code 0 means success. Any other code shows msg as a warning.
        if (makeOrderRes.code == 0) {
            viewModel.isSubmitting = false
            Toasty.info(viewModel.context, "现金模式下单成功").show()
            // On success, data must be non-null, or !! throws before the callback runs.
            viewModel.newOrderId = makeOrderRes.data!!
            viewModel.onFinishRequest.invoke(viewModel.newOrderId)
        } else {
            viewModel.isSubmitting = false
            Toasty.warning(viewModel.context, makeOrderRes.msg).show()
        }
    }
}
