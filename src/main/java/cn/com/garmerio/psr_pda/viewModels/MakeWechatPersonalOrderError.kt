/*
 * Logs the exception message as a warning when a fixed-QR-code order request fails, and shows it
 * as a warning toast.
 */
package cn.com.garmerio.psr_pda.viewModels

import cn.com.garmerio.psr_pda.R
import com.blankj.utilcode.util.LogUtils
import es.dmoral.toasty.Toasty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 微信固定二维码模式下单出错时记录异常信息
 */
internal suspend fun OrderConfirmActivityViewModel.makeWechatPersonalOrderError(e: Throwable) {
    LogUtils.w(e.message)
    withContext(Dispatchers.Main) {
        Toasty.warning(context, e.message ?: context.getString(R.string.payment_failure)).show()
    }
}
