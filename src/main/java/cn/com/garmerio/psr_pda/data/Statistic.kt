/*
 * Holds the data shapes for sales statistics that the app exchanges with a server as JSON through
 * Moshi. The today, yesterday, this-month and last-month responses all reuse one payment breakdown
 * (Yesterday) and one ranking type (YesterdayRanking). Day and month queries send a start and end
 * pair and get back separate income and return bill lists. Money amounts are strings everywhere
 * except inside RankingRecord.
 */
package cn.com.garmerio.psr_pda.data

import com.squareup.moshi.Json

class Statistic {
    data class StatisticHomeNowResponse(
        var today: String,
        var this_month: String
    )

    data class StatisticHomeResponse(
        var yesterday: String,
        var last_month: String
    )

    data class StatisticToDayResponse(
        @Json(name = "today")
        var to_day: Yesterday?,

        @Json(name = "today_category_ranking")
        var to_day_category_ranking: YesterdayRanking?,

        @Json(name = "today_sales_ranking")
        var to_day_sales_ranking: YesterdayRanking?
    )

    data class StatisticYesterdayResponse(
        @Json(name = "yesterday")
        var yesterday: Yesterday?,

        @Json(name = "yesterday_category_ranking")
        var yesterday_category_ranking: YesterdayRanking?,

        @Json(name = "yesterday_sales_ranking")
        var yesterday_sales_ranking: YesterdayRanking?
    )

    data class StatisticLastMonthResponse(
        @Json(name = "last_month")
        var last_month: Yesterday?,

        @Json(name = "last_month_category_ranking")
        var last_month_category_ranking: YesterdayRanking?,

        @Json(name = "last_month_sales_ranking")
        var last_month_sales_ranking: YesterdayRanking?
    )

    data class StatisticThisMonthResponse(
        @Json(name = "this_month")
        var this_month: Yesterday?,

        @Json(name = "this_month_category_ranking")
        var this_month_category_ranking: YesterdayRanking?,

        @Json(name = "this_month_sales_ranking")
        var this_month_sales_ranking: YesterdayRanking?
    )

    /**
     * Gives totals by payment method for one period. The return property is quoted in backticks
     * because return is a Kotlin keyword, and Moshi still matches it to the JSON key return.
     */
    data class Yesterday(
        var cash: String?,
        var wechat: String?,
        var alipay: String?,
        var `return`: String?
    )

    /**
     * Holds three rankings of the same record type, ordered by weight, amount and quantity. Each
     * list is nullable, so callers must check it before iterating.
     */
    data class YesterdayRanking(
        @Json(name = "weight_record")
        var weight_record: List<RankingRecord>?,

        @Json(name = "amount_record")
        var amount_record: List<RankingRecord>?,

        @Json(name = "quantity_record")
        var quantity_record: List<RankingRecord>?
    )

    /**
     * Each row carries both the zh and the ug name and all three measures, so any ranking list can
     * be shown with either name and any metric.
     */
    data class RankingRecord(
        var id: Int?,

        var name_zh: String?,

        var name_ug: String?,

        var amount_record: Double?,

        var weight_record: Double?,

        var quantity_record: Int?
    )

    data class StatisticQueryDayResponse(
        var day_bills: List<QueryDayBill>?,
        var day_return_bills: List<QueryDayBill>?
    )

    /**
     * The personal Alipay and WeChat columns have no counterpart in UnifiedQueryDayBill, which
     * keeps only the Alipay, cash and WeChat amounts.
     */
    data class QueryDayBill(
        var day: String,
        var total_price: String,
        var in_alipay: String,
        var in_alipay_personal: String,
        var in_cash: String,
        var in_wechat: String,
        var in_wechat_personal: String
    )

    /**
     * Both bounds are plain strings, so their format is whatever the server accepts.
     */
    data class StatisticQueryDayRequest(
        @Json(name = "start_day")
        var start_day: String,

        @Json(name = "end_day")
        var end_day: String
    )

    data class StatisticQueryMonthResponse(
        var month_bills: List<QueryMonthBill>?,
        var month_return_bills: List<QueryMonthBill>?
    )

    data class QueryMonthBill(
        var month: String,
        var total_price: String,
        var in_alipay: String,
        var in_alipay_personal: String,
        var in_cash: String,
        var in_wechat: String,
        var in_wechat_personal: String
    )

    data class UnifiedQueryDayBill(
        var day: String,
        var sale_total_price: String,
        var sale_in_alipay: String,
        var sale_in_cash: String,
        var sale_in_wechat: String,
        var return_total_price: String,
        var return_in_alipay: String,
        var return_in_cash: String,
        var return_in_wechat: String
    )

    data class UnifiedQueryMonthBill(
        var month: String,
        var sale_total_price: String,
        var sale_in_alipay: String,
        var sale_in_cash: String,
        var sale_in_wechat: String,
        var return_total_price: String,
        var return_in_alipay: String,
        var return_in_cash: String,
        var return_in_wechat: String
    )

    data class StatisticQueryMonthRequest(
        @Json(name = "start_month")
        var start_month: String,

        @Json(name = "end_month")
        var end_month: String
    )
}
