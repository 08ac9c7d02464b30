/*
 * Queue record in which number and sort default to zero, while remain and updated_at have no
 * default; MerchantQueueList wraps several.
 */
package cn.com.garmerio.psr_pda.data

class MerchantQueue(
    var id: Int? = null,
    var name_zh: String? = null,
    var name_ug: String? = null,
    var number: Int = 0,
    var remain: String,
    var sort: Int = 0,
    val updated_at: String
) {
    //最外层结构对象
    class MerchantQueueList(var merchant_queues : List<MerchantQueue>)
}
