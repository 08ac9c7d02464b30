/*
 * Shows an update prompt inflated into the given parent, with the version's update content and a
 * confirm button, plus a cancel button unless the update is forced. Construction sets up the
 * buttons for the forced or normal case and hides the mask. show sets the title and message,
 * applies the button layout again and plays the zoom and fade animations. The first confirm tap
 * calls onConfirm and sets isDownloading, after which mask and cancel taps are ignored. Closing
 * goes only through dismiss, which animates out, hides the mask after 400 ms and then calls
 * onCancel.
 */
package cn.com.garmerio.psr_pda.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import cn.com.garmerio.psr_pda.R
import cn.com.garmerio.psr_pda.data.AppVersion
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 版本更新弹窗
 */
class UpdateDialog(
    val context: Context,
    viewGroup: ViewGroup,
    val appVersion: AppVersion,
    val isForceUpdate: Boolean = false,
    val onConfirm: () -> Unit,
    val onCancel: (() -> Unit)? = null
) {
    /**
     * With a non-null root, inflate attaches the layout to viewGroup and returns that root, so
     * view is the parent, not the dialog box.
     */
    val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_update, viewGroup)

    private val mask = view.findViewById<FrameLayout>(R.id.updateDialogMask)
    private val box = view.findViewById<LinearLayout>(R.id.updateDialogBox)

    private val btnConfirm = view.findViewById<TextView>(R.id.tvUpdateBtnConfirm)
    private val btnCancel = view.findViewById<TextView>(R.id.tvUpdateBtnCancel)
    private val vDivider = view.findViewById<View>(R.id.vUpdateDivider)
    private val tvTitle = view.findViewById<TextView>(R.id.tvUpdateTitle)
    private val tvMessage = view.findViewById<TextView>(R.id.tvUpdateMessage)

    private val mainScope = MainScope()
    private var hideJob: Job? = null

    /**
     * Assigned only on the first confirm tap and never cleared in this class, so from then on the
     * dialog stays open to taps.
     */
    private var isDownloading = false  // 下载状态标志

    init {
        // 根据是否强制升级调整UI
        setupForceUpdateUI()

        mask.setOnClickListener {
            // 强制升级时不允许点击遮罩关闭
            if (!isForceUpdate && !isDownloading) dismiss()
        }

        btnConfirm.setOnClickListener {
            // 防止重复点击
            if (!isDownloading) {
                // onConfirm runs before the flag is set, so exactly one confirm tap reaches the
                // callback.
                onConfirm()
                isDownloading = true
            }
        }

        btnCancel.setOnClickListener {
            // 强制升级时不显示取消按钮，所以不会执行到这里
            // onCancel 由 dismiss() 在关闭后调用
            if (!isDownloading) {
                dismiss()
            }
        }

        // 初始隐藏遮罩
        mask.visibility = View.GONE
    }

    private fun setupForceUpdateUI() {
        if (isForceUpdate) {
            // 强制升级：隐藏取消按钮和分隔栏，只显示升级按钮
            btnCancel.visibility = View.GONE
            vDivider.visibility = View.GONE

            // 调整升级按钮的布局权重，使其占据整个宽度
            val params = btnConfirm.layoutParams as LinearLayout.LayoutParams
            params.weight = 1f
            btnConfirm.layoutParams = params

            // 设置强制升级的文本
            tvMessage.text = appVersion.updateContent

            // 添加不可关闭的特性
            mask.isClickable = false
        } else {
            // 普通升级：显示标准UI
            btnCancel.visibility = View.VISIBLE
            vDivider.visibility = View.VISIBLE

            // 重置按钮布局权重
            val params = btnConfirm.layoutParams as LinearLayout.LayoutParams
            params.weight = 1f
            btnConfirm.layoutParams = params

            // 设置普通升级的文本
            tvMessage.text = appVersion.updateContent

            mask.isClickable = true
        }
    }

    /**
     * A forced update returns here at once, so a forced dialog never closes and never calls
     * onCancel.
     */
    private fun dismiss() {
        // 强制升级时不允许关闭
        if (isForceUpdate) return

        box.animation = AnimationUtils.loadAnimation(context, R.anim.zoom_out)
        mask.animation = AnimationUtils.loadAnimation(context, R.anim.fade_out)
        mask.visibility = View.INVISIBLE
        // onCancel runs only after the 400 ms exit delay, once the mask is GONE, and not at all if
        // show cancels the step first.
        hideJob = mainScope.launch {
            delay(400)
            mask.visibility = View.GONE
            onCancel?.invoke()
        }
    }

    fun show() {
        hideJob?.cancel()
        tvTitle.text = context.getString(R.string.update_available)

        // 设置消息内容
        if (isForceUpdate) {
            tvMessage.text = appVersion.updateContent
        } else {
            tvMessage.text = appVersion.updateContent
        }

        // 根据是否强制升级调整UI
        if (isForceUpdate) {
            btnCancel.visibility = View.GONE
            vDivider.visibility = View.GONE
            val params = btnConfirm.layoutParams as LinearLayout.LayoutParams
            params.weight = 1f
            btnConfirm.layoutParams = params
        } else {
            btnCancel.visibility = View.VISIBLE
            vDivider.visibility = View.VISIBLE
            val params = btnConfirm.layoutParams as LinearLayout.LayoutParams
            params.weight = 1f
            btnConfirm.layoutParams = params
        }

        // 显示对话框
        mask.visibility = View.VISIBLE
        box.animation = AnimationUtils.loadAnimation(context, R.anim.zoom_in)
        mask.animation = AnimationUtils.loadAnimation(context, R.anim.fade_in)
    }
}
