/*
 * Holds one bilingual description entry, plus wrappers grouping merchant descriptions for foods
 * and for orders.
 */
package cn.com.garmerio.psr_pda.data

class Description(var id: Int, var name_zh: String, var name_ug: String, var is_active: Boolean = false) {
    class FoodDescriptionList(var merchant_food_descriptions: List<Description>)
    class OrderDescriptionList(var merchant_order_descriptions: List<Description>)
}
