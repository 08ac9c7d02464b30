/*
 * Category with an isActive flag and its list of foods, empty by default.
 */
package cn.com.garmerio.psr_pda.types

class FoodCategory(var id: Int, var nameZh: String, var nameUg: String, var isActive: Boolean = false, var foods: List<Food> = emptyList())
