/*
 * The backend's reply envelope for one value: code 0 means success, any other code comes with a
 * msg to show, and data holds the value (null when there is none).
 */
package cn.com.garmerio.psr_pda.network.data

data class ObjectResult<T>(
    val code: Int,
    val msg: String,
    val `data`: T?
)
