/*
 * Area record whose id and names are nullable and null by default.
 */
package cn.com.garmerio.psr_pda.types

class RestaurantArea(var id: Int? = null, var nameZh: String? = null, var nameUg: String? = null, var isActive: Boolean = false)
