/*
 * Modal keypad dialog for returning a dish. show loads the order line's identifiers and current
 * quantity, the digit and delete keys edit a pending return amount, and confirm passes everything
 * to onConfirm unless the count exceeds what was loaded. Count mode edits the integer
 * returnQuantity, while weighed mode (isParticlable) edits the float weight and displays it with
 * two decimals and a Kg suffix. onVisibilityChange, when given, receives true on show and false on
 * dismiss.
 */
package cn.com.garmerio.psr_pda.dialogs

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.com.garmerio.psr_pda.R
import es.dmoral.toasty.Toasty
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ReturnFoodDialog(
    val context: Context,
    viewGroup: ViewGroup,
    private val onVisibilityChange: ((visible: Boolean) -> Unit)? = null,
    val onConfirm: (position: Int, orderDetailId: Int, orderId: Int, foodId: Int, quantity: Int, weight: Float) -> Unit
) {
    /**
     * The layout is inflated into viewGroup with attachment, so view is viewGroup itself and the
     * lookups search the whole container.
     */
    val view: View =
        LayoutInflater.from(context).inflate(R.layout.dialog_return_food, viewGroup)

    private val mask: FrameLayout = view.findViewById(R.id.returnFoodDialogMask)
    private val box: LinearLayout = view.findViewById(R.id.returnFoodDialogBox)
    private val btnConfirm: TextView = view.findViewById(R.id.tvReturnFoodBtnConfirm)
    private val btnCancel: TextView = view.findViewById(R.id.tvReturnFoodBtnCancel)

    private val tvQuantity: TextView = view.findViewById(R.id.tvReturnFoodQuantity)
    private val tvBtnNum1: TextView = view.findViewById(R.id.tvBtnNum1)
    private val tvBtnNum2: TextView = view.findViewById(R.id.tvBtnNum2)
    private val tvBtnNum3: TextView = view.findViewById(R.id.tvBtnNum3)
    private val tvBtnNum4: TextView = view.findViewById(R.id.tvBtnNum4)
    private val tvBtnNum5: TextView = view.findViewById(R.id.tvBtnNum5)
    private val tvBtnNum6: TextView = view.findViewById(R.id.tvBtnNum6)
    private val tvBtnNum7: TextView = view.findViewById(R.id.tvBtnNum7)
    private val tvBtnNum8: TextView = view.findViewById(R.id.tvBtnNum8)
    private val tvBtnNum9: TextView = view.findViewById(R.id.tvBtnNum9)
    private val tvBtnNum0: TextView = view.findViewById(R.id.tvBtnNum0)
    private val tvBtnNumDot: TextView = view.findViewById(R.id.tvBtnNumDot)
    private val ivBtnDelete: ImageView = view.findViewById(R.id.ivBtnDelete)

    private var position = 0
    private var tableId = 0
    private var orderDetailId = 0
    private var orderId = 0
    private var foodId = 0
    private var returnQuantity = 0
    /**
     * This is the upper limit for the return, fixed to the quantity passed to show.
     */
    private var selectedQuantity = 0
    private var isParticlable = false
    private var weight = 0f
    private var weightInputStr = ""

    private val mainScope = MainScope()
    private var hideJob: Job? = null

    init {
        mask.setOnClickListener {
            dismiss()
        }

        btnCancel.setOnClickListener {
            dismiss()
        }

        // 确认退菜
        btnConfirm.setOnClickListener {
            // Example: after show with quantity 3, typing 4 yields 34, which exceeds 3, so a toast
            // appears at the top and the dialog stays open. Only the count is compared here, not
            // the weight.
            if (returnQuantity > selectedQuantity) {
                Toasty.info(context, "超出库存数量").apply {
                    setGravity(Gravity.TOP, 0, 0)
                }.show()
            } else {
                onConfirm.invoke(position, orderDetailId, orderId, foodId, returnQuantity, weight)
                dismiss()
            }
        }

        // 数量输入
        val onClick = View.OnClickListener {
            // Each key's label is its digit, so the text is read back as the value to append.
            val num = (it as TextView).text.toString()
            if (isParticlable) {
                if (weightInputStr.length > 5)
                    return@OnClickListener
                weightInputStr += num
                weight = weightInputStr.toFloat()
            } else {
                // Count mode stops at three digits: with text 125 (length 3), further keys are
                // ignored.
                if (tvQuantity.text.length > 2)
                    return@OnClickListener
                // Digits are appended through the string form, so 12 then 5 gives 125. When the
                // count is 0 the digit replaces it, so leading zeros never build up.
                returnQuantity = if (returnQuantity > 0) "${returnQuantity}$num".toInt() else num.toInt()
            }
            setQuantity()
        }
        tvBtnNum1.setOnClickListener(onClick)
        tvBtnNum2.setOnClickListener(onClick)
        tvBtnNum3.setOnClickListener(onClick)
        tvBtnNum4.setOnClickListener(onClick)
        tvBtnNum5.setOnClickListener(onClick)
        tvBtnNum6.setOnClickListener(onClick)
        tvBtnNum7.setOnClickListener(onClick)
        tvBtnNum8.setOnClickListener(onClick)
        tvBtnNum9.setOnClickListener(onClick)
        tvBtnNum0.setOnClickListener(onClick)

        // Delete drops the last displayed character and parses the rest. In count mode 125 becomes
        // 12, and a single remaining character resets the value to 0.
        ivBtnDelete.setOnClickListener {
            val numStr = if (isParticlable) weightInputStr else tvQuantity.text.toString()
            if (isParticlable) {
                weight = if (numStr.length > 1) {
                    var trimmedStr = numStr.substring(0, numStr.length - 1)
                    // A dot left at the end after trimming is removed too before parsing.
                    if (trimmedStr.endsWith('.')) {
                        trimmedStr = trimmedStr.substring(0, trimmedStr.length - 1)
                    }
                    weightInputStr = trimmedStr
                    trimmedStr.toFloatOrNull() ?: 0f
                } else {
                    weightInputStr = ""
                    0f
                }
            } else {
                returnQuantity = if (numStr.length > 1) {
                    numStr.substring(0, numStr.length - 1).toInt()
                } else {
                    0
                }
            }
            setQuantity()
        }

        mask.visibility = View.GONE
    }

    fun show(
        position: Int,
        orderDetailId: Int,
        orderId: Int,
        foodId: Int,
        quantity: Int,
        isParticlable: Boolean = false,
        weight: Float = 0f
    ) {
        hideJob?.cancel()
        this.position = position
        this.orderDetailId = orderDetailId
        this.orderId = orderId
        this.foodId = foodId
        // Both start at the loaded quantity, so the keypad opens showing the full amount and
        // confirm accepts any value up to it.
        this.returnQuantity = quantity
        this.selectedQuantity = quantity

        this.isParticlable = isParticlable
        this.weight = weight
        weightInputStr = if ((weight % 1) == 0f) "${weight.toInt()}" else "$weight"
        if (isParticlable) {
            // 小数点
            tvBtnNumDot.setOnClickListener {
                val numStr = weightInputStr
                weightInputStr = if (numStr.indexOf('.') == -1) numStr + "." else numStr
                setQuantity()
            }
            tvBtnNumDot.setTextColor(context.getColor(R.color.gray2_dark))

        } else {
            tvBtnNumDot.setOnClickListener(null)
            tvBtnNumDot.setTextColor(context.getColor(R.color.gray2))
        }
        // The display is refreshed before the dialog becomes visible, so it never shows values
        // from the previous order line.
        setQuantity()

        mask.visibility = View.VISIBLE
        box.animation = AnimationUtils.loadAnimation(context, R.anim.zoom_in)
        mask.animation = AnimationUtils.loadAnimation(context, R.anim.fade_in)
        onVisibilityChange?.invoke(true)
    }

    fun dismiss() {
        // The host is notified before the close animations start.
        onVisibilityChange?.invoke(false)
        box.animation = AnimationUtils.loadAnimation(context, R.anim.zoom_out)
        mask.animation = AnimationUtils.loadAnimation(context, R.anim.fade_out)
        // INVISIBLE hides the mask at once but keeps its layout space. The coroutine on the main
        // scope switches it to GONE 400 ms later, unless show cancels it first.
        mask.visibility = View.INVISIBLE
        // 动画结束后再隐藏遮罩
        hideJob = mainScope.launch {
            delay(400L)
            mask.visibility = View.GONE
        }
    }

    private fun setQuantity() {
        // Count mode shows the plain integer, and weighed mode formats with two decimals, so 1.5
        // becomes 1.50Kg.
        tvQuantity.text = if (!isParticlable) returnQuantity.toString()
        else if (weightInputStr.endsWith('.')) "${weightInputStr}Kg" else "%.2fKg".format(weight)
    }
}
