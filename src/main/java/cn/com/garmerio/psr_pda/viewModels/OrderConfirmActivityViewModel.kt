/*
 * Drives the order-confirmation screen: it holds the table, order, food list and total as
 * LiveData, turns the current foods and chosen remarks into a MakeOrderRequest, and sends it to
 * OrderRepo by the route the merchant's checkout mode and the chosen payment method select. init
 * must run first, because it loads the staff and merchant settings and builds the dialogs and
 * adapters that every other method uses. Cash, QR-code, payment-code and member-balance payments
 * each end by passing an order id to onFinishRequest. The submit guard, newOrderId,
 * isActiveScanSuccessful and the two polling flags are shared across these routes.
 */
package cn.com.garmerio.psr_pda.viewModels

import android.media.MediaPlayer
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cn.com.garmerio.psr_pda.R
import cn.com.garmerio.psr_pda.adapters.OrderDescriptionAdapter
import cn.com.garmerio.psr_pda.adapters.OrderFoodAdapter
import cn.com.garmerio.psr_pda.base.BaseViewModel
import cn.com.garmerio.psr_pda.constants.MerchantCheckoutMode
import cn.com.garmerio.psr_pda.dialogs.PaymentActionSheet.Action as PaymentMethod
import cn.com.garmerio.psr_pda.data.Description
import cn.com.garmerio.psr_pda.data.Food
import cn.com.garmerio.psr_pda.data.MakeOrderRequest
import cn.com.garmerio.psr_pda.data.MakeOrderRequest.OrderRequestFood
import cn.com.garmerio.psr_pda.data.Member
import cn.com.garmerio.psr_pda.data.MemberBalanceCheckoutReply
import cn.com.garmerio.psr_pda.data.MemberBalanceCheckoutRequest
import cn.com.garmerio.psr_pda.data.MerchantSetting
import cn.com.garmerio.psr_pda.data.Staff
import cn.com.garmerio.psr_pda.dialogs.MemberInfoDialog
import cn.com.garmerio.psr_pda.dialogs.MemberInputDialog
import cn.com.garmerio.psr_pda.dialogs.OrderDescriptionDialog
import cn.com.garmerio.psr_pda.dialogs.PaymentActionSheet
import cn.com.garmerio.psr_pda.dialogs.PaymentLoadingDialog
import cn.com.garmerio.psr_pda.dialogs.SimpleDialog
import cn.com.garmerio.psr_pda.network.repo.OrderRepo
import cn.com.garmerio.psr_pda.utils.LocalSettingUtils
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * context, rootViewGroup, isRTL and the three-block launch used below all come from
 * BaseViewModel.
 */
class OrderConfirmActivityViewModel : BaseViewModel() {
    /**
     * These dialogs are built in init, so using any of them earlier throws
     * UninitializedPropertyAccessException; memberInputDialog is the exception and is built on
     * first use in showMemberNoDialog.
     */
    internal lateinit var paymentLoadingDialog: PaymentLoadingDialog
    private lateinit var paymentActionSheet: PaymentActionSheet
    private lateinit var simpleDialog: SimpleDialog
    private lateinit var memberInfoDialog: MemberInfoDialog
    private lateinit var memberInputDialog: MemberInputDialog
    /**
     * Public so that the hosting screen can open the remark picker.
     */
    lateinit var orderDescriptionDialog: OrderDescriptionDialog

    /**
     * Set to true only after a payment-code request succeeds, and set back to false whenever a QR
     * order is created; the loading dialog's button reads it to choose between finishing and
     * calling updateOrderByOrderNo.
     */
    internal var isActiveScanSuccessful = false
    /**
     * The order number from the latest payment route; it starts at 0, makeScanPayOrder takes it
     * from the pay screen, and the loading dialog and the balance-success dialog report it as it
     * stands.
     */
    internal var newOrderId = 0

    /**
     * The host must assign these before the payment sheet is used, because invoking an unassigned
     * lateinit function property throws.
     */
    lateinit var onWechatPayClick: () -> Unit
    lateinit var onAliPayClick: () -> Unit
    lateinit var onFinishRequest: (Int) -> Unit

    private lateinit var staff: Staff
    private lateinit var merchantSetting: MerchantSetting

    /**
     * Each mutable LiveData backs the read-only property of the same name below, so only this
     * class writes the values.
     */
    private val _tableName = MutableLiveData<String>()
    private val _tableId = MutableLiveData<Int>()
    private val _orderId = MutableLiveData<Int>()
    private val _orderFoods =
        MutableLiveData<MutableList<Food>>()
    private val _totalPrice = MutableLiveData<String>()
    private val _orderDescriptions = MutableLiveData<List<Description>>()
    val tableName: LiveData<String>
        get() = _tableName
    val tableId: LiveData<Int>
        get() = _tableId
    val orderId: LiveData<Int>
        get() = _orderId
    val orderFoods: LiveData<MutableList<Food>>
        get() = _orderFoods
    val totalPrice: LiveData<String>
        get() = _totalPrice
    val orderDescriptions: LiveData<List<Description>>
        get() = _orderDescriptions

    /**
     * The background polling loops read these and the stop functions clear them; a loop sees the
     * change only on its next check, after its current delay. The loops run in the view model's
     * scope, so they also end when the screen is gone.
     */
    private var isWechatPolling = true
    private var isAliPayPolling = true

    /**
     * This first player is released and replaced in initMediaPlayer by one bound to a raw audio
     * resource, which is released when the view model is cleared.
     */
    private var mediaPlayer = MediaPlayer()

    /**
     * These setters use postValue, so the new value is applied later on the main thread; for
     * example, reading tableId.value right after setTableId(5) can still return the old id.
     */
    private fun setTableName(tableName: String) {
        _tableName.postValue(tableName)
    }

    fun setTableId(tableId: Int) {
        _tableId.postValue(tableId)
    }

    fun setOrderId(newValue: Int) {
        _orderId.postValue(newValue)
    }

    fun setOrderFoods(newValue: MutableList<Food>) {
        _orderFoods.postValue(newValue)
    }

    fun setTotalPrice(newValue: String) {
        _totalPrice.postValue(newValue)
    }

    private fun setOrderDescriptions(newValue: List<Description>) {
        _orderDescriptions.postValue(newValue)
        // The adapter is refreshed too, but only once it exists, so a call made before init has
        // built it only updates the LiveData.
        if (::descriptionAdapter.isInitialized) {
            descriptionAdapter.refreshList(newValue)
        }
    }

    /**
     * The description dialog's confirm writes this copy, and the request builders read it, so a
     * remark tapped and then cancelled is not sent.
     */
    private var selectedDescriptions: MutableList<Description> = mutableListOf()
    lateinit var orderFoodAdapter: OrderFoodAdapter
    lateinit var descriptionAdapter: OrderDescriptionAdapter

    /**
     * The staff and merchant settings are read first because the payment callbacks and
     * onBtnOKClick depend on them. The sheet's callback can refer to simpleDialog, which is built
     * later, because the callback runs only on a click, after init has returned.
     */
    fun init(tableName: String) {
        staff = LocalSettingUtils.getStaffInfo()
        merchantSetting = LocalSettingUtils.getMerchantSetting()
        // Every payment branch dismisses the sheet before it moves on to the next step.
        paymentActionSheet = PaymentActionSheet(context, rootViewGroup) { paymentMethod ->
            when (paymentMethod) {
                PaymentMethod.CASH -> {//现金
                    LogUtils.d("is cash")
                    paymentActionSheet.dismiss()
                    // The cashier name follows the layout direction: name_ug in right-to-left
                    // mode, name_zh otherwise.
                    val cashierName =
                        if (isRTL()) staff.name_ug else staff.name_zh
                    // The displayed total string is inserted as it is, currency sign included, so
                    // a total of "￥36" appears in the message as "￥36".
                    val cashMsg = context.getString(
                        R.string.cashier_received_msg,
                        cashierName,
                        _totalPrice.value.toString()
                    )
                    simpleDialog.show(context.getString(R.string.pay_in_cash), cashMsg)
                }

                PaymentMethod.WECHAT -> {//微信
                    paymentActionSheet.dismiss()
                    onWechatPayClick()
                    LogUtils.d("is wechat")
                }

                PaymentMethod.ALIPAY -> {//支付宝
                    paymentActionSheet.dismiss()
                    onAliPayClick()
                    LogUtils.d("is alipay")
                }

                PaymentMethod.MEMBER_BALANCE -> {
                    paymentActionSheet.dismiss()
                    showMemberNoDialog()
                    LogUtils.d("is member balance")
                }
            }
        }

        // A member with a payment password is asked for it first; a member without one is charged
        // at once with an empty password.
        memberInfoDialog = MemberInfoDialog(context, rootViewGroup) { member ->
            if (member.has_pay_password) {// 需要输入密码
                showMemberPasswordDialog(member)
            } else {
                checkoutWithMemberBalance(member, "")
            }
        }

        // The confirm button is the only route into makeCashOrder.
        simpleDialog = SimpleDialog(context, rootViewGroup) {
            makeCashOrder()
            simpleDialog.dismiss()
        }

        // After a payment-code charge succeeds, the button finishes with newOrderId. Otherwise,
        // for example after a failed charge, it asks the server to update the order by newOrderId
        // and closes the dialog.
        paymentLoadingDialog = PaymentLoadingDialog(context, rootViewGroup) {

            if (isActiveScanSuccessful) {
                onFinishRequest(newOrderId)
            } else {
                updateOrderByOrderNo(newOrderId)
                paymentLoadingDialog.dismiss()
            }
        }
        // These direct assignments use setValue, so they must run on the main thread, and unlike
        // the posting setters their values are visible at once.
        _tableName.value = tableName
        _orderFoods.value = mutableListOf()
        // The total starts as "￥0"; showMemberInfoDialog later strips the ￥ sign to get a number.
        _totalPrice.value = "￥" + "0"
        // Both adapters start empty and take the layout direction; the description adapter is
        // filled once loadOrderDescriptions completes.
        orderFoodAdapter = OrderFoodAdapter(context, emptyList(), isRTL())
        descriptionAdapter = OrderDescriptionAdapter(context, emptyList(), isRTL())
        orderDescriptionDialog = OrderDescriptionDialog(context, rootViewGroup) { selected ->
            selectedDescriptions = selected.toMutableList()
        }
        orderDescriptionDialog.setDescriptionAdapter(descriptionAdapter)
        // This runs after descriptionAdapter is built, so that setOrderDescriptions can refresh
        // the adapter when the list arrives.
        loadOrderDescriptions()
        initMediaPlayer()
    }


    // 微信 或者 支付宝 支付
    private fun updateOrderByOrderNo(orderId: Int) {
        // The result is shown as a toast; a non-zero code or missing data is then turned into an
        // exception that the second block only logs, so onFinishRequest runs only when the update
        // succeeds.
        launch({
            val result = requestOrderUpdate(orderId, this)
            if (result.code != 0 || result.data == null) {
                throw IllegalStateException(result.msg)
            }
            withContext(Dispatchers.Main) {
                onFinishRequest(orderId)
            }
        }, {
            logOrderUpdateError(it)
        }, { logUpdateOrderOperation() })
    }

    private fun loadOrderDescriptions() {
        // Results are collected into a local list and published from the third block, so if the
        // request throws, the list holds nothing from it when it is published.
        val orderDescriptions = mutableListOf<Description>()
        launch({
            LoadDescriptionsTask(orderDescriptions, this)()
        }, {
            LoadDescriptionsErrorHandler()(it)
        }, {
            withContext(Dispatchers.Main) { setOrderDescriptions(orderDescriptions) }
        })
    }

    // 构建请求订单需要的菜品数组
    private fun buildOrderRequestFoods(): Pair<List<OrderRequestFood>, List<OrderRequestFood>> {
        // Each food in orderFoods becomes one OrderRequestFood, and its description objects are
        // reduced to their ids. The !! depends on orderFoods having a value, which init guarantees
        // by setting an empty list.
        val foods = mutableListOf<OrderRequestFood>()
        val giftFoods = mutableListOf<OrderRequestFood>()
        orderFoods.value!!.forEach { food ->
            val descriptions = mutableListOf<Int>()
            food.descriptions.forEach { description ->
                descriptions.add(description.id)
            }
            // A price is sent only when a spec is chosen: a food whose selected_spec_zh is blank
            // is sent with a null price, while one with a spec sends food.price.
            val orderFood = OrderRequestFood(
                food.id, food.quantity,
                food.weight, descriptions,
                food.selected_spec_zh, food.selected_spec_ug,
                if (food.selected_spec_zh.isNotBlank()) food.price else null,
                food.selected_flavors_zh, food.selected_flavors_ug
            )

            // Gift foods go into the second list of the pair, which becomes gift_foods in the
            // request.
            if (food.is_gift) giftFoods.add(orderFood) else foods.add(orderFood)
        }
        return Pair(foods, giftFoods)
    }

    // 创建下单请求需要的信息
    private fun createMakeOrderRequest(): MakeOrderRequest {
        // Only the member-balance checkout uses this builder; the other order routes build the
        // same request inline. tableId.value!! throws if no table id has been applied yet.
        val orderDescriptionIdList =
            selectedDescriptions.map { it.id }
        val (foods, giftFoods) = buildOrderRequestFoods()

        return MakeOrderRequest(
            tableId.value!!,
            descriptions = orderDescriptionIdList,
            foods = foods,
            gift_foods = giftFoods
        )
    }

    fun onBtnOKClick() {
        // 收银模式
        if (merchantSetting.checkout_mode == MerchantCheckoutMode.CASHIER_MODE.status) {
            // In cashier mode, the choice of payment method decides which order endpoint is used.
            paymentActionSheet.show()
        } else {
            // Any value other than 0 counts as an existing order, so the foods are added to it; 0
            // means a new bar order is created.
            if (orderId.value != 0) {
                addFoods(orderId.value!!)
            } else {
                makeBarOrder()
            }
        }
    }

    /**
     * One flag guards addFoods, makeOrder, makeBarOrder and makeCashOrder together. It is cleared
     * when the reply arrives or the request fails.
     */
    internal var isSubmitting = false
    private fun addFoods(orderId: Int) {
        if (isSubmitting) {
            LogUtils.w("正在加菜中，请勿重复点击")
            return
        }
        isSubmitting = true
        LogUtils.d("这里是在修改订单订单业务，订单号为 ${orderId} 并打印压桌单，回到mainActivity")

        val orderDescriptionIdList =
            selectedDescriptions.map { it.id }
        val (foods, giftFoods) = buildOrderRequestFoods()

        val request = MakeOrderRequest(
            tableId.value!!,
            descriptions = orderDescriptionIdList,
            foods = foods,
            gift_foods = giftFoods
        )

        // On success the existing order id, not a new one, is passed to onFinishRequest.
        launch({
            AddFoodsTask(orderId, request, this)()
        }, {
            isSubmitting = false
            LogUtils.w(it.message)
        }, { AddFoodsNoOp()() })
    }

    /**
     * Unlike the other routes, the new order id from result.data goes to the caller's onFinished
     * and not to onFinishRequest.
     */
    fun makeOrder(onFinished: (orderId: Int) -> Unit) {
        if (isSubmitting) {
            LogUtils.w("正在下单中，请勿重复点击")
            return
        }
        isSubmitting = true
        val orderDescriptionIdList =
            selectedDescriptions.map { it.id }
        val (foods, giftFoods) = buildOrderRequestFoods()

        val request = MakeOrderRequest(
            tableId.value!!,
            descriptions = orderDescriptionIdList,
            foods = foods,
            gift_foods = giftFoods
        )

        launch({
            orderSubmit(request, this, onFinished)
        }, {
            isSubmitting = false
            LogUtils.w(it.message)
        }, { orderPlaceholder() })
    }

    private fun makeBarOrder() {
        if (isSubmitting) {
            LogUtils.w("正在下单中，请勿重复点击")
            return
        }
        isSubmitting = true
        val orderDescriptionIdList =
            selectedDescriptions.map { it.id }
        val (foods, giftFoods) = buildOrderRequestFoods()

        val request = MakeOrderRequest(
            tableId.value!!,
            descriptions = orderDescriptionIdList,
            foods = foods,
            gift_foods = giftFoods
        )

        // The bar-order endpoint is used only for new orders when the merchant is not in cashier
        // mode.
        launch({
            barOrderSubmit(request, this)
        }, {
            isSubmitting = false
            LogUtils.w(it.message)
        }, { barOrderPlaceholder() })
    }

    private fun showMemberNoDialog() {
        // The input dialog is created once and reused; submitting a keyword closes it and starts
        // the member search.
        if (!::memberInputDialog.isInitialized) {
            memberInputDialog = MemberInputDialog(context, rootViewGroup, { keyword ->
                memberInputDialog.dismiss()
                searchMemberForBalancePay(keyword)
            }, {})
        }
        memberInputDialog.show()
    }

    internal fun showMemberInfoDialog(member: Member) {
        // The displayed total is turned back into a number, for example "￥12.50" becomes 12.5; a
        // missing or unparsable total becomes 0.0.
        val amountValue = _totalPrice.value?.replace("￥", "")?.trim()?.toDoubleOrNull() ?: 0.0
        memberInfoDialog.show(member, amountValue)
    }

    private fun showMemberPasswordDialog(member: Member) {
        // The field masks its input; Cancel does nothing, and Confirm sends whatever was typed,
        // even an empty string.
        val editText = EditText(context).apply {
            inputType =
                android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD
            hint = context.getString(R.string.member_pay_password)
            isSingleLine = true
        }
        AlertDialog.Builder(context)
            .setTitle(R.string.please_enter_member_pay_password)
            .setView(editText)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.confirm) { _, _ ->
                checkoutWithMemberBalance(member, editText.text.toString())
            }
            .show()
    }

    private fun searchMemberForBalancePay(keyword: String) {
        // The member found is shown for confirmation; a failure shows a toast with the server
        // message, or the not-found text when there is none.
        launch({
            searchMemberForBalancePayBlock(keyword)
        }, {
            LogUtils.w(it.message)
            withContext(Dispatchers.Main) {
                showSearchMemberError(it)
            }
        }, { emptySearchMemberAction() })
    }

    private fun checkoutWithMemberBalance(member: Member, password: String) {
        launch({
            // An order that already exists is charged directly; otherwise a new order is created
            // first and its returned id is the one charged, and kept, so that a retry after a
            // refusal charges the same order.
            val orderId = if (orderId.value != 0) {
                orderId.value!!
            } else {
                val makeOrderResult = OrderRepo.makeOrderAsync(createMakeOrderRequest()).await()
                if (makeOrderResult.code != 0 || makeOrderResult.data == null) {
                    throw IllegalStateException(makeOrderResult.msg)
                }
                setOrderId(makeOrderResult.data)
                makeOrderResult.data
            }
            val result = OrderRepo.checkoutWithMemberBalanceAsync(
                orderId,
                MemberBalanceCheckoutRequest(member.id, password)
            ).await()
            // The balance result is handled on the main thread: a refusal shows the server message,
            // and newOrderId is recorded only after a successful charge, so the success dialog
            // reports the order that was paid.
            withContext(Dispatchers.Main) {
                CheckoutBalanceSuccessHandler(result, this@OrderConfirmActivityViewModel, orderId)()
            }
        }, {
            LogUtils.w(it.message)
            withContext(Dispatchers.Main) {
                CheckoutBalanceErrorHandler(this@OrderConfirmActivityViewModel, it)()
            }
        }, { CheckoutBalanceNoOp()() })
    }

    internal fun showMemberBalancePaySuccess(reply: MemberBalanceCheckoutReply) {
        // The reply's paid amount, balances before and after, earned points and resulting points
        // fill the success message, in that order.
        val message = context.getString(
            R.string.member_balance_payment_success,
            reply.paid_amount,
            reply.balance_before,
            reply.balance_after,
            reply.earned_points,
            reply.points_after
        )
        // The order is reported only when the confirm button is pressed.
        AlertDialog.Builder(context)
            .setTitle(R.string.payment_success)
            .setMessage(message)
            .setPositiveButton(R.string.confirm) { _, _ ->
                onFinishRequest(newOrderId)
            }
            .show()
    }

    private fun makeCashOrder() {
        if (isSubmitting) {
            LogUtils.w("正在下单中，请勿重复点击")
            return
        }
        isSubmitting = true
        // 构造请求参数的部分
        val orderDescriptionIdList =
            selectedDescriptions.map { it.id }
        val (foods, giftFoods) = buildOrderRequestFoods()
        val request = MakeOrderRequest(
            tableId.value!!,
            descriptions = orderDescriptionIdList,
            foods = foods,
            gift_foods = giftFoods
        )
        // This cash-order call is reached only from the SimpleDialog confirm after the cash
        // choice; the new order id goes to onFinishRequest.
        launch({
            cashOrderSubmit(request, this)
        }, {
            isSubmitting = false
            LogUtils.w(it.message)
        }, { cashOrderPlaceholder() })
    }

    fun makeScanPayOrder(orderId: Int) {
        // The pay screen hands back the order it was paid for, also when that order came with the
        // screen (from the order view) and no payment route has set newOrderId.
        newOrderId = orderId
        onFinishRequest(newOrderId)
    }

    fun makeWechatPersonalOrder() {
        // 构造请求参数的部分
        val orderDescriptionIdList =
            selectedDescriptions.map { it.id }
        val (foods, giftFoods) = buildOrderRequestFoods()
        val request = MakeOrderRequest(
            tableId.value!!,
            descriptions = orderDescriptionIdList,
            foods = foods,
            gift_foods = giftFoods
        )
        // The fixed QR code was already paid and confirmed on its own screen, so the returned
        // order id is recorded and passed to onFinishRequest.
        launch({
            makeWechatPersonalOrderBlock(request)
        }, {
            makeWechatPersonalOrderError(it)
        }, {
            makeWechatPersonalOrderDone()
        })
    }

    fun makeAlipayPersonalOrder() {
        // 构造请求参数的部分
        val orderDescriptionIdList =
            selectedDescriptions.map { it.id }
        val (foods, giftFoods) = buildOrderRequestFoods()
        val request = MakeOrderRequest(
            tableId.value!!,
            descriptions = orderDescriptionIdList,
            foods = foods,
            gift_foods = giftFoods
        )
        // This follows the same sequence as the WeChat fixed-QR route but uses the Alipay
        // endpoint.
        launch({
            makeAlipayPersonalOrder(request)
        }, {
            LogUtils.w(it.message)
        }, {})
    }

    // 微信付款码支付
    fun makeWechatMicroPayOrder(orderId: Int, authCode: String) {
        // The loading dialog opens before the charge is sent; the block records the returned order
        // id and then shows the result, reports a failure, or starts polling.
        paymentLoadingDialog.show()
        launch({
            makeWechatMicroPayOrderBlock(orderId, authCode)
        }, {
            makeWechatMicroPayOrderError(it)
        }, { makeWechatMicroPayOrderDone() })
    }

    // 支付宝付款码下单
    fun makeAlipayTradePay(orderId: Int, authCode: String) {
        // This mirrors makeWechatMicroPayOrder for an Alipay payment code: same dialog, same flag;
        // the reply carries no order id, so newOrderId is the order being paid.
        paymentLoadingDialog.show()
        newOrderId = orderId
        launch({
            // 第一个请求：makeAlipayTradePayBlock
            makeAlipayTradePayBlock(orderId, authCode)
        }, {
            LogUtils.w(it.message)
        }, {})
    }

    internal fun startAlipayPolling(orderId: Int) {
        isAliPayPolling = true
        // The loop runs on IO in the view model's scope, as does the three-block launch inside it.
        // A final trade status clears the flag, so the loop exits at its next check.
        viewModelScope.launch(Dispatchers.IO) {
            while (isAliPayPolling) {
                launch({
                    queryAlipayTradeStatus(orderId)
                }, {
                    logAlipayPollingError(it)
                }, { emptyAlipayPollingAction() })
                // 每次轮询间隔 5000 毫秒
                delay(5000)
            }
        }
    }

    // 启动微信轮询
    internal fun startWechatPolling(orderId: Int) {
        // The WeChat loop is the same as the Alipay loop; it ends when the poll reports success,
        // failure or an error code.
        isWechatPolling = true
        viewModelScope.launch(Dispatchers.IO) {
            while (isWechatPolling) {
                launch({
                    // 查询微信订单状态
                    pollWechatPayment(orderId, this@OrderConfirmActivityViewModel)
                }, {
                    logWechatPollingError(it)
                }, { onWechatPollingFinished() })
                // 每次轮询间隔 5000 毫秒
                delay(5000)
            }
        }
    }


    private fun initMediaPlayer() {
        // The prompt audio follows the layout direction: R.raw.ug in right-to-left mode, R.raw.zh
        // otherwise.
        val id = if (isRTL()) R.raw.ug else R.raw.zh
        mediaPlayer.release()
        mediaPlayer = MediaPlayer.create(context, id)
    }

    override fun onCleared() {
        // A sound still playing as the screen closes is released once it ends.
        if (mediaPlayer.isPlaying) mediaPlayer.setOnCompletionListener { it.release() } else mediaPlayer.release()
    }

    internal fun playAudio() {
        // Played each time a QR code is shown.
        mediaPlayer.start()
    }

    internal fun stopWechatPolling() {
        isWechatPolling = false
    }

    internal fun stopAliPayPolling() {
        isAliPayPolling = false
    }

}
