/*
 * Holds the bilingual name of one selectable item within a dish's FoodOptions.
 */
package cn.com.garmerio.psr_pda.data

class FoodOption(
    var name_zh: String = "",
    var name_ug: String = "",
)
