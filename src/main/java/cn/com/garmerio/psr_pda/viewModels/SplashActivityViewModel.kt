/*
 * Drives the splash screen's startup. init posts the first-run flag, asks the server for the
 * newest app version and sets up download callbacks. A newer version code lands in
 * appVersionResult; otherwise versionCheckCompleted turns true with a null result. A download
 * started with startDownload reports through downloadStatus, then either installs the file or
 * bumps needInstallPermission so the screen can ask for the install permission and later call
 * performInstall. Every field is set through postValue, so the setters can run off the main
 * thread.
 */
package cn.com.garmerio.psr_pda.viewModels

import android.os.Build
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cn.com.garmerio.psr_bar.utils.DownloadUtils
import cn.com.garmerio.psr_pda.base.BaseViewModel
import cn.com.garmerio.psr_pda.constants.TerminalType
import cn.com.garmerio.psr_pda.data.AppVersion
import cn.com.garmerio.psr_pda.data.VersionRequest
import cn.com.garmerio.psr_pda.network.data.ObjectResult
import cn.com.garmerio.psr_pda.network.repo.MerchantRepo
import cn.com.garmerio.psr_pda.utils.LocalSettingUtils
import com.blankj.utilcode.util.LanguageUtils
import com.blankj.utilcode.util.LogUtils
import es.dmoral.toasty.Toasty
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashActivityViewModel : BaseViewModel() {

    private val _isFirstRun = MutableLiveData<Boolean>()
    val isFirstRun: LiveData<Boolean> = _isFirstRun

    private val _appVersionResult = MutableLiveData<AppVersion>()
    val appVersionResult: LiveData<AppVersion> = _appVersionResult

    private val _versionCheckCompleted = MutableLiveData(false)
    val versionCheckCompleted: LiveData<Boolean> = _versionCheckCompleted

    private val _isShowUpdateDialog = MutableLiveData(false)
    val isShowUpdateDialog: LiveData<Boolean> = _isShowUpdateDialog

    private val _isShowDownloadDialog = MutableLiveData(false)
    val isShowDownloadDialog: LiveData<Boolean> = _isShowDownloadDialog

    private val _downloadProgress = MutableLiveData(0)
    val downloadProgress: LiveData<Int> = _downloadProgress

    /**
     * This class only ever sets it to the strings idle, downloading, completed and failed.
     */
    private val _downloadStatus = MutableLiveData("idle")
    val downloadStatus: LiveData<String> = _downloadStatus

    private val _downloadFile = MutableLiveData<java.io.File>()
    val downloadFile: LiveData<java.io.File> = _downloadFile

    /**
     * A counter rather than a flag: each request posts a new number, so observers fire again even
     * if permission is still missing on a second download.
     */
    private val _needInstallPermission = MutableLiveData(0)
    val needInstallPermission: LiveData<Int> = _needInstallPermission

    /**
     * Nothing in this class reads or sets this flag.
     */
    var navigated = false

    fun hideUpdateDialog() {
        _isShowUpdateDialog.postValue(false)
        LogUtils.d("隐藏更新对话框")
    }

    fun showUpdateDialog() {
        _isShowUpdateDialog.postValue(true)
        LogUtils.d("显示更新对话框")
    }

    fun hideDownloadDialog() {
        _isShowDownloadDialog.postValue(false)
        LogUtils.d("隐藏下载对话框")
    }

    fun showDownloadDialog() {
        _isShowDownloadDialog.postValue(true)
        LogUtils.d("显示下载对话框")
    }

    fun updateDownloadProgress(progress: Int) {
        _downloadProgress.postValue(progress)
        LogUtils.d("更新下载进度: $progress%")
    }

    fun notifyNeedInstallPermission() {
        // Reads the last dispatched value, so 0 becomes 1, and 2 on the next request.
        val current = _needInstallPermission.value ?: 0
        _needInstallPermission.postValue(current + 1)
    }

    fun checkInstallPermission(): Boolean {
        // Android 8.0 (API 26) added the per-app permission to install packages; older releases
        // have no such check, so true is returned.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.packageManager.canRequestPackageInstalls()
        } else {
            true
        }
    }

    fun registerDownloadListeners() {
        LogUtils.d("========== 注册下载监听器 ==========")

        DownloadUtils.registerDownloadReceiver(context)

        // The file is posted before the permission check, so performInstall can still find it if
        // installing must wait for the permission to be granted.
        DownloadUtils.setDownloadCompleteListener { file ->
            LogUtils.d("========== 下载完成回调触发 ==========")
            LogUtils.d("文件路径: ${file.absolutePath}")
            LogUtils.d("文件存在: ${file.exists()}")
            LogUtils.d("文件大小: ${file.length()} bytes")

            _downloadStatus.postValue("completed")
            _downloadFile.postValue(file)

            hideDownloadDialog()

            val hasPermission = checkInstallPermission()
            LogUtils.d("安装权限检查结果: $hasPermission")
            if (hasPermission) {
                LogUtils.d("✓ 有安装权限，开始安装应用")
                DownloadUtils.installApp(context, file)
            } else {
                LogUtils.d("✗ 没有安装权限，需要请求权限")
                notifyNeedInstallPermission()
            }
            LogUtils.d("========== 下载完成处理结束 ==========")
        }

        // Marks the download failed, shows an error toast and closes the dialog; downloadFile
        // keeps whatever file it held before.
        DownloadUtils.setDownloadFailedListener {
            LogUtils.d("========== 下载失败回调触发 ==========")
            _downloadStatus.postValue("failed")
            Toasty.error(context, "下载失败", Toast.LENGTH_SHORT).show()
            hideDownloadDialog()
        }

        LogUtils.d("下载监听器注册完成")
    }

    fun performInstall() {
        // Does nothing when no file has been posted yet, or when its post has not reached the main
        // thread.
        _downloadFile.value?.let { file ->
            LogUtils.d("执行安装: ${file.absolutePath}")
            DownloadUtils.installApp(context, file)
        }
    }

    /**
     * Runs the same steps as the completion listener, for a file passed in directly.
     */
    fun handleDownloadComplete(file: java.io.File) {
        LogUtils.d("========== 手动处理下载完成 ==========")
        LogUtils.d("文件路径: ${file.absolutePath}")
        LogUtils.d("文件存在: ${file.exists()}")
        LogUtils.d("文件大小: ${file.length()} bytes")

        _downloadStatus.postValue("completed")
        _downloadFile.postValue(file)

        hideDownloadDialog()

        val hasPermission = checkInstallPermission()
        LogUtils.d("安装权限检查结果: $hasPermission")
        if (hasPermission) {
            LogUtils.d("✓ 有安装权限，开始安装应用")
            DownloadUtils.installApp(context, file)
        } else {
            LogUtils.d("✗ 没有安装权限，需要请求权限")
            notifyNeedInstallPermission()
        }
        LogUtils.d("========== 手动处理完成 ==========")
    }

    fun handleDownloadFailed() {
        LogUtils.d("========== 手动处理下载失败 ==========")
        _downloadStatus.postValue("failed")
        Toasty.error(context, "下载失败", Toast.LENGTH_SHORT).show()
        hideDownloadDialog()
    }

    fun unregisterDownloadListeners() {
        LogUtils.d("注销下载监听器")
        // Only the receiver is removed; the two listeners set in registerDownloadListeners stay in
        // place.
        DownloadUtils.unregisterDownloadReceiver(context)
    }

    fun startDownload(downloadUrl: String, fileName: String, directory: String) {
        LogUtils.d("开始下载: $fileName")
        val result = DownloadUtils.startDownload(context, downloadUrl, fileName, directory)
        // -1L is the failure value from DownloadUtils.startDownload; any other value marks the
        // download as downloading.
        if (result != -1L) {
            _downloadStatus.postValue("downloading")
        } else {
            _downloadStatus.postValue("failed")
            Toasty.error(context, "下载失败", Toast.LENGTH_SHORT).show()
            hideDownloadDialog()
        }
    }

    fun init() {
        // Posted first: a version reply that is already there when checkAppVersion awaits it is
        // handled at once, and its observer reads isFirstRun.
        _isFirstRun.postValue(LocalSettingUtils.getIsFirstRun())
        checkAppVersion()
        registerDownloadListeners()
    }

    fun setLanguage(langTag: String) {
        LanguageUtils.applyLanguage(Locale.forLanguageTag(langTag))

        // Runs after the locale is applied: it clears the first-run state, stores the tag and
        // adjusts Toasty for that language.
        LocalSettingUtils.setIsFirstRun()
        LocalSettingUtils.setCurrentLanguageTag(langTag)
        LocalSettingUtils.adjustToasty(langTag, context)
    }

    fun checkAppVersion() {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        // longVersionCode exists from Android 9 (API 28); toInt keeps its low 32 bits, which equal
        // the plain versionCode when no major version is set.
        val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            packageInfo.longVersionCode.toInt()
        } else {
            @Suppress("DEPRECATION")
            packageInfo.versionCode
        }

        // Runs in viewModelScope, so the request is cancelled if the ViewModel is cleared.
        viewModelScope.launch {
            try {
                val req = VersionRequest(
                    TerminalType.Pda.status,
                    versionCode
                )
                val deferred = MerchantRepo.postCheckAppVersionAsync(req)
                val result = deferred.await()
                handleVersionCheckResult(result, versionCode)
            } catch (e: Exception) {
                LogUtils.w("checkAppVersion error: ${e.message}")
                withContext(Dispatchers.Main) {
                    Toasty.error(context, "检查应用更新失败: ${e.message}").show()
                    _versionCheckCompleted.postValue(true)
                    _appVersionResult.postValue(null)
                }
            }
        }
    }

    private fun handleVersionCheckResult(result: ObjectResult<AppVersion>, currentVersionCode: Int) {
        // Only code 0 with data present counts as a usable reply.
        if (result.code == 0 && result.data != null) {
            val appVersion = result.data!!
            // Example: with local 11 and server 12, the AppVersion is posted and
            // versionCheckCompleted stays false; with a server value of 11 or lower, null is
            // posted and the check completes.
            if (appVersion.versionCode > currentVersionCode) {
                _appVersionResult.postValue(appVersion)
                LogUtils.d("需要更新: 当前版本=$currentVersionCode, 最新版本=${appVersion.versionCode}")
            } else {
                _appVersionResult.postValue(null)
                _versionCheckCompleted.postValue(true)
                LogUtils.d("无需更新: 当前版本=$currentVersionCode, 最新版本=${appVersion.versionCode}")
            }
        } else {
            // Handled like "no update": the result is null and the check is marked completed.
            LogUtils.w("版本检查API失败: code=${result.code}, msg=${result.msg}")
            _appVersionResult.postValue(null)
            _versionCheckCompleted.postValue(true)
        }
    }
}
