/*
 * Inflates an action sheet for one ordered dish, offering urge and return actions. show() stores
 * the dish's identifiers, animates the sheet in and reports true to onVisibilityChange. Button
 * taps pass the chosen Action and the values from the latest show() to onItemClick without closing
 * the sheet. The return button's visibility is settled once at construction from the staff info,
 * so a later change in who is logged in has no effect on an existing sheet. dismiss() reports
 * false, animates out and removes the mask from layout after 400 ms.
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
import cn.com.garmerio.psr_pda.utils.LocalSettingUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class OrderActionSheet(
    val context: Context,
    viewGroup: ViewGroup,
    private val onVisibilityChange: ((Boolean) -> Unit)? = null,
    onItemClick: (action: Action, orderDetailId: Int, orderId: Int, foodId: Int, foodCount: Int, foodWeight: Float) -> Unit
) {
    /**
     * Tells onItemClick which of the two buttons was tapped.
     */
    enum class Action {
        URGE_FOOD,
        RETURN_FOOD,
    }

    val view: View = LayoutInflater.from(context)
        .inflate(R.layout.dialog_order_action_sheet, viewGroup)

    private val mask: FrameLayout = view.findViewById(R.id.actionSheetMask)
    private val box: LinearLayout = view.findViewById(R.id.actionSheetBox)

    /**
     * These hold the values from the most recent show(); before the first call they are all zero.
     */
    private var orderDetailId: Int = 0
    private var tableId: Int = 0
    private var orderId: Int = 0
    private var foodId: Int = 0
    private var foodCount: Int = 0
    private var foodWeight: Float = 0f

    private val mainScope = MainScope()
    private var hideJob: Job? = null

    init {
        mask.setOnClickListener {
            dismiss()
        }
        box.findViewById<LinearLayout>(R.id.llBtnUrgeFood).setOnClickListener {
            // The sheet stays open after a tap; closing it is up to the caller.
            onItemClick(Action.URGE_FOOD, orderDetailId, orderId, foodId, foodCount, foodWeight)
        }
        val btnReturnFood = box.findViewById<LinearLayout>(R.id.llBtnReturnFood)
        btnReturnFood.setOnClickListener {
            onItemClick(Action.RETURN_FOOD, orderDetailId, orderId, foodId, foodCount, foodWeight)
        }
        
        // 根据员工权限设置退菜按钮显示
        setupReturnFoodButtonVisibility(btnReturnFood)

        mask.visibility = View.GONE
    }

    /**
     * Called only from init, so the decision made here lasts for the life of this sheet.
     */
    private fun setupReturnFoodButtonVisibility(btnReturnFood: LinearLayout) {
        val staffInfo = LocalSettingUtils.getStaffInfoOrNull()
        if (staffInfo != null) {
            // 员工已登录，根据权限设置显示
            val isSuper = staffInfo.is_super
            val canReturnFood = staffInfo.can_return_food
            
            // 如果是超级管理员或者有退菜权限，显示按钮；否则隐藏按钮
            btnReturnFood.visibility = if (isSuper || canReturnFood) View.VISIBLE else View.GONE
        } else {
            // 未登录，隐藏按钮
            btnReturnFood.visibility = View.GONE
        }
    }

    /**
     * The parameter order here (foodId before orderId) differs from onItemClick (orderId before
     * foodId), so named arguments avoid swapping the two ids.
     */
    fun show(orderDetailId: Int, tableId: Int, foodId: Int, orderId: Int, foodCount: Int, foodWeight: Float) {
        hideJob?.cancel()
        this.orderDetailId = orderDetailId
        this.tableId = tableId
        this.orderId = orderId
        this.foodId = foodId
        this.foodCount = foodCount
        this.foodWeight = foodWeight
        mask.visibility = View.VISIBLE
        box.animation = AnimationUtils.loadAnimation(context, R.anim.action_sheet_in)
        mask.animation = AnimationUtils.loadAnimation(context, R.anim.fade_in)
        
        // 通知可见性变化
        onVisibilityChange?.invoke(true)
    }

    fun dismiss() {
        // 通知可见性变化
        onVisibilityChange?.invoke(false)
        
        box.animation = AnimationUtils.loadAnimation(context, R.anim.action_sheet_out)
        mask.animation = AnimationUtils.loadAnimation(context, R.anim.fade_out)
        // INVISIBLE keeps the mask laid out while the out animations run; GONE follows after the
        // delay, unless show cancels it first.
        mask.visibility = View.INVISIBLE
        hideJob = mainScope.launch {
            delay(400)
            mask.visibility = View.GONE
        }
    }

    fun setTitle(foodName: String) {
        // The title view is looked up on every call; the text stays until it is set again,
        // including across show() calls.
        view.findViewById<TextView>(R.id.tvActionSheetTitle).text = foodName
    }
}
