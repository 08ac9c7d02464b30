/*
 * Runs the launch screen: a first-run user picks a language, otherwise the view model's version
 * check decides between an update flow and going straight on to the main or login screen. The
 * activity only reacts to view-model LiveData. A new version opens the update dialog, confirming
 * starts a download and shows the progress dialog, a one-second coroutine poll feeds progress back
 * into the view model, and status changes update the dialog. Install-permission events open the
 * guide dialog or install directly, and the settings-screen launcher retries the install. When the
 * version's forceUpdate flag is set, every cancel or failure path keeps the user on this screen.
 */
package cn.com.garmerio.psr_pda.activities

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import cn.com.garmerio.psr_bar.utils.DownloadUtils
import cn.com.garmerio.psr_pda.R
import cn.com.garmerio.psr_pda.base.BaseActivity
import cn.com.garmerio.psr_pda.databinding.ActivitySplashBinding
import cn.com.garmerio.psr_pda.dialogs.DownloadProgressDialog
import cn.com.garmerio.psr_pda.dialogs.InstallGuideDialog
import cn.com.garmerio.psr_pda.dialogs.UpdateDialog
import cn.com.garmerio.psr_pda.utils.LocalSettingUtils
import cn.com.garmerio.psr_pda.viewModels.SplashActivityViewModel
import com.blankj.utilcode.util.LogUtils
import es.dmoral.toasty.Toasty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class SplashActivity : BaseActivity() {
    // 视图变量
    private lateinit var binding: ActivitySplashBinding
    /**
     * Assigned in onCreate before any observer, listener or launcher callback can touch it.
     */
    private lateinit var viewModel: SplashActivityViewModel

    // 对话框
    private var updateDialog: UpdateDialog? = null
    /**
     * Each dialog is built on first need and then reused, so its callbacks keep the values
     * captured when it was created.
     */
    private var downloadProgressDialog: DownloadProgressDialog? = null
    private var installGuideDialog: InstallGuideDialog? = null

    // 进度监控
    private val downloadProgressScope = CoroutineScope(Dispatchers.Main)
    /**
     * The scope runs on Main and is not tied to the lifecycle, so this job must be cancelled
     * explicitly, which stopDownloadProgressCheck does, including from onDestroy.
     */
    private var downloadProgressJob: Job? = null

    // 权限请求Launcher
    private val installPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The result code is ignored and the permission is queried again instead, because
            // returning from the settings screen says nothing about whether the user enabled the
            // switch.
            if (packageManager.canRequestPackageInstalls()) {
                LogUtils.d("已获得安装权限，开始安装")
                installGuideDialog?.dismissDirectly()
                // The guide dialog is closed before installing so it does not stay over the
                // installer.
                viewModel.performInstall()
            } else {
                LogUtils.w("用户仍未开启安装权限")
                Toasty.warning(
                    this,
                    getString(R.string.install_permission_not_enabled),
                    Toast.LENGTH_SHORT
                ).show()
                // Because installGuideDialog is already set, the same instance is shown again,
                // letting the user retry as often as needed.
                showInstallGuideDialog()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 设置数据绑定和ViewModel
        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash)
        viewModel = ViewModelProvider(this).get(SplashActivityViewModel::class.java)
        viewModel.setContext(this)
        viewModel.setRootViewGroup(binding.main)
        binding.viewModel = viewModel
        binding.lifecycleOwner = this

        // Registered before prepareScreen and init run, and paired with
        // unregisterDownloadListeners in onDestroy.
        viewModel.registerDownloadListeners()  // 立即注册监听器

        // 初始化页面
        viewModel.prepareScreen(this)
        viewModel.init()

        // 初始化监听器
        initListener()
        // Observers are attached after init, but LiveData hands each observer its latest value
        // when the activity becomes active, so values set during init still arrive.
        initObserver()
    }

    /**
     * 初始化观察者
     */
    private fun initObserver() {
        // 语言选择显示
        viewModel.isFirstRun.observe(this) {
            when (it) {
                true -> {
                    binding.languageSelector.visibility = View.VISIBLE
                }
                false -> {
                    binding.languageSelector.visibility = View.GONE
                }
            }
        }

        // 监听安装权限需求
        viewModel.needInstallPermission.observe(this) { eventCount ->
            val count = eventCount ?: 0

            // 防抖：已处理过的事件计数直接忽略
            if (count <= lastHandledPermissionEvent) {
                // Counts of 0 or null never pass, since the field starts at 0. Example: after
                // count 2 is handled, a repeated 2 is skipped and 3 proceeds.
                return@observe
            }
            lastHandledPermissionEvent = count

            LogUtils.d("========== 安装权限事件触发 ==========")
            LogUtils.d("事件计数: $count, Android版本: ${Build.VERSION.SDK_INT}")

            // From API 26 the user must grant this app permission to install packages, so a guide
            // is shown first; older versions need no such grant.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // 直接在Activity中显示对话框，不经过ViewModel
                showInstallGuideDialog()
            } else {
                // Android 8.0以下直接安装
                LogUtils.d("Android 8.0以下，直接安装")
                viewModel.performInstall()
            }
        }

        // 监听版本信息结果
        viewModel.appVersionResult.observe(this) { appVersion ->
            if (appVersion != null) {
                // 检测到新版本，显示更新对话框
                if (updateDialog == null) {
                    // Only the first non-null version builds the dialog; later emissions re-show
                    // it with the version captured here.
                    updateDialog = UpdateDialog(
                        context = this,
                        viewGroup = binding.main,
                        appVersion = appVersion,
                        isForceUpdate = appVersion.forceUpdate,
                        onConfirm = {
                            // 开始下载安装包
                            LogUtils.d("用户确认更新，开始下载安装流程")
                            val fileName = "psr_pda_${appVersion.versionName}.apk"

                            // 添加下载调试日志
                            LogUtils.d("DownloadDebug", "Download URL: ${appVersion.downloadUrl}")
                            LogUtils.d("DownloadDebug", "File Name: $fileName")

                            viewModel.startDownload(
                                appVersion.downloadUrl,
                                fileName,
                                "downloads"  // directoryName参数
                            )
                            viewModel.hideUpdateDialog()

                            // 只有在下载成功启动的情况下才显示下载进度对话框
                            if (DownloadUtils.downloadId != -1L) {
                                // downloadId is read right after startDownload returns, so the
                                // progress dialog appears only if the download was given a valid
                                // id.
                                viewModel.showDownloadDialog()
                            }
                        },
                        onCancel = {
                            if (!appVersion.forceUpdate) {
                                LogUtils.d("用户取消更新")
                                // In force-update mode cancelling does nothing, leaving the user
                                // on the update prompt.
                                toNextActivity(500)
                            }
                        }
                    )
                }
                // Runs for every non-null emission, including a repeated value.
                updateDialog?.show()
            } else {
                // 当前已是最新版本
                LogUtils.d("当前已是最新版本，无需更新")
                // A null result means the installed version is current; the versionCheckCompleted
                // observer moves on, after the language choice on first run.
            }
        }

        // 监听下载对话框显示状态
        viewModel.isShowDownloadDialog.observe(this) { isShow ->
            if (isShow) {
                if (downloadProgressDialog == null) {
                    // appVersion is read once here, while the cancel callback re-reads the current
                    // value each time.
                    downloadProgressDialog = DownloadProgressDialog(
                        context = this,
                        viewGroup = binding.main,
                        appVersion = viewModel.appVersionResult.value,
                        onCancel = {
                            // 强制更新时不允许取消
                            val currentAppVersion = viewModel.appVersionResult.value
                            if (currentAppVersion?.forceUpdate != true) {
                                // Cancels whatever download id is current when the user presses
                                // cancel.
                                DownloadUtils.cancelDownload(this, DownloadUtils.downloadId)
                                viewModel.hideDownloadDialog()
                                toNextActivity(500)
                            }
                        }
                    )
                }
                // Each time the flag turns true a new polling job is started.
                downloadProgressDialog?.show()

                // 启动进度监控
                startDownloadProgressCheck()
            } else {
                downloadProgressDialog?.dismiss()
                // Hiding the dialog also stops the poll, and the loop condition would stop it
                // anyway.
                stopDownloadProgressCheck()
            }
        }

        // 监听下载进度
        viewModel.downloadProgress.observe(this) { progress ->
            LogUtils.d("下载进度更新: $progress%")

            // 直接更新下载进度对话框
            if (downloadProgressDialog != null) {
                // Progress set before the dialog exists is not shown; the poll re-sends it every
                // second once the dialog is up.
                downloadProgressDialog!!.updateProgress(progress)
            }
        }

        // 监听下载状态变化
        viewModel.downloadStatus.observe(this) { status ->
            LogUtils.d("========== 下载状态变化 ==========")
            LogUtils.d("新状态: $status")

            // Any status other than these three strings is only logged.
            when (status) {
                "downloading" -> {
                    LogUtils.d("下载中...")
                }

                "completed" -> {
                    LogUtils.d("下载完成，准备安装")
                    // 直接更新下载进度对话框
                    downloadProgressDialog?.setDownloadComplete()
                }

                "failed" -> {
                    LogUtils.d("下载失败")
                    // 直接更新下载进度对话框
                    downloadProgressDialog?.setDownloadFailed()
                    // 如果不是强制更新模式，延迟进入主页面
                    val currentAppVersion = viewModel.appVersionResult.value
                    // In force-update mode the user stays on the failed dialog instead of moving
                    // on.
                    if (currentAppVersion?.forceUpdate != true) {
                        toNextActivity(1000)
                    }
                }
            }
        }

        viewModel.versionCheckCompleted.observe(this) { completed ->
            if (completed) {
                // 版本检查完成，如果不是首次运行且没有版本更新需要处理的话，直接进入主页面
                if (!viewModel.isFirstRun.value!! && viewModel.appVersionResult.value == null) {
                    // Assumes isFirstRun already holds a value. First-run users leave through the
                    // language buttons instead, and a non-null version result is handled by the
                    // update flow.
                    toNextActivity(1000) // 延迟1秒让用户看到启动页面
                }
            }
        }
    }

    /**
     * 显示安装指引对话框
     */
    private fun showInstallGuideDialog() {
        // Read at each call, but the dialog's onCancel keeps the value from when it was first
        // built.
        val isForceUpdate = viewModel.appVersionResult.value?.forceUpdate == true

        if (installGuideDialog == null) {
            // Built once and reused on every later guide request.
            installGuideDialog = InstallGuideDialog(
                context = this,
                viewGroup = binding.main,
                isForceUpdate = isForceUpdate,
                onGoSettings = {
                    requestInstallPermission()
                },
                onCancel = {
                    if (!isForceUpdate) {
                        // Force mode makes cancel a no-op, so the guide must be confirmed to go
                        // on.
                        toNextActivity(500)
                    }
                }
            )
        }
        installGuideDialog?.show()
    }

    /**
     * 请求安装权限
     */
    private fun requestInstallPermission() {
        LogUtils.d("========== 请求安装权限 ==========")

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val canInstall = packageManager.canRequestPackageInstalls()
            LogUtils.d("当前是否有安装权限: $canInstall")

            if (!canInstall) {
                LogUtils.d("跳转到安装权限设置页面")

                // Opens the per-app unknown-sources setting for this package; the outcome comes
                // back through installPermissionLauncher.
                val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).apply {
                    data = Uri.parse("package:$packageName")
                }

                try {
                    // launch throws when no activity can handle the intent; that case only shows
                    // an error toast and installing is not retried.
                    installPermissionLauncher.launch(intent)
                    LogUtils.d("权限请求Intent已发送")
                } catch (e: Exception) {
                    LogUtils.e("启动权限设置页面失败: ${e.message}", e)
                    Toasty.error(this, "无法打开权限设置页面", Toast.LENGTH_LONG).show()
                }
            } else {
                // 已有权限，直接安装
                LogUtils.d("已有安装权限，直接安装")
                // Permission already granted, so the settings round-trip is skipped.
                viewModel.performInstall()
            }
        } else {
            // Android 8.0以下不需要权限
            LogUtils.d("Android 8.0以下，不需要权限，直接安装")
            viewModel.performInstall()
        }
    }

    /**
     * 开始下载进度监控
     */
    private fun startDownloadProgressCheck() {
        // Polls DownloadUtils once per second while the progress dialog flag is true. Example:
        // readings 40, 100, 100, 100 trigger the manual completion on the third 100, about two
        // seconds after the first. Readings 100, 95, 100 reset the count in between.
        downloadProgressJob = downloadProgressScope.launch {
            var lastProgress = 0
            var completedCheckCount = 0 // 用于计数进度达到100的次数

            // The flag is re-read on every pass, so hiding the dialog ends the loop even if the
            // job is never cancelled.
            while (isActive && viewModel.isShowDownloadDialog.value == true) {
                // An id of -1 means no active download, which is treated as a failure.
                if (DownloadUtils.downloadId != -1L) {
                    val progress =
                        DownloadUtils.checkDownloadProgress(this@SplashActivity, DownloadUtils.downloadId)

                    // 调试输出进度
                    LogUtils.d("进度检查: ${progress}%, 上次: ${lastProgress}%")

                    // 始终更新进度，确保UI能够响应最新状态
                    viewModel.updateDownloadProgress(progress)

                    // 检测下载完成状态
                    if (progress == 100) {
                        completedCheckCount++
                        LogUtils.d("进度已达100%，等待广播触发 (第${completedCheckCount}次检查)")

                        // 如果进度达到100%但广播未触发，手动触发安装流程
                        if (completedCheckCount >= 3) { // 连续3次检查都是100%
                            LogUtils.w("⚠️ 进度100%但广播未触发，手动触发安装流程")

                            // 获取下载完成的文件并触发安装
                            val downloadedFile = DownloadUtils.getDownloadedFile(
                                this@SplashActivity, DownloadUtils.downloadId
                            )

                            // A missing or non-existent file is reported as a failure rather than
                            // installed.
                            if (downloadedFile != null && downloadedFile.exists()) {
                                LogUtils.d("✓ 手动获取到下载文件: ${downloadedFile.absolutePath}")
                                viewModel.handleDownloadComplete(downloadedFile)
                            } else {
                                LogUtils.e("✗ 无法获取下载文件")
                                viewModel.handleDownloadFailed()
                            }
                            // Leaving the loop ends the job, so this loop reports completion or
                            // failure at most once.
                            break
                        }
                    } else {
                        completedCheckCount = 0 // 重置计数器
                    }

                    // lastProgress is used only in the log line.
                    lastProgress = progress
                } else {
                    // 下载ID无效，停止检查
                    LogUtils.w("下载ID无效，停止进度检查")
                    viewModel.handleDownloadFailed()
                    break
                }

                // delay is a suspension point, so a cancelled job stops here.
                delay(1000) // 每秒检查一次
            }
        }
    }

    /**
     * 停止下载进度监控
     */
    private fun stopDownloadProgressCheck() {
        downloadProgressJob?.cancel()
        // Clearing the reference lets a later start create a fresh job.
        downloadProgressJob = null
    }

    /**
     * 初始化按钮监听器
     */
    private fun initListener() {
        // Choosing a language moves on at once with no delay.
        binding.btnChinese.setOnClickListener {
            viewModel.setLanguage("zh")
            toNextActivity()
        }

        binding.btnUyghur.setOnClickListener {
            viewModel.setLanguage("ug")
            toNextActivity()
        }
    }

    // 安装权限事件防抖 - 记录上次处理的事件计数
    private var lastHandledPermissionEvent: Int = 0

    /**
     * Also runs on first start and after returning from the system installer. It acts only when
     * the download completed and the progress dialog is hidden, and it assumes
     * isShowDownloadDialog holds a value.
     */
    override fun onResume() {
        super.onResume()

        // 检查是否从安装页面返回
        if (viewModel.downloadStatus.value == "completed" && ! viewModel.isShowDownloadDialog.value!!) {
            // 检查是否是强制更新模式
            val isForceUpdate = viewModel.appVersionResult.value?.forceUpdate == true

            if (isForceUpdate) {
                // 强制更新模式：提示用户必须安装新版本
                LogUtils.d("强制更新模式，安装被取消，提示用户")
                // In force-update mode this warning repeats on every resume until the new version
                // is installed.
                Toasty.warning(this, "必须安装新版本才能继续使用", Toast.LENGTH_LONG).show()
            } else {
                // 非强制更新模式：用户选择取消安装，直接进入主页面
                LogUtils.d("安装被取消，进入主页面")
                toNextActivity(500)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Mirrors the registration in onCreate, so download callbacks do not reach a destroyed
        // activity.
        viewModel.unregisterDownloadListeners()
        // 清理进度监控
        stopDownloadProgressCheck()
    }

    /**
     * 跳转到下一个Activity
     */
    private fun toNextActivity(delay: Long = 0) {
        // Navigation is posted to the root view, so even a zero delay runs after the current
        // message. Each call posts its own navigation, but only the first to run starts the next
        // screen: the view model outlives a recreated splash, so later ones only finish.
        binding.root.postDelayed({
            if (viewModel.navigated) return@postDelayed finish()
            viewModel.navigated = true
            // Logged in needs the login flag and both stored staff and merchant info; any one
            // missing sends the user to login.
            val isLoggedIn = LocalSettingUtils.getLoginStatus() && LocalSettingUtils.getStaffInfoOrNull() != null && LocalSettingUtils.getMerchantInfoOrNull() != null
            if (!isLoggedIn) {
                // Clearing here removes partial login data, such as the flag set without staff
                // info, before the login screen opens.
                LocalSettingUtils.clearLoginData()
            }
            startActivity(Intent(this, if (isLoggedIn) MainActivity::class.java else LoginActivity::class.java))
            // Finishing removes the splash screen from the back stack.
            finish()
        }, delay)
    }
}
