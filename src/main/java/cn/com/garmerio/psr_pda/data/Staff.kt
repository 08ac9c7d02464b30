/*
 * Mutable staff record with a login token and permission flags that are all off by default;
 * LoginResponse may carry no staff.
 */
package cn.com.garmerio.psr_pda.data

class Staff(
    var id: Long? = null,
    var merchant_id: Long? = null,
    var name_zh: String? = null,
    var name_ug: String? = null,
    var token: String? = null,
    var avatar: String? = null,
    var is_super: Boolean = false,
    var can_return_food: Boolean = false,
    var can_gift_food: Boolean = false
) {
    class LoginResponse(
        val merchant_staff: Staff?
    )
}
