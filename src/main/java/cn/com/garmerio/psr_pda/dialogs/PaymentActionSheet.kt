/*
 * Shows a slide-up sheet over a dimming mask that offers four payment methods, and each button
 * reports its method through onItemClick as an Action. Tapping a method does not close the sheet,
 * so the caller decides when to call dismiss(). Only a tap on the mask closes it by itself. show()
 * and dismiss() pair a slide with a fade, and the mask leaves the layout 400 ms after closing
 * starts.
 */
package cn.com.garmerio.psr_pda.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import cn.com.garmerio.psr_pda.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PaymentActionSheet(
    val context: Context,
    viewGroup: ViewGroup,
    onItemClick: (Action) -> Unit
) {

    val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_payment_action_sheet, viewGroup)

    private val mask: FrameLayout = view.findViewById(R.id.actionSheetMask)
    private val box: LinearLayout = view.findViewById(R.id.actionSheetBox)
    private val btnCash: LinearLayout = view.findViewById(R.id.llBtnCash)
    /**
     * These two lookups search only inside box, while the others search the whole inflated parent.
     */
    private val btnWeChat: LinearLayout = box.findViewById(R.id.llBtnWechat)
    private val btnAlipay: LinearLayout = box.findViewById(R.id.llBtnAlipay)
    private val btnMemberBalance: LinearLayout = view.findViewById(R.id.llBtnMemberBalance)

    private val mainScope = MainScope()
    private var hideJob: Job? = null

    init {
        mask.setOnClickListener { dismiss() }
        mask.visibility = View.GONE

        btnCash.setOnClickListener { onItemClick(Action.CASH) }
        btnWeChat.setOnClickListener { onItemClick(Action.WECHAT) }
        btnAlipay.setOnClickListener { onItemClick(Action.ALIPAY) }
        btnMemberBalance.setOnClickListener { onItemClick(Action.MEMBER_BALANCE) }
    }

    /**
     * Nothing in this class makes the cash button visible again, so once hidden it stays hidden
     * for this sheet's lifetime.
     */
    fun hideCashButton() {
        btnCash.visibility = View.GONE
    }

    fun show() {
        hideJob?.cancel()
        mask.visibility = View.VISIBLE
        val slideInAnim = AnimationUtils.loadAnimation(context, R.anim.action_sheet_in)
        val fadeInAnim = AnimationUtils.loadAnimation(context, R.anim.fade_in)
        box.animation = slideInAnim
        mask.animation = fadeInAnim
    }

    fun dismiss() {
        val slideOutAnim = AnimationUtils.loadAnimation(context, R.anim.action_sheet_out)
        val fadeOutAnim = AnimationUtils.loadAnimation(context, R.anim.fade_out)
        box.animation = slideOutAnim
        mask.animation = fadeOutAnim

        mask.visibility = View.INVISIBLE
        // remove the mask from layout once the closing animation has run, unless show cancels it
        hideJob = mainScope.launch {
            delay(400L)
            mask.visibility = View.GONE
        }
    }

    /**
     * There is one value per button, passed unchanged to onItemClick.
     */
    enum class Action { CASH, WECHAT, ALIPAY, MEMBER_BALANCE }

}
