/*
 * Shows an install-guide overlay with a go-to-settings button and, unless the update is forced, a
 * cancel button. The layout is inflated into the given parent, and its mask and box are animated
 * in and out. All exits pass through hideWithAnim, which hides the mask at once and removes it
 * from layout 400 ms later. The isLeaving flag blocks repeated taps during that window, and show()
 * resets it. Forced mode hides the cancel button and divider and ignores taps on the mask.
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
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class InstallGuideDialog(
    val context: Context,
    viewGroup: ViewGroup,
    val isForceUpdate: Boolean = false,
    val onGoSettings: () -> Unit,
    val onCancel: (() -> Unit)? = null
) {
    /**
     * Because a non-null root is passed, inflate attaches the layout to viewGroup and returns
     * viewGroup, so the lookups below search the whole parent.
     */
    val view: View = LayoutInflater.from(context)
        .inflate(R.layout.dialog_install_guide, viewGroup)

    private val mask: FrameLayout = view.findViewById(R.id.installGuideMask)
    private val box: LinearLayout = view.findViewById(R.id.installGuideBox)
    private val btnGo: TextView = view.findViewById(R.id.tvInstallGuideBtnGo)
    private val btnCancel: TextView = view.findViewById(R.id.tvInstallGuideBtnCancel)
    private val vDivider: View = view.findViewById(R.id.vInstallGuideDivider)

    /**
     * Set by the go button and cleared when the exit delay ends or the overlay is shown or
     * cleared, so one tap triggers one exit.
     */
    private var isLeaving = false
    private val mainScope = MainScope()
    private var hideJob: Job? = null

    init {
        setupForceUpdateUI()
        mask.setOnClickListener {
            if (!isForceUpdate) dismiss()
        }
        btnGo.setOnClickListener {
            if (!isLeaving) {
                isLeaving = true
                hideWithAnim()
                // Runs the callback in forced mode as well, because this path calls hideWithAnim
                // directly rather than dismiss.
                onGoSettings()
            }
        }
        btnCancel.setOnClickListener {
            if (!isLeaving) dismiss()
        }
        mask.visibility = View.GONE
    }

    private fun setupForceUpdateUI() {
        if (isForceUpdate) {
            btnCancel.visibility = View.GONE
            vDivider.visibility = View.GONE
            val params = btnGo.layoutParams as LinearLayout.LayoutParams
            // With the cancel button gone, a weight of 1 lets the go button fill the row.
            params.weight = 1f
            btnGo.layoutParams = params
            // The mask stays clickable so that it takes taps, which its listener then ignores,
            // rather than letting them reach the screen behind.
            mask.isClickable = true
        } else {
            btnCancel.visibility = View.VISIBLE
            vDivider.visibility = View.VISIBLE
        }
    }

    private fun dismiss() {
        // A forced update can only be left through the go button.
        if (isForceUpdate) return
        hideWithAnim()
        onCancel?.invoke()
    }

    private fun hideWithAnim() {
        val zoomOutAnim = AnimationUtils.loadAnimation(context, R.anim.zoom_out)
        box.animation = zoomOutAnim
        val fadeOutAnim = AnimationUtils.loadAnimation(context, R.anim.fade_out)
        mask.animation = fadeOutAnim
        // INVISIBLE keeps the views laid out while the fade plays, and the delayed GONE then takes
        // them out of layout, unless show cancels it first.
        mask.visibility = View.INVISIBLE
        hideJob = mainScope.launch {
            delay(400)
            mask.visibility = View.GONE
            isLeaving = false
        }
    }

    fun show() {
        hideJob?.cancel()
        isLeaving = false
        // Reapplied on each show, so the forced state set at construction is restored before the
        // overlay appears.
        setupForceUpdateUI()
        mask.visibility = View.VISIBLE
        val zoomInAnim = AnimationUtils.loadAnimation(context, R.anim.zoom_in)
        box.animation = zoomInAnim
        val fadeInAnim = AnimationUtils.loadAnimation(context, R.anim.fade_in)
        mask.animation = fadeInAnim
    }

    /**
     * Hides at once, without animation or the cancel callback.
     */
    fun dismissDirectly() {
        mask.visibility = View.GONE
        isLeaving = false
    }
}
