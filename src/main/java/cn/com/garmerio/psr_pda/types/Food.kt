/*
 * Open, mutable menu item record whose isCategory flag lets the same type also stand for a
 * category entry. Price, weight and quantity default to zero.
 */
package cn.com.garmerio.psr_pda.types

open class Food(var id: Int,
                var nameZh: String,
                var nameUg: String,
                var image: String,
                var categoryId: Int = 0,
                var price: Float = 0f,
                var isCategory: Boolean = false,
                var isParticlable: Boolean = false,
                var weight: Float = 0f,
                var descriptions: List<Description> = ArrayList(),
                var quantity: Int = 0)
