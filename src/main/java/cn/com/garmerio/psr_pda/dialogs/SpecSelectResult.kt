/*
 * Holds the outcome of one spec selection as an immutable data class with value equality and copy.
 * The spec may be null.
 */
package cn.com.garmerio.psr_pda.dialogs

import cn.com.garmerio.psr_pda.data.Description
import cn.com.garmerio.psr_pda.data.FoodOption
import cn.com.garmerio.psr_pda.data.FoodSpec

data class SpecSelectResult(
    val spec: FoodSpec?,
    val flavors: List<FoodOption>,
    val quantity: Int,
    val descriptions: List<Description>,
    val overwrite: Boolean,
)
