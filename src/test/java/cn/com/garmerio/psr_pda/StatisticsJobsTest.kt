/*
 * Drives the three statistics screens against the stub backend. Orders are paid and foods returned
 * through OrderRepo while the server clock is fixed at chosen +08:00 times. Each screen's texts
 * and list rows are then compared with the sums those orders make. Helpers move the clock (at),
 * pay (paid), return foods (returned), read a view's text, read every row of a RecyclerView and
 * pick a date through the DatePickerDialog. setUp gets the backend and logs in before each test,
 * and tearDown drops the fixed clock afterwards.
 */
package cn.com.garmerio.psr_pda

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.com.garmerio.psr_pda.activities.MainActivity
import cn.com.garmerio.psr_pda.activities.statistics.StatisticAdvancedActivity
import cn.com.garmerio.psr_pda.activities.statistics.StatisticDetailActivity
import cn.com.garmerio.psr_pda.activities.statistics.StatisticsHomeActivity
import cn.com.garmerio.psr_pda.data.MakeOrderRequest
import cn.com.garmerio.psr_pda.data.ReturnOrderRequest
import cn.com.garmerio.psr_pda.network.repo.OrderRepo
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stub.server.StubServer
import java.time.Clock
import java.time.OffsetDateTime
import java.time.ZoneOffset

/**
 * J34 statistics home, J35 statistics detail, J36 advanced statistics. The figures come from orders paid through the
 * app's repositories while the backend's clock stands on days of their own (so no other test's orders count).
 */
@RunWith(RobolectricTestRunner::class)
class StatisticsJobsTest {
    /**
     * Assigned in setUp. Its clock is moved by at and reset in tearDown.
     */
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = Jobs.backend()
        Jobs.loggedIn()
    }

    @After
    fun tearDown() {
        // Runs after every test so that a time fixed by at does not carry into the next test.
        server.setClock(null)
    }

    /**
     * The time is read as local time at +08:00, so "2031-05-15T18:00" becomes 10:00 UTC. The fixed
     * clock reports that instant in the same +08:00 zone.
     */
    private fun at(time: String) = server.setClock(Clock.fixed(OffsetDateTime.parse("${time}+08:00").toInstant(), ZoneOffset.ofHours(8)))

    /** Pays an order at the given server time: foods as (food id, quantity), in cash or by the personal WeChat QR. */
    private fun paid(time: String, vararg foods: Pair<Int, Int>, wechat: Boolean = false): Int = runBlocking {
        // The clock moves first so that the request is made at the given server time.
        at(time)
        // Every order goes to table 4 with no descriptions. Each pair becomes one food line, so
        // 101 to 4 means four of food 101.
        val request = MakeOrderRequest(table_id = 4, descriptions = emptyList(),
            foods = foods.map { MakeOrderRequest.OrderRequestFood(id = it.first, quantity = it.second, descriptions = emptyList()) })
        val result = (if (wechat) OrderRepo.makeWechatPersonalOrderAsync(request) else OrderRepo.makeCashOrderAsync(request)).await()
        // A code other than 0 fails the test with the server's message. Otherwise data is taken as
        // the new order's id, which returned needs.
        assertEquals(result.msg, 0, result.code)
        result.data!!
    }

    /**
     * Returns a quantity of one food from an order at the given time and expects code 0.
     */
    private fun returned(time: String, orderId: Int, foodId: Int, quantity: Int) = runBlocking {
        at(time)
        assertEquals(0, OrderRepo.returnFoodsAsync(orderId, ReturnOrderRequest(food_id = foodId, quantity = quantity)).await().code)
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** The texts of the given views in each row of a list, scrolled into view one by one. */
    private fun rows(list: RecyclerView, vararg ids: Int): List<List<String>> = (0 until list.adapter!!.itemCount).map { i ->
        list.scrollToPosition(i)
        // Each position is scrolled to and given 100 ms so that its view holder is bound before it
        // is read. A row without a holder would fail the !!.
        Jobs.idle(100)
        ids.map { list.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<TextView>(it).text.toString() }
    }

    private fun pick(activity: Activity, field: Int, year: Int, month: Int, day: Int = 1) {
        Jobs.click(activity.findViewById(field))
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePickerDialog counts months from 0, so callers pass months from 1. For example, July
        // is 7 here and 6 to the picker.
        picker.updateDate(year, month - 1, day)
        // Pressing the positive button hands the date to the screen, and the 200 ms wait lets it
        // fill the field.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Jobs.idle(200)
    }

    @Test
    fun homeShowsTheFourPeriodTotals() {
        // The amounts in the notes imply these prices: food 101 at 5.00, 202 at 35.00 and 302 at
        // 12.00. For example, 10×5.00 + 12.00 = 62.00.
        paid("2031-04-20T12:00", 101 to 4)               // last month: 20.00
        paid("2031-05-14T21:30", 202 to 2)               // yesterday: 70.00
        paid("2031-05-15T09:00", 101 to 10, 302 to 1)    // today: 62.00
        // The clock rests on the evening of 05-15, so 05-15 counts as today, 05-14 as yesterday
        // and April as last month.
        at("2031-05-15T18:00")

        val main = Jobs.open<MainActivity>()
        val filters = main.findViewById<RecyclerView>(R.id.rvFilter)
        fun button() = (0 until filters.childCount).map { filters.getChildAt(it).findViewById<TextView>(R.id.tvName) }
            .firstOrNull { it.text == main.getString(R.string.statistics) }
        // The filter strip fills asynchronously, so the statistics chip is searched for by its
        // label among the strip's current children until it appears.
        Jobs.waitFor("the statistics button") { button() != null }
        Jobs.click(button()!!)
        val home = Jobs.open<StatisticsHomeActivity>(Jobs.waitForStart(main))

        // The two totals requests may answer in either order.
        Jobs.waitFor("the totals") {
            // This month is 70.00 + 62.00 = 132.00. The April order counts only in last month.
            text(home, R.id.tvThisMonthAmount) == "￥132.00" && text(home, R.id.tvLastMonthAmount) == "￥20.00"
        }
        assertEquals("￥70.00", text(home, R.id.tvYesterdayAmount))
        assertEquals("￥62.00", text(home, R.id.tvTodayAmount))
        assertEquals("￥20.00", text(home, R.id.tvLastMonthAmount))
        assertEquals("丝路美食餐厅", text(home, R.id.tvRestaurantName))
        assertEquals("艾力", text(home, R.id.tvStaffName))
    }

    @Test
    fun detailShowsIncomeCardsAndRankingsByAmountOrQuantity() {
        // In cash, 6×5.00 for food 101 plus 1×8.00 for food 301 makes 38.00.
        paid("2032-03-10T12:00", 101 to 6, 301 to 1)                // cash 38.00: 羊肉串 30.00 (6), 奶茶 8.00 (1)
        paid("2032-03-10T13:00", 202 to 2, wechat = true)           // WeChat 70.00: 抓饭 70.00 (2)
        at("2032-03-10T20:00")
        val home = Jobs.open<StatisticsHomeActivity>()

        // Tapping today's label opens the detail for that day. Later, yesterday's amount text is
        // tapped, so both views open a detail.
        Jobs.click(home.findViewById(R.id.tvTodayLabel))
        val today = Jobs.open<StatisticDetailActivity>(Jobs.waitForStart(home))
        val sales = today.findViewById<RecyclerView>(R.id.rvRankingList)
        val categories = today.findViewById<RecyclerView>(R.id.rvCategoryRankingList)
        // Three foods and three categories are expected. The wait covers both lists filling in
        // either order.
        Jobs.waitFor("the rankings") { sales.adapter!!.itemCount == 3 && categories.adapter!!.itemCount == 3 }
        assertEquals("38.00", text(today, R.id.tvIncomingAmount))
        assertEquals("70.00", text(today, R.id.tvWechatAmount))
        // Only cash and WeChat took money, so their cards show while the Alipay card and the
        // all-empty card stay hidden.
        assertEquals(listOf(true, true, false, false), listOf(R.id.cardIncomingMoney, R.id.cardWechatMoney,
            R.id.cardAlipayMoney, R.id.cardPaymentAllEmpty).map { today.findViewById<View>(it).isShown })
        val columns = intArrayOf(R.id.tvRankNumber, R.id.tvItemName, R.id.tvItemValue)
        // By amount the ranking is 70 > 30 > 8. List amounts carry one decimal, while the cards
        // carry two.
        assertEquals(listOf(listOf("1", "抓饭", "¥ 70.0"), listOf("2", "羊肉串", "¥ 30.0"), listOf("3", "奶茶", "¥ 8.0")), rows(sales, *columns))
        assertEquals(listOf(listOf("1", "主食", "¥ 70.0"), listOf("2", "烤肉", "¥ 30.0"), listOf("3", "饮品", "¥ 8.0")), rows(categories, *columns))

        Jobs.click(today.findViewById(R.id.btnToggleQuantity))
        Jobs.click(today.findViewById(R.id.btnToggleCategoryQuantity))
        Jobs.idle(200)
        // By quantity the order becomes 6 > 2 > 1, which puts food 101 ahead of food 202 in both
        // lists.
        assertEquals(listOf(listOf("1", "羊肉串", "6"), listOf("2", "抓饭", "2"), listOf("3", "奶茶", "1")), rows(sales, *columns))
        assertEquals(listOf(listOf("1", "烤肉", "6"), listOf("2", "主食", "2"), listOf("3", "饮品", "1")), rows(categories, *columns))
        Jobs.click(today.findViewById(R.id.btnToggleAmount))
        Jobs.idle(200)
        // Switched back to amount, the 70.00 food leads again.
        assertEquals("抓饭", rows(sales, R.id.tvItemName)[0][0])

        // Nothing was paid the day before: only the empty card and the empty rankings show.
        Jobs.click(home.findViewById(R.id.tvYesterdayAmount))
        // home is still open under today's detail, so its yesterday total can be tapped to start a
        // second detail.
        val yesterday = Jobs.open<StatisticDetailActivity>(Jobs.waitForStart(home))
        Jobs.waitFor("the empty card") { yesterday.findViewById<View>(R.id.cardPaymentAllEmpty).isShown }
        assertEquals(listOf(false, false, false, true, true), listOf(R.id.cardIncomingMoney, R.id.cardWechatMoney,
            R.id.cardAlipayMoney, R.id.layoutRankingEmpty, R.id.layoutCategoryRankingEmpty).map { yesterday.findViewById<View>(it).isShown })
    }

    @Test
    fun advancedStatisticsMergeSalesAndReturnsPerDayOrMonth() {
        // 4×5.00 + 1×12.00 = 32.00, paid on the last day of July.
        val order = paid("2033-07-31T12:00", 101 to 4, 302 to 1)   // cash 32.00
        returned("2033-08-01T10:00", order, 101, 1)                // refund 5.00, a day and a month later
        paid("2033-08-01T12:00", 301 to 2)                         // cash 16.00
        // Returns on 08-01 total 5.00 + 12.00 = 17.00.
        returned("2033-08-01T12:30", order, 302, 1)                // refund 12.00
        at("2033-08-01T20:00")
        val advanced = Jobs.open<StatisticAdvancedActivity>()
        val list = advanced.findViewById<RecyclerView>(R.id.rvStatisticList)
        val columns = intArrayOf(R.id.tvDate, R.id.tvIncomeCash, R.id.tvReturnCash)

        // Start and end are both picked before searching, and the start field then reads
        // yyyy-MM-dd.
        pick(advanced, R.id.tvStartDate, 2033, 7, 31)
        pick(advanced, R.id.tvEndDate, 2033, 8, 1)
        assertEquals("2033-07-31", text(advanced, R.id.tvStartDate))
        Jobs.click(advanced.findViewById(R.id.btnSearch))
        Jobs.waitFor("the days") { list.adapter!!.itemCount == 2 }
        // Returns count on the day they happen, not on the order's day, so 07-31 keeps its 32 and
        // shows 0 returned. These amounts carry no decimals.
        assertEquals(listOf(listOf("2033-07-31", "¥ 32", "¥ 0"), listOf("2033-08-01", "¥ 16", "¥ 17")), rows(list, *columns))

        Jobs.click(advanced.findViewById(R.id.btnToggleMonth))
        Jobs.waitFor("the month pickers") { advanced.findViewById<View>(R.id.tvStartMonth).isShown }
        // Month pickers keep day 1, and June gets a zero row even though nothing happened in it.
        pick(advanced, R.id.tvStartMonth, 2033, 6)
        pick(advanced, R.id.tvEndMonth, 2033, 8)
        Jobs.click(advanced.findViewById(R.id.btnSearch))
        Jobs.waitFor("the months") { list.adapter!!.itemCount == 3 }
        assertEquals(listOf(listOf("2033-06", "¥ 0", "¥ 0"), listOf("2033-07", "¥ 32", "¥ 0"), listOf("2033-08", "¥ 16", "¥ 17")),
            rows(list, *columns))
    }

    @Test
    fun aBackwardRangeIsRefusedAndEmptiesTheList() {
        val advanced = Jobs.open<StatisticAdvancedActivity>()
        val list = advanced.findViewById<RecyclerView>(R.id.rvStatisticList)
        Jobs.click(advanced.findViewById(R.id.btnSearch))
        // A search with no date picked yields seven rows.
        Jobs.waitFor("the last seven days") { list.adapter!!.itemCount == 7 }

        // Here the end date falls before the start date.
        pick(advanced, R.id.tvStartDate, 2033, 8, 2)
        pick(advanced, R.id.tvEndDate, 2033, 8, 1)
        Jobs.click(advanced.findViewById(R.id.btnSearch))
        // A backward range is refused with a toast, and the rows from the first search are removed
        // instead of kept.
        Jobs.waitForToast("bad day range")
        Jobs.waitFor("the empty list") { advanced.findViewById<View>(R.id.layoutEmpty).isShown }
        assertEquals(View.GONE, list.visibility)
    }
}
