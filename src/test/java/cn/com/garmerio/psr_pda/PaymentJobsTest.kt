/*
 * Drives the order confirmation screen through each way of paying, against a stub backend under
 * Robolectric, and then checks the order the server holds. Each test builds a confirmation screen
 * for a table with milk teas at 8 yuan each and taps OK and then a payment button. It then either
 * plays the screens that get started, such as the scanner or the QR screens, and hands their
 * results back by hand with receiveResult, or it waits on the dialogs and toasts that appear.
 * Tests give the server a payment provider or the Down clock so that charges succeed, stay
 * pending, are refused or fail. The `server` field from setUp is shared by all helpers, and
 * tearDown clears tables 5 and 6.
 */
package cn.com.garmerio.psr_pda

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import cn.com.garmerio.psr_pda.activities.AlipayActivity
import cn.com.garmerio.psr_pda.activities.DefinedActivity
import cn.com.garmerio.psr_pda.activities.FixedQRCodeAlipayActivity
import cn.com.garmerio.psr_pda.activities.FixedQRCodeWeChatActivity
import cn.com.garmerio.psr_pda.activities.OrderConfirmActivity
import cn.com.garmerio.psr_pda.activities.WechatPayActivity
import cn.com.garmerio.psr_pda.base.BaseViewModel
import cn.com.garmerio.psr_pda.data.MemberBalanceCheckoutRequest
import cn.com.garmerio.psr_pda.network.data.ObjectResult
import cn.com.garmerio.psr_pda.network.repo.MemberRepo
import cn.com.garmerio.psr_pda.network.repo.OrderRepo
import cn.com.garmerio.psr_pda.utils.CodeUtils
import cn.com.garmerio.psr_pda.utils.LocalSettingUtils
import cn.com.garmerio.psr_pda.utils.PaymentDataHolder
import cn.com.garmerio.psr_pda.viewModels.AlipayActivityViewModel
import cn.com.garmerio.psr_pda.viewModels.OrderConfirmActivityViewModel
import cn.com.garmerio.psr_pda.viewModels.handleWechatPollingResult
import cn.com.garmerio.psr_pda.data.Food
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import stub.server.PaymentProvider
import stub.server.StubServer
import java.io.File
import java.time.Clock
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.concurrent.atomic.AtomicInteger

/** J22 cash, J23/J26 scanning the customer's code, J24/J27 the QR screens, J25/J28 fixed QR, J29 member balance. */
@RunWith(RobolectricTestRunner::class)
class PaymentJobsTest {
    /**
     * The stub backend of the current test, set in setUp; tests swap its payment provider and
     * clock, and tearDown clears tables through it.
     */
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = Jobs.backend()
        Jobs.loggedIn()
        Jobs.sounds()
    }

    /** WeChat and Alipay tries leave open orders on tables 5 and 6. */
    @After
    fun tearDown() = listOf(5, 6).forEach { Tables.clear(server, it) }

    /**
     * Two teas make 16.00, which is the amount both the cashier dialog and the server's
     * total_price must show; confirming closes the screen with the new order's id.
     */
    @Test
    fun cashAsksTheCashierThenMakesAPaidOrder() {
        val confirm = checkout(5, 2)
        pay(confirm, R.id.llBtnCash)
        val dialog = confirm.findViewById<View>(R.id.simpleDialogMask)
        assertEquals(confirm.getString(R.string.cashier_received_msg, "艾力", "￥16.00"), text(dialog, R.id.tvContent))
        Jobs.click(dialog.findViewById(R.id.tvBtnConfirm))
        val id = finishedWith(confirm)
        assertEquals(listOf("2", "cash", "16.0"), paid(id))
    }

    @Test
    fun wechatScansTheCustomersCodeAndWaitsForThePayment() {
        // Payment mode 1 makes the WeChat button open the scanner screen (DefinedActivity), not
        // the QR screen, as the next assertion checks.
        setting { wechat_payment_mode = 1 }
        val confirm = checkout(5, 1)
        pay(confirm, R.id.llBtnWechat)
        val scanner = Jobs.waitForStart(confirm)
        assertEquals(DefinedActivity::class.java.name, scanner.component!!.className)
        scan(confirm, scanner, "134567890123456789")
        val loading = confirm.findViewById<View>(R.id.paymentLoadingDialogMask)
        // After a second without a paying provider, the loading dialog still says the customer is
        // paying and its confirm button stays hidden.
        Jobs.idle(1000)
        assertEquals(confirm.getString(R.string.customers_are_paying), text(loading, R.id.loadingTip))
        assertFalse(loading.findViewById<View>(R.id.tvPaymentBtnConfirm).isShown)
        // From here the provider answers paid, so the next poll turns the tip to success and
        // reveals the confirm button that closes the screen.
        server.setPaymentProvider(Paid)
        Jobs.waitFor("paid") { text(loading, R.id.loadingTip) == confirm.getString(R.string.payment_success) }
        Jobs.click(loading.findViewById(R.id.tvPaymentBtnConfirm))
        assertEquals("wechat", paid(finishedWith(confirm))[1])
    }

    /**
     * One loop serves both buttons: in each round a bad code and then a failing provider must each
     * close the loading, and both tries must share one order.
     */
    @Test
    fun aRefusedOrUnreachableChargeClosesTheLoadingForARetryOnTheSameOrder() {
        setting { wechat_payment_mode = 1; alipay_payment_mode = 1 }
        for (button in listOf(R.id.llBtnWechat, R.id.llBtnAlipay)) {
            val before = openOrders(5)
            val confirm = checkout(5, 1)
            val loading = confirm.findViewById<View>(R.id.paymentLoadingDialogMask)
            pay(confirm, button)
            // A web address is not a payment code, so the backend refuses it with the toast
            // awaited below and the loading dialog closes.
            scan(confirm, Jobs.waitForStart(confirm), "https://example.com/menu")
            Jobs.waitFor("refused") { Jobs.toast() == "invalid payment code" && !loading.isShown }
            // A provider that throws makes the charge request fail on the server, which the app
            // shows as an HTTP 500 toast.
            server.setPaymentProvider { _, _, _ -> throw RuntimeException("provider unreachable") }
            pay(confirm, button)
            scan(confirm, Jobs.waitForStart(confirm), "134567890123456789")
            Jobs.waitFor("failure shown") { !loading.isShown && Jobs.toast() == "HTTP 500 Internal Server Error" }
            // Cleared so that the next round of the loop does not start with the throwing
            // provider.
            server.setPaymentProvider(null)
            // Both tries in this round must reuse one order, so table 5 gains exactly one open
            // order: for example, 0 before gives 1 after.
            assertEquals("one order for both tries", before + 1, openOrders(5))
        }
    }

    /**
     * For each button, polling is started against a provider that never pays, the screen is
     * destroyed, and then no further poll rounds may start.
     */
    @Test
    fun closingTheConfirmationWhileTheCustomerPaysStopsThePolling() {
        setting { wechat_payment_mode = 1; alipay_payment_mode = 1 }
        for ((button, code) in listOf(R.id.llBtnWechat to "134567890123456789", R.id.llBtnAlipay to "284567890123456789")) {
            val screen = confirmation(6, 1)
            // Drops activities started during setup, so that waitForStart returns the scanner the
            // pay tap opens.
            shadowOf(screen.get()).clearNextStartedActivities()
            val polls = AtomicInteger()
            // Counts each payment query and answers false, so polling never ends by itself.
            server.setPaymentProvider { _, _, _ -> polls.incrementAndGet(); false }
            pay(screen.get(), button)
            scan(screen.get(), Jobs.waitForStart(screen.get()), code)
            // More than one query shows that polling repeats rather than checking once.
            Jobs.waitFor("polling") { polls.get() > 1 }
            // Taken while the screen is alive; the assertion below watches this same instance
            // after the screen is destroyed.
            val vm = ViewModelProvider(screen.get())[OrderConfirmActivityViewModel::class.java]
            screen.pause().stop().destroy()
            assertNoPollRounds(vm)
        }
    }

    /**
     * Calls handleWechatPollingResult directly: status 3 keeps the customer-paying tip, 2 shows
     * failure and clears isActiveScanSuccessful, 1 shows success and sets it, and a non-zero code
     * shows the server's message as a toast.
     */
    @Test
    fun wechatPollStatusesKeepWaitingOrEndThePayment() {
        val confirm = checkout(5, 1)
        val vm = ViewModelProvider(confirm)[OrderConfirmActivityViewModel::class.java]
        val loading = confirm.findViewById<View>(R.id.paymentLoadingDialogMask)
        // Shown by hand because no payment was started; the handler only rewrites the tip of this
        // dialog.
        vm.paymentLoadingDialog.show()
        handleWechatPollingResult(ObjectResult(0, "ok", 3), vm)
        assertEquals(confirm.getString(R.string.customers_are_paying), text(loading, R.id.loadingTip))
        handleWechatPollingResult(ObjectResult(0, "ok", 2), vm)
        assertEquals(confirm.getString(R.string.payment_failure), text(loading, R.id.loadingTip))
        assertFalse(vm.isActiveScanSuccessful)
        handleWechatPollingResult(ObjectResult(0, "ok", 1), vm)
        assertEquals(confirm.getString(R.string.payment_success), text(loading, R.id.loadingTip))
        assertTrue(vm.isActiveScanSuccessful)
        handleWechatPollingResult(ObjectResult(40901, "order 1 is already paid by cash", null), vm)
        Jobs.waitForToast("order 1 is already paid by cash")
    }

    /**
     * A cancelled WeChat QR screen hands the order back, and the next WeChat tap opens a QR screen
     * for the same order id and the same QR image.
     */
    @Test
    fun wechatQrScreenPollsAndCancelKeepsTheOrderForARetry() {
        val confirm = checkout(5, 1)
        pay(confirm, R.id.llBtnWechat)
        val first = Jobs.waitForStart(confirm)
        assertEquals(WechatPayActivity::class.java.name, first.component!!.className)
        // The id sent to the QR screen; the retry must send the same one.
        val id = first.getIntExtra("orderId", 0)
        val qr = Jobs.open<WechatPayActivity>(first)
        Jobs.waitFor("QR shown") { qr.findViewById<ImageView>(R.id.imgCodeUrl).drawable != null }
        assertEquals("￥8.00", text(qr, R.id.txtTotalAmount))
        // A second of polling with no paying provider must leave the screen open.
        Jobs.idle(1000)
        assertFalse("not paid: still waiting", qr.isFinishing)
        Jobs.click(qr.findViewById(R.id.btnCancel))
        // Hands the cancelled screen's result back, so that the confirmation accepts another pay
        // tap.
        answer(confirm, first, qr)

        pay(confirm, R.id.llBtnWechat)
        val second = Jobs.waitForStart(confirm)
        assertEquals("the order is reused", id, second.getIntExtra("orderId", 0))
        server.setPaymentProvider(Paid)
        // The drawable is checked right after opening, before any load can finish, so it must be
        // the QR kept from the first try.
        val again = Jobs.open<WechatPayActivity>(second)
        assertTrue("the QR is kept", again.findViewById<ImageView>(R.id.imgCodeUrl).drawable != null)
        // The screen finishes by itself once polling sees the payment.
        Jobs.waitFor("paid") { again.isFinishing }
        answer(confirm, second, again)
        assertEquals(id, finishedWith(confirm))
        assertEquals("wechat", paid(id)[1])
    }

    @Test
    fun leavingTheWechatQrScreenStopsItsPolling() {
        val confirm = checkout(5, 1)
        pay(confirm, R.id.llBtnWechat)
        val qr = Robolectric.buildActivity(WechatPayActivity::class.java, Jobs.waitForStart(confirm)).setup()
        Jobs.waitFor("QR shown") { qr.get().findViewById<ImageView>(R.id.imgCodeUrl).drawable != null }
        Jobs.click(qr.get().findViewById(R.id.btnCancel))
        // The full pause, stop and destroy sequence, after which the view model's loading signal
        // must go quiet.
        qr.pause().stop().destroy()
        assertNoPollRounds(qr.get().viewModel)
    }

    @Test
    fun leavingTheAlipayQrScreenReleasesItsSound() {
        val confirm = checkout(5, 1)
        pay(confirm, R.id.llBtnAlipay)
        val qr = Robolectric.buildActivity(AlipayActivity::class.java, Jobs.waitForStart(confirm)).setup()
        // The player is a private field of the view model, so it is read through reflection; after
        // destroy its shadow must be in END, which is the state a released MediaPlayer enters.
        val sound = AlipayActivityViewModel::class.java.getDeclaredField("mediaPlayer").apply { isAccessible = true }
            .get(qr.get().viewModel) as MediaPlayer
        Jobs.click(qr.get().findViewById(R.id.btnCancel))
        qr.pause().stop().destroy()
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(sound).state)
    }

    /**
     * A retry within five minutes of the order's time reuses that order and its QR; after that, a
     * retry gets a new order and a different QR.
     */
    @Test
    fun aWechatOrderIsReusedForFiveMinutesOnlyAndANewOneGetsItsOwnQr() {
        val confirm = checkout(6, 1)
        // One try: it opens the QR screen, waits for the code, cancels, hands the result back and
        // returns the screen so that its order and code can be compared.
        fun attempt(): WechatPayActivity {
            pay(confirm, R.id.llBtnWechat)
            val opened = Jobs.waitForStart(confirm)
            val qr = Jobs.open<WechatPayActivity>(opened)
            Jobs.waitFor("QR shown") { qr.findViewById<ImageView>(R.id.imgCodeUrl).drawable != null }
            Jobs.click(qr.findViewById(R.id.btnCancel))
            answer(confirm, opened, qr)
            return qr
        }
        fun WechatPayActivity.order() = intent.getIntExtra("orderId", 0)
        fun WechatPayActivity.code() = (findViewById<ImageView>(R.id.imgCodeUrl).drawable as BitmapDrawable).bitmap
        // The screen times the order with the wall clock: the test moves the order's time back instead.
        val orderTime = OrderConfirmActivity::class.java.getDeclaredField("orderTime").apply { isAccessible = true }
        // Sets orderTime to now minus the given minutes, so 4 stays inside the five-minute window
        // and 6 falls outside it.
        fun madeMinutesAgo(minutes: Long) = orderTime.setLong(confirm, System.currentTimeMillis() - Duration.ofMinutes(minutes).toMillis())
        val first = attempt()
        madeMinutesAgo(4)
        val second = attempt()
        assertEquals(first.order(), second.order())
        // sameAs compares pixels, so a true result means the same payment code was shown.
        assertTrue(first.code().sameAs(second.code()))
        madeMinutesAgo(6)
        val third = attempt()
        assertNotEquals(first.order(), third.order())
        assertFalse(first.code().sameAs(third.code()))
    }

    /**
     * An order already on the server is passed in as orderId; the QR screen must charge that
     * order, and the confirmation must close with its id for printing.
     */
    @Test
    fun wechatQrPaysAnOrderOpenedFromTheOrderView() {
        val id = Tables.order(6, 301)
        val confirm = checkout(6, 1, orderId = id)
        pay(confirm, R.id.llBtnWechat)
        val screen = Jobs.waitForStart(confirm)
        assertEquals(id, screen.getIntExtra("orderId", 0))
        server.setPaymentProvider(Paid)
        val qr = Jobs.open<WechatPayActivity>(screen)
        Jobs.waitFor("paid") { qr.isFinishing }
        answer(confirm, screen, qr)
        assertEquals("the order to print", id, finishedWith(confirm))
    }

    @Test
    fun fixedQrScreensConfirmTheMoneyThenMakePersonalOrders() {
        // Mode 3 sends both buttons to the fixed QR screens, where the cashier confirms that the
        // money was received.
        setting { wechat_payment_mode = 3; alipay_payment_mode = 3 }
        for ((button, screen, method) in listOf(
            Triple(R.id.llBtnWechat, FixedQRCodeWeChatActivity::class.java, "wechat_personal"),
            Triple(R.id.llBtnAlipay, FixedQRCodeAlipayActivity::class.java, "alipay_personal"))) {
            val confirm = checkout(5, 1)
            pay(confirm, button)
            val intent = Jobs.waitForStart(confirm)
            assertEquals(screen.name, intent.component!!.className)
            val fixed = Robolectric.buildActivity(screen, intent).setup().get()
            Jobs.waitFor("amount shown") { text(fixed, R.id.txtTotalAmount) == "￥8.00" }
            assertTrue(fixed.findViewById<ImageView>(R.id.imgCodeUrl).drawable != null)
            Jobs.click(fixed.findViewById(R.id.btnCheckout))
            val dialog = fixed.findViewById<View>(R.id.simpleDialogMask)
            assertEquals(fixed.getString(R.string.cashier_received_msg, "艾力", "￥8.00"), text(dialog, R.id.tvContent))
            Jobs.click(dialog.findViewById(R.id.tvBtnConfirm))
            // Confirming closes the fixed screen; the order is made only when its result reaches
            // the confirmation, which is why the next test breaks the backend after this point.
            Jobs.waitFor("money received") { fixed.isFinishing }
            answer(confirm, intent, fixed)
            assertEquals(method, paid(finishedWith(confirm))[1])
        }
    }

    @Test
    fun aFixedQrOrderTheBackendFailsToMakeShowsTheFailure() {
        setting { wechat_payment_mode = 3; alipay_payment_mode = 3 }
        for ((button, screen) in listOf(R.id.llBtnWechat to FixedQRCodeWeChatActivity::class.java, R.id.llBtnAlipay to FixedQRCodeAlipayActivity::class.java)) {
            val confirm = checkout(5, 1)
            pay(confirm, button)
            val intent = Jobs.waitForStart(confirm)
            val fixed = Robolectric.buildActivity(screen, intent).setup().get()
            Jobs.click(fixed.findViewById(R.id.btnCheckout))
            Jobs.click(fixed.findViewById<View>(R.id.simpleDialogMask).findViewById(R.id.tvBtnConfirm))
            Jobs.waitFor("money received") { fixed.isFinishing }
            // Down throws whenever the stub reads its clock, so the request made when the result
            // arrives fails with HTTP 500.
            server.setClock(Down)
            try {
                answer(confirm, intent, fixed)
                Jobs.waitForToast("HTTP 500 Internal Server Error")
            } finally {
                // Restored in finally, so that the next round of the loop works against a backend
                // with a normal clock.
                server.setClock(null)
            }
            // The failure leaves the confirmation open, so the order can be tried again.
            assertFalse(confirm.isFinishing)
        }
    }

    @Test
    fun alipayScanWaitsAndClosingWithoutSuccessUpdatesTheOrder() {
        setting { alipay_payment_mode = 1 }
        val confirm = checkout(6, 1)
        pay(confirm, R.id.llBtnAlipay)
        val scanner = Jobs.waitForStart(confirm)
        assertEquals(DefinedActivity::class.java.name, scanner.component!!.className)
        scan(confirm, scanner, "284567890123456789")
        val loading = confirm.findViewById<View>(R.id.paymentLoadingDialogMask)
        Jobs.idle(1000)
        assertEquals(confirm.getString(R.string.customers_are_paying), text(loading, R.id.loadingTip))

        // Meanwhile the bill is settled another way: Alipay's query reports the trade failed.
        val id = runBlocking { OrderRepo.getOrdersByTableIdAsync(6).await().data!!.maxOf { it.order.id!! } }
        // Pays that order through the repository, outside the screen, while the screen keeps
        // polling Alipay.
        runBlocking { OrderRepo.checkoutWithMemberBalanceAsync(id, MemberBalanceCheckoutRequest(1, "123456")).await() }
        Jobs.waitFor("failure shown") { text(loading, R.id.loadingTip) == confirm.getString(R.string.payment_failure) }
        Jobs.click(loading.findViewById(R.id.tvPaymentBtnConfirm))
        // Confirming after the failure still ends in the success toast, and the screen closes with
        // the id of the order that was settled the other way.
        Jobs.waitForToast(confirm.getString(R.string.operation_is_successful))
        assertEquals(id, finishedWith(confirm))
    }

    @Test
    fun alipayQrScreenGivesUpAfterItsPollLimitAndARetryReusesTheOrder() {
        val confirm = checkout(5, 1)
        pay(confirm, R.id.llBtnAlipay)
        val first = Jobs.waitForStart(confirm)
        assertEquals(AlipayActivity::class.java.name, first.component!!.className)
        val id = first.getIntExtra("orderId", 0)
        val polls = java.util.concurrent.atomic.AtomicInteger()
        // Counts only Alipay queries for this order, so that no other polling can change the
        // expected total of 30.
        server.setPaymentProvider(PaymentProvider { channel, order, _ -> if (channel == "alipay" && order == id) polls.incrementAndGet(); false })
        val qr = Jobs.open<AlipayActivity>(first)
        Jobs.waitFor("QR shown") { qr.findViewById<ImageView>(R.id.imgCodeUrl).drawable != null }
        val code = (qr.findViewById<ImageView>(R.id.imgCodeUrl).drawable as BitmapDrawable).bitmap
        // Polls every 5 s on the main looper's clock; 30 unanswered polls end in a timeout.
        val end = System.currentTimeMillis() + 30000
        // Advances the main looper one second at a time, with a short real sleep so background
        // replies can land, until the timeout toast shows or 30 real seconds pass.
        while (Jobs.toast() != "支付超时" && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(5)
        }
        assertEquals("支付超时", Jobs.toast())
        // Exactly 30 queries: polling stopped at its limit with no extra round.
        assertEquals(30, polls.get())
        // Thirty more looper seconds, which is six more 5 s periods, must bring no further queries
        // once the limit is reached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        Jobs.idle(300)
        assertEquals(30, polls.get())
        Jobs.click(qr.findViewById(R.id.btnCancel))
        answer(confirm, first, qr)

        pay(confirm, R.id.llBtnAlipay)
        val second = Jobs.waitForStart(confirm)
        assertEquals("the order is reused", id, second.getIntExtra("orderId", 0))
        server.setPaymentProvider(Paid)
        val again = Jobs.open<AlipayActivity>(second)
        Jobs.waitFor("paid") { again.isFinishing }
        answer(confirm, second, again)
        assertEquals(id, finishedWith(confirm))
        assertEquals("alipay", paid(id)[1])

        // The next order's screen shows a QR of its own.
        val next = checkout(5, 1)
        pay(next, R.id.llBtnAlipay)
        val other = Jobs.open<AlipayActivity>(Jobs.waitForStart(next))
        // A missing drawable fails the is-check, so this waits until a different bitmap is loaded.
        Jobs.waitFor("a new QR") { other.findViewById<ImageView>(R.id.imgCodeUrl).drawable.let { it is BitmapDrawable && !it.bitmap.sameAs(code) } }
    }

    @Test
    fun memberBalancePaysAfterTheMemberIsFoundAndThePasswordGiven() {
        // Read before paying, because the success message and the final balance check are computed
        // from these two values.
        val (before, points) = runBlocking { MemberRepo.searchAsync("880001").await().data!!.let { it.balance to it.points } }
        val open = openOrders(6)
        val confirm = checkout(6, 2)
        pay(confirm, R.id.llBtnMemberBalance)
        val input = confirm.findViewById<View>(R.id.memberInputDialogMask)
        Jobs.click(input.findViewById(R.id.tvMemberInputConfirm))
        Jobs.idle(300)
        // Confirming an empty member number does nothing, and the input dialog stays shown.
        assertTrue("blank input is ignored", input.isShown)
        // Types 880001 on the keypad.
        for (key in listOf(R.id.tvKey8, R.id.tvKey8, R.id.tvKey0, R.id.tvKey0, R.id.tvKey0, R.id.tvKey1)) Jobs.click(input.findViewById(key))
        Jobs.click(input.findViewById(R.id.tvMemberInputConfirm))
        val card = confirm.findViewById<View>(R.id.memberInfoDialogMask)
        Jobs.waitFor("member card") { card.isShown }
        // The card shows the balance with two decimals and 16.00 for two teas.
        assertEquals(listOf("阿依古丽", "¥ %.2f".format(before), "¥ 16.00"),
            listOf(text(card, R.id.tvMemberName), text(card, R.id.tvMemberBalance), text(card, R.id.tvMemberConsumeAmount)))
        Jobs.click(card.findViewById(R.id.tvMemberInfoConfirm))
        // A wrong password is refused with the server's message, and the flow has to start over.
        password("000000")
        Jobs.waitForToast("wrong member pay password")

        // Opens the sheet again from the start with the same member after the refusal.
        Jobs.click(member(confirm, "880001").findViewById(R.id.tvMemberInfoConfirm))
        val asked = password("123456")
        // Waits for a dialog that is not the password dialog and is showing, which is the success
        // message.
        Jobs.waitFor("payment success") { ShadowDialog.getLatestDialog().let { it !== asked && it.isShowing } }
        val success = ShadowDialog.getLatestDialog() as AlertDialog
        // Expected text from the figures read at the start: the balance falls by 16 and the points
        // rise by 16.
        assertEquals(confirm.getString(R.string.member_balance_payment_success, 16.0, before, before - 16, 16, points + 16),
            success.findViewById<TextView>(android.R.id.message)!!.text.toString())
        success.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(listOf("2", "member", "16.0"), paid(finishedWith(confirm)))
        assertEquals(before - 16, runBlocking { MemberRepo.searchAsync("880001").await().data!!.balance }, 0.001)
        // The open count matches the count from before checkout, so the order from the refused try
        // is the one that was paid and no open order is left behind.
        assertEquals("the refused try's order is the one paid", open, openOrders(6))
    }

    /**
     * Nine teas cost 72. Member 880009 is not found, member 880002's balance is short, and neither
     * refusal closes the screen.
     */
    @Test
    fun memberSearchAndShortBalanceShowTheRefusal() {
        val confirm = checkout(6, 9)
        pay(confirm, R.id.llBtnMemberBalance)
        val input = confirm.findViewById<View>(R.id.memberInputDialogMask)
        input.findViewById<EditText>(R.id.etMemberNo).setText("880009")
        Jobs.click(input.findViewById(R.id.tvMemberInputConfirm))
        Jobs.waitForToast(confirm.getString(R.string.member_not_found))
        Jobs.click(member(confirm, "880002").findViewById(R.id.tvMemberInfoConfirm))
        Jobs.waitFor("refused") { Jobs.toast()?.startsWith("insufficient member balance") == true }
        assertFalse(confirm.isFinishing)
    }

    /** The confirmation screen of table [table] with [teas] milk teas (8 yuan each), as OrderActivity opens it. */
    private fun checkout(table: Int, teas: Int, orderId: Int = 0): OrderConfirmActivity = confirmation(table, teas, orderId).get()

    /** The same screen, with the controller that closes it. */
    private fun confirmation(table: Int, teas: Int, orderId: Int = 0): ActivityController<OrderConfirmActivity> {
        // One food, 301, priced 8, with quantity set to the tea count; the total string below uses
        // the same 8 yuan each, so 2 teas give ￥16.00.
        val foods = Gson().toJson(listOf(Food(301, "奶茶", "ئەتكەنچاي", "", 3, 8f, quantity = teas)))
        // Clears the cached WeChat QR so that a test can only reuse a code it made itself.
        PaymentDataHolder.clearWechatQrCode()
        // Table name is "10" followed by the table number, for example 105 for table 5; orderId
        // stays 0 unless a test passes an order that already exists.
        return Robolectric.buildActivity(OrderConfirmActivity::class.java, Intent().putExtra("tableName", "10$table").putExtra("tableId", table).putExtra("orderFoods", foods)
            .putExtra("totalPrice", "￥%.2f".format(8.0 * teas)).putExtra("orderId", orderId)).setup()
    }

    /**
     * Reads the stored merchant setting, applies the change and stores it again, so that screens
     * built afterwards use the new payment modes.
     */
    private fun setting(change: cn.com.garmerio.psr_pda.data.MerchantSetting.() -> Unit) =
        LocalSettingUtils.setMerchantSetting(LocalSettingUtils.getMerchantSetting().apply(change))

    /** OK, then a way of paying on the payment sheet. */
    private fun pay(confirm: OrderConfirmActivity, button: Int) {
        Jobs.click(confirm.findViewById(R.id.flBtnOK))
        Jobs.click(confirm.findViewById(button))
        // Gives the payment sheet time to react before the caller looks for started screens or
        // dialogs.
        Jobs.idle(100)
    }

    /** The waiter scans [code] with the scanner screen that [from] opened; its result goes back to [from]. */
    private fun scan(from: Activity, opened: Intent, code: String) {
        val scanner = Jobs.open<DefinedActivity>(opened)
        // The image button asks for a picture; the test answers with a PNG of a QR that encodes
        // the code, so the scanner decodes a real image.
        Jobs.click(scanner.findViewById(R.id.img_btn))
        val pick = shadowOf(scanner).nextStartedActivityForResult.intent
        val picture = File(scanner.cacheDir, "code.png")
        picture.outputStream().use { CodeUtils.str2qrBitmap(code).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(scanner).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        answer(from, opened, scanner)
    }

    /** Hands the result of a closed [screen], opened by [from] with [opened], back to [from]. */
    private fun answer(from: Activity, opened: Intent, screen: Activity) {
        // The screen must have finished before its result code and intent are read.
        assertTrue(screen.isFinishing)
        // The result goes back against the intent the caller started, so the caller can match the
        // answer to its request.
        shadowOf(from).receiveResult(opened, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        Jobs.idle(100)
    }

    /** Member balance on the payment sheet with the member number [no]: returns the member card, once shown. */
    private fun member(confirm: OrderConfirmActivity, no: String): View {
        // Lets the previous refusal settle before the sheet is opened again.
        Jobs.idle(500)
        pay(confirm, R.id.llBtnMemberBalance)
        val input = confirm.findViewById<View>(R.id.memberInputDialogMask)
        input.findViewById<EditText>(R.id.etMemberNo).setText(no)
        Jobs.click(input.findViewById(R.id.tvMemberInputConfirm))
        val card = confirm.findViewById<View>(R.id.memberInfoDialogMask)
        Jobs.waitFor("member card") { card.isShown }
        return card
    }

    /** Types the pay password into the dialog that asks for it and confirms; returns that dialog. */
    private fun password(password: String): AlertDialog {
        Jobs.waitFor("password asked") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Walks the dialog's view tree depth first and returns the first EditText it finds,
        // because the field has no known id.
        fun field(v: View): EditText? = v as? EditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { field(g.getChildAt(it)) } }
        field(dialog.window!!.decorView)!!.setText(password)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        return dialog
    }

    /** Each poll round starts a request, which marks the view model as loading: none come once its screen is gone. */
    private fun assertNoPollRounds(vm: BaseViewModel) {
        // Each change to loadingLiveData counts as one round.
        val rounds = AtomicInteger()
        vm.loadingLiveData.observeForever { rounds.incrementAndGet() }
        // The first second is not counted, so that a round already under way can finish.
        Jobs.idle(1000)
        val before = rounds.get()
        // Six seconds is longer than one 5 s poll period, so any new round would show up as a
        // change in the count.
        Jobs.idle(6000)
        assertEquals("poll rounds once the screen is gone", before, rounds.get())
    }

    private fun finishedWith(confirm: OrderConfirmActivity): Int {
        // Waits for the screen to close, then requires RESULT_OK and an orderId above 0, and
        // returns that id.
        Jobs.waitFor("confirmation closed") { confirm.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).resultCode)
        return shadowOf(confirm).resultIntent.getIntExtra("orderId", 0).also { assertTrue(it > 0) }
    }

    /** Status, payment method and amount paid of the order on the server. */
    private fun paid(id: Int) = Jobs.serverOrder(id).let { listOf(it["status"].asString, it["pay_method"].asString, it["total_price"].asString) }

    /**
     * Counts orders on the table with status 1, which the tests treat as open.
     */
    private fun openOrders(table: Int) = runBlocking { OrderRepo.getOrdersByTableIdAsync(table).await().data!!.count { it.order.status == 1 } }

    private fun text(parent: View, id: Int) = parent.findViewById<TextView>(id).text.toString()
    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()
}

/** The backend failing every request that reads its clock, as a server that is down: HTTP 500. */
private object Down : Clock() {
    override fun getZone(): ZoneId = ZoneOffset.UTC
    override fun withZone(zone: ZoneId?): Clock = this
    /**
     * Every read of the time throws, and the stub turns that into HTTP 500, as the toasts in the
     * failure tests show.
     */
    override fun instant(): Instant = throw RuntimeException("backend down")
}
