/*
 * The backend's reply envelope for a list: code 0 means success, any other code comes with a msg
 * to show, and data holds the items.
 */
package cn.com.garmerio.psr_pda.network.data

data class ListResult<T>(
    val code: Int,
    val msg: String,
    val `data`: List<T>?
)
