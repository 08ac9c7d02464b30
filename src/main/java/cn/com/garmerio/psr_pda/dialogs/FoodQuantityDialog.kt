/*
 * Shows a modal sheet that edits one item's amount, either as a whole count or, for items flagged
 * particlable, as a decimal weight, using plus/minus buttons, an on-screen keypad and a wrapping
 * list of selectable descriptions. The caller must call setDescriptionAdapter before show or any
 * button that touches the adapter. show loads the item's state and animates the sheet in. Every
 * key handler then changes quantity, weight or weightInputStr and calls
 * setSubtotalPriceAndQuantity to redraw. Confirm or gift reports the result through a callback,
 * and dismiss animates out and resets the adapter; the dismissed flag gates all of these handlers.
 */
package cn.com.garmerio.psr_pda.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.com.garmerio.psr_pda.R
import cn.com.garmerio.psr_pda.adapters.DescriptionAdapter
import cn.com.garmerio.psr_pda.data.Description
import cn.com.garmerio.psr_pda.utils.PermissionUtils

import com.google.android.flexbox.FlexboxLayoutManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import kotlin.math.roundToInt

/**
 * Both callbacks receive the position given to show unchanged, together with the edited quantity,
 * the weight and the selected descriptions.
 */
class FoodQuantityDialog(
    val context: Context,
    viewGroup: ViewGroup,
    val onConfirm: (position: Int, quantity: Int, weight: Float, descriptions: List<Description>) -> Unit,
    val onSendGift: ((position: Int, quantity: Int, weight: Float, descriptions: List<Description>) -> Unit)? = null
) {
    /**
     * With a non-null root, inflate attaches the layout to viewGroup and returns viewGroup itself,
     * so the lookups below search inside that parent.
     */
    val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_food_quantity, viewGroup)
    /**
     * Confirm, gift, dismiss and show all read this, so calling any of them before
     * setDescriptionAdapter throws UninitializedPropertyAccessException.
     */
    private lateinit var descriptionAdapter: DescriptionAdapter

    //region 绑定控件
    private val mask: FrameLayout = view.findViewById(R.id.foodQuantityDialogMask)
    private val box: LinearLayout = view.findViewById(R.id.foodQuantityDialogBox)
    private val btnConfirm: TextView = view.findViewById(R.id.tvFoodQuantityBtnConfirm)
    private val btnCancel: TextView = view.findViewById(R.id.tvFoodQuantityBtnCancel)
    private val btnGift: TextView = view.findViewById(R.id.tvFoodQuantityBtnGift)
    private val vGiftDivider: View = view.findViewById(R.id.vFoodQuantityGiftDivider)
    private val tvName: TextView = view.findViewById(R.id.tvName)
    private val tvPrice: TextView = view.findViewById(R.id.tvPrice)
    private val tvSubtotalPrice: TextView = view.findViewById(R.id.tvSubtotalPrice)
    private val tvQuantity: TextView = view.findViewById(R.id.tvQuantity)
    private val ivBtnReduce: ImageView = view.findViewById(R.id.ivBtnReduce)
    private val ivBtnAdd: ImageView = view.findViewById(R.id.ivBtnAdd)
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
    private val rvDescription: RecyclerView = view.findViewById(R.id.rvDescription)
    //endregion

    private val mainScope = MainScope()
    private var position = 0
    private var name = ""
    private var price = 0f
    private var quantity = 0
    private var isParticlable = false
    private var weight = 0f
    /**
     * Holds the weight as typed, so partial input such as a trailing dot survives. weight is
     * parsed from this text.
     */
    private var weightInputStr = ""
    /**
     * Starts true, so clicks that arrive before the first show are ignored.
     */
    private var dismissed = true

    init {
        //点遮罩关闭
        mask.setOnClickListener {
            if (!dismissed) dismiss()
        }

        //取消按钮
        btnCancel.setOnClickListener {
            if (!dismissed) dismiss()
        }

        //确定账单
        btnConfirm.setOnClickListener {
            if (dismissed) return@setOnClickListener
            // When both the count and the weight are zero, the selections are cleared before they
            // are read, so an empty description list is reported.
            if (quantity == 0 && weight <= 0) descriptionAdapter.reset()
            val selectedDescriptions = descriptionAdapter.getSelectedDescriptions()
            // dismiss resets the adapter too, so the selections must be captured on the line above
            // first.
            dismiss()
            onConfirm(position, quantity, weight, selectedDescriptions)
        }

        //是否显示赠送按钮
        if (onSendGift != null && PermissionUtils.canGiftFood()) {
            btnGift.visibility = View.VISIBLE
            vGiftDivider.visibility = View.VISIBLE
            //赠送
            btnGift.setOnClickListener {
                if (dismissed) return@setOnClickListener
                // A gift needs either a positive count or a positive weight.
                if (quantity <= 0 && weight <= 0) return@setOnClickListener
                val selectedDescriptions = descriptionAdapter.getSelectedDescriptions()
                dismiss()
                onSendGift.invoke(position, quantity, weight, selectedDescriptions)
            }
        } else {
            btnGift.visibility = View.GONE
            vGiftDivider.visibility = View.GONE
        }

        //数量-按钮
        ivBtnReduce.setOnClickListener {
            if (!isParticlable) {
                // 只允许大于0的整数
                if (tvQuantity.text.toString().toInt() > 0) quantity--
            } else {
                // 允许0+的浮点数,最小值0.1
                if (weight >= 0.1) {
                    // Float steps can leave small binary errors in weight; updateWeightInputStr
                    // rounds them away.
                    weight -= 0.1f
                    updateWeightInputStr()
                } else {
                    // Below 0.1 the weight clamps to zero and the typed text is cleared, so the
                    // next digit starts a fresh entry.
                    weight = 0f
                    weightInputStr = ""
                }
            }
            setSubtotalPriceAndQuantity()
        }

        //数量+按钮
        ivBtnAdd.setOnClickListener {
            if (!isParticlable) {
                // 只允许大于0的整数
                if (quantity < 999) quantity++
            } else {
                // 允许0+的浮点数,最小值0.1
                if (weight < 999.99f) {
                    weight += 0.1f
                    updateWeightInputStr()
                }
            }
            setSubtotalPriceAndQuantity()
        }

        //数字按钮
        val numberBtnClickedListener = View.OnClickListener {
            val numStr = (it as TextView).text.toString()
            if (!isParticlable) {
                // 只允许整数，不能超过三位
                if (quantity < 100) {
                    quantity =
                        if (quantity > 0) "$quantity$numStr".toInt()
                        else numStr.toInt()
                }
            } else {
                // 允许浮点数，不能超过5位（包括小数点个小数）
                if (weightInputStr.length < 5) {
                    // Only digit keys share this listener; the dot key has its own listener set in
                    // show. Examples: "" + "5" → "5", "0" + "7" → "7", "1." + "5" → "1.5". The
                    // length check allows entries such as "12.34".
                    weightInputStr = if (weightInputStr.isEmpty()) numStr
                    else if (weightInputStr == "0" && numStr != ".") numStr
                    else "$weightInputStr$numStr"
                    // Text that does not parse counts as zero weight.
                    weight = weightInputStr.toFloatOrNull() ?: 0f
                }
            }
            setSubtotalPriceAndQuantity()
        }
        tvBtnNum1.setOnClickListener(numberBtnClickedListener)
        tvBtnNum2.setOnClickListener(numberBtnClickedListener)
        tvBtnNum3.setOnClickListener(numberBtnClickedListener)
        tvBtnNum4.setOnClickListener(numberBtnClickedListener)
        tvBtnNum5.setOnClickListener(numberBtnClickedListener)
        tvBtnNum6.setOnClickListener(numberBtnClickedListener)
        tvBtnNum7.setOnClickListener(numberBtnClickedListener)
        tvBtnNum8.setOnClickListener(numberBtnClickedListener)
        tvBtnNum9.setOnClickListener(numberBtnClickedListener)
        tvBtnNum0.setOnClickListener(numberBtnClickedListener)

        //删除按钮
        ivBtnDelete.setOnClickListener {
            if (!isParticlable) {
                // 只允许大于0的整数
                if (quantity > 0) {
                    // 去除个位
                    quantity /= 10
                }
            } else {
                // 允许浮点数
                if (weightInputStr.isNotEmpty()) {
                    // Example: "1.5" → "1." gives weight 1.0, and "0." → "0" gives weight 0.
                    weightInputStr = weightInputStr.dropLast(1)
                    weight = if (weightInputStr == "" || weightInputStr == ".") 0f
                    else weightInputStr.toFloatOrNull() ?: 0f
                }
            }
            setSubtotalPriceAndQuantity()
        }

        // The sheet stays hidden until show is called.
        mask.visibility = View.GONE
    }

    /** 设置备注适配器 */
    fun setDescriptionAdapter(descriptionAdapter: DescriptionAdapter) {
        this.descriptionAdapter = descriptionAdapter
        // FlexboxLayoutManager lays the description items out in wrapping rows.
        val layoutManager = FlexboxLayoutManager(context)
        rvDescription.layoutManager = layoutManager
        rvDescription.adapter = this.descriptionAdapter
    }

    private fun dismiss() {
        if (dismissed) return
        // Setting the flag first makes repeated taps during the exit animation return at the check
        // above.
        dismissed = true
        descriptionAdapter.reset()
        // 收起弹框
        box.animation = AnimationUtils.loadAnimation(context, R.anim.zoom_out)
        mask.animation = AnimationUtils.loadAnimation(context, R.anim.fade_out)
        // The mask stays INVISIBLE while the fade plays, then becomes GONE once the coroutine
        // below runs.
        mask.visibility = View.INVISIBLE
        // 动画结束后隐藏遮罩
        mainScope.launch {
            delay(400)
            // If show ran during the 400 ms wait, dismissed is false again, so the mask stays
            // visible and the new entry animations are kept.
            if (dismissed) {
                mask.visibility = View.GONE
                box.clearAnimation()
                mask.clearAnimation()
            }
        }
    }

    /** 弹出对话框 */
    fun show(
        position: Int,
        name: String,
        price: Float,
        quantity: Int,
        isParticlable: Boolean = false,
        weight: Float = 0f,
        descriptions: List<Description>
    ) {
        //region 状态初始化
        this.position = position
        this.name = name
        this.price = price
        this.quantity = quantity
        this.isParticlable = isParticlable
        this.weight = weight
        dismissed = false
        // Builds the editable text from the incoming weight: 2.0 → "2", 1.5 → "1.5".
        updateWeightInputStr()
        when {
            isParticlable -> {
                // Adds at most one dot and leaves weight unchanged, because "3." parses the same
                // as "3". The five-character limit is not checked here.
                tvBtnNumDot.setOnClickListener {
                    if (!weightInputStr.contains('.')) {
                        weightInputStr =
                            if (weightInputStr.isEmpty()) "0."
                            else "$weightInputStr."
                        setSubtotalPriceAndQuantity()
                    }
                }
                // The darker text colour marks the dot key as active in weight mode.
                tvBtnNumDot.setTextColor(context.getColor(R.color.gray2_dark))
            }
            else -> {
                // In count mode the dot key has no listener and is drawn in the lighter grey.
                tvBtnNumDot.setOnClickListener(null)
                tvBtnNumDot.setTextColor(context.getColor(R.color.gray2))
            }
        }
        //endregion

        //region 控件初始化赋值
        tvName.text = name
        // The unit price is shown with a yuan sign and two decimals.
        tvPrice.text = String.format("￥%.2f", price)

        //备注初始化
        if (descriptions.isNotEmpty()) descriptionAdapter.makeActive(descriptions)
        //endregion

        // 合计计算
        setSubtotalPriceAndQuantity()

        mask.visibility = View.VISIBLE
        // The sheet zooms in while the mask fades in, mirroring the animations in dismiss.
        box.animation = AnimationUtils.loadAnimation(context, R.anim.zoom_in)
        mask.animation = AnimationUtils.loadAnimation(context, R.anim.fade_in)
    }

    /** 更新合计金额和合计数量 */
    private fun setSubtotalPriceAndQuantity() {
        // The subtotal multiplies price by the count in integer mode and by the weight in weight
        // mode.
        val count = if (!isParticlable) quantity.toFloat() else weight
        tvSubtotalPrice.text = String.format("￥%.2f", count * price)
        // A trailing dot is shown as typed, so "3." appears as "3.Kg" while the user types.
        // Otherwise the weight is shown with two decimals, for example 1.5 → "1.50Kg".
        tvQuantity.text = if (!isParticlable) quantity.toString()
        else if (weightInputStr.endsWith(".")) "${weightInputStr}Kg"
        else String.format("%.2fKg", weight)
    }

    /** 更新浮点数称重数量 */
    private fun updateWeightInputStr() {
        // Rounding to the three decimals the keypad can type drops float step errors, so 0.1 added
        // seven times is 0.7 and not 0.70000005. Whole weights print without ".0": 3f → "3",
        // 2.5f → "2.5".
        weight = (weight * 1000).roundToInt() / 1000f
        weightInputStr =
            if ((weight % 1) == 0f) "${weight.toInt()}" else "$weight"
    }
}
