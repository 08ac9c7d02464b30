/*
 * Holds the filters and results for an advanced sales statistics screen, which queries either by
 * day or by month. init seeds both ranges and the mode. The screen then changes them through the
 * setters and toggleMode, and calls queryData. queryData picks the day or month request by the
 * current mode and sends the range to StatisticRepo. On success, it merges the separate sale and
 * return lists into one row per period. The merged rows go to dayBillList or monthBillList, and
 * isEmpty tracks whether the last result had any rows.
 */
package cn.com.garmerio.psr_pda.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.com.garmerio.psr_pda.base.BaseViewModel
import cn.com.garmerio.psr_pda.data.Statistic
import cn.com.garmerio.psr_pda.network.repo.StatisticRepo
import com.blankj.utilcode.util.LogUtils
import es.dmoral.toasty.Toasty
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StatisticAdvancedActivityViewModel : BaseViewModel() {

    // 查询模式：true=按日，false=按月
    private val _isDateMode = MutableLiveData<Boolean>()
    /**
     * A null mode is treated as month mode by queryData and as false by toggleMode, so init should
     * run before either.
     */
    val isDateMode: LiveData<Boolean> = _isDateMode

    // 按日查询日期范围
    private val _startDate = MutableLiveData<String>()
    val startDate: LiveData<String> = _startDate

    private val _endDate = MutableLiveData<String>()
    val endDate: LiveData<String> = _endDate

    // 按月查询月份范围
    private val _startMonth = MutableLiveData<String>()
    val startMonth: LiveData<String> = _startMonth

    private val _endMonth = MutableLiveData<String>()
    val endMonth: LiveData<String> = _endMonth

    // 按日统计数据
    private val _dayBillList = MutableLiveData<List<Statistic.UnifiedQueryDayBill>>()
    val dayBillList: LiveData<List<Statistic.UnifiedQueryDayBill>> = _dayBillList

    // 按月统计数据
    private val _monthBillList = MutableLiveData<List<Statistic.UnifiedQueryMonthBill>>()
    val monthBillList: LiveData<List<Statistic.UnifiedQueryMonthBill>> = _monthBillList

    // 数据为空标识
    private val _isEmpty = MutableLiveData<Boolean>()
    val isEmpty: LiveData<Boolean> = _isEmpty

    /**
     * Must be called before queryData. Until it runs, the range values are null and the private
     * query methods return without sending any request.
     */
    fun init() {
        // 默认按日模式
        _isDateMode.value = true

        // 默认查最近7天
        val calendar = Calendar.getInstance()
        // Dates are formatted in the device's default locale, and the same format is applied to
        // both ends of the range.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        _endDate.value = dateFormat.format(calendar.time)
        // Going back six days gives a seven-day range that includes today. For example, if today
        // is the 10th, the range runs from the 4th to the 10th.
        calendar.add(Calendar.DATE, -6)
        _startDate.value = dateFormat.format(calendar.time)

        // 默认按月查最近3个月
        val monthFormat = SimpleDateFormat("yyyy-MM", Locale.getDefault())
        // Resets the calendar to now, because the day calculation above moved it back six days.
        // Without this, the month range could start from the wrong month.
        calendar.time = Calendar.getInstance().time
        _endMonth.value = monthFormat.format(calendar.time)
        // Going back two months gives three months including the current one. For example, if the
        // end month is 05, the start month is 03.
        calendar.add(Calendar.MONTH, -2)
        _startMonth.value = monthFormat.format(calendar.time)

        // Stays true until a query returns at least one merged row.
        _isEmpty.value = true
    }

    /**
     * 切换查询模式（按日 / 按月）
     */
    fun toggleMode() {
        // A null mode counts as false, so toggling before init switches to date mode.
        _isDateMode.value = !(_isDateMode.value ?: false)
        // 切换模式时清空数据
        _dayBillList.value = emptyList()
        _monthBillList.value = emptyList()
        _isEmpty.value = true
    }

    /**
     * These setters store the string exactly as given. Nothing here checks its format or that the
     * start comes before the end.
     */
    fun setStartDate(date: String) {
        _startDate.value = date
    }

    fun setEndDate(date: String) {
        _endDate.value = date
    }

    fun setStartMonth(month: String) {
        _startMonth.value = month
    }

    fun setEndMonth(month: String) {
        _endMonth.value = month
    }

    /**
     * 查询数据
     */
    fun queryData() {
        // Only an explicit true selects the day query. Both false and null select the month query.
        if (_isDateMode.value == true) {
            queryDayData()
        } else {
            queryMonthData()
        }
    }

    private fun queryDayData() {
        // If either bound is unset, the method returns quietly: no request is sent and no state
        // changes.
        val start = _startDate.value ?: return
        val end = _endDate.value ?: return

        // BaseViewModel.launch is given three lambdas here: the request body, an error handler,
        // and an empty third block.
        launch(
            {
                val result = StatisticRepo.getStatisticQueryDayAsync(
                    Statistic.StatisticQueryDayRequest(start, end)
                ).await()

                // The LiveData values are set on the main thread, so this uses the value setter
                // rather than postValue.
                withContext(Dispatchers.Main) {
                    // A code of 0 counts as success. Any other code shows the server's msg as a
                    // warning toast and clears the list.
                    if (result.code == 0) {
                        val data = result.data
                        if (data != null) {
                            val merged = mergeQueryDayData(data)
                            _dayBillList.value = merged
                            _isEmpty.value = merged.isEmpty()
                        } else {
                            _dayBillList.value = emptyList()
                            _isEmpty.value = true
                        }
                    } else {
                        Toasty.warning(context, result.msg).show()
                        _dayBillList.value = emptyList()
                        _isEmpty.value = true
                    }
                }
            },
            { e ->
                LogUtils.e("查询按日统计数据失败: ${e.message}")
                // On an exception, the error is only logged and the list is cleared. Unlike a
                // non-zero code, no toast is shown.
                _dayBillList.postValue(emptyList())
                _isEmpty.postValue(true)
            },
            {}
        )
    }

    /**
     * Works the same way as queryDayData, but uses the month range, the month request and
     * monthBillList.
     */
    private fun queryMonthData() {
        val start = _startMonth.value ?: return
        val end = _endMonth.value ?: return

        launch(
            {
                val result = StatisticRepo.getStatisticQueryMonthAsync(
                    Statistic.StatisticQueryMonthRequest(start, end)
                ).await()

                withContext(Dispatchers.Main) {
                    if (result.code == 0) {
                        val data = result.data
                        if (data != null) {
                            val merged = mergeQueryMonthData(data)
                            _monthBillList.value = merged
                            _isEmpty.value = merged.isEmpty()
                        } else {
                            _monthBillList.value = emptyList()
                            _isEmpty.value = true
                        }
                    } else {
                        Toasty.warning(context, result.msg).show()
                        _monthBillList.value = emptyList()
                        _isEmpty.value = true
                    }
                }
            },
            { e ->
                LogUtils.e("查询按月统计数据失败: ${e.message}")
                _monthBillList.postValue(emptyList())
                _isEmpty.postValue(true)
            },
            {}
        )
    }

    /**
     * 合并按日销售和退货数据
     */
    private fun mergeQueryDayData(
        data: Statistic.StatisticQueryDayResponse
    ): List<Statistic.UnifiedQueryDayBill> {
        // Keyed by the day string, so a sale entry and a return entry for the same day end up in
        // one row. If a list has two entries for the same day, the later one replaces the earlier
        // one.
        val billMap = mutableMapOf<String, Statistic.UnifiedQueryDayBill>()

        // 先放销售数据
        data.day_bills?.forEach { bill ->
            billMap[bill.day] = Statistic.UnifiedQueryDayBill(
                day = bill.day,
                sale_total_price = bill.total_price,
                sale_in_alipay = bill.in_alipay,
                sale_in_cash = bill.in_cash,
                sale_in_wechat = bill.in_wechat,
                return_total_price = "0",
                return_in_alipay = "0",
                return_in_cash = "0",
                return_in_wechat = "0"
            )
        }

        // 再叠加退货数据
        data.day_return_bills?.forEach { bill ->
            val existing = billMap[bill.day]
            // Example: a sale for day D with total "100", plus a return for D with total "20",
            // give one row with sale_total_price "100" and return_total_price "20". A day with
            // only a return gets "0" for every sale field. Amounts stay as strings and are never
            // added together.
            if (existing != null) {
                billMap[bill.day] = existing.copy(
                    return_total_price = bill.total_price,
                    return_in_alipay = bill.in_alipay,
                    return_in_cash = bill.in_cash,
                    return_in_wechat = bill.in_wechat
                )
            } else {
                billMap[bill.day] = Statistic.UnifiedQueryDayBill(
                    day = bill.day,
                    sale_total_price = "0",
                    sale_in_alipay = "0",
                    sale_in_cash = "0",
                    sale_in_wechat = "0",
                    return_total_price = bill.total_price,
                    return_in_alipay = bill.in_alipay,
                    return_in_cash = bill.in_cash,
                    return_in_wechat = bill.in_wechat
                )
            }
        }

        // The sort compares strings. It is chronological only when the keys are zero-padded and in
        // the same format, as with yyyy-MM-dd.
        return billMap.values.sortedBy { it.day }
    }

    /**
     * 合并按月销售和退货数据
     */
    private fun mergeQueryMonthData(
        data: Statistic.StatisticQueryMonthResponse
    ): List<Statistic.UnifiedQueryMonthBill> {
        // Merges the same way as mergeQueryDayData, but keyed by month. A month with only sales or
        // only returns gets "0" for the other side.
        val billMap = mutableMapOf<String, Statistic.UnifiedQueryMonthBill>()

        // 先放销售数据
        data.month_bills?.forEach { bill ->
            billMap[bill.month] = Statistic.UnifiedQueryMonthBill(
                month = bill.month,
                sale_total_price = bill.total_price,
                sale_in_alipay = bill.in_alipay,
                sale_in_cash = bill.in_cash,
                sale_in_wechat = bill.in_wechat,
                return_total_price = "0",
                return_in_alipay = "0",
                return_in_cash = "0",
                return_in_wechat = "0"
            )
        }

        // 再叠加退货数据
        data.month_return_bills?.forEach { bill ->
            val existing = billMap[bill.month]
            if (existing != null) {
                // Sale fields are kept from the existing row, and only the four return fields are
                // replaced.
                billMap[bill.month] = existing.copy(
                    return_total_price = bill.total_price,
                    return_in_alipay = bill.in_alipay,
                    return_in_cash = bill.in_cash,
                    return_in_wechat = bill.in_wechat
                )
            } else {
                billMap[bill.month] = Statistic.UnifiedQueryMonthBill(
                    month = bill.month,
                    sale_total_price = "0",
                    sale_in_alipay = "0",
                    sale_in_cash = "0",
                    sale_in_wechat = "0",
                    return_total_price = bill.total_price,
                    return_in_alipay = bill.in_alipay,
                    return_in_cash = bill.in_cash,
                    return_in_wechat = bill.in_wechat
                )
            }
        }

        // As with the day list, this is a string sort, so yyyy-MM style keys come out in
        // chronological order.
        return billMap.values.sortedBy { it.month }
    }
}
