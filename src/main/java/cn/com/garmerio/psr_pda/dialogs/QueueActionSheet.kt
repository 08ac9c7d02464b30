/*
 * Bottom-sheet overlay that inflates into a host container, offers a scan-to-queue button and
 * shows a two-column list of merchant queues. The caller passes the scan callback at construction
 * and calls setQueueAdapter before the list can display anything. show and dismiss then toggle the
 * sheet, and tapping the mask or the scan button closes it.
 */
package cn.com.garmerio.psr_pda.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.garmerio.psr_pda.R
import cn.com.garmerio.psr_pda.adapters.MerchantQueueAdapter
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 操作单：扫码排队，并显示商户排队列表
 */
class QueueActionSheet(
    val context: Context,
    viewGroup: ViewGroup,
    val onScan: () -> Unit
) {
    /**
     * Because a non-null root is passed, inflate attaches the layout to viewGroup and returns
     * viewGroup itself, so the lookups below search the whole host container.
     */
    val view: View =
        LayoutInflater.from(context).inflate(R.layout.dialog_queue_action_sheet, viewGroup)

    private val mask: FrameLayout = view.findViewById(R.id.actionSheetQueueMask)
    private val box: LinearLayout = view.findViewById(R.id.actionSheetQueueBox)
    private val scanQueue: Button = view.findViewById(R.id.btnScanQueue)

    private lateinit var merchantQueueAdapter: MerchantQueueAdapter
    private val rvQueue: RecyclerView = view.findViewById(R.id.rvQueue)
    private val mainScope = MainScope()

    init {
        mask.setOnClickListener {
            dismiss()
        }

        // The scan callback runs first, and the sheet starts closing only after it returns.
        scanQueue.setOnClickListener {
            onScan.invoke()
            dismiss()
        }

        // The overlay starts hidden, and only show makes it visible.
        mask.visibility = View.GONE
    }

    fun setQueueAdapter(merchantQueueAdapter: MerchantQueueAdapter) {
        this.merchantQueueAdapter = merchantQueueAdapter
        // The list uses two columns and scrolls vertically.
        rvQueue.layoutManager = GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)
        rvQueue.adapter = this.merchantQueueAdapter
    }

    fun show() {
        mask.visibility = View.VISIBLE
        box.animation = AnimationUtils.loadAnimation(context, R.anim.action_sheet_in)
        mask.animation = AnimationUtils.loadAnimation(context, R.anim.fade_in)
    }

    fun dismiss() {
        box.animation = AnimationUtils.loadAnimation(context, R.anim.action_sheet_out)
        mask.animation = AnimationUtils.loadAnimation(context, R.anim.fade_out)
        mask.visibility = View.INVISIBLE
        // 动画结束后再隐藏遮罩
        mainScope.launch {
            delay(400L)
            mask.visibility = View.GONE
        }
    }
}
