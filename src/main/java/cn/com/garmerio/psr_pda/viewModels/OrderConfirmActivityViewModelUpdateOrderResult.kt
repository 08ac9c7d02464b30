/*
 * Reports an order update result as a toast: code 0 shows the fixed success string, and any other
 * code shows the server's message.
 */
package cn.com.garmerio.psr_pda.viewModels

import cn.com.garmerio.psr_pda.R
import cn.com.garmerio.psr_pda.network.data.ObjectResult

import es.dmoral.toasty.Toasty

/**
 * 显示更新订单操作结果
 */
internal fun showUpdateOrderResult(res: ObjectResult<Int>, viewModel: OrderConfirmActivityViewModel) {
    if (res.code == 0) {
        Toasty.info(viewModel.context, R.string.operation_is_successful).show()
    } else {
        Toasty.info(viewModel.context, res.msg).show()
    }
}
