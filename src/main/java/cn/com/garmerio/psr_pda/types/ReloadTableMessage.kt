/*
 * Reload-table message in which code, msg, target_type and target_group have defaults, so callers
 * supply only source and the Data payload.
 */
package cn.com.garmerio.psr_pda.types

class ReloadTableMessage(var code: Int = 1,
                         var msg: String = "reload table",
                         var source: Long,
                         var target_type: Int = 1,
                         var target_group: Int = 0,
                         var data: WebSocketReloadTableMessage.Data)
