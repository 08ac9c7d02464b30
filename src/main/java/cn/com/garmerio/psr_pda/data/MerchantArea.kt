/*
 * Area record with nullable id and names and is_active defaulting to false; MerchantAreaList wraps
 * the list.
 */
package cn.com.garmerio.psr_pda.data

class MerchantArea(
        var id: Int? = null,
        var name_zh: String? = null,
        var name_ug: String? = null,
        var is_active : Boolean = false
) {
    //最外层结构对象
    class MerchantAreaList(var merchant_areas : List<MerchantArea>)
}
