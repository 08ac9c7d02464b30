package cn.com.garmerio.psr_pda

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import cn.com.garmerio.psr_pda.network.repo.MerchantRepo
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
