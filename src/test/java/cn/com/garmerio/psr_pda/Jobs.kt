package cn.com.garmerio.psr_pda

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.com.garmerio.psr_pda.activities.MainActivity
import cn.com.garmerio.psr_pda.data.MakeOrderRequest
import cn.com.garmerio.psr_pda.network.repo.MerchantRepo
import cn.com.garmerio.psr_pda.network.repo.OrderRepo
import cn.com.garmerio.psr_pda.network.repo.SettingRepo
import cn.com.garmerio.psr_pda.network.repo.StaffRepo
import cn.com.garmerio.psr_pda.utils.LocalSettingUtils
import com.blankj.utilcode.util.SPStaticUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stub.host.LocalBackend
import stub.server.PaymentProvider
import stub.server.StubServer
import java.time.Duration

/** What the job tests share: the backend on this machine, a clean login state, and waiting for the app. */
object Jobs {
    const val SUPER_PHONE = "13800138000"
    const val SUPER_PASSWORD = "123456"

    /** Starts the broker and the backend replacement once, and clears what the app stored. */
    fun backend(): StubServer {
        val server = LocalBackend.start()
        server.setPaymentProvider(null)
        SPStaticUtils.clear()
        // App.onCreate reapplies the language stored by the test before, then recreates the open activities.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return server
    }

    /** Stores a login as the app does after LoginActivity and MainActivity's loaders, through its own repos. */
    fun loggedIn(phone: String = SUPER_PHONE, password: String = SUPER_PASSWORD) = runBlocking {
        LocalSettingUtils.setIsFirstRun()
        LocalSettingUtils.setStaffInfo(StaffRepo.loginAsync(phone, password).await().data!!.merchant_staff!!)
        LocalSettingUtils.setLoginStatus(true)
        LocalSettingUtils.setMerchantInfo(MerchantRepo.getMerchantInfoAsync().await().data!!.merchant)
        LocalSettingUtils.setMerchantSetting(SettingRepo.getMerchantSettingAsync().await().data!!.merchant_setting)
        LocalSettingUtils.setReceiptSetting(SettingRepo.getReceiptSettingAsync().await().data!!.merchant_receipt_setting)
    }

    /** Runs the main looper (and its delayed posts) until the condition holds, while IO work goes on. */
    fun waitFor(what: String, timeoutMs: Long = 15000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition()) return
            Thread.sleep(20)
        }
        assertTrue("timed out waiting for $what", condition())
    }

    /** Lets the app run for a while: the main looper's clock moves on with real time. */
    fun idle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    fun waitForToast(text: String) = waitFor("toast $text") { toast() == text }

    /** Waits for the activity to start another one, and returns that intent. */
    fun waitForStart(activity: Activity): Intent {
        var next: Intent? = null
        waitFor("an activity started from ${activity.javaClass.simpleName}") {
            next = shadowOf(activity).nextStartedActivity
            next != null
        }
        return next!!
    }

    inline fun <reified T : Activity> open(intent: Intent = Intent()): T =
        Robolectric.buildActivity(T::class.java, intent).setup().get()

    fun click(view: View) {
        assertTrue("view is shown", view.isShown)
        view.performClick()
    }
}

/** Test-only payment provider: the customer has paid. */
object Paid : PaymentProvider {
    override fun paid(channel: String, orderId: Int, amount: Double) = true
}

/** Tables and orders for the main-screen and printing tests: orders made elsewhere, through the app's OrderRepo. */
object Tables {
    /** An open (unpaid) order on the table, as another waiter's device would make it; the table turns dining. */
    fun order(table: Int, vararg foodIds: Int): Int = runBlocking {
        val foods = foodIds.map { MakeOrderRequest.OrderRequestFood(id = it, quantity = 1, descriptions = listOf()) }
        OrderRepo.makeOrderAsync(
            MakeOrderRequest(table_id = table, descriptions = listOf(), foods = foods)
        ).await().data!!
    }

    /** Empties the table: its open orders are paid by WeChat, with the test-only provider that says so. */
    fun clear(server: StubServer, table: Int) = runBlocking {
        server.setPaymentProvider(Paid)
        OrderRepo.getOrdersByTableIdAsync(table).await().data!!
            .filter { it.order.status == 1 }.forEach {
                OrderRepo.getWechatQrCodeAsync(it.order.id!!).await()
                OrderRepo.getQueryOrderByOutTradeNoAsync(it.order.id!!).await()
            }
        server.setPaymentProvider(null)
    }

    /** Taps the tile of the table in MainActivity's grid, once the grid shows it with the given status. */
    fun tap(main: MainActivity, table: Int, status: Int) {
        val grid = main.findViewById<RecyclerView>(R.id.rvMain)
        var position = -1
        Jobs.waitFor("table $table with status $status") {
            position = main.viewModel.tables.value?.indexOfFirst { it.id == table && it.status == status } ?: -1
            position >= 0
        }
        grid.scrollToPosition(position)
        Jobs.waitFor("table $table shown") { grid.layoutManager!!.findViewByPosition(position) != null }
        Jobs.click(grid.layoutManager!!.findViewByPosition(position)!!.findViewById(R.id.llTableItem))
        Jobs.idle(200)
    }
}

/** An order as the backend holds it (GET order/with-details), read raw: its remarks and payment method too. */
fun Jobs.serverOrderWithDetails(id: Int): com.google.gson.JsonObject {
    val url = java.net.URL(System.getProperty("psr.base_url") + "order/with-details/$id")
    val connection = url.openConnection() as java.net.HttpURLConnection
    connection.setRequestProperty("Authorization", LocalSettingUtils.getStaffInfo().token)
    val body = connection.inputStream.use { String(it.readAllBytes(), Charsets.UTF_8) }
    return com.google.gson.JsonParser.parseString(body).asJsonObject.getAsJsonObject("data")
}

fun Jobs.serverOrder(id: Int): com.google.gson.JsonObject = serverOrderWithDetails(id).getAsJsonObject("order")

fun Jobs.serverDetails(id: Int): com.google.gson.JsonArray = serverOrderWithDetails(id).getAsJsonArray("details")

/** Lets Robolectric's media player load the app's two payment sounds (MediaPlayer.create gives null otherwise). */
fun Jobs.sounds() {
    for (sound in listOf(R.raw.zh, R.raw.ug)) org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(
        org.robolectric.shadows.util.DataSource.toDataSource("android.resource://cn.com.garmerio.psr_pda/$sound"),
        org.robolectric.shadows.ShadowMediaPlayer.MediaInfo())
}
