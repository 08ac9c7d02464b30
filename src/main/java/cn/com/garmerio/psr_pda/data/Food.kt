/*
 * Models a menu dish with bilingual names, price, quantity and weight, plus optional specs and
 * option items. The selected_* fields hold the choice made for this dish, and the display name
 * methods show the chosen spec in parentheses.
 */
package cn.com.garmerio.psr_pda.data

class Food(
    var id: Int,
    var name_zh: String,
    var name_ug: String,
    var image: String,
    var category_id: Int = 0,
    var price: Float = 0.0f,
    var is_category: Boolean = false,
    var is_particlable: Boolean = false,
    var quantity: Int = 0,
    var weight: Float = 0.0f,
    var descriptions: List<Description> = ArrayList(),
    var status: Int = 1,
    var specs: List<FoodSpec>? = null,
    var options: FoodOptions? = null,
    // 菜品所选的标准信息
    var selected_spec_zh: String = "",
    var selected_spec_ug: String = "",
    var selected_flavors_zh: String = "",
    var selected_flavors_ug: String = "",
    var is_gift: Boolean = false,
) {
    val hasSpecs: Boolean
        get() {
            // A non-empty spec list or a non-empty option item list is enough; a null options
            // object counts as having no items.
            return !specs.isNullOrEmpty() || !options?.items.isNullOrEmpty()
        }

    val hasOptions: Boolean
        get() {
            return !options?.items.isNullOrEmpty()
        }

    fun displayNameZh(): String {
        // A blank selection leaves the plain name; for example, name "Rice" with spec "Large"
        // gives "Rice(Large)".
        return if (selected_spec_zh.isNotBlank()) {
            "$name_zh($selected_spec_zh)"
        } else {
            name_zh
        }
    }

    /**
     * Same rule as displayNameZh, applied to the name_ug and selected_spec_ug fields.
     */
    fun displayNameUg(): String {
        return if (selected_spec_ug.isNotBlank()) {
            "$name_ug($selected_spec_ug)"
        } else {
            name_ug
        }
    }
}
