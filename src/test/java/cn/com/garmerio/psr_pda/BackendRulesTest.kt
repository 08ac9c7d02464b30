/*
 * Asks the backend replacement, through the app's repositories, for its rules: the token
 * requirement, totals priced by the server, member checkout, and single use of a queue code. Each
 * call returns a Deferred that is awaited inside runBlocking, and the reply's code is 0 on
 * success. Jobs.backend() clears the stored login before each test, so a test that needs the token
 * calls Jobs.loggedIn() first.
 */
package cn.com.garmerio.psr_pda

import cn.com.garmerio.psr_pda.constants.TableStatus
import cn.com.garmerio.psr_pda.data.MakeOrderRequest
import cn.com.garmerio.psr_pda.data.MakeOrderRequest.OrderRequestFood
import cn.com.garmerio.psr_pda.data.MemberBalanceCheckoutRequest
import cn.com.garmerio.psr_pda.network.repo.MemberRepo
import cn.com.garmerio.psr_pda.network.repo.MerchantQueueRepo
import cn.com.garmerio.psr_pda.network.repo.OrderRepo
import cn.com.garmerio.psr_pda.network.repo.StatisticRepo
import cn.com.garmerio.psr_pda.network.repo.TableRepo
import cn.com.garmerio.psr_pda.utils.LocalSettingUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The rules the jobs rest on, asked of the backend replacement through the app's own repositories (RetrofitManager as
 * the app sets it up). Shared state: table 6 and the members are compared before and after, not assumed.
 */
@RunWith(RobolectricTestRunner::class)
class BackendRulesTest {
    @Before
    fun setUp() {
        Jobs.backend()
    }

    /**
     * An empty spec means the food is ordered without a spec.
     */
    private fun food(id: Int, quantity: Int, spec: String = "") =
        OrderRequestFood(id = id, quantity = quantity, descriptions = emptyList(), spec_name_zh = spec)

    @Test
    fun callsWithoutTheLoginTokenAreRefused() = runBlocking {
        // With the store cleared, RetrofitManager's interceptor finds no staff token and sends no
        // Authorization header.
        assertEquals(401, TableRepo.getTableStatusAsync(1).await().code)
        Jobs.loggedIn()
        assertEquals(0, TableRepo.getTableStatusAsync(1).await().code)
    }

    @Test
    fun anOrdersTotalComesFromTheMenuPricesWithoutGifts() = runBlocking {
        Jobs.loggedIn()
        // 羊肉串 5.00 x 3, 拉条子 大份 32.00, and a gifted 奶茶; the prices the app might send are not asked for.
        val request = MakeOrderRequest(table_id = 5, descriptions = listOf(1),
            foods = listOf(food(101, 3), food(201, 1, spec = "大份")), gift_foods = listOf(food(301, 1)))
        val id = OrderRepo.makeBarOrderAsync(request).await().data!!
        val order = OrderRepo.getOrderWithDetailsAsync(id).await().data!!
        // 5.00 x 3 + 32.00 = 47.00; the gifted item adds nothing.
        assertEquals(47.0, order.order.total_price!!, 0.001)
        // A spec is appended to the name in parentheses, and the gift keeps its flag.
        assertEquals(listOf("羊肉串" to false, "拉条子(大份)" to false, "奶茶" to true), order.details.map { it.food_name_zh to it.is_gift })
    }

    @Test
    fun aMemberCheckoutIsRefusedWhenShortAndFreesTheTableWhenPaid() = runBlocking {
        Jobs.loggedIn()
        val tableBefore = TableRepo.getTableStatusAsync(6).await().data!!.status
        val todayBefore = StatisticRepo.getStatisticHomeNowAsync().await().data!!.today.toDouble()
        // 抓饭 35.00 x 2 = 70.00: more than 玉素甫 holds (50.00 in the seed; checkouts only lower it).
        val id = OrderRepo.makeOrderAsync(MakeOrderRequest(table_id = 6, descriptions = emptyList(), foods = listOf(food(202, 2)))).await().data!!
        assertEquals(TableStatus.DINING.status, TableRepo.getTableStatusAsync(6).await().data!!.status)
        // Placing the order turns the table dining but leaves today's income unchanged until
        // payment.
        assertEquals(todayBefore, StatisticRepo.getStatisticHomeNowAsync().await().data!!.today.toDouble(), 0.001)

        val short = MemberRepo.searchAsync("880002").await().data!!
        val refused = OrderRepo.checkoutWithMemberBalanceAsync(id, MemberBalanceCheckoutRequest(short.id)).await()
        assertNotEquals(0, refused.code)
        // A refused checkout leaves the member's balance and the table as they were.
        assertEquals(short.balance, MemberRepo.searchAsync("880002").await().data!!.balance, 0.001)
        assertEquals(TableStatus.DINING.status, TableRepo.getTableStatusAsync(6).await().data!!.status)

        val member = MemberRepo.searchAsync("13911112222").await().data!!
        // "000000" is the wrong password and is refused before the correct "123456".
        assertNotEquals(0, OrderRepo.checkoutWithMemberBalanceAsync(id, MemberBalanceCheckoutRequest(member.id, "000000")).await().code)
        val paid = OrderRepo.checkoutWithMemberBalanceAsync(id, MemberBalanceCheckoutRequest(member.id, "123456")).await()
        assertEquals(paid.msg, 0, paid.code)
        // The member is read back by "880001" and compared with the record found by phone, so both
        // keys must reach the same member.
        val after = MemberRepo.searchAsync("880001").await().data!!
        assertEquals(member.balance - 70.0, after.balance, 0.001)
        // 70.00 paid gives 70 points, one per unit of money.
        assertEquals(member.points + 70, after.points)
        assertEquals(tableBefore, TableRepo.getTableStatusAsync(6).await().data!!.status)
        // Today's income counts the order once it is paid.
        assertEquals(todayBefore + 70.0, StatisticRepo.getStatisticHomeNowAsync().await().data!!.today.toDouble(), 0.001)
    }

    @Test
    fun aQueueCodeIsRedeemedOnce() = runBlocking {
        Jobs.loggedIn()
        val code = MerchantQueueRepo.addMerchantQueueAsync(1).await().data!!.queue_code!!.queue_code!!
        assertEquals("success", MerchantQueueRepo.removeMerchantQueueAsync(code).await().data)
        // The second removal of the same code reports "IsUsed" instead of "success".
        assertEquals("IsUsed", MerchantQueueRepo.removeMerchantQueueAsync(code).await().data)
    }
}
