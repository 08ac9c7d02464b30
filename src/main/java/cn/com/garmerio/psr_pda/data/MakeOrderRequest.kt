/*
 * Models a table's order as plain data; ordered and gift foods share one line type, and unset
 * optional fields default to zero or empty.
 */
package cn.com.garmerio.psr_pda.data

data class MakeOrderRequest(
    val table_id: Int,
    val customer_id: Int = 0,
    val customer_count: Int = 0,
    val descriptions: List<Int>,
    val foods: List<OrderRequestFood>,
    val gift_foods: List<OrderRequestFood> = emptyList()
) {
    /**
     * spec_price alone is nullable, defaulting to null rather than zero.
     */
    data class OrderRequestFood(
        val id: Int,
        val quantity: Int = 0,
        val weight: Float = 0f,
        val descriptions: List<Int>,
        val spec_name_zh: String = "",
        val spec_name_ug: String = "",
        val spec_price: Float? = null,
        val flavors_zh: String = "",
        val flavors_ug: String = ""
    )
}
