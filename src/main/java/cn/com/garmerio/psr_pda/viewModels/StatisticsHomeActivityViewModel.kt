/*
 * Backs a statistics home screen with merchant logo and name, staff name and four sales amounts,
 * each a read-only LiveData over a private mutable copy. init must run first: it reads merchant
 * and staff from local settings, sets every amount to a zero placeholder, then starts two separate
 * loads. One load fills yesterday and last month; the other fills today and this month.
 */
package cn.com.garmerio.psr_pda.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import cn.com.garmerio.psr_pda.base.BaseViewModel
import cn.com.garmerio.psr_pda.data.Merchant
import cn.com.garmerio.psr_pda.data.Staff
import cn.com.garmerio.psr_pda.network.repo.StatisticRepo
import cn.com.garmerio.psr_pda.utils.LocalSettingUtils

import com.blankj.utilcode.util.LogUtils

import es.dmoral.toasty.Toasty

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StatisticsHomeActivityViewModel : BaseViewModel() {

    /**
     * Assigned only in init, so reading either field before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var merchant: Merchant
    private lateinit var staff: Staff

    private val _merchantLogo = MutableLiveData<String>()
    private val _merchantName = MutableLiveData<String>()
    private val _staffName = MutableLiveData<String>()

    private val _yesterdayAmount = MutableLiveData<String>()
    private val _todayAmount = MutableLiveData<String>()
    private val _lastMonthAmount = MutableLiveData<String>()
    private val _thisMonthAmount = MutableLiveData<String>()

    val merchantLogo: LiveData<String>
        get() = _merchantLogo

    val merchantName: LiveData<String>
        get() = _merchantName

    val staffName: LiveData<String>
        get() = _staffName

    val yesterdayAmount: LiveData<String>
        get() = _yesterdayAmount

    val todayAmount: LiveData<String>
        get() = _todayAmount

    val lastMonthAmount: LiveData<String>
        get() = _lastMonthAmount

    val thisMonthAmount: LiveData<String>
        get() = _thisMonthAmount

    fun init() {
        merchant = LocalSettingUtils.getMerchantInfo()
        _merchantName.value = merchant.name_zh

        _merchantLogo.value = merchant.logo

        staff = LocalSettingUtils.getStaffInfo()
        _staffName.value = staff.name_zh

        // The placeholders show until a response arrives and stay if that request fails or returns
        // a non-zero code.
        _yesterdayAmount.value = "￥0.00"
        _todayAmount.value = "￥0.00"
        _lastMonthAmount.value = "￥0.00"
        _thisMonthAmount.value = "￥0.00"

        loadStatisticHome()

        loadStatisticHomeNow()
    }

    private fun loadStatisticHome() {
        launch({
            val res = StatisticRepo.getStatisticHomeAsync().await()
            // LiveData.value may only be set on the main thread, so results are applied there
            // after the await.
            withContext(Dispatchers.Main) {
                if (res.code == 0) {
                    // A null data or field falls back to 0.0, giving "￥0.0". A value of 12.5 gives
                    // "￥12.5", with no padding to two decimals.
                    _yesterdayAmount.value = "￥${res.data?.yesterday ?: 0.0}"
                    _lastMonthAmount.value = "￥${res.data?.last_month ?: 0.0}"
                } else {
                    // A non-zero code leaves both amounts unchanged and shows the server message
                    // as a warning toast.
                    Toasty.warning(context, res.msg).show()
                }
            }
        }, {
            LogUtils.e(it.message)
        }, {

        })
    }

    /**
     * Fetched separately from loadStatisticHome, so either result may arrive first.
     */
    private fun loadStatisticHomeNow() {
        launch({
            val res = StatisticRepo.getStatisticHomeNowAsync().await()
            withContext(Dispatchers.Main) {
                if (res.code == 0) {
                    _todayAmount.value = "￥${res.data?.today ?: 0.0}"
                    _thisMonthAmount.value = "￥${res.data?.this_month ?: 0.0}"
                } else {
                    Toasty.warning(context, res.msg).show()
                }
            }
        }, {
            LogUtils.e(it.message)
        }, {

        })
    }
}
