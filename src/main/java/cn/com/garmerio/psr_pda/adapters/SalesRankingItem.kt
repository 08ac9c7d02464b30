/*
 * One sales ranking row; isMoney picks money or quantity display of value.
 */
package cn.com.garmerio.psr_pda.adapters

data class SalesRankingItem(
    val rank: Int,              // 排名
    val productName: String,    // 产品名称
    val value: Double,          // 数值
    val isMoney: Boolean = true // 是本币显示还是数量显示
)
