/*
 * Returns a suspend block that opens selectOrderDialog on the main thread, but only if the fetch
 * block has already set the shared flag.
 */
package cn.com.garmerio.psr_pda.viewModels

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

fun MainActivityViewModel.showSelectOrderDialogShow(canShowDialog: Ref.BooleanRef): suspend () -> Unit {
    return {
        if (canShowDialog.element) {
            withContext(Dispatchers.Main) {
                selectOrderDialog.show()
            }
        }
    }
}
