/*
 * Shows a failed member search as a warning toast, using the not-found text when the throwable has
 * no message.
 */
package cn.com.garmerio.psr_pda.viewModels

import cn.com.garmerio.psr_pda.R
import es.dmoral.toasty.Toasty

internal fun OrderConfirmActivityViewModel.showSearchMemberError(e: Throwable) {
    val message = e.message ?: context.getString(R.string.member_not_found)
    Toasty.warning(context, message).show()
}
