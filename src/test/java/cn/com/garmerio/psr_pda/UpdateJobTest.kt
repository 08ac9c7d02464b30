/*
 * Runs the splash screen's update check against versions held by the stub backend. An optional
 * update is downloaded and installed, a forced one cannot be dismissed, and a version equal to the
 * installed one leads straight to login. Robolectric stands in for the system: the shadow
 * DownloadManager records the request, while the test writes the file and sends the completion
 * broadcast itself. The shadow package manager decides whether installs from unknown sources are
 * allowed. setUp gets the backend and calls setIsFirstRun, and tearDown hands null to
 * setAppVersions after each test.
 */
package cn.com.garmerio.psr_pda

import android.app.Activity
import android.app.DownloadManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import cn.com.garmerio.psr_bar.utils.DownloadUtils
import cn.com.garmerio.psr_pda.activities.LoginActivity
import cn.com.garmerio.psr_pda.activities.SplashActivity
import cn.com.garmerio.psr_pda.utils.LocalSettingUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.server.StubServer
import java.io.File
import java.net.URL

/** J3: the update check on the splash screen, the download and the install. */
@RunWith(RobolectricTestRunner::class)
class UpdateJobTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = Jobs.backend()
        LocalSettingUtils.setIsFirstRun()
    }

    @After
    fun tearDown() {
        server.setAppVersions(null)
    }

    /** The backend holds this version for the PDA (the app's manifest has versionCode 1). */
    private fun holdVersion(code: Int, forced: Boolean) = server.setAppVersions(
        """[{"id": 2, "version_code": $code, "version_name": "1.1.0", "update_content": "修复若干问题",
           "download_url": "download/app.apk", "force_update": $forced, "terminal_type": 2, "min_support_version": 1}]"""
    )

    @Test
    fun newerVersionIsDownloadedAndInstalled() {
        holdVersion(2, forced = false)
        val splash = Jobs.open<SplashActivity>()
        Jobs.waitFor("update dialog") { splash.findViewById<View>(R.id.tvUpdateBtnConfirm)?.isShown == true }
        assertEquals(splash.getString(R.string.update_available), splash.findViewById<TextView>(R.id.tvUpdateTitle).text)
        assertEquals("修复若干问题", splash.findViewById<TextView>(R.id.tvUpdateMessage).text)

        Jobs.click(splash.findViewById(R.id.tvUpdateBtnConfirm))
        // The download is found by the id DownloadUtils kept. Its uri must be the backend base url
        // joined with the relative download_url.
        val request = shadowOf(shadowOf(splash.getSystemService(DownloadManager::class.java)).getRequest(DownloadUtils.downloadId))
        assertEquals(server.baseUrl() + "download/app.apk", request.uri.toString())

        // The host's DownloadManager reports progress, then finishes the file and announces it.
        Jobs.waitFor("progress dialog") { splash.findViewById<View>(R.id.tvDownloadProgressText)?.isShown == true }
        val progress = splash.findViewById<TextView>(R.id.tvDownloadProgressText)
        // 40 of 100 bytes with a running status must show as 40%.
        request.totalSize = 100
        request.bytesSoFar = 40
        request.status = DownloadManager.STATUS_RUNNING
        Jobs.waitFor("progress 40%") { progress.text == "当前进度: 40%" }
        // The test fetches the file from the stub and writes it where the request points. It then
        // marks the request successful and sends the completion broadcast with that request's id.
        File(request.destination.path!!).writeBytes(URL(request.uri.toString()).readBytes())
        request.status = DownloadManager.STATUS_SUCCESSFUL
        splash.sendBroadcast(
            Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, request.id)
        )

        // Installing unknown apps is not allowed yet: the guide leads to the setting.
        Jobs.waitFor("install guide") { splash.findViewById<View>(R.id.tvInstallGuideBtnGo)?.isShown == true }
        Jobs.click(splash.findViewById(R.id.tvInstallGuideBtnGo))
        val setting = Jobs.waitForStart(splash)
        // The guide opens this app's own unknown-sources setting, with a package: uri.
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, setting.action)
        assertEquals("package:${splash.packageName}", setting.dataString)

        val packages = shadowOf(splash.packageManager)
        // An installer activity is registered for the apk MIME type so the install intent has a
        // target. Installs are then allowed, and the settings screen reports RESULT_OK.
        val installer = ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart")
        packages.addActivityIfNotPresent(installer)
        packages.addIntentFilterForActivity(installer, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataType("application/vnd.android.package-archive")
        })
        packages.setCanRequestPackageInstalls(true)
        shadowOf(splash).receiveResult(setting, Activity.RESULT_OK, null)

        val install = Jobs.waitForStart(splash)
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The apk is handed over through the app's FileProvider authority with read permission
        // granted.
        assertEquals("${splash.packageName}.fileprovider", install.data!!.authority)
        assertTrue(install.data!!.path!!.endsWith("/psr_pda_update.apk"))
        assertTrue(install.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    /** A forced update's install guide takes taps on its mask, so none reach the screen behind. */
    @Test
    fun forcedInstallGuideKeepsTapsOffTheScreenBehind() {
        holdVersion(2, forced = true)
        val splash = Jobs.open<SplashActivity>()
        Jobs.waitFor("update dialog") { splash.findViewById<View>(R.id.tvUpdateBtnConfirm)?.isShown == true }
        Jobs.click(splash.findViewById(R.id.tvUpdateBtnConfirm))
        val request = shadowOf(shadowOf(splash.getSystemService(DownloadManager::class.java)).getRequest(DownloadUtils.downloadId))
        File(request.destination.path!!).writeBytes(URL(request.uri.toString()).readBytes())
        request.status = DownloadManager.STATUS_SUCCESSFUL
        // Installing unknown apps is not allowed yet, so the guide is shown.
        shadowOf(splash.packageManager).setCanRequestPackageInstalls(false)
        splash.sendBroadcast(
            Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, request.id)
        )
        Jobs.waitFor("install guide") { splash.findViewById<View>(R.id.tvInstallGuideBtnGo)?.isShown == true }
        // A forced update's guide offers no cancel.
        assertFalse(splash.findViewById<View>(R.id.tvInstallGuideBtnCancel).isShown)
        // A down event at (1, 1) is sent to the mask, and true means the mask consumed it.
        val tap = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0)
        assertTrue("the mask takes the tap", splash.findViewById<View>(R.id.installGuideMask).dispatchTouchEvent(tap))
    }

    @Test
    fun forcedUpdateKeepsTheUserOptionalGoesOnEqualVersionSkips() {
        holdVersion(2, forced = true)
        val forced = Jobs.open<SplashActivity>()
        Jobs.waitFor("forced update dialog") { forced.findViewById<View>(R.id.tvUpdateBtnConfirm)?.isShown == true }
        assertFalse(forced.findViewById<View>(R.id.tvUpdateBtnCancel).isShown)
        // After a tap on the forced dialog's mask and 2.5 s of waiting, the dialog still shows and
        // no screen has started.
        forced.findViewById<View>(R.id.updateDialogMask).performClick()
        Jobs.idle(2500)
        assertTrue(forced.findViewById<View>(R.id.tvUpdateBtnConfirm).isShown)
        assertNull(shadowOf(forced).nextStartedActivity)

        // Each case opens a new splash screen, which checks against the version held at that
        // moment.
        holdVersion(2, forced = false)
        val optional = Jobs.open<SplashActivity>()
        Jobs.waitFor("optional update dialog") { optional.findViewById<View>(R.id.tvUpdateBtnCancel)?.isShown == true }
        Jobs.click(optional.findViewById(R.id.tvUpdateBtnCancel))
        assertEquals(LoginActivity::class.java.name, Jobs.waitForStart(optional).component!!.className)

        // Version code 1 equals the installed one, so even a forced update is skipped and no
        // dialog is inflated.
        holdVersion(1, forced = true)
        val equal = Jobs.open<SplashActivity>()
        assertEquals(LoginActivity::class.java.name, Jobs.waitForStart(equal).component!!.className)
        assertNull(equal.findViewById<View>(R.id.tvUpdateBtnConfirm))
    }
}
