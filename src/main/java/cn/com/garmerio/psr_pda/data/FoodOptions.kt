/*
 * Bundles a dish's option items with max_pick; a null or empty items list makes Food.hasOptions
 * false.
 */
package cn.com.garmerio.psr_pda.data

class FoodOptions(
    var max_pick: Int = 0,
    var items: List<FoodOption>? = null,
)
