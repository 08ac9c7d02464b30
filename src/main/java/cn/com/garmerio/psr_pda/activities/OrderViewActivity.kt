/*
 * Shows one table's orders as swipeable tabs, one OrderFragment per order, and lets the user
 * reprint a receipt or add food to an open order. onCreate connects the view model, reads the
 * table extras from the intent and then loads the orders. Each emission of the orders list
 * rebuilds the fragments, the adapter and the tabs. orderId follows the selected page through the
 * view model's orderID. When adding food succeeds in OrderActivity, the returned order is printed
 * and selected again after the reload.
 */
package cn.com.garmerio.psr_pda.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import cn.com.garmerio.psr_pda.R
import cn.com.garmerio.psr_pda.adapters.OrderFragmentAdapter
import cn.com.garmerio.psr_pda.base.BaseActivity
import cn.com.garmerio.psr_pda.constants.OrderStatus
import cn.com.garmerio.psr_pda.databinding.ActivityOrderViewBinding
import cn.com.garmerio.psr_pda.fragments.OrderFragment
import cn.com.garmerio.psr_pda.viewModels.OrderViewActivityViewModel
import com.blankj.utilcode.util.LogUtils
import com.google.android.material.tabs.TabLayoutMediator
import com.sunmi.printerx.PrinterSdk
import es.dmoral.toasty.Toasty

class OrderViewActivity : BaseActivity() {
    /**
     * Stays empty when the intent has no "tableName" extra, and is forwarded as is to
     * OrderActivity.
     */
    private var currentTableName = ""
    /**
     * Replaced with a new list on every orders emission rather than updated in place.
     */
    private var orderFragments: MutableList<OrderFragment> = mutableListOf()
    private var tabMediator: TabLayoutMediator? = null
    private var tableId = 0
    /**
     * Id of the order on the selected page, copied from orderID; it is 0 until a value arrives, so
     * the print button sends 0 before then.
     */
    private var orderId = 0
    /**
     * Only read from the intent and passed on to OrderActivity.
     */
    private var tablePosition = 0
    // Order to select once the reloaded order list arrives
    private var pendingSelectOrderId = 0

    /**
     * Runs only on RESULT_OK and always reloads the table's orders. A non-zero returned id is
     * printed and kept for selection. For example, a returned 17 prints order 17, and the next
     * orders emission moves to its tab.
     */
    private val startForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val targetOrderId = result.data?.getIntExtra("orderId", 0) ?: 0
                if (targetOrderId != 0) {
                    viewModel.printOrder(targetOrderId)
                    pendingSelectOrderId = targetOrderId
                }
                viewModel.loadOrders(tableId)
            }
        }

    private lateinit var binding: ActivityOrderViewBinding

    private lateinit var viewModel: OrderViewActivityViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_order_view)
        viewModel = ViewModelProvider(this)[OrderViewActivityViewModel::class.java]
        viewModel.setContext(this)
        viewModel.setRootViewGroup(binding.main)
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        viewModel.prepareScreen(this)
        // The apply block runs only when the extra is present.
        intent.getStringExtra("tableName")?.apply {
            currentTableName = this
            viewModel.setTableName(currentTableName)
        }
        tablePosition = intent.getIntExtra("tablePosition", 0)
        initListener()
        initObserver()
        initPrinter()
        // tableId is also read later by the result handler and the finish callback, which both use
        // this value.
        tableId = intent.getIntExtra("tableId", 0)
        viewModel.loadOrders(tableId)
        viewModel.init()
        // When the view model asks to finish, the given order id and tableId are returned with
        // isPrint false, and the screen closes.
        viewModel.onFinishRequest = {
            val resultIntent = Intent().apply {
                putExtra("orderId", it)
                putExtra("tableId", tableId)
                putExtra("isPrint", false)
            }
            setResult(RESULT_OK, resultIntent)
            finish()
        }
    }

    /**
     * The print button is shown only when the SDK reports at least one printer, and the first
     * printer is used. A null list leaves the visibility unchanged. SDK exceptions are only
     * written to standard output.
     */
    private fun initPrinter() {
        try {
            PrinterSdk.getInstance().getPrinter(this, object : PrinterSdk.PrinterListen {
                override fun onPrinters(printers: MutableList<PrinterSdk.Printer>?) {
                    if (printers != null) {
                        if (printers.isNotEmpty()) {
                            viewModel.innerPrinter = printers[0]
                            binding.flBtnPrint.visibility = View.VISIBLE
                        } else {
                            binding.flBtnPrint.visibility = View.GONE
                        }
                    }
                }

                override fun onDefPrinter(printer: PrinterSdk.Printer?) {
                }
            })
        } catch (e: Exception) {
            println(e.message)
        }
    }

    private fun initListener() {
        binding.flBtnBack.setOnClickListener {
            finish()
        }

        binding.flBtnPrint.setOnClickListener {
            viewModel.printOrder(orderId)
            LogUtils.d("-----补打小票-----")
        }

        binding.flBtnAddFood.setOnClickListener {
            checkAddFood()
        }

        binding.vpBody.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The view model receives the new index so that it can publish the matching
                // orderID.
                viewModel.setOrderPosition(position)
                viewModel.orderID.observe(this@OrderViewActivity) {
                    if (it != null) {
                        orderId = it
                    }
                }
            }
        })
    }

    private fun initObserver() {
        viewModel.isOperationPanelVisible.observe(this) { isHide ->
            binding.flBtnAddFood.visibility = if (isHide) View.GONE else View.VISIBLE
        }

        // A null or empty list is ignored, so the previous tabs stay on screen.
        viewModel.orders.observe(this) { orders ->
            if (orders.isNullOrEmpty()) return@observe

            orderFragments = mutableListOf()
            orders.forEach { order ->
                orderFragments.add(OrderFragment(
                    order,
                    true
                ) { orderId ->
                    viewModel.showOrderActionSheet(orderId)
                })
            }
            viewModel.orderFragmentAdapter =
                OrderFragmentAdapter(supportFragmentManager, lifecycle, orderFragments)
            initOrderTab()
            // The pending id is cleared once it has been looked up. If it is missing, indexOfFirst
            // gives -1 and the first tab is used. For ids [5, 9, 12] with 9 pending, the target is
            // 1.
            val targetPosition = if (pendingSelectOrderId != 0) {
                orders.indexOfFirst { it.order.id == pendingSelectOrderId }.also {
                    pendingSelectOrderId = 0
                }.let { if (it >= 0) it else 0 }
            } else {
                0
            }
            // Selects without animation, then syncs the tab and the view model to the same index.
            binding.vpBody.setCurrentItem(targetPosition, false)
            binding.tlHeader.getTabAt(targetPosition)?.select()
            viewModel.setOrderPosition(targetPosition)
        }

        viewModel.orderID.observe(this) {
            if (it != null) {
                orderId = it
            }
        }
    }

    private fun initOrderTab() {
        binding.vpBody.adapter = viewModel.orderFragmentAdapter
        // Tab labels are numbered from 1 and formatted into the order string resource.
        tabMediator?.detach()
        tabMediator = TabLayoutMediator(binding.tlHeader, binding.vpBody, { tab, position ->
            tab.text =
                String.format(getString(R.string.order), "${position + 1}")
        }).apply { attach() }
    }

    /**
     * Uses the page currently shown. It returns silently when there is no order there, and allows
     * adding only to orders in ORDERED status, showing a warning otherwise.
     */
    private fun checkAddFood() {
        val currentIndex = binding.vpBody.currentItem
        val orderItem = viewModel.orders.value?.getOrNull(currentIndex) ?: return
        val order = orderItem.order ?: return
        if (order.status != OrderStatus.ORDERED.status) {
            Toasty.warning(
                this,
                getString(R.string.add_food_paid_order_alert)
            ).show()
            return
        }
        // Throws if the order has no id.
        addFoodToOrder(order.id!!)
    }

    private fun addFoodToOrder(orderId: Int) {
        val intent = Intent(this, OrderActivity::class.java).apply {
            putExtra("tableName", currentTableName)
            putExtra("tableId", tableId)
            putExtra("tablePosition", tablePosition)
            putExtra("orderId", orderId)
        }
        // The outcome comes back through startForResult.
        startForResult.launch(intent)
    }
}
