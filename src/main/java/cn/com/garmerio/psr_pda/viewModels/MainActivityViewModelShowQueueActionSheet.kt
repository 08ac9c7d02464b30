/*
 * Loads the given queues into the adapter before showing the sheet, so the sheet opens with these
 * rows.
 */
package cn.com.garmerio.psr_pda.viewModels

import cn.com.garmerio.psr_pda.data.MerchantQueue

import com.blankj.utilcode.util.LogUtils

internal fun MainActivityViewModel.showQueueActionSheet(list: List<MerchantQueue>) {
    merchantQueueAdapter.refreshList(list)
    queueActionSheet.show()
    LogUtils.d("我要出一个sheet")

}
