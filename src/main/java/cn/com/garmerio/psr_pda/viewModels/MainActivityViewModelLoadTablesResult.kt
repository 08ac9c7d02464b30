/*
 * Appends tables from a response to the caller's list, filtered by area. Any non-zero code shows
 * the server message as a toast instead.
 */
package cn.com.garmerio.psr_pda.viewModels

import cn.com.garmerio.psr_pda.data.Table
import cn.com.garmerio.psr_pda.network.data.ObjectResult

import es.dmoral.toasty.Toasty

internal fun MainActivityViewModel.loadTablesResult(
    res: ObjectResult<Table.MerchantTableList>,
    localAreaIds: Set<Long>,
    list: MutableList<Table>
) {
    if (res.code == 0) {
        // Code 0 with null data leaves the list unchanged.
        res.data?.let {
            // An empty set means no filter. With ids {3}, tables in areas 3 and 5 add only the
            // area-3 table.
            if (localAreaIds.isEmpty()) {
                list.addAll(it.merchant_tables)
            } else {
                it.merchant_tables.forEach { table ->
                    if (localAreaIds.contains(table.area_id.toLong())) {
                        list.add(table)
                    }
                }
            }
        }
    } else {
        Toasty.warning(context, res.msg).show()
    }
}
