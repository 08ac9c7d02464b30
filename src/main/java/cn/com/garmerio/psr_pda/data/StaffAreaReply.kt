/*
 * Holds a list of area ids, which is empty when none is given.
 */
package cn.com.garmerio.psr_pda.data

class StaffAreaReply(var area_ids: List<Long> = listOf<Long>())
