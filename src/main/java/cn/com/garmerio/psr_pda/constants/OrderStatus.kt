/*
 * Maps order states, ordered then paid, to integer status codes.
 */
package cn.com.garmerio.psr_pda.constants

enum class OrderStatus(val status: Int) {
    ORDERED(1),
    PAID(2)
}
