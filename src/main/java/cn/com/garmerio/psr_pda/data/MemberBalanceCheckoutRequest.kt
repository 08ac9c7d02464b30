/*
 * Names the member to charge; pay_password defaults to empty when omitted.
 */
package cn.com.garmerio.psr_pda.data

data class MemberBalanceCheckoutRequest(
    val member_id: Int,
    val pay_password: String = ""
)
