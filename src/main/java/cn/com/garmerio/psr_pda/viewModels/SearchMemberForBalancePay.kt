/*
 * Looks up a member by keyword for balance payment and awaits the repository result. It then
 * switches to the main dispatcher for the UI work: it opens the member info dialog on a hit, or
 * shows a warning toast.
 */
package cn.com.garmerio.psr_pda.viewModels

import cn.com.garmerio.psr_pda.R
import cn.com.garmerio.psr_pda.network.repo.MemberRepo
import es.dmoral.toasty.Toasty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun OrderConfirmActivityViewModel.searchMemberForBalancePayBlock(keyword: String) {
    val asyncResult = MemberRepo.searchAsync(keyword).await()
    withContext(Dispatchers.Main) {
        if (asyncResult.code == 0) {
            val member = asyncResult.data
            // A null member or an id of zero or less counts as not found, even when the response
            // code is 0.
            if (member != null && member.id > 0) {
                showMemberInfoDialog(member)
            } else {
                Toasty.warning(context, R.string.member_not_found).show()
            }
        } else {
            // A nonzero code shows the response's own msg instead of the not-found text.
            Toasty.warning(context, asyncResult.msg).show()
        }
    }
}
