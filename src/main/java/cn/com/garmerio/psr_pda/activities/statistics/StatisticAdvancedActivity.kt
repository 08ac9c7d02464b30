/*
 * Lets the user pick a day range or a month range and shows the query result in one list,
 * switching the list, picker row and toggle styling together by mode. The activity wires a
 * data-bound view model; click listeners call into it, and observers push its LiveData values back
 * into the views. onCreate hands the view model its context and root view, then builds the
 * adapters before registering observers, because the observers write to both adapters, and calls
 * init last.
 */
package cn.com.garmerio.psr_pda.activities.statistics

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.garmerio.psr_pda.R
import cn.com.garmerio.psr_pda.adapters.StatisticAdvancedAdapter
import cn.com.garmerio.psr_pda.adapters.StatisticAdvancedMonthAdapter
import cn.com.garmerio.psr_pda.databinding.ActivityStatisticAdvancedBinding
import cn.com.garmerio.psr_pda.viewModels.StatisticAdvancedActivityViewModel
import java.util.Calendar

/**
 * 高级自定义统计界面
 */
class StatisticAdvancedActivity : AppCompatActivity() {

    private lateinit var binding: ActivityStatisticAdvancedBinding
    private lateinit var viewModel: StatisticAdvancedActivityViewModel
    /**
     * Both adapters live as long as the activity and both receive list updates, but only the one
     * matching the current mode is attached to the RecyclerView.
     */
    private lateinit var dayAdapter: StatisticAdvancedAdapter
    private lateinit var monthAdapter: StatisticAdvancedMonthAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_statistic_advanced)
        viewModel = ViewModelProvider(this).get(StatisticAdvancedActivityViewModel::class.java)
        viewModel.setContext(this)
        viewModel.setRootViewGroup(binding.main)
        binding.setViewModel(viewModel)
        binding.setLifecycleOwner(this)

        // Must run before observeViewModel: the list observers call updateItems on the lateinit
        // adapters and would throw if these were still unassigned.
        setupRecyclerView()
        setupListeners()
        observeViewModel()

        // Runs only after the adapters and every observer are in place.
        viewModel.init()
    }

    /**
     * 初始化RecyclerView
     */
    private fun setupRecyclerView() {
        dayAdapter = StatisticAdvancedAdapter(emptyList())
        monthAdapter = StatisticAdvancedMonthAdapter(emptyList())
        binding.rvStatisticList.layoutManager = LinearLayoutManager(this)
        // The month adapter is only the starting choice; the isDateMode observer swaps in the
        // matching adapter whenever that value is emitted.
        binding.rvStatisticList.adapter = monthAdapter
    }

    /**
     * 设置事件监听
     */
    private fun setupListeners() {
        binding.btnBack.setOnClickListener {
            finish()
        }

        binding.btnSearch.setOnClickListener {
            viewModel.queryData()
        }

        binding.btnToggleDay.setOnClickListener {
            // toggleMode is only called when the mode actually changes, so tapping the
            // already-selected button does nothing; a null mode counts as month mode here, so the
            // day button toggles and the month button does not.
            if (viewModel.isDateMode.value != true) {
                viewModel.toggleMode()
            }
        }

        binding.btnToggleMonth.setOnClickListener {
            if (viewModel.isDateMode.value == true) {
                viewModel.toggleMode()
            }
        }

        // Arguments are (isStart, isDateMode), so each of the four fields opens the picker for its
        // own value and format.
        binding.tvStartDate.setOnClickListener {
            showDatePicker(true, true)
        }

        binding.tvEndDate.setOnClickListener {
            showDatePicker(false, true)
        }

        binding.tvStartMonth.setOnClickListener {
            showDatePicker(true, false)
        }

        binding.tvEndMonth.setOnClickListener {
            showDatePicker(false, false)
        }
    }

    /**
     * 观察ViewModel数据变化
     */
    private fun observeViewModel() {
        // A single mode value drives button styling, picker row visibility and adapter choice, so
        // the three never disagree.
        viewModel.isDateMode.observe(this) { isDateMode ->
            updateToggleButtons(isDateMode)
            updateDatePickerVisibility(isDateMode)
            updateRecyclerViewAdapter(isDateMode)
        }

        viewModel.startDate.observe(this) { date ->
            binding.tvStartDate.text = date
        }

        viewModel.endDate.observe(this) { date ->
            binding.tvEndDate.text = date
        }

        viewModel.startMonth.observe(this) { month ->
            binding.tvStartMonth.text = month
        }

        viewModel.endMonth.observe(this) { month ->
            binding.tvEndMonth.text = month
        }

        // Updating a detached adapter keeps its data current, so switching modes shows the latest
        // result without another query.
        viewModel.dayBillList.observe(this) { list ->
            dayAdapter.updateItems(list)
        }

        viewModel.monthBillList.observe(this) { list ->
            monthAdapter.updateItems(list)
        }

        // When empty, the list is removed from layout entirely and the empty placeholder takes its
        // place.
        viewModel.isEmpty.observe(this) { isEmpty ->
            updateEmptyState(isEmpty)
        }
    }

    /**
     * 更新切换按钮样式
     */
    private fun updateToggleButtons(isDateMode: Boolean) {
        // The selected button gets the selected background with white text, and the other gets the
        // unselected background with gray text.
        if (isDateMode) {
            binding.btnToggleDay.setBackgroundResource(R.drawable.bg_toggle_selected)
            binding.btnToggleDay.setTextColor(getColor(android.R.color.white))
            binding.btnToggleMonth.setBackgroundResource(R.drawable.bg_toggle_unselected)
            binding.btnToggleMonth.setTextColor(getColor(R.color.colorGrayText))
        } else {
            binding.btnToggleDay.setBackgroundResource(R.drawable.bg_toggle_unselected)
            binding.btnToggleDay.setTextColor(getColor(R.color.colorGrayText))
            binding.btnToggleMonth.setBackgroundResource(R.drawable.bg_toggle_selected)
            binding.btnToggleMonth.setTextColor(getColor(android.R.color.white))
        }
    }

    /**
     * 更新日期选择器可见性
     */
    private fun updateDatePickerVisibility(isDateMode: Boolean) {
        if (isDateMode) {
            binding.layoutDatePicker.visibility = View.VISIBLE
            binding.layoutMonthPicker.visibility = View.GONE
        } else {
            binding.layoutDatePicker.visibility = View.GONE
            binding.layoutMonthPicker.visibility = View.VISIBLE
        }
    }

    /**
     * 更新RecyclerView适配器
     */
    private fun updateRecyclerViewAdapter(isDateMode: Boolean) {
        if (isDateMode) {
            binding.rvStatisticList.adapter = dayAdapter
        } else {
            binding.rvStatisticList.adapter = monthAdapter
        }
    }

    /**
     * 更新空状态
     */
    private fun updateEmptyState(isEmpty: Boolean) {
        if (isEmpty) {
            binding.rvStatisticList.visibility = View.GONE
            binding.layoutEmpty.visibility = View.VISIBLE
        } else {
            binding.rvStatisticList.visibility = View.VISIBLE
            binding.layoutEmpty.visibility = View.GONE
        }
    }

    /**
     * 显示日期/月份选择器
     */
    private fun showDatePicker(isStart: Boolean, isDateMode: Boolean) {
        // Starts at the current time, so with no stored value the dialog opens on today.
        val calendar = Calendar.getInstance()

        // 获取当前日期/月份
        val currentValue = if (isDateMode) {
            if (isStart) viewModel.startDate.value else viewModel.endDate.value
        } else {
            if (isStart) viewModel.startMonth.value else viewModel.endMonth.value
        }

        // 解析当前值
        currentValue?.let {
            // Stored values are dash-separated numbers; a month value such as year and 07 sets
            // Calendar.MONTH to 6, because Calendar months count from zero. Fewer than two parts
            // leaves today in place, and a non-numeric part makes toInt throw.
            val parts = it.split("-")
            if (parts.size >= 2) {
                calendar.set(Calendar.DAY_OF_MONTH, 1)
                calendar.set(Calendar.YEAR, parts[0].toInt())
                calendar.set(Calendar.MONTH, parts[1].toInt() - 1)
                // Only day-mode values have a third part; for month values the day of month stays
                // at the 1st, so a short month is not rolled into the next one.
                if (parts.size >= 3) {
                    calendar.set(Calendar.DAY_OF_MONTH, parts[2].toInt())
                }
            }
        }

        // The dialog reports a zero-based month, so the callback adds one before formatting; month
        // 0 with day 5 becomes 01 and 05, zero-padded to two digits.
        DatePickerDialog(
            this,
            { _, year, month, dayOfMonth ->
                if (isDateMode) {
                    // 日期模式：YYYY-MM-DD
                    val selectedDate = String.format("%04d-%02d-%02d", year, month + 1, dayOfMonth)
                    // The value goes only to the setter for the field that opened the dialog; the
                    // observers then show it in the matching text view.
                    if (isStart) {
                        viewModel.setStartDate(selectedDate)
                    } else {
                        viewModel.setEndDate(selectedDate)
                    }
                } else {
                    // 月份模式：YYYY-MM
                    val selectedMonth = String.format("%04d-%02d", year, month + 1)
                    // Month mode drops the chosen day, so every day within one month gives the
                    // same string.
                    if (isStart) {
                        viewModel.setStartMonth(selectedMonth)
                    } else {
                        viewModel.setEndMonth(selectedMonth)
                    }
                }
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        ).show()
    }
}
