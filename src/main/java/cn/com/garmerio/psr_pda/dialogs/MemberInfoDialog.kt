/*
 * Shows a member's details and the purchase amount in an animated overlay and hands the member to
 * onConfirm when the user confirms. show() stores the member, fills the text fields and fades the
 * overlay in. Tapping the close icon, the cancel button or the mask calls dismiss(), which plays
 * the exit animations and removes the mask from layout after 400 ms. Confirm also dismisses, then
 * waits 410 ms before calling onConfirm, so the callback runs just after the overlay is gone.
 */
package cn.com.garmerio.psr_pda.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.com.garmerio.psr_pda.R
import cn.com.garmerio.psr_pda.data.Member
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MemberInfoDialog(
    private val context: Context,
    viewGroup: ViewGroup,
    private val onConfirm: (Member) -> Unit
) {
    val view: View = LayoutInflater.from(context)
        .inflate(R.layout.dialog_member_info, viewGroup)

    private val mask: FrameLayout = view.findViewById(R.id.memberInfoDialogMask)
    private val box: LinearLayout = view.findViewById(R.id.memberInfoDialogBox)
    private val close: ImageView = view.findViewById(R.id.ivMemberInfoClose)
    private val cancel: Button = view.findViewById(R.id.tvMemberInfoCancel)
    private val confirm: Button = view.findViewById(R.id.tvMemberInfoConfirm)
    
    private val initial: TextView = view.findViewById(R.id.tvMemberInitial)
    private val name: TextView = view.findViewById(R.id.tvMemberName)
    private val no: TextView = view.findViewById(R.id.tvMemberNo)
    private val phone: TextView = view.findViewById(R.id.tvMemberPhone)
    private val balance: TextView = view.findViewById(R.id.tvMemberBalance)
    private val points: TextView = view.findViewById(R.id.tvMemberPoints)
    private val consumeAmount: TextView = view.findViewById(R.id.tvMemberConsumeAmount)

    /**
     * Set only by show() and never cleared, so it keeps the last member shown after the overlay
     * closes.
     */
    private var member: Member? = null
    private val mainScope = MainScope()
    private var hideJob: Job? = null

    init {
        mask.setOnClickListener { dismiss() }
        close.setOnClickListener { dismiss() }
        cancel.setOnClickListener { dismiss() }
        confirm.setOnClickListener {
            // If show() has never been called, member is null and a confirm tap does nothing.
            member?.let {
                dismiss()
                mainScope.launch {
                    // Ten milliseconds longer than the 400 ms hide in dismiss(), so onConfirm runs
                    // after the mask is GONE.
                    delay(410)
                    onConfirm(it)
                }
            }
        }
        mask.visibility = View.GONE
    }

    fun show(member: Member, amount: Double) {
        hideJob?.cancel()
        this.member = member
        // Uses the first character of the name, or "M" when the name is empty.
        initial.text = member.name.firstOrNull()?.toString() ?: "M"
        // Blank or whitespace-only names fall back to the member number.
        name.text = member.name.ifBlank { member.member_no }
        no.text = context.getString(R.string.member_no) + ": " + member.member_no
        phone.text = member.phone
        // Rounds to two decimals, so a balance of 12.5 shows as "¥ 12.50". The decimal separator
        // follows the device locale.
        balance.text = String.format(Locale.getDefault(), "¥ %.2f", member.balance)
        points.text = member.points.toString()
        consumeAmount.text = String.format(Locale.getDefault(), "¥ %.2f", amount)

        mask.visibility = View.VISIBLE
        box.startAnimation(AnimationUtils.loadAnimation(context, R.anim.zoom_in))
        mask.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in))
    }

    fun dismiss() {
        box.startAnimation(AnimationUtils.loadAnimation(context, R.anim.zoom_out))
        mask.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_out))
        // The mask becomes INVISIBLE at once, so it stops showing while the animations run, and it
        // leaves layout when the delayed GONE runs, unless show cancels it first.
        mask.visibility = View.INVISIBLE
        hideJob = mainScope.launch {
            delay(400)
            mask.visibility = View.GONE
        }
    }
}
