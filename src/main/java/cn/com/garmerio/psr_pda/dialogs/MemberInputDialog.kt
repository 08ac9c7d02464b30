/*
 * Inflates a member-number entry panel into the given parent and drives it with an on-screen
 * keypad of digit keys, a dot key and a delete key. The panel starts hidden; show() clears the
 * field and animates the box and mask in. Confirm hands the trimmed text to onConfirm but leaves
 * the panel open, so the caller decides when to call dismiss(). dismiss() animates out, then after
 * a fixed delay on the main thread removes the mask from layout and calls onClose.
 */
package cn.com.garmerio.psr_pda.dialogs

import android.content.Context
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.com.garmerio.psr_pda.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MemberInputDialog(
    val context: Context,
    viewGroup: ViewGroup,
    val onConfirm: (String) -> Unit,
    val onClose: () -> Unit,
) {
    /**
     * Because a non-null root is passed, the layout is attached to viewGroup and inflate returns
     * that parent, so view is the parent itself and every findViewById below searches the whole
     * parent; the ids must be unique there.
     */
    val view: View = LayoutInflater
        .from(context)
        .inflate(R.layout.dialog_member_input, viewGroup)

    private val mask: FrameLayout = view.findViewById(R.id.memberInputDialogMask)
    private val box: LinearLayout = view.findViewById(R.id.memberInputDialogBox)

    private val etMemberNo: EditText = view.findViewById(R.id.etMemberNo)

    private val btnConfirm: Button = view.findViewById(R.id.tvMemberInputConfirm)
    private val btnCancel: Button = view.findViewById(R.id.tvMemberInputCancel)
    private val btnClose: ImageView = view.findViewById(R.id.ivMemberInputClose)

    private val key1: TextView = view.findViewById(R.id.tvKey1)
    private val key2: TextView = view.findViewById(R.id.tvKey2)
    private val key3: TextView = view.findViewById(R.id.tvKey3)
    private val key4: TextView = view.findViewById(R.id.tvKey4)
    private val key5: TextView = view.findViewById(R.id.tvKey5)
    private val key6: TextView = view.findViewById(R.id.tvKey6)
    private val key7: TextView = view.findViewById(R.id.tvKey7)
    private val key8: TextView = view.findViewById(R.id.tvKey8)
    private val key9: TextView = view.findViewById(R.id.tvKey9)
    private val key0: TextView = view.findViewById(R.id.tvKey0)
    private val keyDot: TextView = view.findViewById(R.id.tvKeyDot)

    private val keyDelete: ImageView = view.findViewById(R.id.ivBtnDelete)

    /**
     * MainScope runs on the main dispatcher, so the delayed visibility change and onClose in
     * dismiss() run on the UI thread.
     */
    private val mainScope = MainScope()
    private var hideJob: Job? = null

    init {
        mask.setOnClickListener {
            dismiss()
        }
        btnClose.setOnClickListener {
            dismiss()
        }
        btnCancel.setOnClickListener {
            dismiss()
        }
        btnConfirm.setOnClickListener {
            // Surrounding whitespace is dropped, so "  123 " is sent as "123", and blank input
            // does nothing at all.
            val value: String = etMemberNo.text.toString().trim()
            if (value.isNotEmpty()) {
                onConfirm(value)
            }
        }
        // Each key only appends its character and nothing limits the dot, so input such as "1.2.3"
        // can be typed.
        for ((key, value) in listOf(
            key1 to "1",
            key2 to "2",
            key3 to "3",
            key4 to "4",
            key5 to "5",
            key6 to "6",
            key7 to "7",
            key8 to "8",
            key9 to "9",
            key0 to "0",
            keyDot to ".",
        )) {
            key.setOnClickListener {
                append(value)
            }
        }

        keyDelete.setOnClickListener {
            deleteLast()
        }

        // Hidden from construction so nothing shows in the parent until show() is called.
        mask.visibility = View.GONE
    }

    fun show() {
        hideJob?.cancel()
        // Clearing here drops whatever was typed the last time the panel was open.
        etMemberNo.setText("")
        etMemberNo.setSelection(0)
        mask.visibility = View.VISIBLE
        box.animation = AnimationUtils.loadAnimation(context, R.anim.action_sheet_in)
        mask.animation = AnimationUtils.loadAnimation(context, R.anim.fade_in)
    }

    private fun append(text: String) {
        etMemberNo.text?.append(text)
        // Keeps the cursor at the end so typed characters stay in order; a null text falls back to
        // position 0.
        etMemberNo.setSelection(etMemberNo.text?.length ?: 0)
    }

    private fun deleteLast() {
        // With null text there is nothing to edit, so the method returns without moving the
        // cursor.
        val editable: Editable = etMemberNo.text ?: return
        if (editable.isNotEmpty()) {
            // Removes only the final character, e.g. "123" becomes "12"; an empty field is left as
            // it is.
            editable.delete(editable.length - 1, editable.length)
        }
        etMemberNo.setSelection(editable.length)
    }

    fun dismiss() {
        box.animation = AnimationUtils.loadAnimation(context, R.anim.action_sheet_out)
        mask.animation = AnimationUtils.loadAnimation(context, R.anim.fade_out)
        // INVISIBLE keeps the mask in the layout while the out animations play; GONE follows after
        // 400 ms, unless show cancels it first. Every call starts its own delayed job, so two quick
        // calls invoke onClose twice.
        mask.visibility = View.INVISIBLE
        hideJob = mainScope.launch {
            delay(400)
            mask.visibility = View.GONE
            onClose()
        }
    }
}
