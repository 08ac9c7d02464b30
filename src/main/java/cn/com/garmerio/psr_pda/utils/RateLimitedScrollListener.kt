/*
 * Debounces RecyclerView scroll deltas: each onScrolled call sends the latest dx/dy pair into a
 * channel, and scopedScrollEvents turns that channel into a flow that calls the onScrolled
 * callback once the scrolling has paused for rateMillis. The flow is cold: it is collected in the
 * given scope, so the callback runs until that scope is cancelled.
 */
package cn.com.garmerio.psr_pda.utils

import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow

@OptIn(ExperimentalCoroutinesApi::class)
class RateLimitedScrollListener(
    private val rateMillis: Long,
    scope: CoroutineScope,
    private val onScrolled: (x: Int, y: Int) -> Unit
) : RecyclerView.OnScrollListener() {
    /**
     * CONFLATED keeps only the newest unread pair, so older deltas are replaced rather than
     * queued.
     */
    private val scrollEventChannel =
        Channel<Pair<Int, Int>>(Channel.CONFLATED)

    // Scroll events debounced by rateMillis and handed to onScrolled, collected in scope
    private val scopedScrollEvents =
        scrollEventChannel.receiveAsFlow().debounce(rateMillis)
            .onEach { (x, y) -> onScrolled(x, y) }
            .also { it.launchIn(scope) }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Sending to a conflated channel never suspends, so runBlocking returns almost at once on
        // the scroll thread.
        runBlocking {
            launch {
                scrollEventChannel.send(Pair(dx, dy))
            }
        }
    }
}
