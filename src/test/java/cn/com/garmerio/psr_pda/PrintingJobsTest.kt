package cn.com.garmerio.psr_pda

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.com.garmerio.psr_pda.activities.DefinedActivity
import cn.com.garmerio.psr_pda.activities.MainActivity
import cn.com.garmerio.psr_pda.activities.OrderViewActivity
import cn.com.garmerio.psr_pda.network.repo.MerchantQueueRepo
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stub.server.StubServer
import java.io.File
import javax.imageio.ImageIO

/** J30 print a receipt, J12 print a queue ticket, J13 redeem a queue ticket by scanning. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PrintingJobsTest {
    private lateinit var server: StubServer
    /**
     * Tables this test used; table() fills it and tearDown clears each one on the server.
     */
    private val used = mutableSetOf<Int>()

    @Before
    fun setUp() {
        server = Jobs.backend()
        Jobs.loggedIn()
    }

    @After
    fun tearDown() = used.forEach { Tables.clear(server, it) }

    @Test
    fun anOrderThatComesBackIsPrintedUnlessItSaysNotTo() {
        val table = table(1)
        val main = Jobs.open<MainActivity>()
        Tables.tap(main, table, 2)
        val toOrder = Jobs.waitForStart(main)
        val id = Tables.order(table, 101, 202, 301)
        // Coming back from the order screen with an orderId and no isPrint extra leads to a print.
        shadowOf(main).receiveResult(toOrder, Activity.RESULT_OK, Intent().putExtra("orderId", id).putExtra("tableId", table))
        val receipt = waitForPrint(main, 0)
        // That first print is one bitmap followed by a cut.
        assertEquals(listOf("bitmap ${receipt.name}", "cut"), printed(main))
        assertReceipt(receipt)

        // After an urge or a return the order view answers isPrint=false: nothing is printed.
        Tables.tap(main, table, 1)
        Jobs.click(main.findViewById(R.id.llBtnViewOrder))
        val toView = Jobs.waitForStart(main)
        // With isPrint=false the log must still hold only the two earlier lines after two seconds.
        shadowOf(main).receiveResult(toView, Activity.RESULT_OK, Intent().putExtra("orderId", id).putExtra("isPrint", false))
        Jobs.idle(2000)
        assertEquals(2, printed(main).size)
    }

    @Test
    fun theOrderViewPrintButtonReprintsTheShownOrder() {
        val table = table(2)
        Tables.order(table, 202, 302)
        val view = Jobs.open<OrderViewActivity>(Intent().putExtra("tableName", "02").putExtra("tableId", table))
        // Printing waits until the first fragment has a view, so the order is on screen.
        Jobs.waitFor("order shown") { view.supportFragmentManager.fragments.firstOrNull()?.view != null }
        Jobs.click(view.findViewById(R.id.flBtnPrint))
        assertReceipt(waitForPrint(view, 0))
    }

    @Test
    fun theQueueButtonPrintsATicketWithItsQrCode() {
        val main = Jobs.open<MainActivity>()
        val qr = printTicket(main, "大桌")
        // The qr line carries merchant 1001 and a c= value of the form 2-<digits>-<hex>.
        assertTrue(qr, qr.matches(Regex("qr https://mp\\.queue-service\\.example/queue\\?m=1001&c=2-\\d+-[0-9a-f]+")))
        val lines = printed(main)
        val ticket = File(File(main.filesDir, "printer"), lines[1].removePrefix("bitmap "))
        assertEquals(listOf(qr, "bitmap ${ticket.name}", "cut"), lines)
        val image = ImageIO.read(ticket)
        // A ticket is 370 px wide and 650 px tall.
        assertEquals(listOf(370, 650), listOf(image.width, image.height))
        assertTrue("the ticket has print on it", ink(image, 0, image.height))
    }

    @Test
    fun aMerchantWithOneQueuePrintsItsTicketStraightAway() {
        @Suppress("UNCHECKED_CAST")
        val queues = StubServer::class.java.getDeclaredField("queues").apply { isAccessible = true }.get(server) as MutableMap<Int, Any>
        val second = queues.remove(2)!!
        try {
            val main = Jobs.open<MainActivity>()
            tapQueueButton(main)
            waitForPrint(main, 0)
            // The single queue's ticket has c=1-, and the queue sheet was never opened.
            assertTrue(printed(main)[0], printed(main)[0].contains("&c=1-"))
            assertEquals(View.GONE, main.findViewById<View>(R.id.actionSheetQueueMask).visibility)
        } finally {
            queues[2] = second
        }
    }

    @Test
    fun scanningATicketRedeemsItOnce() {
        val main = Jobs.open<MainActivity>()
        val qr = printTicket(main, "小桌").removePrefix("qr ")
        // The same code scanned twice: it is redeemed the first time, and the second scan is told
        // the ticket is used.
        scan(main, qr)
        Jobs.waitForToast(main.getString(R.string.operation_is_successful))
        scan(main, qr)
        Jobs.waitForToast(main.getString(R.string.the_queuing_ticket_has_been_used))
    }

    @Test
    fun aScanWithoutATicketCodeIsIgnoredAndAnUnknownCodeShowsTheServerMessage() {
        val main = Jobs.open<MainActivity>()
        val code = runBlocking { MerchantQueueRepo.addMerchantQueueAsync(1).await().data!!.queue_code!!.queue_code }
        // Neither an address without c= nor a mailto string may raise a toast.
        scan(main, "https://mp.queue-service.example/queue?m=1001&x=$code")
        scan(main, "mailto:$code")
        Jobs.idle(1500)
        assertEquals(null, Jobs.toast())
        // A c= value the server does not know brings back the server's own message.
        scan(main, "https://mp.queue-service.example/queue?m=1001&c=$code-x")
        Jobs.waitForToast("queue ticket not found")
    }

    // ------------------------------------------------------------------ helpers

    private fun table(id: Int): Int {
        used += id
        // Cleared before use, so the test starts without leftover orders on the table.
        Tables.clear(server, id)
        return id
    }

    /** The lines the printer stand-in wrote. */
    private fun printed(activity: Activity): List<String> =
        File(File(activity.filesDir, "printer"), "printed.txt").takeIf { it.exists() }?.readLines() ?: listOf()

    /** Waits until a bitmap and its cut follow the first `after` lines, and returns the bitmap's file. */
    private fun waitForPrint(activity: Activity, after: Int): File {
        // drop(after) skips lines from earlier prints; two or more new lines ending in a cut mean
        // a print has finished.
        Jobs.waitFor("printed") { printed(activity).drop(after).let { it.size >= 2 && it.last() == "cut" } }
        // The first new bitmap line names the file that was printed.
        val name = printed(activity).drop(after).first { it.startsWith("bitmap ") }.removePrefix("bitmap ")
        return File(File(activity.filesDir, "printer"), name)
    }

    /** A receipt is 370 px wide, and its top (merchant) and bottom (total, tail) both carry print. */
    private fun assertReceipt(file: File) {
        val image = ImageIO.read(file)
        assertEquals(370, image.width)
        // The height is only bounded from below, because it grows with the order's lines.
        assertTrue("receipt height ${image.height}", image.height > 400)
        assertTrue("print at the top", ink(image, 0, 100))
        assertTrue("print at the bottom", ink(image, image.height - 100, image.height))
    }

    private fun ink(image: java.awt.image.BufferedImage, fromY: Int, toY: Int): Boolean =
        (fromY until toY).any { y -> (0 until image.width).any { x -> image.getRGB(x, y) and 0xff < 128 } }

    /** Taps the queue button of the filter strip, shown because a printer was found. */
    private fun tapQueueButton(main: MainActivity) {
        val filters = main.findViewById<RecyclerView>(R.id.rvFilter)
        // Six items means the strip includes the queue button, which sits at position 4.
        Jobs.waitFor("queue button") { filters.adapter!!.itemCount == 6 }
        filters.scrollToPosition(4)
        // Scrolling alone does not lay out the item, so this waits until position 4 has a view to
        // click.
        Jobs.waitFor("queue button shown") { filters.layoutManager!!.findViewByPosition(4) != null }
        Jobs.click(filters.layoutManager!!.findViewByPosition(4)!!)
    }

    /** Opens the sheet of queues from the queue button. */
    private fun openQueueSheet(main: MainActivity): View {
        tapQueueButton(main)
        val sheet = main.findViewById<View>(R.id.actionSheetQueueMask)
        // The sheet is ready once it is visible and both queues are listed.
        Jobs.waitFor("queue sheet") { sheet.visibility == View.VISIBLE && main.findViewById<RecyclerView>(R.id.rvQueue).childCount == 2 }
        return sheet
    }

    /** Prints a ticket of the queue from the sheet and returns the printed "qr" line. */
    private fun printTicket(main: MainActivity, queue: String): String {
        val sheet = openQueueSheet(main)
        val queues = main.findViewById<RecyclerView>(R.id.rvQueue)
        val before = printed(main).size
        // Picks the row among the two queues whose text matches.
        Jobs.click((0 until 2).map { queues.getChildAt(it) as TextView }.first { it.text == queue })
        waitForPrint(main, before)
        Jobs.waitFor("queue sheet closed") { sheet.visibility == View.GONE }
        // The first new line is the qr line, which comes before the bitmap and cut lines.
        return printed(main)[before]
    }

    /** Taps the sheet's scan button and answers the scanner with the scanned text. */
    private fun scan(main: MainActivity, text: String) {
        val sheet = openQueueSheet(main)
        Jobs.click(main.findViewById(R.id.btnScanQueue))
        val scanner = Jobs.waitForStart(main)
        assertEquals(DefinedActivity::class.java.name, scanner.component!!.className)
        // The scanner is answered directly with a scanResult extra, so no image decoding takes
        // part.
        shadowOf(main).receiveResult(scanner, Activity.RESULT_OK, Intent().putExtra("scanResult", text))
        Jobs.waitFor("queue sheet closed") { sheet.visibility == View.GONE }
    }
}
