/*
 * Names a food to return, with a quantity and a weight that are both zero by default.
 */
package cn.com.garmerio.psr_pda.data

data class ReturnOrderRequest(
    val order_detail_id: Int? = null,
    val food_id: Int,
    var quantity: Int = 0,
    var weight: Float = 0f
)
