/*
 * Holds a member's account data with every field defaulted to zero, false or empty; created_at,
 * create_time and createdAt are independent strings.
 */
package cn.com.garmerio.psr_pda.data

data class Member(
    val id: Int = 0,
    val merchant_id: Int = 0,
    val member_no: String = "",
    val name: String = "",
    val phone: String = "",
    val balance: Double = 0.0,
    val points: Int = 0,
    val status: Int = 0,
    val has_pay_password: Boolean = false,
    val created_at: String = "",
    val create_time: String = "",
    val createdAt: String = ""
)
