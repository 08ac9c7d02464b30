/*
 * Merchant checkout and payment settings, with WeChat and Alipay modes, QR strings and merchant
 * ids, none of them defaulted.
 */
package cn.com.garmerio.psr_pda.data

class MerchantSetting(
        var merchant_id: Long,
        var checkout_mode: Int,
        var can_receive_cash:Int,
        var wechat_payment_mode:Int,
        var alipay_payment_mode:Int,
        var wechat_payment_qr:String,
        var alipay_payment_qr:String,
        var wechat_merchant_id:String,
        var wechat_sub_merchant_id:String,
){
    /**
     * Outer wrapper holding exactly one MerchantSetting.
     */
    class  MerchantSettingResponse(var merchant_setting: MerchantSetting)
}
