/*
 * Super staff may always gift food and other staff follow their can_gift_food flag; it is denied
 * when no staff is stored or reading fails.
 */
package cn.com.garmerio.psr_pda.utils

object PermissionUtils {
    // Can gift food
    fun canGiftFood(): Boolean {
        val staff = try {
            LocalSettingUtils.getStaffInfoOrNull()
        } catch (e: Exception) {
            null
        }

        return if (staff == null) {
            false
        } else if (staff.is_super) {
            true
        } else {
            staff.can_gift_food
        }
    }
}
