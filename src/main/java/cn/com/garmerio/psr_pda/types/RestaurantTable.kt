/*
 * Table record with a nullable id and names. Status defaults to 2 and areaId to 0.
 */
package cn.com.garmerio.psr_pda.types

class RestaurantTable(var id: Int? = null, var nameZh: String? = null, var nameUg: String? = null, var status: Int = 2, var areaId: Int = 0)
