/*
 * On code 0 passes the table id and the first returned integer to addFoodToOrder. Any other code
 * shows a warning toast.
 */
package cn.com.garmerio.psr_pda.viewModels

import cn.com.garmerio.psr_pda.network.data.ListResult

import es.dmoral.toasty.Toasty

internal fun MainActivityViewModel.addFoodToOrderResult(
    res: ListResult<Int>,
    tableId: Int
) {
    if (res.code == 0) {
        // Null or empty data throws here.
        addFoodToOrder(tableId, res.data!![0])
    } else {
        Toasty.warning(context, res.msg).show()
    }
}
