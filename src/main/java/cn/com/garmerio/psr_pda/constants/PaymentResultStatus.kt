/*
 * Maps payment results, success, failed or pending, to integer values.
 */
package cn.com.garmerio.psr_pda.constants

enum class PaymentResultStatus(val value: Int) {
    PAYMENT_RESULT_STATUS_SUCCESS(1),
    PAYMENT_RESULT_STATUS_FAILED(2),
    PAYMENT_RESULT_STATUS_PENDING(3)

}
