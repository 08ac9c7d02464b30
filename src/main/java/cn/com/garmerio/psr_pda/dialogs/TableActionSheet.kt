/*
 * Shows a masked pop-up action menu for one table at a time, inflated into the given parent. show
 * stores the table id, reveals the mask and plays the slide-in and fade-in animations. Each of the
 * three buttons reports its Action with the stored id through onItemClick. A tap on the mask calls
 * dismiss, which animates out and hides the mask fully after 400 ms.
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

/**
 * 桌台列表右键菜单
 */
class TableActionSheet(
    val context: Context, viewGroup: ViewGroup, onItemClick: (action: Action, tableId: Int) -> Unit
) {
    enum class Action { VIEW_ORDER, NEW_ORDER, ADD_FOOD }

    /**
     * inflate with a non-null root attaches the layout to viewGroup and returns that root, so view
     * is the parent and the lookups below search within it.
     */
    val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_table_action_sheet, viewGroup)
    private val mask = view.findViewById<FrameLayout>(R.id.actionSheetMask)
    private val box = view.findViewById<LinearLayout>(R.id.actionSheetBox)

    private val mainScope = MainScope()
    private var hideJob: Job? = null

    /**
     * The table the sheet was last shown for. Button clicks read it when tapped, so show must set
     * it first.
     */
    private var tableId = 0

    init {
        mask.setOnClickListener {
            dismiss()
        }

        mask.visibility = View.GONE

        val llBtnViewOrder = box.findViewById<LinearLayout>(R.id.llBtnViewOrder)
        val llBtnNewOrder = box.findViewById<LinearLayout>(R.id.llBtnNewOrder)
        val llBtnAddFood = box.findViewById<LinearLayout>(R.id.llBtnAddFood)

        llBtnViewOrder.setOnClickListener {
            onItemClick(Action.VIEW_ORDER, tableId)
        }

        llBtnNewOrder.setOnClickListener {
            onItemClick(Action.NEW_ORDER, tableId)
        }

        llBtnAddFood.setOnClickListener {
            onItemClick(Action.ADD_FOOD, tableId)
        }
    }

    fun show(tableId: Int) {
        hideJob?.cancel()
        this.tableId = tableId
        mask.visibility = View.VISIBLE
        box.animation = AnimationUtils.loadAnimation(context, R.anim.action_sheet_in)
        mask.animation = AnimationUtils.loadAnimation(context, R.anim.fade_in)
    }

    fun dismiss() {
        box.animation = AnimationUtils.loadAnimation(context, R.anim.action_sheet_out)
        mask.animation = AnimationUtils.loadAnimation(context, R.anim.fade_out)
        // INVISIBLE keeps the views laid out while the exit animations run; GONE is set only once
        // the 400 ms delay below has passed, unless show cancels it first.
        mask.visibility = View.INVISIBLE
        // 等待退出动画结束后彻底隐藏
        hideJob = mainScope.launch {
            delay(400)
            mask.visibility = View.GONE
        }
    }

    fun setTitle(tableName: String) {
        view.findViewById<TextView>(R.id.tvActionSheetTitle).text = tableName
    }
}
