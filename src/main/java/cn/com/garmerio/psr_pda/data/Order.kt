/*
 * Value holders for an order, the staff and table it carries, an order paired with its OrderDetail
 * lines, and the outcome of a scan on an order.
 */
package cn.com.garmerio.psr_pda.data

class Order(
    val id: Int? = null,
    val order_no: String,
    val status: Int,
    val customer_count: Int? = null,
    val food_count: Int? = null,
    val total_price: Double? = null,
    val table_id: Int? = null,
    val staff_id: Long,
    val meta_info: MetaInfo,
    val created_at: String
) {
    class SimpleInfo(
        val id: Long,
        val name_ug: String,
        val name_zh: String
    )

    class MetaInfo(
        val staff: SimpleInfo,
        val table: SimpleInfo
    )

    class WithDetails(
        val order: Order,
        val details: List<OrderDetail>
    )

    /**
     * Thanks to the defaults, a result that sets only order_id and is_done reports no password
     * wait and no failure.
     */
    class ActiveScanResult(
        val order_id: Int,
        val is_done: Boolean,
        val waiting_password: Boolean = false,
        val failed: Boolean = false,
        val failure_msg: String? = null
    )
}
