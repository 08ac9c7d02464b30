/*
 * Holds one ranking row; isMoney defaults to true, so value is shown as currency.
 */
package cn.com.garmerio.psr_pda.adapters

data class CategoryRankingItem(
    val rank: Int,
    val categoryName: String,
    val value: Double,
    val isMoney: Boolean = true
)
