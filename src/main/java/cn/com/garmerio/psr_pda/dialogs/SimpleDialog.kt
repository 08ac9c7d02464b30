/*
 * Shows a reusable confirm/cancel dialog with a caller-given title and message over a parent view
 * group. show fills in the text and animates the mask and box in. Cancel, a tap on the mask, or
 * confirm animates them out, makes the mask invisible, and removes it from layout 400 ms later.
 * Confirm also calls onConfirm on a main-thread coroutine after the dialog is gone.
 */
package cn.com.garmerio.psr_pda.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import cn.com.garmerio.psr_pda.R

import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SimpleDialog(
    val context: Context,
    viewGroup: ViewGroup,
    val onConfirm: () -> Unit
) {

    val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_simple, viewGroup)
    private val mask = view.findViewById<FrameLayout>(R.id.simpleDialogMask)
    private val box = view.findViewById<LinearLayout>(R.id.simpleDialogBox)
    private val tvContent = view.findViewById<TextView>(R.id.tvContent)
    private val tvTitle = view.findViewById<TextView>(R.id.tvSimpleDialogTitle)
    private val btnConfirm = view.findViewById<TextView>(R.id.tvBtnConfirm)
    private val btnCancel = view.findViewById<TextView>(R.id.tvBtnCancel)

    init {
        // A tap on the mask closes the dialog without calling onConfirm.
        mask.setOnClickListener {
            dismiss()
        }
        btnCancel.setOnClickListener {
            dismiss()
        }
        btnConfirm.setOnClickListener {
            dismiss()
            // Run the callback only after the dismiss animation has finished
            mainScope.launch {
                // 410 ms is just past dismiss's 400 ms delay, and both coroutines run on the same
                // main scope, so the mask is already GONE when onConfirm runs.
                delay(410)
                onConfirm()
            }
        }
        mask.visibility = View.GONE
    }

    /**
     * Can be called again on the same instance; each call replaces the title and message.
     */
    fun show(title: String, content: String) {
        hideJob?.cancel()
        tvTitle.text = title
        tvContent.text = content
        mask.visibility = View.VISIBLE
        val zoomIn: Animation = AnimationUtils.loadAnimation(context, R.anim.zoom_in)
        box.animation = zoomIn
        val fadeIn: Animation = AnimationUtils.loadAnimation(context, R.anim.fade_in)
        mask.animation = fadeIn
    }

    fun dismiss() {
        val zoomOut: Animation = AnimationUtils.loadAnimation(context, R.anim.zoom_out)
        box.animation = zoomOut
        val fadeOut: Animation = AnimationUtils.loadAnimation(context, R.anim.fade_out)
        mask.animation = fadeOut
        mask.visibility = View.INVISIBLE
        // Remove the mask from layout once the exit animation has played, unless show cancels it
        hideJob = mainScope.launch {
            delay(400)
            mask.visibility = View.GONE
        }
    }

    /**
     * Declared after init, but the listeners that use it only run after construction.
     */
    private val mainScope = MainScope()
    private var hideJob: Job? = null
}
