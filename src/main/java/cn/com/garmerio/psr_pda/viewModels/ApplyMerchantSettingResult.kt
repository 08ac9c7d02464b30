/*
 * A zero result code saves the returned merchant setting to local settings and assumes non-null
 * data. Any other code shows the response message in a warning toast.
 */
package cn.com.garmerio.psr_pda.viewModels

import cn.com.garmerio.psr_pda.data.MerchantSetting
import cn.com.garmerio.psr_pda.network.data.ObjectResult
import cn.com.garmerio.psr_pda.utils.LocalSettingUtils
import es.dmoral.toasty.Toasty

internal fun applyMerchantSettingResult(
    resp: ObjectResult<MerchantSetting.MerchantSettingResponse>,
    viewModel: MainActivityViewModel
) {
    if (resp.code == 0) {
        LocalSettingUtils.setMerchantSetting(resp.data!!.merchant_setting)
    } else {
        Toasty.warning(viewModel.context, resp.msg).show()
    }
}
