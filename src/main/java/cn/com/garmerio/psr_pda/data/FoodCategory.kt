/*
 * Groups foods under one bilingual category; the nested wrapper holds the merchant's list of
 * categories.
 */
package cn.com.garmerio.psr_pda.data

class FoodCategory(var id: Int, var name_zh: String, var name_ug: String, var is_active: Boolean = false, var foods: List<Food> = emptyList()) {
    class MerchantFoodCategoryList(var merchant_food_categories: List<FoodCategory>)
}
