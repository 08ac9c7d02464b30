/*
 * Declares Retrofit calls for statistics: home summaries, day and month queries, and fixed
 * periods. Every call is a POST. The day and month queries post typed request objects that the
 * Retrofit converter serializes, and the rest send an empty body.
 */
package cn.com.garmerio.psr_pda.network.api

import cn.com.garmerio.psr_pda.data.Statistic
import cn.com.garmerio.psr_pda.network.data.ObjectResult

import kotlinx.coroutines.Deferred

import retrofit2.http.Body
import retrofit2.http.POST

interface StatisticApi {
    // 首页统计
    @POST("statistic/home")
    fun getStatisticHomeAsync():
            Deferred<ObjectResult<Statistic.StatisticHomeResponse>>
    // 首页(当前统计)
    @POST("statistic/home-now")
    fun getStatisticHomeNowAsync():
            Deferred<ObjectResult<Statistic.StatisticHomeNowResponse>>

    // 日统计
    @POST("statistic/query-day")
    fun getStatisticQueryDayAsync(@Body request: Statistic.StatisticQueryDayRequest):
            Deferred<ObjectResult<Statistic.StatisticQueryDayResponse>>
    // 月统计
    @POST("statistic/query-month")
    fun getStatisticQueryMonthAsync(@Body request: Statistic.StatisticQueryMonthRequest):
            Deferred<ObjectResult<Statistic.StatisticQueryMonthResponse>>

    /**
     * The four period calls from here down take no parameters and post an empty body, and each
     * decodes into its own Statistic response type.
     */
    @POST("statistic/last-month")
    fun getStatisticLastMonthAsync():
            Deferred<ObjectResult<Statistic.StatisticLastMonthResponse>>

    @POST("statistic/to-day")
    fun getStatisticToDayAsync():
            Deferred<ObjectResult<Statistic.StatisticToDayResponse>>

    @POST("statistic/this-month")
    fun getStatisticThisMonthAsync():
            Deferred<ObjectResult<Statistic.StatisticThisMonthResponse>>

    @POST("statistic/yesterday")
    fun getStatisticYesterdayAsync():
            Deferred<ObjectResult<Statistic.StatisticYesterdayResponse>>
}
