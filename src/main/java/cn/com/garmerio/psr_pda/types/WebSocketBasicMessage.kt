/*
 * Base WebSocket message holding a code and msg. It is open so that typed messages can extend it.
 */
package cn.com.garmerio.psr_pda.types

open class WebSocketBasicMessage(var code: Int,
                                 var msg: String)
