/*
 * Turns one WeChat scan-payment poll response into view model changes. A success or failure status
 * shows the dialog result, records the outcome and stops polling. A pending status returns early
 * so polling continues.
 */
package cn.com.garmerio.psr_pda.viewModels

import cn.com.garmerio.psr_pda.constants.PaymentResultStatus
import cn.com.garmerio.psr_pda.network.data.ObjectResult

import com.blankj.utilcode.util.LogUtils

import es.dmoral.toasty.Toasty

/**
 * 处理微信扫描支付轮询结果
 */
fun handleWechatPollingResult(res: ObjectResult<Int>, viewModel: OrderConfirmActivityViewModel) {
    if (res.code == 0) {
        // data is force-unwrapped, so a code-0 response must carry a status. Only success also
        // plays the audio cue.
        if (res.data!! == PaymentResultStatus.PAYMENT_RESULT_STATUS_SUCCESS.value) {
            viewModel.paymentLoadingDialog.showResult(true)
            viewModel.isActiveScanSuccessful = true
            LogUtils.d("订单支付成功...")

            viewModel.stopWechatPolling()
            viewModel.playAudio()

            return
        }

        if (res.data!! == PaymentResultStatus.PAYMENT_RESULT_STATUS_FAILED.value) {
            viewModel.paymentLoadingDialog.showResult(false)
            viewModel.isActiveScanSuccessful = false
            LogUtils.d("订单支付失败...")

            viewModel.stopWechatPolling()

            return
        }

        if (res.data!! == PaymentResultStatus.PAYMENT_RESULT_STATUS_PENDING.value) {
            LogUtils.d("继续轮训...")
            return
        }
    } else {
        // Any nonzero code ends polling and shows the server message.
        viewModel.stopWechatPolling()
        Toasty.info(viewModel.context, res.msg).show()
    }
}
