/*
 * Checks the app's JSON handling. A staff record goes through LocalSettingUtils and back, and the
 * version check's reply is read through MerchantRepo.
 */
package cn.com.garmerio.psr_pda

import cn.com.garmerio.psr_pda.constants.TerminalType
import cn.com.garmerio.psr_pda.data.Staff
import cn.com.garmerio.psr_pda.data.VersionRequest
import cn.com.garmerio.psr_pda.network.repo.MerchantRepo
import cn.com.garmerio.psr_pda.utils.LocalSettingUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's Moshi reads and writes: a stored staff record, and the version check's request and reply. */
@RunWith(RobolectricTestRunner::class)
class JsonTest {
    @Test
    fun storedStaffRecordRoundTrips() {
        LocalSettingUtils.setStaffInfo(Staff(7, 1001, "张三", "جاڭ", "tok", null, is_super = true, can_gift_food = true))
        val staff = LocalSettingUtils.getStaffInfo()
        // can_return_food was left out of the constructor and reads back false. The ids come back
        // as Long.
        assertEquals(listOf(7L, 1001L, "张三", "جاڭ", "tok", true, false, true),
            listOf(staff.id, staff.merchant_id, staff.name_zh, staff.name_ug, staff.token, staff.is_super,
                staff.can_return_food, staff.can_gift_food))
    }

    @Test
    fun appVersionReplyIsRead() = runBlocking {
        val server = Jobs.backend()
        // No login is stored here, so the version check is accepted without a token.
        val reply = MerchantRepo.postCheckAppVersionAsync(VersionRequest(TerminalType.Pda.status, 1)).await()
        assertEquals(0, reply.code)
        val version = reply.data!!
        assertEquals(TerminalType.Pda.status, version.terminalType)
        // The download URL must start with the backend replacement's own base URL.
        assertTrue(version.downloadUrl, version.downloadUrl.startsWith(server.baseUrl()))
        assertTrue(version.versionName.isNotEmpty() && version.versionCode > 0)
    }
}
