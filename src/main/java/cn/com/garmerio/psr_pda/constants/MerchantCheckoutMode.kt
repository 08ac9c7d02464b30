/*
 * Maps the merchant checkout mode, bar or cashier, to integer codes.
 */
package cn.com.garmerio.psr_pda.constants

enum class MerchantCheckoutMode(val status: Int){
    BAR_MODE(1),
    CASHIER_MODE(2)
}
