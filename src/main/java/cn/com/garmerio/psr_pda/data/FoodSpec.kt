/*
 * Describes one spec of a dish, with its bilingual name and its own price.
 */
package cn.com.garmerio.psr_pda.data

class FoodSpec(
    var name_zh: String = "",
    var name_ug: String = "",
    var price: Float = 0.0f,
)
