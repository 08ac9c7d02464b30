/*
 * Per-merchant receipt layout: sizes and two tail texts for bar receipts, and sizes for kitchen
 * and table receipts, with each text in ug and zh.
 */
package cn.com.garmerio.psr_pda.data

class ReceiptSetting(
    var merchant_id: Long,
    var bar_top_info_size: Int,
    var bar_order_info_size: Int,
    var bar_tail_size: Int,
    var bar_tail_1_ug: String,
    var bar_tail_1_zh: String,
    var bar_tail_2_ug: String,
    var bar_tail_2_zh: String,
    var kitchen_top_info_size: Int,
    var kitchen_order_info_size: Int,
    var table_top_info_size: Int,
    var table_order_info_size: Int
) {
    class ReceiptSettingResponse(var merchant_receipt_setting: ReceiptSetting)
}
