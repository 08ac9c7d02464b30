/*
 * Fetches the order description list and passes the reply and the shared list to
 * LoadDescriptionsResultHandler, which fills that list on the main thread.
 */
package cn.com.garmerio.psr_pda.viewModels

import cn.com.garmerio.psr_pda.data.Description
import cn.com.garmerio.psr_pda.network.repo.OrderDescriptionRepo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoadDescriptionsTask(
    private val descriptions: MutableList<Description>,
    private val model: OrderConfirmActivityViewModel
) {
    suspend operator fun invoke() {
        val result = OrderDescriptionRepo.getOrderDescriptionListAsync().await()
        // The list change and any toast run on Dispatchers.Main, whatever dispatcher the await
        // resumed on.
        withContext(Dispatchers.Main) {
            LoadDescriptionsResultHandler(result, descriptions, model).invoke()
        }
    }
}
