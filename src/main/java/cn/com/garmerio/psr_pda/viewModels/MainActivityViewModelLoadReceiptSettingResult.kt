/*
 * Handles a receipt-setting response: code 0 stores the merchant's receipt setting in
 * LocalSettingUtils, and any other code shows the server message as a warning toast.
 */
package cn.com.garmerio.psr_pda.viewModels

import cn.com.garmerio.psr_pda.data.ReceiptSetting
import cn.com.garmerio.psr_pda.network.data.ObjectResult
import cn.com.garmerio.psr_pda.utils.LocalSettingUtils

import es.dmoral.toasty.Toasty

internal fun MainActivityViewModel.loadReceiptSettingResult(res: ObjectResult<ReceiptSetting.ReceiptSettingResponse>) {
    if (res.code == 0) {
        // With code 0, `!!` throws if data is null.
        val result = res.data!!
        LocalSettingUtils.setReceiptSetting(result.merchant_receipt_setting)
    } else {
        Toasty.warning(context, res.msg).show()
    }
}
