/*
 * Submits a standard order and waits for its ObjectResult. On the main dispatcher it clears
 * isSubmitting and shows the outcome. On code 0 it stores the new id and passes it to the caller's
 * onFinished.
 */
package cn.com.garmerio.psr_pda.viewModels

import cn.com.garmerio.psr_pda.data.MakeOrderRequest
import cn.com.garmerio.psr_pda.network.data.ObjectResult
import cn.com.garmerio.psr_pda.network.repo.OrderRepo
import es.dmoral.toasty.Toasty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun orderSubmit(
    requestData: MakeOrderRequest,
    viewModel: OrderConfirmActivityViewModel,
    onFinished: (Int) -> Unit
) {
    val makeOrderRes: ObjectResult<Int> =
        OrderRepo.makeOrderAsync(requestData).await()

    // 回到UI
    withContext(Dispatchers.Main) {
        if (makeOrderRes.code == 0) {
            // Both branches reset this flag, whatever the outcome.
            viewModel.isSubmitting = false
            Toasty.info(viewModel.context, "下单成功").show()
            // !! throws if a successful result carries null data, so onFinished is skipped.
            viewModel.newOrderId = makeOrderRes.data!!

            // 在主线程回调
            withContext(Dispatchers.Main) {
                onFinished.invoke(viewModel.newOrderId)
            }
        } else {
            viewModel.isSubmitting = false
            Toasty.warning(viewModel.context, makeOrderRes.msg).show()
        }
    }
}
