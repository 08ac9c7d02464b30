/*
 * Table record with a nullable id and names. Status defaults to TableStatus.EMPTY and areaId to 0.
 */
package cn.com.garmerio.psr_pda.types

import cn.com.garmerio.psr_pda.constants.TableStatus

class RestaurantTable(var id: Int? = null, var nameZh: String? = null, var nameUg: String? = null, var status: Int = TableStatus.EMPTY.status, var areaId: Int = 0)
