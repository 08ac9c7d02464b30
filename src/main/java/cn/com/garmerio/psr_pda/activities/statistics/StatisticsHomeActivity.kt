/*
 * Shows four amount cards (yesterday, today, last month, this month) and opens a detail screen or
 * the advanced search screen from them. The view model is wired to the layout and initialised
 * before the listeners and observers are set. Because LiveData gives a new observer its latest
 * value once the activity is started, amounts loaded during init still appear. Tapping either a
 * card's amount or its label opens StatisticDetailActivity with the same PERIOD string.
 */
package cn.com.garmerio.psr_pda.activities.statistics

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import cn.com.garmerio.psr_pda.R
import cn.com.garmerio.psr_pda.databinding.ActivityStatisticsHomeBinding
import cn.com.garmerio.psr_pda.viewModels.StatisticsHomeActivityViewModel

class StatisticsHomeActivity : AppCompatActivity() {

    private lateinit var binding: ActivityStatisticsHomeBinding
    private lateinit var viewModel: StatisticsHomeActivityViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_statistics_home)
        viewModel = ViewModelProvider(this).get(StatisticsHomeActivityViewModel::class.java)

        viewModel.setContext(this)
        viewModel.setRootViewGroup(binding.main)
        binding.viewModel = viewModel
        // Setting the lifecycle owner lets layout expressions bound to viewModel follow LiveData
        // changes while the activity is active.
        binding.lifecycleOwner = this

        viewModel.init()

        initListeners()
        initObservers()
    }

    private fun initListeners() {
        // 返回按钮
        binding.btnBack.setOnClickListener {
            finish()
        }

        // 昨日卡片点击
        binding.tvYesterdayAmount.setOnClickListener {
            // The amount and the label of a card share one target, so tapping either text view
            // opens the same period.
            navigateToDetail("昨日")
        }
        binding.tvYesterdayLabel.setOnClickListener {
            navigateToDetail("昨日")
        }

        // 今日卡片点击
        binding.tvTodayAmount.setOnClickListener {
            navigateToDetail("今日")
        }
        binding.tvTodayLabel.setOnClickListener {
            navigateToDetail("今日")
        }

        // 上月卡片点击
        binding.tvLastMonthAmount.setOnClickListener {
            navigateToDetail("上月")
        }
        binding.tvLastMonthLabel.setOnClickListener {
            navigateToDetail("上月")
        }

        // 本月卡片点击
        binding.tvThisMonthAmount.setOnClickListener {
            navigateToDetail("本月")
        }
        binding.tvThisMonthLabel.setOnClickListener {
            navigateToDetail("本月")
        }

        // 高级搜索点击
        binding.cardAdvancedSearch.setOnClickListener {
            // Advanced search opens with no extras, unlike the detail screen.
            val intent = Intent(this, StatisticAdvancedActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * The period goes out as the Chinese label text under the key PERIOD, so the detail screen
     * must match these exact strings.
     */
    private fun navigateToDetail(period: String) {
        val intent = Intent(this, StatisticDetailActivity::class.java)
        intent.putExtra("PERIOD", period)
        startActivity(intent)
    }

    private fun initObservers() {
        // Each observer copies the view model's text into its view as it arrives, with no
        // formatting done here.
        viewModel.yesterdayAmount.observe(this) { amount ->
            binding.tvYesterdayAmount.text = amount
        }

        viewModel.todayAmount.observe(this) { amount ->
            binding.tvTodayAmount.text = amount
        }

        viewModel.lastMonthAmount.observe(this) { amount ->
            binding.tvLastMonthAmount.text = amount
        }

        viewModel.thisMonthAmount.observe(this) { amount ->
            binding.tvThisMonthAmount.text = amount
        }
    }
}
