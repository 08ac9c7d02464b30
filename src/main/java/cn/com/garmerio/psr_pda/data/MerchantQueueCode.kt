/*
 * Holds one queue code string, which is null when not supplied.
 */
package cn.com.garmerio.psr_pda.data

class MerchantQueueCode(
    var queue_code: String ?= null
)
