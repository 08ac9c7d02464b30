/*
 * Shows a modal order picker over a parent view group: a mask holding a box with one tab and one
 * OrderFragment page per order, plus confirm and cancel buttons. Callers pass the orders to
 * setOrders, then call show. Confirm sends the selected order's id to onConfirm and closes the
 * picker. Hiding makes the mask invisible and then removes it from layout 400 ms later on a
 * main-thread coroutine.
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

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.widget.ViewPager2

import cn.com.garmerio.psr_pda.R
import cn.com.garmerio.psr_pda.adapters.OrderFragmentAdapter
import cn.com.garmerio.psr_pda.data.Order
import cn.com.garmerio.psr_pda.fragments.OrderFragment

import com.blankj.utilcode.util.LogUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SelectOrderDialog(
    val context: Context,
    val lifecycle: Lifecycle,
    private val fragmentManager: FragmentManager,
    viewGroup: ViewGroup,
    val onConfirm: (Int) -> Unit
) {

    private var orderFragmentAdapter: OrderFragmentAdapter? = null
    private var tabLayoutMediator: TabLayoutMediator? = null
    /**
     * Set only by setOrders with a non-empty list, and confirm reads it, so setOrders must run
     * before confirm can be pressed.
     */
    private lateinit var orders: List<Order.WithDetails>

    /**
     * The layout is inflated straight into viewGroup, so the dialog is attached at construction
     * and only the mask's visibility hides it.
     */
    val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_select_order, viewGroup)
    private val mask = view.findViewById<FrameLayout>(R.id.selectOrderDialogMask)
    private val box = view.findViewById<LinearLayout>(R.id.selectOrderDialogBox)

    private val btnConfirm = view.findViewById<TextView>(R.id.tvSelectOrderBtnConfirm)
    private val btnCancel = view.findViewById<TextView>(R.id.tvSelectOrderBtnCancel)
    private val tlHeader = view.findViewById<TabLayout>(R.id.tlSelectOrderHeader)
    private val vpBody = view.findViewById<ViewPager2>(R.id.vpSelectOrderBody)

    init {
        btnCancel.setOnClickListener {
            dismiss()
        }
        btnConfirm.setOnClickListener {
            // setOrders builds one fragment per order in list order, so the selected tab index is
            // also the order's list index. The chosen order's id must be non-null.
            onConfirm(orders[tlHeader.selectedTabPosition].order.id!!)
            LogUtils.d("confirm order id: ${orders[tlHeader.selectedTabPosition].order.id}")
            dismiss()
        }
        mask.visibility = View.GONE
    }

    fun show() {
        hideJob?.cancel()
        mask.visibility = View.VISIBLE
        val zoomIn: Animation = AnimationUtils.loadAnimation(context, R.anim.zoom_in)
        box.animation = zoomIn
        val fadeIn: Animation = AnimationUtils.loadAnimation(context, R.anim.fade_in)
        mask.animation = fadeIn
    }

    private fun dismiss() {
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

    fun setOrders(orders: List<Order.WithDetails>) {
        // An empty list returns early and leaves any earlier orders, adapter and tabs in place.
        if (orders.isEmpty()) return
        this.orders = orders
        val fragments = mutableListOf<OrderFragment>()
        for (order in orders) {
            fragments.add(OrderFragment(order))
        }
        orderFragmentAdapter = OrderFragmentAdapter(fragmentManager, lifecycle, fragments)
        vpBody.adapter = orderFragmentAdapter
        // Links each tab to its page, after unlinking the previous orders' mediator. Labels are
        // one-based: position 0 formats R.string.order with "1".
        tabLayoutMediator?.detach()
        tabLayoutMediator = TabLayoutMediator(tlHeader, vpBody) { tab, position ->
            tab.text = String.format(context.getString(R.string.order), (position + 1).toString())
        }.apply { attach() }
    }

    /**
     * Declared after init, but init only registers listeners, so the scope exists before any click
     * launches on it.
     */
    private val mainScope = MainScope()
    private var hideJob: Job? = null
}
