/*
 * Ignores each emitted Int value and calls the view model's refreshTables on every emission.
 */
package cn.com.garmerio.psr_pda.viewModels

import kotlinx.coroutines.flow.FlowCollector

internal class InitRefreshCollector(
    private val viewModel: MainActivityViewModel
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        viewModel.refreshTables()
    }
}
