/*
 * Fills the caller's area list for one staff member. It fetches the staff's bound area ids and
 * stores them on the view model, then fetches all merchant areas. With no bound ids it appends
 * every area behind an active "all" entry; otherwise it appends only the bound areas.
 */
package cn.com.garmerio.psr_pda.viewModels

import cn.com.garmerio.psr_pda.R
import cn.com.garmerio.psr_pda.data.MerchantArea
import cn.com.garmerio.psr_pda.network.repo.MerchantAreaRepo
import com.blankj.utilcode.util.LogUtils
import es.dmoral.toasty.Toasty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadAreasWithStaff(
    staffId: Long?,
    viewModel: MainActivityViewModel,
    list: MutableList<MerchantArea>
) {
    var boundIds = emptySet<Long>()
    // A null or non-positive id skips the lookup, leaving boundIds empty so the unfiltered list is
    // used.
    if (staffId != null && staffId > 0) {
        try {
            val staffAreasResp = MerchantAreaRepo.getStaffAreasAsync(staffId).await()
            if (staffAreasResp.code == 0) {
                boundIds = staffAreasResp.data?.area_ids?.toSet() ?: emptySet()
            }
        } catch (e: Exception) {
            // A failed lookup is only logged, and loading continues as if no areas were bound.
            LogUtils.w(e.message)
        }
    }
    viewModel.boundAreaIds = boundIds

    // Staff without bound areas gets an "all" entry at the top
    if (boundIds.isEmpty()) {
        val allArea = MerchantArea(
            0,
            viewModel.context.getString(R.string.all), viewModel.context.getString(R.string.all)
        )
        allArea.is_active = true
        list.add(0, allArea)
    }

    val resp = MerchantAreaRepo.getMerchantAreaListAsync().await()
    withContext(Dispatchers.Main) {
        if (resp.code == 0) {
            resp.data?.let { data ->
                if (boundIds.isEmpty()) {
                    list.addAll(data.merchant_areas)
                } else {
                    val filtered = data.merchant_areas.filter { a ->
                        a.id?.let { boundIds.contains(it.toLong()) } ?: false
                    }
                    filtered.forEach { a ->
                        a.is_active = list.isEmpty()
                        list.add(a)
                    }
                }
            }
        } else {
            Toasty.warning(viewModel.context, resp.msg).show()
        }
    }
}
