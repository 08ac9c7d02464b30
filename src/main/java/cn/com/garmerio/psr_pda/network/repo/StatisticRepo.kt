/*
 * Exposes the statistics endpoints as thin pass-throughs. Each method forwards to the matching
 * StatisticApi call and returns its Deferred result unchanged, with no caching, mapping or error
 * handling here. The service is fetched once, when the object is first accessed, and every method
 * shares it. The two query methods take a ready-made request object, and the others need no input.
 */
package cn.com.garmerio.psr_pda.network.repo

import cn.com.garmerio.psr_pda.data.Statistic
import cn.com.garmerio.psr_pda.network.RetrofitManager
import cn.com.garmerio.psr_pda.network.api.StatisticApi
import cn.com.garmerio.psr_pda.network.data.ObjectResult
import kotlinx.coroutines.Deferred

object StatisticRepo {
    private val mService = RetrofitManager.getService(StatisticApi::class.java)

    fun getStatisticHomeAsync(): Deferred<ObjectResult<Statistic.StatisticHomeResponse>> {
        return mService.getStatisticHomeAsync()
    }

    fun getStatisticHomeNowAsync(): Deferred<ObjectResult<Statistic.StatisticHomeNowResponse>> {
        return mService.getStatisticHomeNowAsync()
    }

    fun getStatisticYesterdayAsync(): Deferred<ObjectResult<Statistic.StatisticYesterdayResponse>> {
        return mService.getStatisticYesterdayAsync()
    }

    fun getStatisticLastMonthAsync(): Deferred<ObjectResult<Statistic.StatisticLastMonthResponse>> {
        return mService.getStatisticLastMonthAsync()
    }

    /**
     * The request object goes through as is, so building it, including any date values, is the
     * caller's job.
     */
    fun getStatisticQueryDayAsync(request: Statistic.StatisticQueryDayRequest): Deferred<ObjectResult<Statistic.StatisticQueryDayResponse>> {
        return mService.getStatisticQueryDayAsync(request)
    }

    /**
     * This works like the day query but takes a month request. Any failure shows up only when the
     * caller awaits the result.
     */
    fun getStatisticQueryMonthAsync(request: Statistic.StatisticQueryMonthRequest): Deferred<ObjectResult<Statistic.StatisticQueryMonthResponse>> {
        return mService.getStatisticQueryMonthAsync(request)
    }

    fun getStatisticToDayAsync(): Deferred<ObjectResult<Statistic.StatisticToDayResponse>> {
        return mService.getStatisticToDayAsync()
    }

    fun getStatisticThisMonthAsync(): Deferred<ObjectResult<Statistic.StatisticThisMonthResponse>> {
        return mService.getStatisticThisMonthAsync()
    }
}
