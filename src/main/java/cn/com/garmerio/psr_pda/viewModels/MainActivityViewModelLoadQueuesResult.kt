/*
 * Appends every queue from a response to the caller's list. A non-zero code shows the server
 * message as a warning toast instead.
 */
package cn.com.garmerio.psr_pda.viewModels

import cn.com.garmerio.psr_pda.data.MerchantQueue
import cn.com.garmerio.psr_pda.network.data.ObjectResult

import es.dmoral.toasty.Toasty

internal fun MainActivityViewModel.loadQueuesResult(
    res: ObjectResult<MerchantQueue.MerchantQueueList>,
    list: MutableList<MerchantQueue>
) {
    if (res.code == 0) {
        // Null data leaves the list unchanged.
        res.data?.let {
            list.addAll(it.merchant_queues)
        }
    } else {
        Toasty.warning(context, res.msg).show()
    }
}
