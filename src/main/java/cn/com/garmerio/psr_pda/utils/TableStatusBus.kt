/*
 * Process-wide broadcast of changed table ids. With no replay, only collectors that are already
 * active receive an id.
 */
package cn.com.garmerio.psr_pda.utils

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

object TableStatusBus {

    private val _tableStatusChanged = MutableSharedFlow<Int>(
        replay = 0,
        extraBufferCapacity = 64
    )

    val tableStatusChanged: SharedFlow<Int> = _tableStatusChanged

    fun emit(tableId: Int) {
        if (tableId > 0) {
            // tryEmit never suspends and reports failure only when collectors leave 64 ids unread.
            _tableStatusChanged.tryEmit(tableId)
        }
    }
}
