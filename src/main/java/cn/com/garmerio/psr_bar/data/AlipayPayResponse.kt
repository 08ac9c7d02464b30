/*
 * Models a pay reply: outer code and msg wrap a nested code/message pair.
 */
package cn.com.garmerio.psr_bar.data

data class AlipayPayResponse(
    val code: Int,
    val msg: String,
    val `data`: Data
) {
    data class Data(
        val code: Int,
        val message: String
    )
}
