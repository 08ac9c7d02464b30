/*
 * Holds the optional order detail id sent in an urge-order request.
 */
package cn.com.garmerio.psr_pda.data

data class UrgeOrderRequest(
    val order_detail_id: Int? = null
)
