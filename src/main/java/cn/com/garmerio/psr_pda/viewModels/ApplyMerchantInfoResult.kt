/*
 * A zero result code stores the returned merchant in local settings and requires non-null data;
 * any other code shows the response message as a warning toast.
 */
package cn.com.garmerio.psr_pda.viewModels

import cn.com.garmerio.psr_pda.data.Merchant
import cn.com.garmerio.psr_pda.network.data.ObjectResult
import cn.com.garmerio.psr_pda.utils.LocalSettingUtils
import es.dmoral.toasty.Toasty

internal fun applyMerchantInfoResult(
    resp: ObjectResult<Merchant.MerchantInfo>,
    viewModel: MainActivityViewModel
) {
    if (resp.code == 0) {
        LocalSettingUtils.setMerchantInfo(resp.data!!.merchant)
    } else {
        Toasty.warning(viewModel.context, resp.msg).show()
    }
}
