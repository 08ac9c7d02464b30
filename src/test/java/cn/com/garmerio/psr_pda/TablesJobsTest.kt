/*
 * Checks the main table grid against the stub backend. It covers which tiles show for each area
 * and status chip, the keypad search, live updates through MqttTableSync, and what tapping a free
 * or a dining table opens. Each tile is read as its name and status text in adapter order, so a
 * test compares the whole visible grid with one list. Tables 1 to 6 are cleared before and after
 * every test, and a table is made dining by an order with food 301 through Tables.order. The chip
 * helpers scroll a strip until the wanted position has a view, then click it and wait.
 */
package cn.com.garmerio.psr_pda

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.garmerio.psr_pda.activities.MainActivity
import cn.com.garmerio.psr_pda.activities.OrderActivity
import cn.com.garmerio.psr_pda.activities.OrderViewActivity
import cn.com.garmerio.psr_pda.activities.statistics.StatisticsHomeActivity
import cn.com.garmerio.psr_pda.mqtt.MqttTableSync
import org.eclipse.paho.client.mqttv3.MqttClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.server.StubServer

/** J6 browse tables by area and status, J7 search with the keypad, J8 live table sync, J9 start an order from a table. */
@RunWith(RobolectricTestRunner::class)
class TablesJobsTest {
    private lateinit var server: StubServer

    /** Starts from the seeded grid: six empty tables (01-04 in the hall, 101-102 in the private rooms). */
    @Before
    fun setUp() {
        server = Jobs.backend()
        Jobs.loggedIn()
        (1..6).forEach { Tables.clear(server, it) }
    }

    /** Leaves the tables empty again, so other tests find them as seeded. */
    @After
    fun tearDown() = (1..6).forEach { Tables.clear(server, it) }

    @Test
    fun superStaffBrowsesAllAreasAndFiltersByStatus() {
        // Table ids 2 and 6 show as 02 and 102, so one dining table lies in each area.
        dining(2, 6)
        val main = Jobs.open<MainActivity>()
        val grid = main.findViewById<RecyclerView>(R.id.rvMain)
        // The grid lays tiles out three to a row.
        assertEquals(3, (grid.layoutManager as GridLayoutManager).spanCount)
        // 空闲 is the free status and 就餐中 the dining one. Hall tables come before the private rooms.
        waitForTiles(main, "01 空闲", "02 就餐中", "03 空闲", "04 空闲", "101 空闲", "102 就餐中")
        Jobs.waitFor("area strip") { chips(main, R.id.rvArea) == listOf("全部", "大厅", "包厢") }
        // Six filter chips are awaited before the labels are compared, because the strip may still
        // be filling.
        Jobs.waitFor("queue button") { chips(main, R.id.rvFilter).size == 6 }
        assertEquals(listOf("全部", "就餐中", "空闲", "统计", "排队", "退出登录"), chips(main, R.id.rvFilter))

        // Area and status combine: rooms plus dining leaves 102, and switching back to all areas
        // keeps the dining filter.
        tapChip(main, R.id.rvArea, "包厢")
        waitForTiles(main, "101 空闲", "102 就餐中")
        tapChip(main, R.id.rvFilter, "就餐中")
        waitForTiles(main, "102 就餐中")
        tapChip(main, R.id.rvArea, "全部")
        waitForTiles(main, "02 就餐中", "102 就餐中")
        tapChip(main, R.id.rvFilter, "空闲")
        waitForTiles(main, "01 空闲", "03 空闲", "04 空闲", "101 空闲")

        // Statistics opens its screen and leaves the status filter as it was.
        tapChip(main, R.id.rvFilter, "统计")
        assertEquals(StatisticsHomeActivity::class.java.name, Jobs.waitForStart(main).component!!.className)
        // The grid still shows only free tiles, so the status filter survived the statistics tap.
        waitForTiles(main, "01 空闲", "03 空闲", "04 空闲", "101 空闲")
    }

    @Test
    fun staffBoundToAnAreaSeesOnlyItsTablesAndNoStatistics() {
        dining(2, 6)
        // This account sees only the hall, and its filter strip has no statistics chip.
        Jobs.loggedIn("13800138001", "654321")
        val main = Jobs.open<MainActivity>()
        waitForTiles(main, "01 空闲", "02 就餐中", "03 空闲", "04 空闲")
        Jobs.waitFor("area strip") { chips(main, R.id.rvArea) == listOf("大厅") }
        Jobs.waitFor("queue button") { chips(main, R.id.rvFilter).size == 5 }
        assertEquals(listOf("全部", "就餐中", "空闲", "排队", "退出登录"), chips(main, R.id.rvFilter))
        tapChip(main, R.id.rvFilter, "空闲")
        waitForTiles(main, "01 空闲", "03 空闲", "04 空闲")
        tapChip(main, R.id.rvFilter, "就餐中")
        waitForTiles(main, "02 就餐中")
    }

    @Test
    fun keypadSearchMatchesPartOfTheNameRefusesALeadingZeroAndCloseRestoresTheGrid() {
        val main = Jobs.open<MainActivity>()
        waitForTiles(main, "01 空闲", "02 空闲", "03 空闲", "04 空闲", "101 空闲", "102 空闲")
        // The free filter is set before searching, but every table is free here, so it hides
        // nothing.
        tapChip(main, R.id.rvFilter, "空闲")
        Jobs.click(main.findViewById(R.id.flBtnSearch))
        Jobs.idle(200)
        // Opening search swaps the area strip for the search box.
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.llSearchBox).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.llAreaSelector).visibility)

        // A leading 0 is dropped and the keyword stays empty. After 1, any name containing it
        // matches, so 01, 101 and 102 show.
        key(main, R.id.tvBtnNum0)
        assertEquals("", main.viewModel.keyword.value)
        key(main, R.id.tvBtnNum1)
        waitForTiles(main, "01 空闲", "101 空闲", "102 空闲")
        key(main, R.id.tvBtnNum0)
        waitForTiles(main, "101 空闲", "102 空闲")
        key(main, R.id.tvBtnNum2)
        waitForTiles(main, "102 空闲")
        // The typed keyword is read from the first text of the search box's first child.
        val searchBox = main.findViewById<ViewGroup>(R.id.llSearchBox).getChildAt(0) as ViewGroup
        assertEquals("102", (searchBox.getChildAt(0) as TextView).text.toString())
        // 1029 matches no table, so the grid goes empty. Two deletes bring the keyword back to 10.
        key(main, R.id.tvBtnNum9)
        waitForTiles(main)
        key(main, R.id.ivBtnDelete)
        key(main, R.id.ivBtnDelete)
        waitForTiles(main, "101 空闲", "102 空闲")

        // Closing search clears the keyword and brings the area strip back.
        Jobs.click(main.findViewById(R.id.flBtnClose))
        waitForTiles(main, "01 空闲", "02 空闲", "03 空闲", "04 空闲", "101 空闲", "102 空闲")
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.llAreaSelector).visibility)
        assertEquals("", main.viewModel.keyword.value)
    }

    @Test
    fun anOrderMadeElsewhereChangesTheGridWithoutARefresh() {
        // The controller is kept so the test can pause and resume the screen itself.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        // Tiles are only expected to follow outside changes once the sync client reports
        // connected.
        Jobs.waitFor("MQTT connected") { mqttConnected() }
        waitForTile(main, "01 空闲")

        // An order placed outside the screen turns 01 to dining with no user action, and clearing
        // it turns 01 back.
        Tables.order(1, 301)
        waitForTile(main, "01 就餐中")
        Tables.clear(server, 1)
        waitForTile(main, "01 空闲")

        // Without the broker, coming back to the screen reloads the grid.
        MqttTableSync.stop()
        // With sync stopped, a change made while paused stays unseen, so 01 is still free after
        // 500 ms. The grid updates once resume reloads it.
        controller.pause()
        Tables.order(1, 301)
        Jobs.idle(500)
        waitForTile(main, "01 空闲")
        controller.resume()
        waitForTile(main, "01 就餐中")

        // A reload shows the fresh list through the chosen area and status, or the typed keyword.
        tapChip(main, R.id.rvArea, "包厢")
        tapChip(main, R.id.rvFilter, "空闲")
        waitForTiles(main, "101 空闲", "102 空闲")
        // Table id 5 is 101, so after the reload only 102 still passes the rooms and free filters.
        controller.pause().also { Tables.order(5, 301) }.resume()
        waitForTiles(main, "102 空闲")
        Jobs.click(main.findViewById(R.id.flBtnSearch))
        Jobs.idle(200)
        // Typing 10 shows 101 and 102 whatever their status. The next reload keeps that keyword.
        listOf(R.id.tvBtnNum1, R.id.tvBtnNum0).forEach { key(main, it) }
        waitForTiles(main, "101 就餐中", "102 空闲")
        controller.pause().also { Tables.order(6, 301) }.resume()
        waitForTiles(main, "101 就餐中", "102 就餐中")
    }

    @Test
    fun aSyncStillConnectingForAnotherMerchantGivesWayToTheLoggedInOne() {
        // The previous login's merchant was still connecting when this merchant's sync started.
        MqttTableSync.start(2)
        MqttTableSync.start(1001)
        val main = Jobs.open<MainActivity>()
        Jobs.waitFor("MQTT connected") { mqttConnected() }
        waitForTile(main, "01 空闲")
        Tables.order(1, 301)
        waitForTile(main, "01 就餐中")
    }

    @Test
    fun aFreeTableStartsAnOrderAndADiningTableOffersItsActions() {
        dining(4)
        val main = Jobs.open<MainActivity>()
        // Table 3 sits at adapter position 2. A free table goes straight to the order screen, with
        // id, position and name as extras.
        Tables.tap(main, 3, 2)
        val order = Jobs.waitForStart(main)
        assertEquals(OrderActivity::class.java.name, order.component!!.className)
        assertEquals(listOf(3, 2, "03"), listOf(order.getIntExtra("tableId", 0), order.getIntExtra("tablePosition", -1), order.getStringExtra("tableName")))

        // A dining table opens the action sheet instead, titled with the table name.
        Tables.tap(main, 4, 1)
        val mask = main.findViewById<View>(R.id.actionSheetMask)
        assertEquals(View.VISIBLE, mask.visibility)
        assertEquals("04", mask.findViewById<TextView>(R.id.tvActionSheetTitle).text.toString())
        Jobs.click(main.findViewById(R.id.llBtnNewOrder))
        val newOrder = Jobs.waitForStart(main)
        assertEquals(OrderActivity::class.java.name, newOrder.component!!.className)
        assertEquals(listOf(4, 3, "04"), listOf(newOrder.getIntExtra("tableId", 0), newOrder.getIntExtra("tablePosition", -1), newOrder.getStringExtra("tableName")))
        // The wait gives the sheet time to hide after the new order starts.
        Jobs.idle(500)
        assertEquals(View.GONE, mask.visibility)

        Tables.tap(main, 4, 1)
        Jobs.click(main.findViewById(R.id.llBtnViewOrder))
        val view = Jobs.waitForStart(main)
        assertEquals(OrderViewActivity::class.java.name, view.component!!.className)
        assertEquals(listOf(4, 3, "04"), listOf(view.getIntExtra("tableId", 0), view.getIntExtra("tablePosition", -1), view.getStringExtra("tableName")))
    }

    // ------------------------------------------------------------------ helpers

    /** Makes the tables dining, each with an open order made elsewhere. */
    private fun dining(vararg tables: Int) = tables.forEach { Tables.order(it, 301) }

    /** The grid as shown: "name status" of each tile. */
    private fun tiles(main: MainActivity): List<String> {
        val grid = main.findViewById<RecyclerView>(R.id.rvMain)
        // Only attached children are read, sorted by adapter position because child order need not
        // match it. Tiles outside the layout are left out.
        return (0 until grid.childCount).map { grid.getChildAt(it) }.sortedBy { grid.getChildAdapterPosition(it) }.map {
            it.findViewById<TextView>(R.id.tvName).text.toString() + " " + it.findViewById<TextView>(R.id.tvStatus).text
        }
    }

    private fun waitForTiles(main: MainActivity, vararg expected: String) {
        // The failure message lists both the wanted and the shown tiles, worked out when waitFor
        // is called.
        Jobs.waitFor("tiles ${expected.toList()}, shown ${tiles(main)}") { tiles(main) == expected.toList() }
    }

    private fun waitForTile(main: MainActivity, tile: String) {
        // Passes when the tile is among those shown, whatever the others are.
        Jobs.waitFor("tile $tile, shown ${tiles(main)}") { tile in tiles(main) }
    }

    /** The labels of a horizontal strip (areas or filters), scrolled through. */
    private fun chips(main: MainActivity, strip: Int): List<String> {
        val rv = main.findViewById<RecyclerView>(strip)
        // Each label is read by scrolling to its position, so chips beyond the screen edge count
        // too.
        return (0 until rv.adapter!!.itemCount).map { chip(rv, it).text.toString() }
    }

    private fun chip(rv: RecyclerView, position: Int): TextView {
        rv.scrollToPosition(position)
        // After the scroll, the position may take a layout pass to get a view, hence the wait.
        Jobs.waitFor("chip $position") { rv.layoutManager!!.findViewByPosition(position) != null }
        return rv.layoutManager!!.findViewByPosition(position)!!.findViewById(R.id.tvName)
    }

    /** Waits for the area strip too, which the areas and the statuses both filter through. */
    private fun tapChip(main: MainActivity, strip: Int, label: String) {
        val rv = main.findViewById<RecyclerView>(strip)
        Jobs.waitFor("area strip and chip $label") { chips(main, R.id.rvArea).isNotEmpty() && label in chips(main, strip) }
        // The index is looked up after the wait, so it matches the strip as loaded.
        val position = chips(main, strip).indexOf(label)
        Jobs.click(chip(rv, position))
        Jobs.idle(200)
    }

    private fun key(main: MainActivity, id: Int) {
        Jobs.click(main.findViewById(id))
        Jobs.idle(200)
    }

    private fun mqttConnected(): Boolean {
        // The private client field is read by reflection, and a null client counts as not
        // connected.
        val field = MqttTableSync::class.java.getDeclaredField("client").apply { isAccessible = true }
        return (field.get(MqttTableSync) as MqttClient?)?.isConnected == true
    }
}
