/*
 * Shows an overlay dialog inside an existing layout that reports download progress. It inflates
 * straight into the given view group and starts hidden. Callers call show, feed percentages
 * through updateProgress, then switch to the finished or failed state. The isDownloading flag
 * decides which taps work: while it is true only the cancel button acts, running onCancel and
 * dismissing; afterwards the button and a mask tap both dismiss.
 */
package cn.com.garmerio.psr_pda.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import cn.com.garmerio.psr_pda.R
import cn.com.garmerio.psr_pda.data.AppVersion

import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DownloadProgressDialog(
    val context: Context,
    viewGroup: ViewGroup,
    val appVersion: AppVersion? = null,
    val onCancel: (() -> Unit)? = null
) {
    /**
     * Passing viewGroup as root attaches the inflated layout to it, so view is that group rather
     * than the layout's own root.
     */
    val view: View = LayoutInflater.from(context)
        .inflate(R.layout.dialog_download_progress, viewGroup)
    
    private val mask: FrameLayout = view.findViewById(R.id.downloadProgressDialogMask)
    private val box: LinearLayout = view.findViewById(R.id.downloadProgressDialogBox)
    private val btnCancel: TextView = view.findViewById(R.id.tvDownloadProgressBtnCancel)
    private val tvTitle: TextView = view.findViewById(R.id.tvDownloadProgressTitle)
    private val tvProgressText: TextView = view.findViewById(R.id.tvDownloadProgressText)
    private val pbProgress: ProgressBar = view.findViewById(R.id.pbDownloadProgress)
    
    private val mainScope = MainScope()
    private var hideJob: Job? = null
    private var isDownloading = true  // 是否正在下载中

    init {
        mask.setOnClickListener {
            // 只有在下载完成或失败后才允许点击遮罩关闭
            if (!isDownloading) {
                dismiss()
            }
        }
        
        btnCancel.setOnClickListener {
            if (isDownloading) {
                // 下载中点击取消
                onCancel?.invoke()
            }
            dismiss()
        }
        
        // Starts GONE so the overlay takes no space and gets no touches until show is called.
        mask.visibility = View.GONE
    }

    /**
     * 隐藏下载进度对话框
     */
    fun dismiss() {
        box.animation = AnimationUtils.loadAnimation(context, R.anim.zoom_out)
        mask.animation = AnimationUtils.loadAnimation(context, R.anim.fade_out)
        // The mask is hidden at once, and the coroutine below collapses it to GONE 400 ms later on
        // the main thread, unless show cancels it first.
        mask.visibility = View.INVISIBLE
        hideJob = mainScope.launch {
            delay(400L)
            mask.visibility = View.GONE
        }
    }

    /**
     * 显示下载进度对话框
     */
    fun show() {
        // Resets the state, texts and bar on every call, so a reused dialog starts again from 0%.
        hideJob?.cancel()
        isDownloading = true
        btnCancel.text = context.getString(R.string.cancel)
        tvTitle.text = context.getString(R.string.downloading)
        tvProgressText.text = "当前进度: 0%"
        pbProgress.progress = 0
        
        mask.visibility = View.VISIBLE
        box.animation = AnimationUtils.loadAnimation(context, R.anim.zoom_in)
        mask.animation = AnimationUtils.loadAnimation(context, R.anim.fade_in)
    }

    /**
     * 更新下载进度
     * @param progress 进度百分比
     */
    fun updateProgress(progress: Int) {
        // The text shows the value as given, so 42 shows 42%, while the ProgressBar clamps the
        // value to its own range.
        tvProgressText.text = "当前进度: $progress%"
        pbProgress.progress = progress
    }

    /**
     * 设置下载完成状态
     */
    fun setDownloadComplete() {
        // Clearing the flag stops the cancel button from running onCancel and lets a mask tap
        // dismiss.
        isDownloading = false
        tvTitle.text = context.getString(R.string.download_complete)
        tvProgressText.text = "下载完成，准备安装..."
        btnCancel.text = "关闭"
    }

    /**
     * 设置下载失败状态
     */
    fun setDownloadFailed() {
        // Makes the same flag change as completion; only the texts differ.
        isDownloading = false
        tvTitle.text = context.getString(R.string.download_failed)
        tvProgressText.text = "下载失败，请重试"
        btnCancel.text = "重试"
    }

}
