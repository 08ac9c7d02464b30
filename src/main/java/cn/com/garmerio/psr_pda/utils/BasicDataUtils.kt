/*
 * Tests whether a Float is whole, within 0.00001 of truncation.
 */
package cn.com.garmerio.psr_pda.utils

import kotlin.math.abs

object BasicDataUtils {
    fun Float.isInteger(): Boolean {
        return abs(this - this.toInt()) < 1e-5f
    }
}
