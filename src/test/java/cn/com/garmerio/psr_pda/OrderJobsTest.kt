/*
 * Drives the ordering screen under Robolectric against a stub backend. Each test opens
 * OrderActivity through menu(), finds rows, chips and panels by view id and text, taps them, and
 * then checks both the shared OrderActivityViewModel and the rendered texts. Taps and list updates
 * are posted to the main looper, so the helpers idle or wait on a condition before reading views.
 * row() and rows() scroll a position into view first, because RecyclerView only binds rows that
 * are laid out. Orders that reach OrderConfirmActivity are finished there, and its result is
 * checked against the server's copy of the order; the bar-mode tests change the merchant's
 * checkout_mode before opening the menu.
 */
package cn.com.garmerio.psr_pda

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.garmerio.psr_pda.activities.OrderActivity
import cn.com.garmerio.psr_pda.activities.OrderConfirmActivity
import cn.com.garmerio.psr_pda.data.Food
import cn.com.garmerio.psr_pda.data.FoodOption
import cn.com.garmerio.psr_pda.data.FoodOptions
import cn.com.garmerio.psr_pda.dialogs.SpecSelectDialog
import cn.com.garmerio.psr_pda.dialogs.SpecSelectResult
import cn.com.garmerio.psr_pda.utils.LocalSettingUtils
import cn.com.garmerio.psr_pda.utils.PinyinSearchUtils
import cn.com.garmerio.psr_pda.utils.RateLimitedScrollListener
import cn.com.garmerio.psr_pda.viewModels.OrderActivityViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import com.google.gson.Gson
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.server.StubServer
import java.time.Duration

/** J14 menu, J15 search, J16 cart, J17 gifts, J18 cart edits, J19 confirmation, J20 remarks, J21 bar mode. */
@RunWith(RobolectricTestRunner::class)
class OrderJobsTest {
    /**
     * Set in setUp and passed to Tables.clear in tearDown.
     */
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        // Runs before any screen opens, so the menu load in menu() has a backend to reach.
        server = Jobs.backend()
        Jobs.loggedIn()
        Jobs.sounds()
    }

    /** The bar-mode tests leave an open order on table 4. */
    @After
    fun tearDown() = Tables.clear(server, 4)

    @Test
    fun menuShowsTheFoodsOnSaleByCategoryAndFollowsTheScroll() {
        // vm.foods holds category headers and foods in one list: 烤肉, 主食 and 饮品 each head two
        // foods, nine entries in all, which is also the size checked after a search is cancelled.
        val order = menu()
        val vm = vm(order)
        assertEquals(listOf("烤肉", "羊肉串", "烤全羊", "主食", "拉条子", "抓饭", "饮品", "奶茶", "格瓦斯"),
            vm.foods.value!!.map { it.name_zh })
        val categories = order.findViewById<RecyclerView>(R.id.rvCategory)
        val main = order.findViewById<RecyclerView>(R.id.rvMain)
        // Three categories give three rows in the category list once it is laid out.
        Jobs.waitFor("categories") { categories.childCount == 3 }
        Jobs.click(categories.getChildAt(1))
        // Tapping the second category scrolls the menu so that the header of 主食, index 3 in the
        // nine-entry list, is the first visible item.
        Jobs.waitFor("the list at 主食") { (main.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() == 3 }
        assertEquals("主食", activeCategory(vm))
        // Scrolling back has to move the highlight as well, not only a tap on a category.
        main.scrollToPosition(0)
        Jobs.waitFor("烤肉 highlighted") { activeCategory(vm) == "烤肉" }
    }

    @Test
    fun aRateLimitedListenerHearsTheMenuScrollOnceItPauses() {
        val order = menu()
        val main = order.findViewById<RecyclerView>(R.id.rvMain)
        var heard: Pair<Int, Int>? = null
        // The listener gets a 100 ms limit and the view model's scope and reports dx and dy, so
        // one 40 px downward scroll should arrive as (0, 40) once scrolling pauses.
        main.addOnScrollListener(RateLimitedScrollListener(100, vm(order).viewModelScope) { x, y -> heard = x to y })
        main.scrollBy(0, 40)
        Jobs.waitFor("the scroll heard") { heard == 0 to 40 }
    }

    @Test
    fun searchFindsFoodsByChinesePinyinOrUyghur() {
        val order = menu()
        val vm = vm(order)
        Jobs.click(order.findViewById(R.id.flBtnFoodSearch))
        val field = order.findViewById<EditText>(R.id.etFoodSearch)
        Jobs.waitFor("search field") { field.isShown }
        // Each search sets the field, lets the posted filter run, and reads the filtered names
        // from the view model, so the result reflects vm.foods and not the views.
        fun search(text: String): List<String> {
            field.setText(text)
            idle()
            return vm.foods.value!!.map { it.name_zh }
        }
        // yrc matches by the first letters of the pinyin syllables, naicha by full pinyin, and 拉条
        // by the characters themselves.
        assertEquals(listOf("羊肉串"), search("yrc"))
        assertEquals(listOf("奶茶"), search("naicha"))
        assertEquals(listOf("拉条子"), search("拉条"))
        Jobs.click(order.findViewById(R.id.tvBtnSearchCancel))
        // Cancelling restores all nine entries, headers included, and brings the category list
        // back.
        Jobs.waitFor("the whole menu") { vm.foods.value!!.size == 9 && order.findViewById<View>(R.id.rvCategory).isShown }

        // A new OrderActivity is opened after switching the language; the Uyghur query matches two
        // foods by their Uyghur names, and the result is still compared by name_zh.
        LocalSettingUtils.setCurrentLanguageTag("ug")
        val uyghur = menu()
        Jobs.click(uyghur.findViewById(R.id.flBtnFoodSearch))
        uyghur.findViewById<EditText>(R.id.etFoodSearch).setText("كاۋ")
        idle()
        assertEquals(listOf("羊肉串", "烤全羊"), vm(uyghur).foods.value!!.map { it.name_zh })
    }

    @Test
    fun pinyinSearchRule() {
        // matchZh accepts a run of characters, pinyin syllables in any letter case, or the
        // initials of consecutive syllables, so qy covers 全羊. Initials that skip a syllable, as ky
        // does over 烤全羊, fail, and so do syllables split by a space; a lone space matches.
        assertTrue(PinyinSearchUtils.matchZh("烤全羊", "全羊"))
        assertTrue(PinyinSearchUtils.matchZh("烤全羊", "KaoQuan"))
        assertTrue(PinyinSearchUtils.matchZh("烤全羊", "qy"))
        assertTrue(PinyinSearchUtils.matchZh("烤全羊", " "))
        assertFalse(PinyinSearchUtils.matchZh("烤全羊", "ky"))
        assertFalse(PinyinSearchUtils.matchZh("烤全羊", "kao yang"))
    }

    @Test
    fun tapsAndTheQuantityPanelFillTheCart() {
        val order = menu()
        val vm = vm(order)
        val kebab = row(order, "羊肉串")
        Jobs.click(kebab)
        Jobs.click(kebab)
        idle()
        // Two clicks in a row add only one; the sleep below moves past the 500 ms window so that
        // the third click counts, giving 2.
        assertEquals("a second tap within 500 ms is ignored", 1, food(vm, "羊肉串").quantity)
        Thread.sleep(500)
        Jobs.click(row(order, "羊肉串"))
        idle()
        assertEquals("2", row(order, "羊肉串").findViewById<TextView>(R.id.tvQuantityBadge).text.toString())

        // A weighed food opens the panel, which takes a weight from the keypad.
        Jobs.click(row(order, "烤全羊"))
        val panel = order.findViewById<View>(R.id.foodQuantityDialogMask)
        assertTrue(panel.isShown)
        // Keys 1, dot and 5 build 1.50 kg; at 168 per kg the subtotal is 252.00.
        for (key in listOf(R.id.tvBtnNum1, R.id.tvBtnNumDot, R.id.tvBtnNum5)) Jobs.click(panel.findViewById(key))
        assertEquals("1.50Kg", text(panel, R.id.tvQuantity))
        assertEquals("￥252.00", text(panel, R.id.tvSubtotalPrice))
        Jobs.click(panel.findViewById(R.id.tvFoodQuantityBtnConfirm))
        idle()

        // A long press opens it for a plain food, with its remarks.
        assertTrue(row(order, "抓饭").performLongClick())
        // performLongClick returns true only when a long-click listener handled it, so the
        // assertion above also proves the row has one. The panel starts at 1, and two plus taps
        // give the 3 checked below.
        assertEquals("1", text(panel, R.id.tvQuantity))
        Jobs.click(panel.findViewById(R.id.ivBtnAdd))
        Jobs.click(panel.findViewById(R.id.ivBtnAdd))
        Jobs.click(chip(panel.findViewById(R.id.rvDescription), "少辣"))
        Jobs.click(panel.findViewById(R.id.tvFoodQuantityBtnConfirm))
        idle()
        val rice = food(vm, "抓饭")
        assertEquals(3, rice.quantity)
        assertEquals(listOf("少辣"), rice.descriptions.map { it.name_zh })
        assertEquals(1.5f, food(vm, "烤全羊").weight)
        // 2 x 5 for 羊肉串 + 252 for 烤全羊 + 3 x 35 for 抓饭 = 367, and the count 6 is 2 + 1 + 3, with
        // the weighed food counting as one piece.
        assertTrue(texts(order).containsAll(listOf("￥367.00", "6")))
    }

    /** The plus key's 0.1 kg steps leave a weight the keypad can still add digits to. */
    @Test
    fun weightStepsOfThePlusKeyStillTakeDigits() {
        val order = menu()
        Jobs.click(row(order, "烤全羊"))
        val panel = order.findViewById<View>(R.id.foodQuantityDialogMask)
        // Seven 0.1 kg steps read 0.70; the digit 5 then fills the second decimal place to make
        // 0.75, which shows that the stepped value still takes keypad input.
        repeat(7) { Jobs.click(panel.findViewById(R.id.ivBtnAdd)) }
        assertEquals("0.70Kg", text(panel, R.id.tvQuantity))
        Jobs.click(panel.findViewById(R.id.tvBtnNum5))
        assertEquals("0.75Kg", text(panel, R.id.tvQuantity))
    }

    @Test
    fun specPickerNeedsASpecAndExactlyMaxPickOptions() {
        val order = menu()
        val vm = vm(order)
        Jobs.click(row(order, "拉条子"))
        val picker = order.findViewById<View>(R.id.specDialogMask)
        assertTrue(picker.isShown)
        val confirm = picker.findViewById<View>(R.id.tvSpecBtnConfirm)
        // Confirming with nothing picked is refused with the spec toast, and the picker stays
        // open.
        Jobs.click(confirm)
        Jobs.waitForToast(order.getString(R.string.spec_must_select))
        Jobs.click(chip(picker.findViewById(R.id.rvSpecs), "大份"))
        // The unit price follows the chosen spec: 大份 shows 32.00.
        assertEquals("￥32.00", text(picker, R.id.tvSpecUnitPrice))
        Jobs.click(chip(picker.findViewById(R.id.rvOptions), "加辣"))
        Jobs.click(confirm)
        // One option is fewer than the two that 拉条子 requires; the toast carries the number 2.
        Jobs.waitForToast(order.getString(R.string.option_must_pick_toast, 2))
        Jobs.click(chip(picker.findViewById(R.id.rvOptions), "加醋"))
        Jobs.click(chip(picker.findViewById(R.id.rvOptions), "加蒜"))
        // A third option is refused with the max toast, so the saved flavors below are only 加辣 and
        // 加醋, joined by 、.
        Jobs.waitForToast(order.getString(R.string.option_max_pick_toast, 2))
        Jobs.click(confirm)
        idle()
        val row = vm.specOrderFoods.value!!.single()
        assertEquals(listOf("拉条子", "大份", "加辣、加醋", "32.0", "1"),
            listOf(row.name_zh, row.selected_spec_zh, row.selected_flavors_zh, row.price.toString(), row.quantity.toString()))

        // max_pick above the number of options asks for all of them.
        val frame = FrameLayout(order).also { order.addContentView(it, ViewGroup.LayoutParams(-1, -1)) }
        val results = mutableListOf<SpecSelectResult>()
        val own = SpecSelectDialog(order, frame, false, { results += it })
        // FoodOptions(4, ...) asks for 4 picks from only 2 options; the toast below asks for 2, so
        // the required count is the smaller of the two.
        own.show(Food(9, "汤", "", "", options = FoodOptions(4, listOf(FoodOption("甲", ""), FoodOption("乙", "")))), emptyList())
        idle()
        Jobs.click(chip(frame.findViewById(R.id.rvOptions), "甲"))
        Jobs.click(frame.findViewById(R.id.tvSpecBtnConfirm))
        Jobs.waitForToast(order.getString(R.string.option_must_pick_toast, 2))
        Jobs.click(chip(frame.findViewById(R.id.rvOptions), "乙"))
        Jobs.click(frame.findViewById(R.id.tvSpecBtnConfirm))
        // With both options picked, the single result carries them as 甲, 乙.
        assertEquals(listOf("甲", "乙"), results.single().flavors.map { it.name_zh })
    }

    @Test
    fun giftsAreFreeRowsForStaffWithTheRight() {
        val order = menu()
        val vm = vm(order)
        // The long press opens the panel at 1, and the plus below makes 2 kebabs.
        assertTrue(row(order, "羊肉串").performLongClick())
        val panel = order.findViewById<View>(R.id.foodQuantityDialogMask)
        Jobs.click(panel.findViewById(R.id.ivBtnAdd))
        Jobs.click(panel.findViewById(R.id.tvFoodQuantityBtnConfirm))
        Jobs.click(row(order, "烤全羊"))
        // Dot then 5 enters 0.5 kg.
        Jobs.click(panel.findViewById(R.id.tvBtnNumDot))
        Jobs.click(panel.findViewById(R.id.tvBtnNum5))
        Jobs.click(panel.findViewById(R.id.tvFoodQuantityBtnConfirm))
        // more = 1 adds one to the picker's count, so two 拉条子 大份 at 32 each.
        pickSpec(order, "大份", listOf("加辣", "加醋"), more = 1)
        assertTrue(row(order, "格瓦斯").performLongClick())
        // The panel's gift button adds 格瓦斯 as a gift row instead of a paid one.
        Jobs.click(panel.findViewById(R.id.tvFoodQuantityBtnGift))
        pickSpec(order, "小份", listOf("加辣", "加蒜"), gift = true)
        idle()

        // Gift rows are kept apart from paid ones, and displayNameZh adds the spec in brackets.
        assertEquals(listOf("格瓦斯", "拉条子(小份)"), vm.orderGiftFoods.value!!.map { it.displayNameZh() })
        // 5 x 2 + 168 x 0.5 + 32 x 2; the gifts are counted but cost nothing.
        assertTrue(texts(order).containsAll(listOf("￥158.00", "7")))
        Jobs.click(order.findViewById(R.id.flBtnToggleCart))
        idle()
        // The cart lists the paid rows at their unit price first, then the two gifts labelled 赠送.
        assertEquals(listOf("￥5.00", "￥168.00", "￥32.00", "赠送", "赠送"),
            rows(order.findViewById(R.id.rvCart)).map { text(it, R.id.tvPrice) })

        // Another staff account is logged in; for that account the panel hides the gift button, so
        // the gift right depends on who is logged in.
        Jobs.loggedIn("13800138002", "abc12345")
        val other = menu()
        assertTrue(row(other, "格瓦斯").performLongClick())
        assertFalse(other.findViewById<View>(R.id.tvFoodQuantityBtnGift).isShown)
    }

    @Test
    fun cartRowsChangeAndTheCartClearsAfterConfirmation() {
        val order = menu()
        val vm = vm(order)
        val toggle = order.findViewById<View>(R.id.flBtnToggleCart)
        Jobs.click(toggle)
        idle()
        // Opening the cart with nothing in it leaves isCartOpen false.
        assertFalse("an empty cart does not open", vm.isCartOpen.value!!)
        Jobs.click(row(order, "奶茶"))
        pickSpec(order, "小份", listOf("加辣", "加醋"))
        Jobs.click(toggle)
        idle()
        val cart = order.findViewById<RecyclerView>(R.id.rvCart)
        assertTrue(cart.isShown)
        // Row 0 is 奶茶 and row 1 is the 拉条子 from pickSpec. Plus takes 奶茶 to 2, and minus takes 拉条子
        // from 1 to 0, which removes its row.
        Jobs.click(cart.getChildAt(0).findViewById(R.id.ivBtnPlus))
        Jobs.click(cart.getChildAt(1).findViewById(R.id.ivBtnMinus))
        idle()
        assertEquals(listOf("奶茶" to "2"), rows(cart).map { text(it, R.id.tvName) to text(it, R.id.tvQuantity) })
        // A weighed row taken down to 0 kg leaves the cart like a counted one.
        Jobs.click(row(order, "烤全羊"))
        val panel = order.findViewById<View>(R.id.foodQuantityDialogMask)
        // 0.3 kg is entered; the three minus taps below bring it to 0, after which the row is gone
        // like the 拉条子 row.
        for (key in listOf(R.id.tvBtnNum0, R.id.tvBtnNumDot, R.id.tvBtnNum3)) Jobs.click(panel.findViewById(key))
        Jobs.click(panel.findViewById(R.id.tvFoodQuantityBtnConfirm))
        idle()
        // rows() rescans the cart on every tap, because the list of rows changes as each tap
        // lands.
        repeat(3) { Jobs.click(rows(cart).first { text(it, R.id.tvName) == "烤全羊" }.findViewById(R.id.ivBtnMinus)) }
        idle()
        assertEquals(listOf("奶茶" to "2"), rows(cart).map { text(it, R.id.tvName) to text(it, R.id.tvQuantity) })
        Jobs.click(order.findViewById(R.id.tvBtnClearCart))
        val dialog = order.findViewById<View>(R.id.simpleDialogMask)
        assertEquals(order.getString(R.string.confirm_clear_cart), text(dialog, R.id.tvContent))
        // Confirming the dialog empties orderFoods, closes the cart and resets each food's
        // quantity, so the badge on the cart button hides.
        Jobs.click(dialog.findViewById(R.id.tvBtnConfirm))
        Jobs.waitFor("cart cleared") { vm.orderFoods.value!!.isEmpty() && !vm.isCartOpen.value!! }
        assertEquals(0, food(vm, "奶茶").quantity)
        assertFalse(order.findViewById<View>(R.id.flQuantityBadge).isShown)
    }

    @Test
    fun orderButtonSendsTheCartToTheConfirmationScreen() {
        val order = menu()
        Jobs.click(order.findViewById(R.id.tvBtnOrder))
        Jobs.idle(300)
        // nextStartedActivity is null when nothing was started since the last check, so an empty
        // cart starts no activity.
        assertNull("an empty cart is not sent", shadowOf(order).nextStartedActivity)
        Jobs.click(row(order, "奶茶"))
        Jobs.click(row(order, "格瓦斯"))
        idle()
        Jobs.click(order.findViewById(R.id.tvBtnOrder))
        val sent = Jobs.waitForStart(order)
        assertEquals(OrderConfirmActivity::class.java.name, sent.component!!.className)
        val confirm = Jobs.open<OrderConfirmActivity>(sent)
        Jobs.waitFor("the foods listed") { confirm.findViewById<RecyclerView>(R.id.rvMain).childCount == 2 }
        // 03 is the table name from menu()'s default table 3, and 20.00 is 8 for 奶茶 plus 12 for
        // 格瓦斯.
        assertTrue(texts(confirm).containsAll(listOf("03", "奶茶", "格瓦斯", "￥20.00")))
    }

    @Test
    fun orderRemarksComeFromTheBackendAndAreSent() {
        barMode()
        // Opened directly with the extras OrderActivity would pass: one 奶茶 for table 4.
        val confirm = Jobs.open<OrderConfirmActivity>(Intent().putExtra("tableName", "04").putExtra("tableId", 4)
            .putExtra("orderFoods", Gson().toJson(listOf(Food(301, "奶茶", "ئەتكەنچاي", "", 3, 8f, quantity = 1))))
            .putExtra("totalPrice", "￥8.00"))
        Jobs.click(confirm.findViewById(R.id.tvBtnOrderDescription))
        val dialog = confirm.findViewById<View>(R.id.foodQuantityDialogMask)
        val chips = dialog.findViewById<RecyclerView>(R.id.rvDescription)
        // The two remark chips come from the backend, so they appear only after its reply has been
        // shown.
        Jobs.waitFor("remarks listed") { chips.childCount == 2 }
        Jobs.click(chip(chips, "有小孩"))
        Jobs.click(dialog.findViewById(R.id.tvFoodQuantityBtnConfirm))
        // A remark tapped and then cancelled is not sent; the one confirmed before is.
        Jobs.click(confirm.findViewById(R.id.tvBtnOrderDescription))
        // Reopening the dialog, tapping 尽快上菜 and then cancelling has to leave 有小孩 as the only
        // remark.
        Jobs.click(chip(chips, "尽快上菜"))
        Jobs.click(dialog.findViewById(R.id.tvFoodQuantityBtnCancel))
        Jobs.click(confirm.findViewById(R.id.flBtnOK))
        val id = finishedWith(confirm)
        assertEquals(listOf("有小孩"), Jobs.serverOrder(id).getAsJsonArray("descriptions").map { it.asJsonObject["name_zh"].asString })
    }

    @Test
    fun barModeMakesTheOrderOrAddsTheFoodsToTheOpenOne() {
        barMode()
        val order = menu(tableId = 4)
        assertTrue(row(order, "羊肉串").performLongClick())
        val panel = order.findViewById<View>(R.id.foodQuantityDialogMask)
        Jobs.click(panel.findViewById(R.id.ivBtnAdd))
        Jobs.click(chip(panel.findViewById(R.id.rvDescription), "少辣"))
        Jobs.click(panel.findViewById(R.id.tvFoodQuantityBtnConfirm))
        Jobs.click(row(order, "烤全羊"))
        for (key in listOf(R.id.tvBtnNum1, R.id.tvBtnNumDot, R.id.tvBtnNum5)) Jobs.click(panel.findViewById(key))
        Jobs.click(panel.findViewById(R.id.tvFoodQuantityBtnConfirm))
        pickSpec(order, "大份", listOf("加辣", "加醋"))
        assertTrue(row(order, "格瓦斯").performLongClick())
        Jobs.click(panel.findViewById(R.id.tvFoodQuantityBtnGift))
        // sendAndConfirm passes the confirmation result back, after which OrderActivity finishes
        // and returns the table.
        val id = sendAndConfirm(order)
        assertTrue(order.isFinishing)
        // menu() sets tablePosition to tableId - 2, so table 4 comes back as position 2.
        assertEquals(listOf(4, 2), shadowOf(order).resultIntent.let { listOf(it.getIntExtra("tableId", 0), it.getIntExtra("tablePosition", 0)) })

        val made = Jobs.serverOrder(id)
        // 294 = 2 x 5 + 1.5 x 168 + 32; the gifted 格瓦斯 keeps its price of 12 on its line but is
        // left out of the total.
        assertEquals(294.0, made["total_price"].asDouble, 0.001)
        // Each line reads name, quantity, weight, price, gift flag and remarks, so a whole order
        // compares in one assertion.
        assertEquals(listOf(
            "羊肉串 2 0.0 5.0 false [少辣]", "烤全羊 1 1.5 168.0 false []",
            "拉条子(大份/加辣、加醋) 1 0.0 32.0 false []", "格瓦斯 1 0.0 12.0 true []"), lines(id))

        // Reopening with orderId set adds to the open order, so the same id comes back, 奶茶 becomes
        // its last line and the total rises by 8 to 302.
        val more = menu(tableId = 4, orderId = id)
        Jobs.click(row(more, "奶茶"))
        assertEquals(id, sendAndConfirm(more))
        assertEquals("奶茶 1 0.0 8.0 false []", lines(id).last())
        assertEquals(302.0, Jobs.serverOrder(id)["total_price"].asDouble, 0.001)
    }

    /**
     * Defaults to table 3 with orderId 0 for a new order. The wait covers both the foods and the
     * remark list, because tests use both right after.
     */
    private fun menu(tableId: Int = 3, orderId: Int = 0): OrderActivity {
        val order = Jobs.open<OrderActivity>(Intent().putExtra("tableName", "0$tableId").putExtra("tableId", tableId)
            .putExtra("tablePosition", tableId - 2).putExtra("orderId", orderId))
        Jobs.waitFor("menu") { vm(order).foods.value!!.isNotEmpty() && vm(order).foodDescriptions.value?.isNotEmpty() == true }
        return order
    }

    /**
     * ViewModelProvider on the activity returns its activity-scoped instance, the same one the
     * screen updates.
     */
    private fun vm(order: OrderActivity) = ViewModelProvider(order)[OrderActivityViewModel::class.java]

    private fun food(vm: OrderActivityViewModel, name: String) = vm.foods.value!!.first { it.name_zh == name }

    private fun activeCategory(vm: OrderActivityViewModel) = vm.foodCategories.value!!.single { it.is_active }.name_zh

    /** The menu row of a food, scrolled into view. */
    private fun row(order: OrderActivity, name: String): View {
        val list = order.findViewById<RecyclerView>(R.id.rvMain)
        // Positions in vm.foods, headers included, are used as adapter positions; an unknown name
        // gives -1 and fails at the !! below.
        val position = vm(order).foods.value!!.indexOfFirst { it.name_zh == name }
        // RecyclerView keeps holders only for laid-out rows, so the row is scrolled to and the
        // looper idled before the holder is fetched.
        list.scrollToPosition(position)
        idle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Opens the spec picker of 拉条子 and picks a spec and options; [more] taps "+" that many times. */
    private fun pickSpec(order: OrderActivity, spec: String, options: List<String>, more: Int = 0, gift: Boolean = false) {
        Jobs.click(row(order, "拉条子"))
        val picker = order.findViewById<View>(R.id.specDialogMask)
        Jobs.click(chip(picker.findViewById(R.id.rvSpecs), spec))
        for (option in options) Jobs.click(chip(picker.findViewById(R.id.rvOptions), option))
        repeat(more) { Jobs.click(picker.findViewById(R.id.ivSpecBtnAdd)) }
        // With gift set, the picker's gift button is pressed instead of confirm.
        Jobs.click(picker.findViewById(if (gift) R.id.tvSpecBtnGift else R.id.tvSpecBtnConfirm))
        idle()
    }

    private fun barMode() {
        // checkout_mode 1 is written back into the stored merchant setting, so menus opened later
        // in the same test see it.
        LocalSettingUtils.setMerchantSetting(LocalSettingUtils.getMerchantSetting().apply { checkout_mode = 1 })
    }

    /** Sends the cart, presses OK on the confirmation screen and hands its result back; returns the order id. */
    private fun sendAndConfirm(order: OrderActivity): Int {
        // Lets earlier taps land before the order button is pressed.
        idle()
        Jobs.click(order.findViewById(R.id.tvBtnOrder))
        val sent = Jobs.waitForStart(order)
        val confirm = Jobs.open<OrderConfirmActivity>(sent)
        Jobs.click(confirm.findViewById(R.id.flBtnOK))
        val id = finishedWith(confirm)
        // Robolectric does not deliver a finished activity's result by itself, so it is handed to
        // OrderActivity here, and OrderActivity's result handling runs now.
        shadowOf(order).receiveResult(sent, shadowOf(confirm).resultCode, shadowOf(confirm).resultIntent)
        return id
    }

    private fun finishedWith(confirm: OrderConfirmActivity): Int {
        // The confirmation screen has to finish with RESULT_OK and an orderId above 0, since 0 is
        // what getIntExtra gives when the extra is missing.
        Jobs.waitFor("confirmation closed") { confirm.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).resultCode)
        return shadowOf(confirm).resultIntent.getIntExtra("orderId", 0).also { assertTrue(it > 0) }
    }

    /** The order's lines on the server: name, quantity, weight, price, gift, remarks. */
    private fun lines(id: Int) = Jobs.serverDetails(id).map { d ->
        val o = d.asJsonObject
        "${o["food_name_zh"].asString} ${o["food_quantity"].asInt} ${o["food_weight"].asDouble} ${o["price"].asDouble} " +
            "${o["is_gift"].asBoolean} ${o.getAsJsonArray("descriptions").map { it.asJsonObject["name_zh"].asString }}"
    }

    /**
     * Advances the main looper's clock by 50 ms and runs what falls due, which covers posted
     * clicks and list updates.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    private fun text(parent: View, id: Int) = parent.findViewById<TextView>(id).text.toString()

    /**
     * Only laid-out children are scanned; a chip is either a layout holding tvName or a TextView
     * itself.
     */
    private fun chip(list: RecyclerView, text: String): View {
        idle()
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { (it.findViewById<TextView>(R.id.tvName) ?: it as TextView).text.toString() == text }
    }

    /** Every row of a list, each scrolled into view. */
    private fun rows(list: RecyclerView): List<View> = (0 until list.adapter!!.itemCount).map {
        list.scrollToPosition(it)
        idle()
        list.findViewHolderForAdapterPosition(it)!!.itemView
    }

    /**
     * Collects the texts of shown views only, so hidden panels add nothing to the containsAll
     * checks.
     */
    private fun texts(activity: Activity): List<String> {
        fun walk(v: View): List<String> = when {
            !v.isShown -> emptyList()
            v is ViewGroup -> (0 until v.childCount).flatMap { walk(v.getChildAt(it)) }
            v is TextView -> listOf(v.text.toString())
            else -> emptyList()
        }
        return walk(activity.window.decorView)
    }
}
