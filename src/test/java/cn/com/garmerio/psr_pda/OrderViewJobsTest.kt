/*
 * Exercises the order-view screen and the add-food, urge and return flows against the stub
 * backend. Orders are made straight through OrderRepo under runBlocking, and their server state is
 * read back the same way, or over raw HTTP for urge counts. Screens are opened from MainActivity's
 * table grid or directly with the extras OrderViewActivity reads. Views inside ViewPager2 pages
 * are found by fragment tag and by fixed child positions. table() clears each table before a test
 * uses it and records it in used, so tearDown clears it again.
 */
package cn.com.garmerio.psr_pda

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cn.com.garmerio.psr_pda.activities.MainActivity
import cn.com.garmerio.psr_pda.activities.OrderActivity
import cn.com.garmerio.psr_pda.activities.OrderViewActivity
import cn.com.garmerio.psr_pda.data.MakeOrderRequest
import cn.com.garmerio.psr_pda.data.Order
import cn.com.garmerio.psr_pda.fragments.OrderFragment
import cn.com.garmerio.psr_pda.network.repo.OrderRepo
import cn.com.garmerio.psr_pda.utils.LocalSettingUtils
import cn.com.garmerio.psr_pda.viewModels.MainActivityViewModel
import cn.com.garmerio.psr_pda.viewModels.OrderViewActivityViewModel
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.server.StubServer
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/** J10 view a table's orders, J11 add food from the table grid, J31 add food from the order view, J32 urge, J33 return. */
@RunWith(RobolectricTestRunner::class)
class OrderViewJobsTest {
    private lateinit var server: StubServer
    /**
     * Table ids handed out by table(); it is a set, so a table used twice is cleared once in
     * tearDown.
     */
    private val used = mutableSetOf<Int>()

    @Before
    fun setUp() {
        server = Jobs.backend()
        Jobs.loggedIn()
    }

    /** Leaves the tables this test used empty again, so other tests find them as seeded. */
    @After
    fun tearDown() = used.forEach { Tables.clear(server, it) }

    @Test
    fun viewOrderShowsOneTabPerOrderWithNumberTimeTableAndPrice() {
        val table = table(4)
        // The first order is 101 x 2 at 5 plus 301 at 8, which the header shows as ¥18.00.
        val first = order(table, food(101, 2), food(301, 1))
        val second = order(table, food(202, 1))
        val main = Jobs.open<MainActivity>()
        tapTable(main, table)
        Jobs.click(main.findViewById(R.id.llBtnViewOrder))
        val next = Jobs.waitForStart(main)
        assertEquals(OrderViewActivity::class.java.name, next.component!!.className)

        val view = Jobs.open<OrderViewActivity>(next)
        val tabs = view.findViewById<TabLayout>(R.id.tlHeader)
        Jobs.waitFor("one tab per order") { tabs.tabCount == 2 }
        // The tabs are numbered from 1, and the first tab belongs to the first order.
        assertEquals(listOf("订单1", "订单2"), (0..1).map { tabs.getTabAt(it)!!.text.toString() })
        Jobs.waitFor("first order's dishes") { dishes(view, 0)?.adapter?.itemCount == 2 }
        val one = details(first).order
        // The header shows the table name, the order number without its 1001 prefix, characters 11
        // to 15 of created_at as the time, and the total.
        assertEquals(listOf("04", one.order_no.removePrefix("1001"), one.created_at.substring(11, 16), "¥18.00"), header(view))

        view.findViewById<ViewPager2>(R.id.vpBody).currentItem = 1
        // Paging to the second order refreshes the header; one 202 costs 35.
        Jobs.waitFor("second order's price") { header(view)[3] == "¥35.00" }
        assertEquals(details(second).order.order_no.removePrefix("1001"), header(view)[1])
        Jobs.waitFor("second order's dishes") { dishes(view, 1)?.adapter?.itemCount == 1 }
        val row = dishes(view, 1)!!.layoutManager!!.findViewByPosition(0)!!
        assertEquals("抓饭", row.findViewById<TextView>(R.id.tvName).text.toString())
        assertEquals("1", row.findViewById<TextView>(R.id.tvQuantity).text.toString())
    }

    /** The order pages come back when the screen is rebuilt, and a replaced list of pages is shown. */
    @Test
    fun orderPagesSurviveRecreationAndARefreshedListIsShown() {
        val table = table(4)
        order(table, food(101, 2), food(301, 1))
        val second = order(table, food(202, 1))
        val intent = Intent().putExtra("tableName", "04").putExtra("tableId", table).putExtra("tablePosition", table - 1)
        // Built through a controller so that the same activity can be recreated.
        val controller = Robolectric.buildActivity(OrderViewActivity::class.java, intent).setup()
        Jobs.waitFor("orders shown") { dishes(controller.get(), 0)?.adapter?.itemCount == 2 }
        // After recreation the pages have to reappear without the test adding any orders.
        controller.recreate()
        val view = controller.get()
        Jobs.waitFor("orders shown again") { dishes(view, 0)?.adapter?.itemCount == 2 }
        // Replacing the adapter's list with one page for the second order has to make page 0 show
        // that order's single dish.
        ViewModelProvider(view)[OrderViewActivityViewModel::class.java].orderFragmentAdapter
            .refreshList(listOf(OrderFragment(details(second))))
        Jobs.waitFor("the new page") { dishes(view, 0)?.adapter?.itemCount == 1 }
    }

    /** The open-order rule: one ORDERED order (a paid one beside it does not count) opens it, several open the picker. */
    @Test
    fun addFoodFromTheGridOpensTheOnlyOpenOrderOrAsksWhichOne() {
        val table = table(6)
        val open = order(table, food(101, 1))
        // A paid order next to the open one must not count toward the choice.
        paidOrder(table)
        val main = Jobs.open<MainActivity>()
        tapTable(main, table)
        Jobs.click(main.findViewById(R.id.llBtnAddFood))
        val direct = Jobs.waitForStart(main)
        assertEquals(OrderActivity::class.java.name, direct.component!!.className)
        // The intent carries the single open order, the table id, and the grid's name for table 6,
        // which is 102 rather than the id.
        assertEquals(open, direct.getIntExtra("orderId", 0))
        assertEquals(table, direct.getIntExtra("tableId", 0))
        assertEquals("102", direct.getStringExtra("tableName"))

        val another = order(table, food(301, 1))
        Jobs.idle(500) // the action sheet finishes closing before it is shown again
        tapTable(main, table)
        Jobs.click(main.findViewById(R.id.llBtnAddFood))
        val picker = main.findViewById<View>(R.id.selectOrderDialogMask)
        Jobs.waitFor("order picker") { picker.visibility == View.VISIBLE }
        // With two open orders no screen starts until one is chosen.
        assertNull(shadowOf(main).nextStartedActivity)
        val tabs = main.findViewById<TabLayout>(R.id.tlSelectOrderHeader)
        // The picker's tabs include the paid order, three in all, and the second tab is expected
        // to be the newer open order.
        assertEquals(3, tabs.tabCount)
        tabs.getTabAt(1)!!.select()
        Jobs.idle(200)
        Jobs.click(main.findViewById(R.id.tvSelectOrderBtnConfirm))
        val chosen = Jobs.waitForStart(main)
        assertEquals(OrderActivity::class.java.name, chosen.component!!.className)
        assertEquals(another, chosen.getIntExtra("orderId", 0))
    }

    @Test
    fun addFoodFromTheOrderViewOpensAnOrderedOrderRefusesAPaidOneAndPrintsOnReturn() {
        val table = table(3)
        val open = order(table, food(101, 1))
        paidOrder(table)
        // Table 3's order view, holding its open order and its paid order.
        val view = openOrderView(table, "03")
        val tabs = view.findViewById<TabLayout>(R.id.tlHeader)
        Jobs.waitFor("two orders") { tabs.tabCount == 2 }

        Jobs.click(view.findViewById(R.id.flBtnAddFood))
        val next = Jobs.waitForStart(view)
        assertEquals(OrderActivity::class.java.name, next.component!!.className)
        assertEquals(open, next.getIntExtra("orderId", 0))
        assertEquals(table, next.getIntExtra("tableId", 0))
        assertEquals("03", next.getStringExtra("tableName"))

        // OrderActivity adds a dish and returns the order: its receipt prints and its tab is selected after the reload.
        view.findViewById<ViewPager2>(R.id.vpBody).currentItem = 1
        // Page 1 is the paid order, one 302 at 12.
        Jobs.waitFor("paid order selected") { header(view)[3] == "¥12.00" }
        // Adds through the repo the dish OrderActivity would add: one 302 at 12 to the open order,
        // raising it from 5 to 17.
        runBlocking { OrderRepo.addFoodsAsync(open, request(table, food(302, 1))).await() }
        // The receipt count before the result, compared with the count after it.
        val printed = printed(view)
        // The result with the order id triggers the print and a reload that selects that order's
        // tab, page 0.
        shadowOf(view).receiveResult(next, Activity.RESULT_OK, Intent().putExtra("orderId", open))
        Jobs.waitFor("receipt printed") { printed(view) > printed }
        Jobs.waitFor("order reloaded and reselected") { header(view)[3] == "¥17.00" }
        assertEquals(0, view.findViewById<ViewPager2>(R.id.vpBody).currentItem)

        // On the paid page, add food is refused with a toast and starts nothing.
        view.findViewById<ViewPager2>(R.id.vpBody).currentItem = 1
        Jobs.idle(300)
        Jobs.click(view.findViewById(R.id.flBtnAddFood))
        Jobs.waitForToast(view.getString(R.string.add_food_paid_order_alert))
        assertNull(shadowOf(view).nextStartedActivity)
    }

    /** As a waiter who may not return food: the sheet offers only "urge". */
    @Test
    fun urgeADishRecordsItAndClosesTheScreen() {
        // This account has no return right, so the return and add-food buttons are hidden.
        Jobs.loggedIn("13800138002", "abc12345")
        val table = table(5)
        val id = order(table, food(101, 2), food(301, 1))
        val view = openOrderView(table, "101")
        // Dish 1 of the first order is 奶茶.
        tapDish(view, 1)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.actionSheetMask).visibility)
        assertEquals("奶茶", view.findViewById<TextView>(R.id.tvActionSheetTitle).text.toString())
        assertEquals(View.GONE, view.findViewById<View>(R.id.llBtnReturnFood).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.flBtnAddFood).visibility)
        Jobs.click(view.findViewById(R.id.llBtnUrgeFood))
        Jobs.waitForToast("催菜成功")
        Jobs.waitFor("screen closed") { view.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(view).resultCode)
        assertEquals(id, shadowOf(view).resultIntent.getIntExtra("orderId", 0))
        // getBooleanExtra defaults to true here, so the assertion requires isPrint to be present
        // and false.
        assertFalse(shadowOf(view).resultIntent.getBooleanExtra("isPrint", true))
        // Only the urged second line's count rises.
        assertEquals(listOf(0, 1), urgeCounts(id))
    }

    @Test
    fun returnADishOfQuantityOneAtOnceAndTheTotalDrops() {
        val table = table(5)
        val id = order(table, food(101, 1), food(301, 2))
        val view = openOrderView(table, "101")
        // Dish 0 has quantity 1, so the return applies at once with no dialog.
        tapDish(view, 0)
        Jobs.click(view.findViewById(R.id.llBtnReturnFood))
        Jobs.waitForToast("退菜成功")
        assertEquals(View.GONE, view.findViewById<View>(R.id.returnFoodDialogMask).visibility)
        Jobs.waitFor("screen closed") { view.isFinishing }
        assertFalse(shadowOf(view).resultIntent.getBooleanExtra("isPrint", true))
        val after = details(id)
        // The 16 left is 2 x 8 for 奶茶; the returned line stays on the order with quantity 0.
        assertEquals(16.0, after.order.total_price!!, 0.001)
        assertEquals(listOf(0, 2), after.details.map { it.food_quantity })
    }

    /** The return-quantity rule: more than one opens the dialog, which refuses more than ordered; weighed foods return by weight. */
    @Test
    fun returnDialogRefusesMoreThanOrderedAndWeighedFoodsReturnByWeight() {
        val table = table(5)
        // Three 奶茶, plus 1.5 kg of food 102 at 168 per kg.
        val id = order(table, food(301, 3), MakeOrderRequest.OrderRequestFood(id = 102, quantity = 1, weight = 1.5f, descriptions = listOf()))
        var view = openOrderView(table, "101")
        tapDish(view, 0)
        Jobs.click(view.findViewById(R.id.llBtnReturnFood))
        val dialog = view.findViewById<View>(R.id.returnFoodDialogMask)
        val quantity = view.findViewById<TextView>(R.id.tvReturnFoodQuantity)
        assertEquals(View.VISIBLE, dialog.visibility)
        assertEquals("3", quantity.text.toString())
        // Keypad digits are appended to the preset 3, giving 34, which is more than the 3 ordered.
        Jobs.click(view.findViewById(R.id.tvBtnNum4))
        assertEquals("34", quantity.text.toString())
        Jobs.click(view.findViewById(R.id.tvReturnFoodBtnConfirm))
        Jobs.waitForToast("超出库存数量")
        assertEquals(View.VISIBLE, dialog.visibility)
        // Two deletes clear both digits; then 2 returns two of the three, leaving 1.
        Jobs.click(view.findViewById(R.id.ivBtnDelete))
        Jobs.click(view.findViewById(R.id.ivBtnDelete))
        Jobs.click(view.findViewById(R.id.tvBtnNum2))
        Jobs.click(view.findViewById(R.id.tvReturnFoodBtnConfirm))
        Jobs.waitForToast("退菜成功")
        Jobs.waitFor("screen closed") { view.isFinishing }
        assertEquals(listOf(1, 1), details(id).details.map { it.food_quantity })
        // 8 for the remaining 奶茶 plus 252 for 1.5 kg.
        assertEquals(8.0 + 168.0 * 1.5, details(id).order.total_price!!, 0.001)

        view = openOrderView(table, "101")
        // The weighed line is returned without the dialog; its whole weight goes to 0 and the
        // total drops back to 8.
        tapDish(view, 1)
        Jobs.click(view.findViewById(R.id.llBtnReturnFood))
        Jobs.waitForToast("退菜成功")
        Jobs.waitFor("screen closed") { view.isFinishing }
        assertEquals(0f, details(id).details[1].food_weight, 0.0001f)
        assertEquals(8.0, details(id).order.total_price!!, 0.001)
    }

    // ------------------------------------------------------------------ orders, made through the app's OrderRepo

    private fun food(id: Int, quantity: Int) = MakeOrderRequest.OrderRequestFood(id = id, quantity = quantity, descriptions = listOf())

    /**
     * The foods go in as given, and neither the order nor its foods carry remarks.
     */
    private fun request(table: Int, vararg foods: MakeOrderRequest.OrderRequestFood) =
        MakeOrderRequest(table_id = table, descriptions = listOf(), foods = foods.toList())

    /**
     * Returns the new order's id from the response data; the !! fails the test if the backend sent
     * none.
     */
    private fun order(table: Int, vararg foods: MakeOrderRequest.OrderRequestFood): Int =
        runBlocking { OrderRepo.makeOrderAsync(request(table, *foods)).await().data!! }

    /**
     * Made through makeCashOrderAsync, which gives the paid order that the open-order rule
     * ignores.
     */
    private fun paidOrder(table: Int): Int = runBlocking { OrderRepo.makeCashOrderAsync(request(table, food(302, 1))).await().data!! }

    private fun details(id: Int): Order.WithDetails = runBlocking { OrderRepo.getOrderWithDetailsAsync(id).await().data!! }

    /** Empties a table: its open orders are paid by WeChat, with the test-only provider that says so. */
    private fun table(id: Int): Int {
        // Cleared before use as well as in tearDown, so orders left by another test do not change
        // tab counts.
        Tables.clear(server, id)
        used += id
        return id
    }

    /** The urge count of each line, as the backend keeps it (the app's OrderDetail has no such field). */
    private fun urgeCounts(id: Int): List<Int> {
        // The staff token is sent as it is stored, in the Authorization header.
        val c = URL("${server.baseUrl()}order/with-details/$id").openConnection() as HttpURLConnection
        c.setRequestProperty("Authorization", LocalSettingUtils.getStaffInfo().token)
        val body = JsonParser.parseString(c.inputStream.reader().readText()).asJsonObject
        return body.getAsJsonObject("data").getAsJsonArray("details").map { it.asJsonObject.get("urge_count").asInt }
    }

    // ------------------------------------------------------------------ screens

    private fun tapTable(main: MainActivity, table: Int) {
        // Waits until the grid shows the table with status 1, because a freshly made order may not
        // be in the list yet when the activity opens.
        val vm = ViewModelProvider(main)[MainActivityViewModel::class.java]
        val grid = main.findViewById<RecyclerView>(R.id.rvMain)
        Jobs.waitFor("table $table dining") { vm.tables.value?.any { it.id == table && it.status == 1 } == true }
        val position = vm.tables.value!!.indexOfFirst { it.id == table }
        grid.scrollToPosition(position)
        // Scrolling is posted, so the test waits until the item's view exists before clicking it.
        Jobs.waitFor("table $table shown") { grid.layoutManager!!.findViewByPosition(position) != null }
        Jobs.click(grid.layoutManager!!.findViewByPosition(position)!!.findViewById(R.id.llTableItem))
        // Gives the action sheet time to open.
        Jobs.idle(200)
    }

    private fun openOrderView(table: Int, name: String): OrderViewActivity {
        val view = Jobs.open<OrderViewActivity>(
            Intent().putExtra("tableName", name).putExtra("tableId", table).putExtra("tablePosition", table - 1)
        )
        // The elvis binds before the comparison, so a missing list counts as 0 dishes and the wait
        // goes on.
        Jobs.waitFor("orders shown") { dishes(view, 0)?.adapter?.itemCount ?: 0 > 0 }
        return view
    }

    /** The dish list of the order on the given tab (the ViewPager2's fragment tagged "f" + its item id). */
    private fun dishes(view: OrderViewActivity, page: Int): RecyclerView? {
        // Returns null while the pager has no adapter or has fewer pages than asked for, so
        // callers can poll with ?.
        val pages = view.findViewById<ViewPager2>(R.id.vpBody).adapter?.takeIf { page < it.itemCount } ?: return null
        // FragmentStateAdapter tags each page fragment with f plus its item id, and the fragment's
        // root view is the dish list.
        return view.supportFragmentManager.findFragmentByTag("f" + pages.getItemId(page))?.view as RecyclerView?
    }

    private fun tapDish(view: OrderViewActivity, index: Int) {
        // Always reads page 0, the first order, and only rows already laid out.
        val row = dishes(view, 0)!!.layoutManager!!.findViewByPosition(index)!!
        Jobs.click(row.findViewById(R.id.llItem))
        Jobs.idle(200)
    }

    /** The four bound texts: table, order number, time and price. */
    private fun header(view: OrderViewActivity): List<String> {
        // Relies on fixed positions in the layout: the top bar's second child is the table name,
        // and child 2 holds a row of number and time followed by the price, so reordering the
        // layout breaks this.
        val root = view.findViewById<ViewPager2>(R.id.vpBody).parent as android.view.ViewGroup
        val bar = (root.getChildAt(0) as android.view.ViewGroup).getChildAt(1) as TextView
        val info = root.getChildAt(2) as android.view.ViewGroup
        val row = info.getChildAt(0) as android.view.ViewGroup
        return listOf(bar, row.getChildAt(0), row.getChildAt(1), info.getChildAt(1)).map { (it as TextView).text.toString() }
    }

    /**
     * Counts PNG files under filesDir/printer as printed receipts, 0 when the folder does not
     * exist.
     */
    private fun printed(view: Activity): Int = File(view.filesDir, "printer").list()?.count { it.endsWith(".png") } ?: 0
}
