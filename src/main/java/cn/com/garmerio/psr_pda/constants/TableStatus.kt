/*
 * Maps table states, dining, empty or taken, to integer codes.
 */
package cn.com.garmerio.psr_pda.constants

enum class TableStatus(val status: Int) {
    DINING(1),
    EMPTY(2),
    TAKEN(3)
}
