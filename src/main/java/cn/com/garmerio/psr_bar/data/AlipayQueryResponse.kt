/*
 * Models a query reply: outer code and msg wrap a nested code/message pair.
 */
package cn.com.garmerio.psr_bar.data

data class AlipayQueryResponse(
    val code: Int,
    val msg: String,
    val `data`: Data
) {
    data class Data(
        val code: Int,
        val message: String
    )
}
