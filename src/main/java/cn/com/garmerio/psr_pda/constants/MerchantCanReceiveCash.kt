/*
 * Maps whether a merchant accepts cash to integer status codes.
 */
package cn.com.garmerio.psr_pda.constants

enum class MerchantCanReceiveCash(val status: Int){
    NO(1),
    YES(2)
}
