/*
 * Shows the statistics detail screen for one time period: the total received for each payment
 * method and two ranking lists, one of products and one of categories. onCreate binds the layout,
 * passes the activity and root view to the view model, builds the list adapters, wires the tab
 * buttons and registers observers, then starts loading with the period text from the intent. Each
 * observer turns a LiveData value into view visibility or adapter contents. The three payment
 * observers each cache their amount in a field, so the summary empty card can be decided from all
 * three after any one of them changes.
 */
package cn.com.garmerio.psr_pda.activities.statistics

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.garmerio.psr_pda.R
import cn.com.garmerio.psr_pda.adapters.CategoryRankingAdapter
import cn.com.garmerio.psr_pda.adapters.SalesRankingAdapter
import cn.com.garmerio.psr_pda.databinding.ActivityStatisticDetailBinding
import cn.com.garmerio.psr_pda.viewModels.StatisticDetailActivityViewModel

/**
 * 统计分析详情页面Activity
 * 显示收款信息和商品销售排行
 */
class StatisticDetailActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any other method runs, so every other method relies on it being
     * set.
     */
    private lateinit var binding: ActivityStatisticDetailBinding
    private lateinit var viewModel: StatisticDetailActivityViewModel
    private lateinit var salesRankingAdapter: SalesRankingAdapter
    private lateinit var categoryRankingAdapter: CategoryRankingAdapter

    // 跟踪各支付方式金额是否为空
    private var cashAmountValue: Double? = null
    /**
     * All three cached amounts start as null, and checkAllPaymentEmpty counts null as empty, so
     * any method whose observer has not yet fired counts as empty.
     */
    private var wechatAmountValue: Double? = null
    private var alipayAmountValue: Double? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflates the layout and sets it as the content view; everything that touches binding
        // below needs this to run first.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_statistic_detail)
        viewModel = ViewModelProvider(this).get(StatisticDetailActivityViewModel::class.java)

        // Both the activity and the root view are handed over before viewModel.init is called at
        // the end of onCreate.
        viewModel.setContext(this)
        viewModel.setRootViewGroup(binding.main) // 使用根视图

        binding.viewModel = viewModel
        // Without a lifecycle owner, the layout's own binding expressions on viewModel would not
        // follow LiveData changes.
        binding.lifecycleOwner = this

        // setupRecyclerView must run before observeViewModel, because the ranking observers call
        // updateItems on the lateinit adapters.
        setupRecyclerView()
        setupListeners()
        observeViewModel()

        // 从Intent获取时间段参数
        val periodText = intent.getStringExtra("PERIOD") ?: "昨日"

        // Given last, after the adapters and observers exist; when the intent has no PERIOD extra,
        // the default text above is used.
        viewModel.init(periodText)
    }

    /**
     * 设置RecyclerView
     */
    private fun setupRecyclerView() {
        // 设置排行列表
        salesRankingAdapter = SalesRankingAdapter(emptyList())
        // The adapter starts with an empty list, and the salesRankingList observer fills it
        // through updateItems.
        binding.rvRankingList.apply {
            layoutManager = LinearLayoutManager(this@StatisticDetailActivity)
            adapter = salesRankingAdapter
        }

        // 设置分类排行列表
        categoryRankingAdapter = CategoryRankingAdapter(emptyList())
        binding.rvCategoryRankingList.apply {
            layoutManager = LinearLayoutManager(this@StatisticDetailActivity)
            adapter = categoryRankingAdapter
        }
    }

    /**
     * 设置点击监听器
     */
    private fun setupListeners() {
        // 返回按钮
        binding.btnBack.setOnClickListener {
            finish()
        }

        // 商品排行按金额Tab
        binding.btnToggleAmount.setOnClickListener {
            // The button toggles only when the mode is exactly false, so tapping the tab that is
            // already selected does nothing; a null mode counts as amount mode here, so the amount
            // button does nothing then.
            if (viewModel.isAmountMode.value == false) {
                viewModel.toggleSalesRankingMode()
            }
        }

        // 商品排行按销量Tab
        binding.btnToggleQuantity.setOnClickListener {
            // Toggles when the mode is true or null, so a quantity tap moves an unset or amount
            // mode to quantity.
            if (viewModel.isAmountMode.value != false) {
                viewModel.toggleSalesRankingMode()
            }
        }

        // 类别排行按金额Tab
        binding.btnToggleCategoryAmount.setOnClickListener {
            // Same rule as the product tabs, applied to isCategoryAmountMode.
            if (viewModel.isCategoryAmountMode.value == false) {
                viewModel.toggleCategoryRankingMode()
            }
        }

        // 类别排行按销量Tab
        binding.btnToggleCategoryQuantity.setOnClickListener {
            // Toggles when the category mode is true or null.
            if (viewModel.isCategoryAmountMode.value != false) {
                viewModel.toggleCategoryRankingMode()
            }
        }
    }

    /**
     * 观察ViewModel数据变化
     */
    private fun observeViewModel() {
        // 观察现金收款
        viewModel.cashAmount.observe(this) { amount ->
            updateCashCard(amount)
        }

        // 观察微信支付
        viewModel.wechatAmount.observe(this) { amount ->
            updateWechatCard(amount)
        }

        // 观察支付宝支付
        viewModel.alipayAmount.observe(this) { amount ->
            updateAlipayCard(amount)
        }

        // 观察商品排行列表
        viewModel.salesRankingList.observe(this) { rankingList ->
            salesRankingAdapter.updateItems(rankingList)
            // Called after the adapter update, so the list or its placeholder matches the data
            // just set: an empty list shows layoutRankingEmpty.
            updateRankingEmptyState(rankingList.isEmpty())
        }

        // 观察分类排行列表
        viewModel.categoryRankingList.observe(this) { categoryList ->
            categoryRankingAdapter.updateItems(categoryList)
            updateCategoryRankingEmptyState(categoryList.isEmpty())
        }

        // 观察商品排行榜排行模式
        viewModel.isAmountMode.observe(this) { isAmountMode ->
            updateToggleButtons(isAmountMode)
        }

        // 观察类别排行榜排行模式
        viewModel.isCategoryAmountMode.observe(this) { isCategoryAmountMode ->
            updateCategoryToggleButtons(isCategoryAmountMode)
        }
    }

    /**
     * 更新切换按钮状态（商品排行）
     */
    private fun updateToggleButtons(isAmountMode: Boolean) {
        // The selected tab gets the selected drawable with white text, and the other tab gets the
        // unselected drawable with gray text, so exactly one tab looks active.
        if (isAmountMode) {
            binding.btnToggleAmount.setBackgroundResource(R.drawable.bg_toggle_selected)
            binding.btnToggleAmount.setTextColor(getColor(android.R.color.white))
            binding.btnToggleQuantity.setBackgroundResource(R.drawable.bg_toggle_unselected)
            binding.btnToggleQuantity.setTextColor(getColor(R.color.colorGrayText))
        } else {
            binding.btnToggleAmount.setBackgroundResource(R.drawable.bg_toggle_unselected)
            binding.btnToggleAmount.setTextColor(getColor(R.color.colorGrayText))
            binding.btnToggleQuantity.setBackgroundResource(R.drawable.bg_toggle_selected)
            binding.btnToggleQuantity.setTextColor(getColor(android.R.color.white))
        }
    }

    /**
     * 更新切换按钮状态（类别排行）
     */
    private fun updateCategoryToggleButtons(isAmountMode: Boolean) {
        // Same styling as updateToggleButtons, applied to the category tab pair.
        if (isAmountMode) {
            binding.btnToggleCategoryAmount.setBackgroundResource(R.drawable.bg_toggle_selected)
            binding.btnToggleCategoryAmount.setTextColor(getColor(android.R.color.white))
            binding.btnToggleCategoryQuantity.setBackgroundResource(R.drawable.bg_toggle_unselected)
            binding.btnToggleCategoryQuantity.setTextColor(getColor(R.color.colorGrayText))
        } else {
            binding.btnToggleCategoryAmount.setBackgroundResource(R.drawable.bg_toggle_unselected)
            binding.btnToggleCategoryAmount.setTextColor(getColor(R.color.colorGrayText))
            binding.btnToggleCategoryQuantity.setBackgroundResource(R.drawable.bg_toggle_selected)
            binding.btnToggleCategoryQuantity.setTextColor(getColor(android.R.color.white))
        }
    }

    /**
     * 更新现金收款卡片
     */
    private fun updateCashCard(amount: Double?) {
        // Stored before the visibility branch so checkAllPaymentEmpty sees this newest value along
        // with the other two cached ones.
        cashAmountValue = amount

        // Both null and 0.0 hide the card; for example 0.0 hides it, while 12.5 or -3.0 shows it.
        if (amount == null || amount == 0.0) {
            // 金额为空，隐藏整个现金收款卡片
            binding.cardIncomingMoney.visibility = View.GONE
            binding.layoutCashContent.visibility = View.GONE
            binding.layoutCashEmpty.visibility = View.GONE
        } else {
            // 金额不为空，显示卡片
            binding.cardIncomingMoney.visibility = View.VISIBLE
            binding.layoutCashContent.visibility = View.VISIBLE
            // The per-card empty layout is GONE in both branches; the shared cardPaymentAllEmpty
            // carries the empty message instead.
            binding.layoutCashEmpty.visibility = View.GONE
        }

        // 检查是否三种支付方式都为空
        checkAllPaymentEmpty()
    }

    /**
     * 更新微信支付卡片
     */
    private fun updateWechatCard(amount: Double?) {
        // Cached for checkAllPaymentEmpty, which reads all three fields.
        wechatAmountValue = amount

        // Null or exactly 0.0 hides the whole WeChat card.
        if (amount == null || amount == 0.0) {
            // 金额为空，隐藏整个微信支付卡片
            binding.cardWechatMoney.visibility = View.GONE
            binding.layoutWechatContent.visibility = View.GONE
            binding.layoutWechatEmpty.visibility = View.GONE
        } else {
            // 金额不为空，显示卡片
            binding.cardWechatMoney.visibility = View.VISIBLE
            binding.layoutWechatContent.visibility = View.VISIBLE
            binding.layoutWechatEmpty.visibility = View.GONE
        }

        // 检查是否三种支付方式都为空
        checkAllPaymentEmpty()
    }

    /**
     * 更新支付宝支付卡片
     */
    private fun updateAlipayCard(amount: Double?) {
        // Cached for checkAllPaymentEmpty, which reads all three fields.
        alipayAmountValue = amount

        // Null or exactly 0.0 hides the whole Alipay card.
        if (amount == null || amount == 0.0) {
            // 金额为空，隐藏整个支付宝支付卡片
            binding.cardAlipayMoney.visibility = View.GONE
            binding.layoutAlipayContent.visibility = View.GONE
            binding.layoutAlipayEmpty.visibility = View.GONE
        } else {
            // 金额不为空，显示卡片
            binding.cardAlipayMoney.visibility = View.VISIBLE
            binding.layoutAlipayContent.visibility = View.VISIBLE
            binding.layoutAlipayEmpty.visibility = View.GONE
        }

        // 检查是否三种支付方式都为空
        checkAllPaymentEmpty()
    }

    /**
     * 检查是否三种支付方式都为空，如果都为空则显示汇总空状态
     */
    private fun checkAllPaymentEmpty() {
        // Worked out again on every call from the cached fields, using the same null-or-zero rule
        // as the card updates.
        val isCashEmpty = cashAmountValue == null || cashAmountValue == 0.0
        val isWechatEmpty = wechatAmountValue == null || wechatAmountValue == 0.0
        val isAlipayEmpty = alipayAmountValue == null || alipayAmountValue == 0.0

        // For example, cash 12.5 with WeChat and Alipay still null gives false, so the summary
        // card is hidden; only when all three are null or 0.0 does it show.
        val allEmpty = isCashEmpty && isWechatEmpty && isAlipayEmpty

        if (allEmpty) {
            binding.cardPaymentAllEmpty.visibility = View.VISIBLE
        } else {
            binding.cardPaymentAllEmpty.visibility = View.GONE
        }
    }

    /**
     * 更新商品排行空状态显示
     */
    private fun updateRankingEmptyState(isEmpty: Boolean) {
        // Switches between the product list and its placeholder so that only one of them is
        // visible.
        if (isEmpty) {
            binding.rvRankingList.visibility = View.GONE
            binding.layoutRankingEmpty.visibility = View.VISIBLE
        } else {
            binding.rvRankingList.visibility = View.VISIBLE
            binding.layoutRankingEmpty.visibility = View.GONE
        }
    }

    /**
     * 更新分类排行空状态显示
     */
    private fun updateCategoryRankingEmptyState(isEmpty: Boolean) {
        // Switches between the category list and its placeholder so that only one of them is
        // visible.
        if (isEmpty) {
            binding.rvCategoryRankingList.visibility = View.GONE
            binding.layoutCategoryRankingEmpty.visibility = View.VISIBLE
        } else {
            binding.rvCategoryRankingList.visibility = View.VISIBLE
            binding.layoutCategoryRankingEmpty.visibility = View.GONE
        }
    }
}
