/*
 * Loads one period's payment totals (cash, WeChat, Alipay) and two rankings (sales and category)
 * from StatisticRepo, then exposes them to the screen as LiveData. init sets the period and both
 * ranking modes to amount, then loadRealData picks one of four loaders by the period label. Each
 * loader awaits the repo call and switches to the main thread before writing values. It keeps the
 * raw ranking payloads in two fields so the toggle methods can rebuild the display lists later
 * without another request. Every failure path resets the screen through setEmptyData, which posts
 * zeros and empty lists.
 */
package cn.com.garmerio.psr_pda.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

import cn.com.garmerio.psr_pda.adapters.CategoryRankingItem
import cn.com.garmerio.psr_pda.adapters.SalesRankingItem
import cn.com.garmerio.psr_pda.base.BaseViewModel
import cn.com.garmerio.psr_pda.data.Statistic
import cn.com.garmerio.psr_pda.network.repo.StatisticRepo

import com.blankj.utilcode.util.LogUtils

import es.dmoral.toasty.Toasty

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The raw ranking fields are written only by the loaders and read only by the two update methods,
 * so a loader must store them before it calls the updates.
 */
class StatisticDetailActivityViewModel : BaseViewModel() {

    // 存储从网络获取的原始数据
    private var salesRankingData: Statistic.YesterdayRanking? = null
    /**
     * Both fields stay null until a load succeeds; while they are null, the update methods publish
     * empty lists.
     */
    private var categoryRankingData: Statistic.YesterdayRanking? = null

    // 私有可变LiveData
    private val _period = MutableLiveData<String>()
    private val _cashAmount = MutableLiveData<Double>()
    private val _wechatAmount = MutableLiveData<Double>()
    private val _alipayAmount = MutableLiveData<Double>()
    private val _salesRankingList = MutableLiveData<List<SalesRankingItem>>()
    private val _categoryRankingList = MutableLiveData<List<CategoryRankingItem>>()
    /**
     * True means amount mode and false means quantity mode; init sets both flags to true, and the
     * toggle methods flip them.
     */
    private val _isAmountMode = MutableLiveData<Boolean>() // 销售排行榜切换模式
    private val _isCategoryAmountMode = MutableLiveData<Boolean>() // 分类排行榜切换模式

    // 公有不可变LiveData
    val period: LiveData<String> = _period
    val cashAmount: LiveData<Double> = _cashAmount
    val wechatAmount: LiveData<Double> = _wechatAmount
    val alipayAmount: LiveData<Double> = _alipayAmount

    // 额外的格式化数据LiveData
    val periodAmount: LiveData<String> = _cashAmount.map {
        it?.let { String.format("%.2f", it) } ?: "0.00"
    }

    /**
     * WeChat amount gets the same two-decimal formatting, with "0.00" when the value is absent.
     */
    val wechatAmountFormatted: LiveData<String> = _wechatAmount.map {
        it?.let { String.format("%.2f", it) } ?: "0.00"
    }

    /**
     * Alipay amount gets the same two-decimal formatting, with "0.00" when the value is absent.
     */
    val alipayAmountFormatted: LiveData<String> = _alipayAmount.map {
        it?.let { String.format("%.2f", it) } ?: "0.00"
    }

    /**
     * Items in both ranking lists carry 1-based ranks in the order the server returned them,
     * assigned after unnamed records are dropped.
     */
    val salesRankingList: LiveData<List<SalesRankingItem>> = _salesRankingList
    val categoryRankingList: LiveData<List<CategoryRankingItem>> = _categoryRankingList
    val isAmountMode: LiveData<Boolean> = _isAmountMode
    val isCategoryAmountMode: LiveData<Boolean> = _isCategoryAmountMode

    /**
     * 初始化方法
     * @param period 统计时间段：今日/昨日/本月/上月
     */
    fun init(period: String) {
        // The period must be set before loadRealData runs, because that method reads _period.value
        // to choose the endpoint.
        this._period.value = period
        // Each init puts both rankings back into amount mode, whatever was toggled before.
        _isAmountMode.value = true
        _isCategoryAmountMode.value = true

        // 根据时间段加载实际数据
        loadRealData()
    }

    /**
     * 切换销售排行榜模式
     */
    fun toggleSalesRankingMode() {
        // A null flag counts as true, so toggling before init switches the list to quantity mode.
        val currentMode = _isAmountMode.value ?: true
        _isAmountMode.value = !currentMode
        // 更新销售排行榜数据
        updateSalesRankingDisplay()
    }

    /**
     * 切换分类排行榜模式
     */
    fun toggleCategoryRankingMode() {
        // Works like the sales toggle, but reads and flips the category flag and rebuilds only the
        // category list.
        val currentMode = _isCategoryAmountMode.value ?: true
        _isCategoryAmountMode.value = !currentMode
        // 更新分类排行榜数据
        updateCategoryRankingDisplay()
    }

    /**
     * 根据时间段加载实际数据
     */
    private fun loadRealData() {
        // Matching is on the exact labels "昨日", "上月", "今日" and "本月". A null period, for example
        // when refreshData runs before init, falls back to yesterday's data.
        _period.value?.let { period ->
            when (period) {
                "昨日" -> {
                    loadYesterdayData()
                }
                "上月" -> {
                    loadLastMonthData()
                }
                "今日" -> {
                    loadToDayData()
                }
                "本月" -> {
                    loadThisMonthData()
                }
                else -> {
                    // 未知时间段，显示空数据
                    LogUtils.e("未知的时间段: $period")
                    // Any other label clears the totals and lists instead of loading anything.
                    setEmptyData()
                }
            }
        } ?: run {
            // 默认显示昨日数据
            loadYesterdayData()
        }
    }

    /**
     * 加载昨日统计数据
     */
    private fun loadYesterdayData() {
        // The block awaits the repo's deferred result, then moves to Dispatchers.Main so
        // that the .value assignments below run on the main thread.
        launch(
            block = {
                val result = StatisticRepo.getStatisticYesterdayAsync().await()

                withContext(Dispatchers.Main) {
                    // A code of 0 means success. If the data is null in that case, nothing is
                    // written, and the previously shown values stay on screen.
                    if (result.code == 0) {
                        val data = result.data
                        data?.let {
                            // 更新收款信息
                            _cashAmount.value = it.yesterday?.cash?.toDoubleOrNull() ?: 0.0
                            _wechatAmount.value = it.yesterday?.wechat?.toDoubleOrNull() ?: 0.0
                            _alipayAmount.value = it.yesterday?.alipay?.toDoubleOrNull() ?: 0.0

                            // 存储排行榜数据
                            salesRankingData = it.yesterday_sales_ranking
                            // The raw rankings are stored before the update calls, because those
                            // calls read these fields rather than taking arguments.
                            categoryRankingData = it.yesterday_category_ranking

                            // 更新显示数据
                            updateSalesRankingDisplay()
                            updateCategoryRankingDisplay()
                        }
                    } else {
                        // A non-zero code shows the server's msg as a warning toast and then
                        // clears the screen.
                        Toasty.warning(context, result.msg).show()
                        setEmptyData()
                    }
                }
            },
            error = { e ->
                LogUtils.e("加载昨日统计数据失败: ${e.message}")
                setEmptyData()
            },
            complete = {
                // 完成
            }
        )
    }

    /**
     * 加载上月统计数据
     */
    private fun loadLastMonthData() {
        // Follows the same flow as the yesterday loader, but reads the last_month fields and logs
        // the response and the parsed values at debug level.
        launch(
            block = {
                val result = StatisticRepo.getStatisticLastMonthAsync().await()

                withContext(Dispatchers.Main) {

                    LogUtils.d("上月 API 响应码: ${result.code}")
                    LogUtils.d("上月 API 响应数据: ${result.data}")
                    if (result.code == 0) {
                        val data = result.data
                        data?.let {

                            LogUtils.d("data.last_month: ${it.last_month}")
                            LogUtils.d("data.last_month_sales_ranking: ${it.last_month_sales_ranking}")
                            LogUtils.d("data.last_month_category_ranking: ${it.last_month_category_ranking}")
                            // 更新收款信息
                            _cashAmount.value = it.last_month?.cash?.toDoubleOrNull() ?: 0.0
                            _wechatAmount.value = it.last_month?.wechat?.toDoubleOrNull() ?: 0.0
                            _alipayAmount.value = it.last_month?.alipay?.toDoubleOrNull() ?: 0.0

                            // 存储排行榜数据
                            salesRankingData = it.last_month_sales_ranking
                            categoryRankingData = it.last_month_category_ranking

                            LogUtils.d("上月现金: ${_cashAmount.value}")
                            LogUtils.d("上月销售排行数据: $salesRankingData")
                            // Only logs the first sales record when one exists; nothing else
                            // depends on it.
                            it.last_month_sales_ranking?.amount_record?.firstOrNull()?.let { firstRecord ->
                                LogUtils.d("上月第一条销售记录: $firstRecord")
                            }
                            LogUtils.d("上月销售排行 amount_record 数量: ${salesRankingData?.amount_record?.size}")

                            // 更新显示数据
                            updateSalesRankingDisplay()
                            updateCategoryRankingDisplay()
                        }
                    } else {
                        Toasty.warning(context, result.msg).show()
                        setEmptyData()
                    }
                }
            },
            error = { e ->
                LogUtils.e("加载上月统计数据失败: ${e.message}")
                e.printStackTrace()
                setEmptyData()
            },
            complete = {
                // 完成
            }
        )
    }

    /**
     * 加载今日统计数据
     */
    private fun loadToDayData() {
        // Follows the same flow, reading the to_day fields and logging both rankings' record
        // counts.
        launch(
            block = {
                val result = StatisticRepo.getStatisticToDayAsync().await()

                withContext(Dispatchers.Main) {

                    LogUtils.d("今日 API 响应码: ${result.code}")
                    LogUtils.d("今日 API 响应数据: ${result.data}")
                    if (result.code == 0) {
                        val data = result.data
                        data?.let {

                            LogUtils.d("data.to_day: ${it.to_day}")
                            LogUtils.d("data.to_day_sales_ranking: ${it.to_day_sales_ranking}")
                            LogUtils.d("data.to_day_category_ranking: ${it.to_day_category_ranking}")
                            // 更新收款信息
                            _cashAmount.value = it.to_day?.cash?.toDoubleOrNull() ?: 0.0
                            _wechatAmount.value = it.to_day?.wechat?.toDoubleOrNull() ?: 0.0
                            _alipayAmount.value = it.to_day?.alipay?.toDoubleOrNull() ?: 0.0

                            // 存储排行榜数据
                            salesRankingData = it.to_day_sales_ranking
                            categoryRankingData = it.to_day_category_ranking

                            LogUtils.d("今日现金: ${_cashAmount.value}")
                            LogUtils.d("今日销售排行数据: $salesRankingData")
                            LogUtils.d("今日分类排行数据: $categoryRankingData")
                            salesRankingData?.amount_record?.firstOrNull()?.let { firstRecord ->
                                LogUtils.d("今日第一条销售记录: $firstRecord")
                            }
                            LogUtils.d("今日销售排行 amount_record 数量: ${salesRankingData?.amount_record?.size}")
                            LogUtils.d("今日分类排行 amount_record 数量: ${categoryRankingData?.amount_record?.size}")

                            // 更新显示数据
                            updateSalesRankingDisplay()
                            updateCategoryRankingDisplay()
                        }
                    } else {
                        Toasty.warning(context, result.msg).show()
                        setEmptyData()
                    }
                }
            },
            error = { e ->
                LogUtils.e("加载今日统计数据失败: ${e.message}")
                e.printStackTrace()
                setEmptyData()
            },
            complete = {
                // 完成
            }
        )
    }

    /**
     * 加载本月统计数据
     */
    private fun loadThisMonthData() {
        // Follows the same flow, reading the this_month fields.
        launch(
            block = {
                val result = StatisticRepo.getStatisticThisMonthAsync().await()

                withContext(Dispatchers.Main) {
                    if (result.code == 0) {
                        val data = result.data
                        data?.let {
                            // 更新收款信息
                            _cashAmount.value = it.this_month?.cash?.toDoubleOrNull() ?: 0.0
                            _wechatAmount.value = it.this_month?.wechat?.toDoubleOrNull() ?: 0.0
                            _alipayAmount.value = it.this_month?.alipay?.toDoubleOrNull() ?: 0.0

                            // 存储排行榜数据
                            salesRankingData = it.this_month_sales_ranking
                            categoryRankingData = it.this_month_category_ranking

                            // 打印第一个元素来检查
                            salesRankingData?.amount_record?.firstOrNull()?.let { firstRecord ->
                                LogUtils.d("第一条销售记录详情: $firstRecord")
                                // Logs the runtime class of the first record next to its contents.
                                LogUtils.d("第一条记录的类: ${firstRecord.javaClass}")
                            }

                            LogUtils.d("销售排行 amount_record 数量: ${salesRankingData?.amount_record?.size}")
                            LogUtils.d("分类排行 amount_record 数量: ${categoryRankingData?.amount_record?.size}")

                            // 更新显示数据
                            updateSalesRankingDisplay()
                            updateCategoryRankingDisplay()
                        }
                    } else {
                        Toasty.warning(context, result.msg).show()
                        setEmptyData()
                    }
                }
            },
            error = { e ->
                LogUtils.e("加载本月统计数据失败: ${e.message}")
                setEmptyData()
            },
            complete = {
                // 完成
            }
        )
    }

    /**
     * 更新销售排行榜显示
     */
    private fun updateSalesRankingDisplay() {
        // The mode is read once and used both to pick the source list and to pick the value field,
        // so the two choices always agree within one rebuild.
        val isAmountMode = _isAmountMode.value ?: true
        try {
            // Amount mode maps the amount_record list and quantity mode maps the quantity_record
            // list. These are two separate rankings from the server, not one list re-sorted.
            val items = (if (isAmountMode) {
                salesRankingData?.amount_record?.map { record ->
                    val nameZh = record.name_zh ?: return@map null
                    // Inside the amount branch isAmountMode is true, so each item takes the
                    // record's amount_record, defaulting to 0.0.
                    val amount = if (isAmountMode) {
                        record.amount_record ?: 0.0
                    } else {
                        record.quantity_record?.toDouble() ?: 0.0
                    }
                    // The rank is a placeholder 0 here; the real rank is set by mapIndexed after
                    // nulls are removed.
                    SalesRankingItem(
                        rank = 0,
                        productName = nameZh,
                        value = amount,
                        isMoney = isAmountMode
                    )
                }
            } else {
                // In quantity mode each item's amount is the record's quantity_record converted to
                // Double, for example 7 becomes 7.0, so both modes fit the same item field.
                salesRankingData?.quantity_record?.map { record ->
                    val nameZh = record.name_zh ?: return@map null
                    val amount = if (isAmountMode) {
                        record.amount_record ?: 0.0
                    } else {
                        record.quantity_record?.toDouble() ?: 0.0
                    }
                    SalesRankingItem(
                        rank = 0,
                        productName = nameZh,
                        value = amount,
                        isMoney = isAmountMode
                    )
                }
            })?.filterNotNull()?.mapIndexed { index, item ->
                item.copy(rank = index + 1)
            } ?: emptyList()
            // 过滤掉null值

            _salesRankingList.value = items
        } catch (e: Exception) {
            // Any exception while building the list publishes an empty list, so a stale ranking is
            // not left on screen.
            LogUtils.e("更新销售排行显示失败: ${e.message}")
            e.printStackTrace()
            // This uses .value and not postValue, so the method must run on the main thread, as
            // the loaders and toggles ensure.
            _salesRankingList.value = emptyList()
        }
    }

    /**
     * 更新分类排行榜显示
     */
    private fun updateCategoryRankingDisplay() {
        // Mirrors updateSalesRankingDisplay, but reads the category flag and categoryRankingData.
        // For example, records [A, unnamed, C] become items A with rank 1 and C with rank 2.
        val isAmountMode = _isCategoryAmountMode.value ?: true
        try {
            val items = (if (isAmountMode) {
                categoryRankingData?.amount_record?.map { record ->
                    // 处理可能为null的字段
                    val nameZh = record.name_zh ?: return@map null
                    val amount = if (isAmountMode) {
                        record.amount_record ?: 0.0
                    } else {
                        record.quantity_record?.toDouble() ?: 0.0
                    }
                    CategoryRankingItem(
                        rank = 0,
                        categoryName = nameZh,
                        value = amount,
                        isMoney = isAmountMode
                    )
                }
            } else {
                // The quantity branch maps quantity_record, dropping records without name_zh and
                // converting each quantity to Double.
                categoryRankingData?.quantity_record?.map {
                    val nameZh = it.name_zh ?: return@map null
                    val amount = if (isAmountMode) {
                        it.amount_record ?: 0.0
                    } else {
                        it.quantity_record?.toDouble() ?: 0.0
                    }
                    CategoryRankingItem(
                        rank = 0,
                        categoryName = nameZh,
                        value = amount,
                        isMoney = isAmountMode
                    )
                }
            })?.filterNotNull()?.mapIndexed { index, item ->
                item.copy(rank = index + 1)
            } ?: emptyList()

            // Publishing the whole list at once lets observers redraw the category ranking in one
            // pass.
            _categoryRankingList.value = items
        } catch (e: Exception) {
            LogUtils.e("更新分类排行显示失败: ${e.message}")
            e.printStackTrace()
            _categoryRankingList.value = emptyList()
        }
    }

    /**
     * 设置空数据
     */
    private fun setEmptyData() {
        // postValue can be called from any thread and delivers later on the main thread, so this
        // method also works from the onError callbacks. The raw ranking fields are not cleared, so
        // a later toggle rebuilds the lists from the last successful data.
        _cashAmount.postValue(0.0)
        _wechatAmount.postValue(0.0)
        _alipayAmount.postValue(0.0)
        _salesRankingList.postValue(emptyList())
        _categoryRankingList.postValue(emptyList())
    }

    /**
     * 刷新数据
     */
    fun refreshData() {
        // Reloads the current period and leaves both mode flags as they are, so the rebuilt lists
        // keep the user's current toggle state.
        loadRealData()
    }
}
