/*
 * Shows an order for confirmation and sends its payment to a WeChat or Alipay screen, chosen by
 * the merchant's payment mode (1, 2 or 3). onCreate reads the table, order, price and food list
 * from the launching Intent into the view model, then wires the click handlers and the LiveData
 * observers. The orderId and orderTime fields are kept across payment attempts, so that a retried
 * payment reuses the same order instead of creating a new one. Each payment screen reports back to
 * its own result launcher, which calls the matching view model method. The view model's finish
 * callback returns the final order id to the caller.
 */
package cn.com.garmerio.psr_pda.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.garmerio.psr_pda.R
import cn.com.garmerio.psr_pda.base.BaseActivity
import cn.com.garmerio.psr_pda.data.Food
import cn.com.garmerio.psr_pda.databinding.ActivityOrderConfirmBinding
import cn.com.garmerio.psr_pda.utils.LocalSettingUtils
import cn.com.garmerio.psr_pda.utils.PaymentDataHolder
import cn.com.garmerio.psr_pda.viewModels.OrderConfirmActivityViewModel
import com.blankj.utilcode.constant.TimeConstants
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class OrderConfirmActivity : BaseActivity() {

    private lateinit var binding: ActivityOrderConfirmBinding

    private lateinit var viewModel: OrderConfirmActivityViewModel

    /**
     * Zero means no order exists yet. It is set from the Intent, from a makeOrder callback, or
     * from the id returned by a cancelled pay screen, and the WeChat handler resets it to zero
     * after five minutes.
     */
    private var orderId: Int = 0
    /**
     * Starts at construction time and is refreshed only when makeOrder creates an order, so the
     * five-minute check counts from whichever of these happened last.
     */
    private var orderTime: Long = TimeUtils.getNowMills()

    /**
     * WeChat mode 1 result: on RESULT_OK with data, the scanned code in the "scanResult" extra is
     * sent, with the current orderId, to makeWechatMicroPayOrder.
     */
    private val startScanWechatDefinedActivityForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result?.let { activityResult ->
                val data: Intent? = activityResult.data
                if (activityResult.resultCode == Activity.RESULT_OK && data != null) {
                    val scanResult = data.getStringExtra("scanResult")!!
                    viewModel.makeWechatMicroPayOrder(orderId, scanResult)

                }
            }
        }

    /**
     * WeChat mode 2 result: RESULT_OK marks the order as paid, and RESULT_CANCELED keeps the
     * orderId sent back by the pay screen. In WeChat mode 2 this is the only place the new id
     * reaches the orderId field, because that mode's makeOrder callback only passes the id to the
     * pay screen.
     */
    private val startScanWechatPayActivityForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result?.let { activityResult ->
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    // 用户点下OK，认为订单已完成
                    viewModel.makeScanPayOrder(activityResult.data!!.getIntExtra("orderId", 0))
                }
                if (activityResult.resultCode == Activity.RESULT_CANCELED) {
                    // 用户点击cancel, 返回orderId
                    // 这样，用户再次点击支付时，直接关联订单信息，而不是生成新订单

                    orderId = activityResult.data!!
                        .getIntExtra("orderId", 0)
                }
            }
        }

    /**
     * WeChat fixed-QR result: any result other than RESULT_OK returns early, so
     * makeWechatPersonalOrder runs only on RESULT_OK.
     */
    private val startFixedQRCodeWeChatActivityForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result?.let { activityResult ->
                if (activityResult.resultCode != Activity.RESULT_OK)
                    return@registerForActivityResult

                if (activityResult.resultCode == Activity.RESULT_OK || activityResult.data != null) {
                    LogUtils.d("微信固定二维码模式")
                    viewModel.makeWechatPersonalOrder()
                }
            }
        }

    /**
     * Alipay mode 1 result: the same flow as WeChat mode 1, except the scanned code and orderId go
     * to makeAlipayTradePay.
     */
    private val startScanAlipayDefinedActivityForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result?.let { activityResult ->
                val data: Intent? = activityResult.data
                if (activityResult.resultCode == Activity.RESULT_OK && data != null) {
                    val scanResult = data.getStringExtra("scanResult")!!
                    viewModel.makeAlipayTradePay(orderId, scanResult)
                    LogUtils.d("支付宝主扫模式: ${scanResult}")
                }
            }
        }

    /**
     * Alipay mode 2 result: RESULT_OK marks the order as paid, and RESULT_CANCELED stores the
     * returned orderId so the next click reopens the same order. The log line runs for every
     * result.
     */
    private val startScanAliPayActivityForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result?.let { activityResult ->
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    // 用户点下OK，认为订单已完成
                    viewModel.makeScanPayOrder(activityResult.data!!.getIntExtra("orderId", 0))
                }
                if (activityResult.resultCode == Activity.RESULT_CANCELED) {
                    // 用户点击cancel, 返回orderId
                    // 这样，用户再次点击支付时，直接关联订单信息，而不是生成新订单

                    orderId = activityResult.data!!
                        .getIntExtra("orderId", 0)

                }
                LogUtils.d("支付宝被扫模式: ${orderId}")
            }
        }

    /**
     * Alipay fixed-QR result: only RESULT_OK reaches makeAlipayPersonalOrder.
     */
    private val startFixedQRCodeAliPayActivityForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result?.let { activityResult ->
                if (activityResult.resultCode != Activity.RESULT_OK)
                    return@registerForActivityResult

                if (activityResult.resultCode == Activity.RESULT_OK || activityResult.data != null) {
                    LogUtils.d("支付宝固定二维码模式")
                    viewModel.makeAlipayPersonalOrder()
                }
            }
        }

    /**
     * The binding must exist before the view model gets its root view group. All Intent extras are
     * read before initListener and initObserver, so the view model state is set before the
     * handlers and observers use it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            DataBindingUtil.setContentView(this, R.layout.activity_order_confirm)
        viewModel = ViewModelProvider(this).get(OrderConfirmActivityViewModel::class.java)
        viewModel.setContext(this)
        viewModel.setRootViewGroup(this.binding.main)
        // The view model calls this with an order id. The id goes back to the caller as the
        // "orderId" extra with RESULT_OK, and then the screen closes.
        viewModel.onFinishRequest = {
            // 返回新订单ID，以便于Caller进行后续处理
            val resultIntent = Intent().apply { putExtra("orderId", it) }
            setResult(Activity.RESULT_OK, resultIntent)
            this@OrderConfirmActivity.finish()
        }

        binding.viewModel = viewModel
        // The lifecycle owner lets LiveData expressions in the layout update the views.
        binding.lifecycleOwner = this

        binding.rvMain.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val rvDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        rvDecoration.setDrawable(getDrawable(R.drawable.horizontal_divider)!!)
        binding.rvMain.addItemDecoration(rvDecoration)

        viewModel.prepareScreen(this)
        // A cached Alipay QR code is from an earlier order (OrderActivity clears the WeChat one).
        PaymentDataHolder.clearAlipayQrCode()

        val tableName = intent.getStringExtra("tableName")
        tableName?.let {
            // Without a "tableName" extra, init is not called.
            viewModel.init(tableName = it)
        }
        val tableId = intent.getIntExtra("tableId", 0)
        viewModel.setTableId(tableId)
        // A missing extra gives 0, meaning no order yet. The value goes to both the view model and
        // the orderId field, and the payment handlers check the field.
        val orderId = intent.getIntExtra("orderId", 0)
        viewModel.setOrderId(orderId)
        this.orderId = orderId

        val totalPrice = intent.getStringExtra("totalPrice")
        totalPrice?.let { viewModel.setTotalPrice(it) }
        val orderFoods = intent.getStringExtra("orderFoods")
        orderFoods?.let {
            val gson = Gson()
            // The anonymous TypeToken subclass keeps the generic List<Food> type, which Gson needs
            // to parse the "orderFoods" JSON array into Food objects.
            val foodListType = object: TypeToken<List<Food>>(){}.type
            viewModel.setOrderFoods(gson.fromJson(it, foodListType))
        }

        initListener()

        initObserver()
    }

    /**
     * Connects the back, description and OK buttons, and registers the two payment callbacks that
     * the view model calls.
     */
    private fun initListener() {
        binding.flBtnBack.setOnClickListener {
            finish()
        }
        binding.tvBtnOrderDescription.setOnClickListener {
            viewModel.orderDescriptionDialog.show()
        }

        // The adapter comes from the view model, and the orderFoods observer refreshes its list.
        binding.rvMain.adapter = viewModel.orderFoodAdapter
        binding.flBtnOK.setOnClickListener {
            viewModel.onBtnOKClick()
        }

        // Before choosing a mode, a stale order is dropped. For example, if orderTime was six
        // minutes ago the span is 6, which is greater than 5, so orderId becomes 0 and the next
        // step creates a new order. The Alipay handler has no such time check.
        viewModel.onWechatPayClick = {
            val merchantSetting = LocalSettingUtils.getMerchantSetting()
            // 超过5分钟，新建订单
            if (TimeUtils.getTimeSpan(TimeUtils.getNowMills(), orderTime, TimeConstants.MIN) > 5) {
                this.orderId = 0
            }
            val wechatPaymentMode = merchantSetting.wechat_payment_mode
            // Mode 1: on the first submission makeOrder runs, and its callback stores the new id
            // and time before opening DefinedActivity. Later clicks open DefinedActivity directly,
            // and the result handler pays against the stored orderId.
            when (wechatPaymentMode) {
                1 -> { // 主扫模式
                    if (this.orderId == 0) // 第一次提交订单
                        viewModel.makeOrder {
                            val startWechatDefinedActivityIntent =
                                Intent(this@OrderConfirmActivity, DefinedActivity::class.java)
                            this.orderId = it
                            this.orderTime = TimeUtils.getNowMills()
                            startScanWechatDefinedActivityForResult.launch(
                                startWechatDefinedActivityIntent
                            )
                        }
                    else { // 非第一次提交订单
                        val intent = Intent(this@OrderConfirmActivity, DefinedActivity::class.java)
                        startScanWechatDefinedActivityForResult.launch(intent)
                    }
                }
                // Mode 2: the pay screen gets the order id and "totalAmount". If totalPrice has no
                // value yet, "￥0" is sent.
                2 -> { // 被扫模式
                    if (this.orderId == 0) // 第一次提交订单
                        viewModel.makeOrder {
                            val startWechatPayActivityIntent =
                                Intent(this@OrderConfirmActivity, WechatPayActivity::class.java)
                            this.orderTime = TimeUtils.getNowMills()
                            // A new order (also after the five-minute reset) needs its own QR code.
                            PaymentDataHolder.clearWechatQrCode()
                            // 初次生成订单，并把订单ID传递给支付界面
                            startWechatPayActivityIntent.apply {
                                putExtra("orderId", it)
                                putExtra("totalAmount", viewModel.totalPrice.value ?: "￥0")
                            }
                            startScanWechatPayActivityForResult.launch(
                                startWechatPayActivityIntent
                            )
                        }
                    else { // 非第一次提交，此时Intent中包括重现进入支付界面所需的信息
                        val intent = Intent(this@OrderConfirmActivity, WechatPayActivity::class.java)
                        intent.apply {
                            putExtra("orderId", this@OrderConfirmActivity.orderId)
                            putExtra("totalAmount", viewModel.totalPrice.value ?: "￥0")
                        }
                        startScanWechatPayActivityForResult.launch(intent)
                    }
                }
                // Mode 3: no order is created here. Only the amount is passed, and the personal
                // order is made when the fixed-QR screen returns RESULT_OK.
                3 -> { // 固定二维码
                    val startFixedQRCodeWeChatActivityIntent =
                        Intent(this@OrderConfirmActivity, FixedQRCodeWeChatActivity::class.java)
                    startFixedQRCodeWeChatActivityIntent.putExtra("totalAmount", viewModel.totalPrice.value ?: "￥0")
                    startFixedQRCodeWeChatActivityForResult.launch(startFixedQRCodeWeChatActivityIntent)
                }
                else -> {}
            }
        }
        // The same three modes as WeChat, each with its own Alipay screen and launcher. A payment
        // mode other than 1, 2 or 3 does nothing.
        viewModel.onAliPayClick = {
            val paymentMode = LocalSettingUtils.getMerchantSetting().alipay_payment_mode
            when (paymentMode) {
                // Alipay mode 1 follows the WeChat mode 1 flow: the first click creates the order
                // and stores its id and time, and a retry goes straight to the scanner.
                1 -> { // 主扫模式
                    if (this.orderId == 0) // 第一次提交订单
                        viewModel.makeOrder {
                            val startAliPayDefinedActivityIntent =
                                Intent(this@OrderConfirmActivity, DefinedActivity::class.java)
                            this.orderId = it
                            this.orderTime = TimeUtils.getNowMills()
                            startScanAlipayDefinedActivityForResult.launch(
                                startAliPayDefinedActivityIntent
                            )
                        }
                    else { // 非第一次提交订单
                        val intent = Intent(this@OrderConfirmActivity, DefinedActivity::class.java)
                        startScanAlipayDefinedActivityForResult.launch(intent)
                    }
                }
                // Unlike WeChat mode 2, this path stores the new id and time in the callback
                // itself, before the pay screen opens.
                2 -> { // 被扫模式
                    if (this.orderId == 0) // 第一次提交订单
                        viewModel.makeOrder {
                            val startAliPayActivityIntent =
                                Intent(this@OrderConfirmActivity, AlipayActivity::class.java)
                            this.orderId = it
                            this.orderTime = TimeUtils.getNowMills()
                            // 初次生成订单，并把订单ID传递给支付界面
                            // 当重现进入支付界面时，不创建新订单，而是使用已经有的订单ID
                            startAliPayActivityIntent.apply {
                                putExtra("orderId", it)
                                putExtra("totalAmount", viewModel.totalPrice.value ?: "￥0")
                            }
                            startScanAliPayActivityForResult.launch(
                                startAliPayActivityIntent
                            )
                        }
                    else { // 非第一次提交，此时Intent中包括重现进入支付界面所需的信息
                        val intent = Intent(this@OrderConfirmActivity, AlipayActivity::class.java)
                        intent.apply {
                            putExtra("orderId", this@OrderConfirmActivity.orderId)
                            putExtra("totalAmount", viewModel.totalPrice.value ?: "￥0")
                        }
                        startScanAliPayActivityForResult.launch(intent)
                    }
                }
                // Only "totalAmount" is sent. makeAlipayPersonalOrder runs later, from the
                // fixed-QR result launcher.
                3 -> { // 固定二维码
                    val startFixedQRCodeAliPayActivityIntent =
                        Intent(this@OrderConfirmActivity, FixedQRCodeAlipayActivity::class.java)
                    startFixedQRCodeAliPayActivityIntent.putExtra("totalAmount", viewModel.totalPrice.value ?: "￥0")
                    startFixedQRCodeAliPayActivityForResult.launch(startFixedQRCodeAliPayActivityIntent)
                }
            }

        }

    }

    /**
     * The observers are bound to this activity's lifecycle, so they only update views while it is
     * active. Each change to tableName or totalPrice rewrites its TextView, and each change to
     * orderFoods replaces the adapter's list.
     */
    private fun initObserver() {
        viewModel.tableName.observe(this) {
            binding.tvTableName.text = it
        }

        viewModel.totalPrice.observe(this) {
            binding.tvTotalPrice.text = it
        }

        viewModel.orderFoods.observe(this) {
            viewModel.orderFoodAdapter.refreshList(it)
        }
    }

}
