/*
 * Subclass of the basic message that adds a Data payload made of a reload_all flag and a table_ids
 * list.
 */
package cn.com.garmerio.psr_pda.types

class WebSocketReloadTableMessage(code: Int, msg: String, var data: Data) : WebSocketBasicMessage(code, msg) {
    class Data(var reload_all: Boolean, var table_ids: List<Int>)
}
