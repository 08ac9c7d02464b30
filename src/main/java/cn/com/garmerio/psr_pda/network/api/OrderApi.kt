/*
 * Declares the Retrofit calls behind orders. They place orders by the plain, bar, cash, WeChat
 * personal and Alipay personal routes. They settle orders by member balance, WeChat QR code or
 * micro-pay, or Alipay pre-create, pay and query. They also read orders by id or table and add,
 * return or urge foods on an existing order. Order and table ids travel as Int path segments that
 * Retrofit URL-encodes, and most replies come wrapped in ObjectResult or ListResult. Callers await
 * each Deferred to get the reply.
 */
package cn.com.garmerio.psr_pda.network.api

import cn.com.garmerio.psr_bar.data.AlipayQueryResponse
import cn.com.garmerio.psr_pda.data.MemberBalanceCheckoutReply
import cn.com.garmerio.psr_pda.data.Order
import cn.com.garmerio.psr_pda.network.data.ListResult
import cn.com.garmerio.psr_pda.network.data.ObjectResult

import kotlinx.coroutines.Deferred

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Every body here is a caller-built okhttp RequestBody, so Retrofit runs no converter on it, and
 * the caller sets its format and content type. checkoutWithMemberBalanceAsync is the one call that
 * takes both an order id in the path and a body. Several POST and PUT methods have no body
 * parameter, and Retrofit then sends an empty body. postAlipayTradePayAsync and
 * getAlipayTradeQueryAsync decode straight into AlipayQueryResponse instead of an ObjectResult
 * wrapper, so callers read their result from that type.
 */
interface OrderApi {
    // 下单
    @POST("order/make-order")
    fun makeOrderAsync(@Body body: RequestBody):
        Deferred<ObjectResult<Int>>

    // 条码下单
    @POST("order/make-bar-order")
    fun makeBarOrderAsync(@Body body: RequestBody):
            Deferred<ObjectResult<Int>>

    // 现金下单
    @POST("order/make-cash-order")
    fun makeCashOrderAsync(@Body body: RequestBody):
            Deferred<ObjectResult<Int>>

    // 会员余额结账
    @POST("order/checkout-with-member-balance/{orderId}")
    fun checkoutWithMemberBalanceAsync(@Path("orderId") orderId: Int,@Body body: RequestBody):
            Deferred<ObjectResult<MemberBalanceCheckoutReply>>

    // 微信主扫(收款)
    @POST("order/create-wechat-qrcode/{orderId}")
    fun getWechatQrCodeAsync(@Path("orderId") orderId: Int):
            Deferred<ObjectResult<String>>

    // 支付宝付款预交易
    @POST("order/alipay-trade-pre-create/{orderId}")
    fun getAlipayQrCodeAsync(@Path("orderId") orderId: Int):
            Deferred<ObjectResult<String>>

    // 查询订单信息(含明细)
    @GET("order/with-details/{orderId}")
    fun getOrderWithDetailsAsync(@Path("orderId") orderId: Int):
            Deferred<ObjectResult<Order.WithDetails>>

    // 按台号查询
    @GET("order/list-by-table/{tableId}")
    fun getOrdersByTableIdAsync(@Path("tableId") tableId: Int):
            Deferred<ListResult<Order.WithDetails>>

    // 按台号查询所有订单ID
    @GET("order/ids-by-table/{tableId}")
    fun getIdsByTableIdAsync(@Path("tableId") tableId: Int):
            Deferred<ListResult<Int>>

    // 修改我的订单加菜
    @PUT("order/add-food/{orderId}")
    fun putAddFoodAsync(@Path("orderId") orderId: Int, @Body body: RequestBody):
            Deferred<ObjectResult<Int>>

    // 退菜
    @PUT("order/return-food/{orderId}")
    fun putReturnFoodAsync(@Path("orderId") orderId: Int, @Body body: RequestBody):
            Deferred<ObjectResult<Int>>

    // 按台号查询订单数量
    @GET("order/count-by-table/{tableId}")
    fun getCountByTableIdAsync(@Path("tableId") tableId: Int):
            Deferred<ObjectResult<Int>>

    // 按台号+订单状态查询订单数量
    @GET("order/count-by-table-status/{tableId}/{status}")
    fun getCountByTableIdAndStatusAsync(@Path("tableId") tableId: Int, @Path("status") status: Int):
            Deferred<ObjectResult<Int>>

    // 催菜
    @PUT("order/urge-food/{orderId}")
    fun putUrgeFoodAsync(@Path("orderId") orderId: Int, @Body body: RequestBody):
            Deferred<ObjectResult<Int>>

    // 个人下单(微信)
    @POST("order/make-wechat-personal-order")
    fun makeWechatPersonalOrderAsync(@Body body: RequestBody):
            Deferred<ObjectResult<Int>>

    // 个人下单(支付宝)
    @POST("order/make-alipay-personal-order")
    fun makeAlipayPersonalOrderAsync(@Body body: RequestBody):
            Deferred<ObjectResult<Int>>

    // 支付宝付款
    @POST("order/alipay-trade-pay")
    fun postAlipayTradePayAsync(@Body body: RequestBody):
            Deferred<AlipayQueryResponse>

    // 支付宝交易查询
    @POST("order/alipay-trade-query/{orderId}")
    fun getAlipayTradeQueryAsync(@Path("orderId") orderId: Int):
            Deferred<AlipayQueryResponse>

    // 查询微信交易
    @POST("order/query-order-by-out-trade-no/{orderId}")
    fun getQueryOrderByOutTradeNoAsync(@Path("orderId") orderId: Int):
            Deferred<ObjectResult<String>>

    // 按订单号更新订单
    @PUT("order/update-order-by-orderNo/{orderId}")
    fun putUpdateOrderByOrderNoAsync(@Path("orderId") orderId: Int):
            Deferred<ObjectResult<Int>>

    // 微信付款码支付
    @POST("order/create-wechat-micro-pay")
    fun getWechatMicroPayAsync(@Body body: RequestBody):
            Deferred<ObjectResult<Order.ActiveScanResult>>

    // 微信付款码支付-查询商户订单状态
    @POST("order/wechat-micro-pay-query/{orderId}")
    fun getWechatMicroPayOrderQuery(@Path("orderId") orderId: Int):
            Deferred<ObjectResult<Int>>
}
