/*
 * Filter option with a nullable id and names, an isActive flag, and a buttonType that defaults to
 * 0.
 */
package cn.com.garmerio.psr_pda.types

class TableFilter(var id: Int? = null,
                  var nameZh: String? = null,
                  var nameUg: String? = null,
                  var isActive: Boolean = false,
                  var buttonType: Int = 0)
