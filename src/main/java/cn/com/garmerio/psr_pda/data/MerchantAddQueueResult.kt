/*
 * Pairs an added queue with its queue code; either may be null.
 */
package cn.com.garmerio.psr_pda.data

class MerchantAddQueueResult(
    var queue: MerchantQueue? = null,
    var queue_code: MerchantQueueCode? = null
)
