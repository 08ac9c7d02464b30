/*
 * Shows a modal with a spinner while a payment is pending, then a success or failure result with a
 * confirm button. The caller runs show(), which resets the box to the spinner state, then calls
 * showResult() once the outcome is known. The confirm button appears only in the result state, so
 * onConfirm can fire only after showResult. Tapping it dismisses first and calls onConfirm once
 * the close has finished. The mask has no click listener, so tapping outside the box does not
 * close the dialog.
 */
package cn.com.garmerio.psr_pda.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import cn.com.garmerio.psr_pda.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PaymentLoadingDialog(
    val context: Context,
    viewGroup: ViewGroup,
    val onConfirm: () -> Unit
) {

    val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_payment_loading, viewGroup)

    private val mask: FrameLayout = view.findViewById(R.id.paymentLoadingDialogMask)
    private val box: LinearLayout = view.findViewById(R.id.paymentLoadingDialogBox)
    private val pb: ProgressBar = view.findViewById(R.id.progressBar)
    private val ivIcon: ImageView = view.findViewById(R.id.ivPaymentResultIcon)
    private val tvTip: TextView = view.findViewById(R.id.loadingTip)
    private val vSep: View = view.findViewById(R.id.vPaymentLoadingSep)
    private val btnConfirm: TextView = view.findViewById(R.id.tvPaymentBtnConfirm)

    private val mainScope = MainScope()
    private var hideJob: Job? = null

    init {
        btnConfirm.setOnClickListener {
            dismiss()
            // notify only after the dialog has finished closing
            mainScope.launch {
                // 410 ms is 10 ms past the 400 ms step in dismiss(): with a tap at t=0, the mask
                // is GONE at 400 ms and onConfirm runs at 410 ms.
                delay(410L)
                onConfirm()
            }
        }
        mask.visibility = View.GONE
    }

    fun show() {
        hideJob?.cancel()
        // Resetting before the mask becomes visible means a previous payment's result is never
        // shown, even briefly.
        reset()
        mask.visibility = View.VISIBLE
        val zoomInAnim = AnimationUtils.loadAnimation(context, R.anim.zoom_in)
        val fadeInAnim = AnimationUtils.loadAnimation(context, R.anim.fade_in)
        box.animation = zoomInAnim
        mask.animation = fadeInAnim
    }

    private fun reset() {
        pb.visibility = View.VISIBLE
        ivIcon.visibility = View.GONE
        vSep.visibility = View.GONE
        btnConfirm.visibility = View.GONE
        // The tip text must be restored as well, because showResult overwrites it.
        tvTip.text = context.getString(R.string.customers_are_paying)
    }

    /**
     * This can be called more than once, and each call swaps the icon and text; for example, false
     * then true ends on the success icon and message.
     */
    fun showResult(isSuccessful: Boolean) {
        pb.visibility = View.GONE
        ivIcon.visibility = View.VISIBLE
        vSep.visibility = View.VISIBLE
        btnConfirm.visibility = View.VISIBLE
        if (isSuccessful) {
            ivIcon.setImageResource(R.drawable.icon_payment_success)
            tvTip.text = context.getString(R.string.payment_success)
        } else {
            ivIcon.setImageResource(R.drawable.icon_payment_failure)
            tvTip.text = context.getString(R.string.payment_failure)
        }
    }

    fun dismiss() {
        val zoomOutAnim = AnimationUtils.loadAnimation(context, R.anim.zoom_out)
        val fadeOutAnim = AnimationUtils.loadAnimation(context, R.anim.fade_out)
        box.animation = zoomOutAnim
        mask.animation = fadeOutAnim

        mask.visibility = View.INVISIBLE
        // remove the mask from layout once the closing animation has run, unless show cancels it
        hideJob = mainScope.launch {
            delay(400L)
            mask.visibility = View.GONE
        }
    }


}
