/*
 * Describes a merchant with paired name_zh/name_ug names and addresses, opening hours, weekdays,
 * status, expiry and agent contact, and every field must be supplied.
 */
package cn.com.garmerio.psr_pda.data

class Merchant (
    val name_zh: String,
    val name_ug : String,
    val phone : String,
    val logo : String,
    val start_time : String,
    val end_time : String,
    val week_days : String,
    val address_zh : String,
    val address_ug : String,
    val status : Int,
    val expire_at : String,
    val agent_name_zh : String,
    val agent_name_ug : String,
    val agent_phone : String
) {
    /**
     * Wraps a single Merchant as an outer object with no behaviour of its own.
     */
    class  MerchantInfo(val merchant: Merchant){
    }
}
