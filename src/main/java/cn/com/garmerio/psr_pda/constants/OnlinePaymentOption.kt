/*
 * Maps online payment options, active, passive or personal code, to integers.
 */
package cn.com.garmerio.psr_pda.constants

enum class OnlinePaymentOption(val status: Int) {

    ACTIVE_SCAN(1),
    PASSIVE_SCAN(2),
    PERSONAL_QR_CODE(3),
}
