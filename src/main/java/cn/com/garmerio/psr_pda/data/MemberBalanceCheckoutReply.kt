/*
 * Carries the outcome of a member-balance checkout. Every field has a default, so any value left
 * out reads as zero or an empty string.
 */
package cn.com.garmerio.psr_pda.data

data class MemberBalanceCheckoutReply(
    val order_id: Int = 0,
    val bill_id: Int = 0,
    val member_id: Int = 0,
    val member_no: String = "",
    val member_name: String = "",
    val member_phone: String = "",
    val paid_amount: Double = 0.0,
    val balance_before: Double = 0.0,
    val balance_after: Double = 0.0,
    val earned_points: Int = 0,
    val points_after: Int = 0
)
