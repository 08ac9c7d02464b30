/*
 * Backs a screen that shows one table's orders, lets staff urge or return a dish, and prints a
 * receipt. loadOrders fetches the table's orders and posts them into orders, and setOrderPosition
 * then derives the selected order's id, price, number and time into their own LiveData. init must
 * run first: it builds the action sheet and return dialog, whose callbacks route to urgeFood or
 * returnFood, and both of those end by calling onFinishRequest with the order id. The two overlays
 * share one visibility flag, which is true while either of them is shown.
 */
package cn.com.garmerio.psr_pda.viewModels

import android.graphics.Typeface
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.com.garmerio.psr_pda.adapters.OrderFragmentAdapter
import cn.com.garmerio.psr_pda.base.BaseViewModel
import cn.com.garmerio.psr_pda.data.Order
import cn.com.garmerio.psr_pda.data.ReturnOrderRequest
import cn.com.garmerio.psr_pda.data.UrgeOrderRequest
import cn.com.garmerio.psr_pda.dialogs.OrderActionSheet
import cn.com.garmerio.psr_pda.dialogs.ReturnFoodDialog
import cn.com.garmerio.psr_pda.network.repo.OrderRepo
import cn.com.garmerio.psr_pda.utils.LocalSettingUtils
import cn.com.garmerio.psr_pda.utils.ReceiptImageUtils
import cn.com.garmerio.psr_pda.utils.TimeUtils
import com.blankj.utilcode.util.LogUtils
import com.sunmi.printerx.PrinterSdk
import com.sunmi.printerx.style.BitmapStyle
import es.dmoral.toasty.Toasty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OrderViewActivityViewModel : BaseViewModel() {
    /**
     * When this is null, printOrder still fetches the order and builds the receipt bitmap but
     * sends nothing to the printer.
     */
    var innerPrinter: PrinterSdk.Printer? = null

    lateinit var orderFragmentAdapter: OrderFragmentAdapter
    /**
     * Called on the main thread with the order id from the complete hook of every urge and return
     * request. It must be assigned before either request runs, or reading the lateinit property
     * throws.
     */
    lateinit var onFinishRequest: (Int) -> Unit

    // ================== 菜品操作面板 ========================
    private var actionSheetVisible = false
    /**
     * Kept apart from actionSheetVisible so the combined panel flag can be rebuilt from both
     * overlays whenever either one changes.
     */
    private var returnDialogVisible = false
    private lateinit var orderActionSheet: OrderActionSheet
    /**
     * Index of the dish detail that showOrderActionSheet last opened. The action sheet's return
     * branch reuses it to build the return dialog.
     */
    private var detailPosition = 0
    private lateinit var orderReturnDialog: ReturnFoodDialog

    // ================== 界面数据 ========================
    private val _orderID = MutableLiveData<Int>()
    val orderID: LiveData<Int> get() = _orderID

    private val _tableName = MutableLiveData<String>()
    val tableName: LiveData<String> get() = _tableName

    private val _orderPrice = MutableLiveData<String>()
    val orderPrice: LiveData<String> get() = _orderPrice

    private val _orderNo = MutableLiveData<String>()
    val orderNo: LiveData<String> get() = _orderNo

    private val _orderCreatedTime = MutableLiveData<String>()
    val orderCreatedTime: LiveData<String> get() = _orderCreatedTime

    // ================== 订单 ========================
    private val _orders = MutableLiveData<MutableList<Order.WithDetails>>()
    val orders: LiveData<MutableList<Order.WithDetails>> get() = _orders

    // ================== 当前订单位置 ========================
    private val _orderPosition = MutableLiveData<Int>()
    val orderPosition: LiveData<Int> get() = _orderPosition

    // ================== 菜品操作面板是否显示 ========================
    private val _isOperationPanelVisible = MutableLiveData(false)
    val isOperationPanelVisible: LiveData<Boolean> get() = _isOperationPanelVisible

    /**
     * Must run before showOrderActionSheet, because it creates both lateinit overlays. Their
     * callbacks read those same fields later, so they are only used after this assignment.
     */
    fun init() {
        orderActionSheet = OrderActionSheet(
            getContext(),
            getRootViewGroup(),
            onVisibilityChange = {
                actionSheetVisible = it
                syncPanelVisibility()
            },
            onItemClick = { action, orderDetailId, orderId, foodId, quantity, foodWeight ->
                orderActionSheet.let {
                    when (action) {
                        OrderActionSheet.Action.URGE_FOOD -> {
                            it.dismiss()
                            urgeFood(orderDetailId, orderId)
                        }
                        OrderActionSheet.Action.RETURN_FOOD -> {
                            // 数量为 0 或 1 时直接退菜，否则弹出退菜对话框选择数量
                            if (quantity == 0 || quantity == 1) {
                                it.dismiss()
                                returnFood(orderDetailId, orderId, foodId, quantity, foodWeight)
                            } else {
                                it.dismiss()
                                // The dialog is rebuilt from detailPosition, the detail that opened
                                // the sheet, rather than from the values the sheet passed to this
                                // callback.
                                showReturnFoodDialog(detailPosition)
                            }
                        }
                    }
                }
            }
        )

        orderReturnDialog = ReturnFoodDialog(
            getContext(),
            getRootViewGroup(),
            onVisibilityChange = {
                returnDialogVisible = it
                syncPanelVisibility()
            },
            onConfirm = { _, orderDetailId, orderId, foodId, quantity, foodWeight ->
                orderReturnDialog.dismiss()
                returnFood(orderDetailId, orderId, foodId, quantity, foodWeight)
            }
        )
    }

    private fun syncPanelVisibility() {
        // Posted, so it can be called from any thread. For example, sheet hidden and dialog shown
        // gives false || true = true.
        _isOperationPanelVisible.postValue(actionSheetVisible || returnDialogVisible)
    }

    private fun returnFood(orderDetailId: Int, orderId: Int, foodId: Int, quantity: Int, foodWeight: Float) {
        // The order id is not part of the request body; it goes to the repo call separately.
        val req = ReturnOrderRequest(orderDetailId, foodId, quantity, foodWeight)
        launch(
            block = {
                val res = OrderRepo.returnFoodsAsync(orderId, req)
                val result = res.await()
                withContext(Dispatchers.Main) {
                    if (result.code == 0) {
                        Toasty.success(getContext(), "退菜成功").show()
                    } else {
                        Toasty.warning(getContext(), result.msg).show()
                    }
                }
            },
            error = {
                LogUtils.e(it.message)
            },
            complete = {
                withContext(Dispatchers.Main) { onFinishRequest(orderId) }
            }
        )
    }

    private fun urgeFood(orderDetailId: Int, orderId: Int) {
        val req = UrgeOrderRequest(orderDetailId)
        launch(
            block = {
                val res = OrderRepo.urgeFoodsAsync(orderId, req)
                val result = res.await()
                withContext(Dispatchers.Main) {
                    if (result.code == 0) {
                        Toasty.success(getContext(), "催菜成功").show()
                    } else {
                        Toasty.warning(getContext(), result.msg).show()
                    }
                }
            },
            error = {
                LogUtils.e(it.message)
            },
            complete = {
                withContext(Dispatchers.Main) { onFinishRequest(orderId) }
            }
        )
    }

    private fun setOrderPrice(newValue: String) {
        _orderPrice.postValue(newValue)
    }

    private fun setOrderNo(newValue: String) {
        _orderNo.postValue(newValue)
    }

    private fun setOrderCreatedTime(newValue: String) {
        _orderCreatedTime.postValue(newValue)
    }

    fun setTableName(tableName: String) {
        this._tableName.postValue(tableName)
    }

    internal fun setOrders(orders: MutableList<Order.WithDetails>) {
        this._orders.postValue(orders)
    }

    private fun setOrderId(orderId: Int) {
        this._orderID.postValue(orderId)
    }

    fun setOrderPosition(position: Int) {
        this._orderPosition.postValue(position)
        // The position is posted before this check, so orderPosition updates even when there are
        // no orders and the derived fields keep their old values.
        if (this._orders.value == null || this._orders.value!!.isEmpty()) {
            return
        }
        // Reads _orders.value directly, so a list passed to setOrders must already be applied. The
        // position must also be within that list.
        setOrderId(this._orders.value!![position].order.id!!)
        // The price gets two decimals, for example 12.5 gives "¥12.50".
        setOrderPrice(String.format("¥%.2f", this._orders.value!![position].order.total_price))

        // 订单号去掉商户 ID 部分
        val merchantId = LocalSettingUtils.getStaffInfo().merchant_id.toString()
        // Only the leading merchant id goes. For example, merchant 12 and number "12000512" give
        // "000512".
        setOrderNo(this._orders.value!![position].order.order_no.removePrefix(merchantId))
        setOrderCreatedTime(
            TimeUtils.reformatDateTime(
                this._orders.value!![position].order.created_at,
                "HH:mm"
            )
        )
    }

    fun loadOrders(tableId: Int) {
        // A table id of 0 is taken as no table, so nothing is requested.
        if (tableId == 0) {
            return
        }

        launch(
            block = {
                val res = OrderRepo.getOrdersByTableIdAsync(tableId)
                val result = res.await()
                withContext(Dispatchers.Main) {
                    if (result.code == 0) {
                        // Only the list is posted here. The derived fields stay unchanged until
                        // setOrderPosition is called.
                        setOrders(result.data!!.toMutableList())
                    } else {
                        Toasty.warning(getContext(), result.msg).show()
                    }
                }
            },
            error = {
                LogUtils.e(it.message)
            },
            complete = {
                LogUtils.d("加载订单列表完毕")
            }
        )
    }


    fun printOrder(orderId: Int) {
        launch(
            block = {
                val res = OrderRepo.getOrderWithDetailsAsync(orderId)
                val result = res.await()
                withContext(Dispatchers.Main) {
                    if (result.code == 0) {
                        LogUtils.i("开始打印订单888 ", orderId)
                        // The three typefaces are loaded from assets on every print and handed to
                        // ReceiptImageUtils.getBitmap along with the "double" mode string.
                        val alibaba = Typeface.createFromAsset(getContext().assets, "fonts/ali_puhui.ttf")
                        val alkatip = Typeface.createFromAsset(getContext().assets, "fonts/alkatip.ttf")
                        val din = Typeface.createFromAsset(getContext().assets, "fonts/din.otf")
                        val bitmap = ReceiptImageUtils.getBitmap(
                            result.data!!,
                            "double",
                            alibaba,
                            alkatip,
                            din
                        )
                        // The bitmap is printed and then autoOut is called, both through lineApi,
                        // which may be null.
                        innerPrinter?.let {
                            it.lineApi()?.printBitmap(bitmap, BitmapStyle.getStyle())
                            it.lineApi()?.autoOut()
                        }
                    } else {
                        // A failed fetch is shown as an info toast, unlike the warning toasts used
                        // by the other requests.
                        Toasty.info(getContext(), result.msg).show()
                    }
                }
            },
            error = {
                LogUtils.w(it.message)
            },
            complete = {
                LogUtils.d("最终开始打印订单")
            }
        )
    }

    /**
     * @param position 菜品明细在当前订单中的位置
     * */
    fun showOrderActionSheet(position: Int) {
        detailPosition = position
        // Requires orders to be loaded and orderPosition to be set; a null in either makes the !!
        // throw a NullPointerException.
        val orderDetail = _orders.value!![orderPosition.value!!].details[position]
        orderActionSheet.setTitle(
            if (isRTL()) orderDetail.food_name_ug
            else orderDetail.food_name_zh
        )
        // The arguments go in this order: detail id, table id, food id, order id, quantity,
        // weight.
        orderActionSheet.show(
            orderDetail.id!!,
            _orders.value!![orderPosition.value!!].order.table_id!!,
            orderDetail.food_id,
            _orders.value!![orderPosition.value!!].order.id!!,
            orderDetail.food_quantity,
            orderDetail.food_weight,
        )
    }

    private fun showReturnFoodDialog(position: Int) {
        val orderDetail = _orders.value!![orderPosition.value!!].details[position]
        // The position is passed along so the dialog can report it back to onActionEnsured, where
        // it is not used.
        orderReturnDialog.show(
            position,
            orderDetail.id!!,
            _orders.value!![orderPosition.value!!].order.id!!,
            orderDetail.food_id,
            orderDetail.food_quantity,
            orderDetail.food_is_particlable,
            orderDetail.food_weight
        )
    }

}
