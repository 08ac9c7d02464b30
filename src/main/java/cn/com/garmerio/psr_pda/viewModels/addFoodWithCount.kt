/*
 * Routes a table's order-count result: a count of exactly 1 adds food straight to that order,
 * while any other count, such as 0 or 3, opens the order picker.
 */
package cn.com.garmerio.psr_pda.viewModels

import cn.com.garmerio.psr_pda.network.data.ObjectResult
import es.dmoral.toasty.Toasty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MainActivityViewModel.addFoodWithCount(res: ObjectResult<Int>, tableId: Int) {
    if (res.code == 0) {
        if (res.data == 1) {
            // The id lookup is a network call, so it leaves the main thread; addFoodWithIds
            // switches back to Main itself. A non-zero code shows the server message as a warning.
            withContext(Dispatchers.IO) {
                addFoodWithIds(tableId)
            }
        } else this.showSelectOrderDialog(tableId)
    } else Toasty.warning(this.context, res.msg).show()
}
