/*
 * A table with names, a status and an area, plus wrappers for a list of tables, a single status
 * and a list of statuses.
 */
package cn.com.garmerio.psr_pda.data

import cn.com.garmerio.psr_pda.constants.TableStatus

class Table(
    var id: Int? = null,
    var name_zh: String? = null,
    var name_ug: String? = null,
    var status: Int = TableStatus.EMPTY.status,
    var area_id: Int = 0
) {
    class MerchantTableList(var merchant_tables: List<Table>)

    class MerchantTableStatus(var status: Int)

    class MerchantTablesStatusList(var status_list: List<Int>)
}
