/*
 * Mutable record of an id, two names and an isActive flag that defaults to false.
 */
package cn.com.garmerio.psr_pda.types

class Description(var id: Int,
                  var nameZh: String,
                  var nameUg: String,
                  var isActive: Boolean = false)
