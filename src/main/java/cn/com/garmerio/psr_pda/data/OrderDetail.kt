/*
 * Holds one line of an order: a food with its quantity, weight, price and descriptions.
 */
package cn.com.garmerio.psr_pda.data

/**
 * isChecked is the only mutable field; all the others are fixed once the object is built.
 */
class OrderDetail(
    val id: Int? = null,
    val food_is_particlable: Boolean,
    val food_quantity: Int,
    val food_weight: Float,
    val food_id: Int,
    val food_name_zh: String,
    val food_name_ug: String,
    val price: Float,
    val descriptions: List<Description>,
    val created_at: String? = null,
    val source_type: Int = 1,
    val is_gift: Boolean = false,
    var isChecked: Boolean = false
)
