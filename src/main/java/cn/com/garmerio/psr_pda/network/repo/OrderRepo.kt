/*
 * Gathers the order calls: reading orders and counts by order or by table, creating orders along
 * several payment paths, adding, returning and urging foods, and starting or polling WeChat and
 * Alipay payments. All of them go through one OrderApi service that RetrofitManager creates on
 * first access. Methods that take a request object serialize it to JSON with a newly built Moshi
 * and send it as a UTF-8 application/json RequestBody, while the two scan-pay methods build their
 * JSON by hand. Every method returns the service's Deferred untouched, so awaiting and checking
 * the result are left to the caller.
 */
package cn.com.garmerio.psr_pda.network.repo

import cn.com.garmerio.psr_bar.data.AlipayQueryResponse
import cn.com.garmerio.psr_pda.data.MakeOrderRequest
import cn.com.garmerio.psr_pda.data.MemberBalanceCheckoutReply
import cn.com.garmerio.psr_pda.data.MemberBalanceCheckoutRequest
import cn.com.garmerio.psr_pda.data.Order
import cn.com.garmerio.psr_pda.data.ReturnOrderRequest
import cn.com.garmerio.psr_pda.data.UrgeOrderRequest
import cn.com.garmerio.psr_pda.network.RetrofitManager
import cn.com.garmerio.psr_pda.network.api.OrderApi
import cn.com.garmerio.psr_pda.network.data.ListResult
import cn.com.garmerio.psr_pda.network.data.ObjectResult

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import kotlinx.coroutines.Deferred

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

object OrderRepo {

    private val mService = RetrofitManager.getService(OrderApi::class.java)

    /**
     * Fetches the WeChat QR code string for the given order id.
     */
    fun getWechatQrCodeAsync(orderId: Int): Deferred<ObjectResult<String>> {
        return mService.getWechatQrCodeAsync(orderId)
    }

    fun getQueryOrderByOutTradeNoAsync(orderId: Int): Deferred<ObjectResult<String>> {
        return mService.getQueryOrderByOutTradeNoAsync(orderId)
    }

    /**
     * Builds the body by hand. JSONObject.quote supplies the quotes and escaping around authCode,
     * while %d writes orderId unquoted; for example, code 1345 and order 7 give
     * {"auth_code":"1345","order_id":7}.
     */
    fun getWechatMicroPayAsync(orderId: Int, authCode: String): Deferred<ObjectResult<Order.ActiveScanResult>> {
        val requestData = String.format("{\"auth_code\":%s,\"order_id\":%d}", JSONObject.quote(authCode), orderId)
        val body = requestData.toRequestBody("application/json;charset=utf-8".toMediaType())
        return mService.getWechatMicroPayAsync(body)
    }

    fun getWechatMicroPayOrderAsync(orderId: Int): Deferred<ObjectResult<Int>> {
        // The service method lacks the Async suffix but still returns a Deferred, which is passed
        // back unchanged.
        return mService.getWechatMicroPayOrderQuery(orderId)
    }

    /**
     *  订单数据查询
     */
    fun getOrderWithDetailsAsync(orderId: Int): Deferred<ObjectResult<Order.WithDetails>> {
        return mService.getOrderWithDetailsAsync(orderId)
    }

    /**
     *  根据餐台ID号获取所有已使用的订单
     */
    fun getOrdersByTableIdAsync(tableId: Int): Deferred<ListResult<Order.WithDetails>> {
        // Returns a ListResult rather than an ObjectResult, with one Order.WithDetails per order
        // found for the table.
        return mService.getOrdersByTableIdAsync(tableId)
    }

    /**
     * 根据餐桌Id获取定单数量
     */
    fun getCountByTableIdAsync(tableId: Int): Deferred<ObjectResult<Int>> {
        return mService.getCountByTableIdAsync(tableId)
    }

    /**
     *  根据订单号更新订单内容
     */
    fun updateOrderByOrderNoAsync(orderId: Int): Deferred<ObjectResult<Int>> {
        return mService.putUpdateOrderByOrderNoAsync(orderId)
    }

    /**
     *  根据餐桌号ID和订单状态获取订单数量
     */
    fun getCountByTableIdAndStatusAsync(tableId: Int, status: Int): Deferred<ObjectResult<Int>> {
        return mService.getCountByTableIdAndStatusAsync(tableId, status)
    }

    /**
     *  根据餐桌ID获取订单ID列表
     */
    fun getIdsByTableIdAsync(tableId: Int): Deferred<ListResult<Int>> {
        // Returns only the order ids as a ListResult, lighter than getOrdersByTableIdAsync when
        // the details are not needed.
        return mService.getIdsByTableIdAsync(tableId)
    }

    /**
     * 创建收银订单
     */
    fun makeCashOrderAsync(request: MakeOrderRequest): Deferred<ObjectResult<Int>> {
        // A new Moshi and adapter are built on every call. The whole MakeOrderRequest is
        // serialized and sent as the UTF-8 JSON body.
        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        val adapter = moshi.adapter(MakeOrderRequest::class.java)
        val json = adapter.toJson(request)
        val body = json.toRequestBody("application/json;charset=utf-8".toMediaType())
        return mService.makeCashOrderAsync(body)
    }

    /**
     *  使用会员余额支付
     */
    fun checkoutWithMemberBalanceAsync(
        orderId: Int,
        request: MemberBalanceCheckoutRequest
    ): Deferred<ObjectResult<MemberBalanceCheckoutReply>> {
        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        val adapter = moshi.adapter(MemberBalanceCheckoutRequest::class.java)
        val json = adapter.toJson(request)
        val body = json.toRequestBody("application/json;charset=utf-8".toMediaType())
        // orderId is passed to the service beside the body rather than inside the serialized
        // request.
        return mService.checkoutWithMemberBalanceAsync(orderId, body)
    }

    /**
     *  微信个人扫码支付
     */
    fun makeWechatPersonalOrderAsync(request: MakeOrderRequest): Deferred<ObjectResult<Int>> {
        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        val adapter = moshi.adapter(MakeOrderRequest::class.java)
        val json = adapter.toJson(request)
        val body = json.toRequestBody("application/json;charset=utf-8".toMediaType())
        // Serialization is the same as in makeCashOrderAsync; only the service endpoint differs,
        // here the WeChat personal QR payment.
        return mService.makeWechatPersonalOrderAsync(body)
    }

    /**
     *  支付宝个人扫码支付
     */
    fun makeAlipayPersonalOrderAsync(request: MakeOrderRequest): Deferred<ObjectResult<Int>> {
        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        val adapter = moshi.adapter(MakeOrderRequest::class.java)
        val json = adapter.toJson(request)
        val body = json.toRequestBody("application/json;charset=utf-8".toMediaType())
        // Serialization is the same as in makeCashOrderAsync, sent to the Alipay personal QR
        // payment endpoint instead.
        return mService.makeAlipayPersonalOrderAsync(body)
    }

    /**
     *  下单
     */
    fun makeOrderAsync(request: MakeOrderRequest): Deferred<ObjectResult<Int>> {
        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        val adapter = moshi.adapter(MakeOrderRequest::class.java)
        val json = adapter.toJson(request)
        val body = json.toRequestBody("application/json;charset=utf-8".toMediaType())
        // Uses the same MakeOrderRequest body as the cash and personal-payment variants, but a
        // different endpoint.
        return mService.makeOrderAsync(body)
    }

    // 收银挂单支付，需要发送请求
    fun makeBarOrderAsync(request: MakeOrderRequest): Deferred<ObjectResult<Int>> {
        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        val adapter = moshi.adapter(MakeOrderRequest::class.java)
        val json = adapter.toJson(request)
        val body = json.toRequestBody("application/json;charset=utf-8".toMediaType())
        // Serialization is identical to makeOrderAsync; only the target endpoint differs.
        return mService.makeBarOrderAsync(body)
    }

    /**
     *  添加菜品
     */
    fun addFoodsAsync(orderId: Int, requestData: MakeOrderRequest): Deferred<ObjectResult<Int>> {
        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        val adapter = moshi.adapter(MakeOrderRequest::class.java)
        val json = adapter.toJson(requestData)
        val body = json.toRequestBody("application/json;charset=utf-8".toMediaType())
        // The same MakeOrderRequest type carries the foods to add. The target order is named by
        // orderId, which is passed outside the body.
        return mService.putAddFoodAsync(orderId, body)
    }

    /**
     *  退菜
     */
    fun returnFoodsAsync(orderId: Int, requestData: ReturnOrderRequest): Deferred<ObjectResult<Int>> {
        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        // Uses a ReturnOrderRequest adapter, so this body has a different shape from the
        // order-creation calls.
        val adapter = moshi.adapter(ReturnOrderRequest::class.java)
        val json = adapter.toJson(requestData)
        val body = json.toRequestBody("application/json;charset=utf-8".toMediaType())
        return mService.putReturnFoodAsync(orderId, body)
    }

    /**
     *  催菜
     */
    fun urgeFoodsAsync(orderId: Int, requestData: UrgeOrderRequest): Deferred<ObjectResult<Int>> {
        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        val adapter = moshi.adapter(UrgeOrderRequest::class.java)
        val json = adapter.toJson(requestData)
        val body = json.toRequestBody("application/json;charset=utf-8".toMediaType())
        // Serialization follows the same pattern with UrgeOrderRequest, and the order to urge is
        // again given by orderId.
        return mService.putUrgeFoodAsync(orderId, body)
    }

    fun getAlipayQrCodeAsync(orderId: Int): Deferred<ObjectResult<String>> {
        return mService.getAlipayQrCodeAsync(orderId)
    }

    /**
     * Unlike the other calls, this one yields a bare AlipayQueryResponse rather than an
     * ObjectResult wrapper, so callers read its fields directly.
     */
    fun getAlipayTradeQueryAsync(orderId: Int): Deferred<AlipayQueryResponse> {
        return mService.getAlipayTradeQueryAsync(orderId)
    }

    fun postAlipayTradePayAsync(orderId: Int, authCode: String): Deferred<AlipayQueryResponse> {
        // Uses the same hand-built JSON as getWechatMicroPayAsync; both scan-pay paths share the
        // auth_code and order_id field names.
        val requestData = String.format("{\"auth_code\":%s,\"order_id\":%d}", JSONObject.quote(authCode), orderId)
        val body = requestData.toRequestBody("application/json;charset=utf-8".toMediaType())
        return mService.postAlipayTradePayAsync(body)
    }
}
