/*
 * Drives a WeChat Pay screen: it holds the order id, amount and QR code URL as LiveData, fetches
 * the QR code once, and then polls the order status every five seconds on an IO coroutine. When
 * polling sees a SUCCESS status, it stops the loop, hands the order id back through
 * onFinishRequest and plays a confirmation sound. The init method must run first so that the sound
 * resource is loaded before playback.
 */
package cn.com.garmerio.psr_pda.viewModels

import android.media.MediaPlayer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import cn.com.garmerio.psr_pda.R
import cn.com.garmerio.psr_pda.base.BaseViewModel
import cn.com.garmerio.psr_pda.network.repo.OrderRepo
import cn.com.garmerio.psr_pda.utils.PaymentDataHolder

import com.blankj.utilcode.util.LogUtils

import es.dmoral.toasty.Toasty

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WechatPayActivityViewModel: BaseViewModel() {
    private val _orderId = MutableLiveData<Int>()
    private val _totalAmount: MutableLiveData<String> = MutableLiveData<String>()
    private val _qrCodeUrl: MutableLiveData<String> = MutableLiveData<String>()

    val orderId: LiveData<Int> get() = _orderId
    fun setOrderId(newValue: Int) {
        _orderId.postValue(newValue)
    }

    val totalAmount: LiveData<String>
        get() = _totalAmount
    fun setTotalAmount(newValue: String) {
        _totalAmount.postValue(newValue)
    }

    val qrCodeUrl: LiveData<String>
        get() = _qrCodeUrl
    private fun setQrCodeUrl(newValue: String) {
        _qrCodeUrl.postValue(newValue)
    }

    lateinit var onFinishRequest: (Int) -> Unit

    private var mediaPlayer: MediaPlayer = MediaPlayer()
    private var isPolling = true

    fun init() {
        // 初始金额
        _totalAmount.value = "￥0"
        initMediaPlayer()
    }

    /**
     * 获取微信支付二维码
     */
    fun showPayQrCode(orderId: Int) {
        // The request is skipped whenever PaymentDataHolder already holds a QR code.
        if (PaymentDataHolder.getWechatQrCode() != null) return
        launch(
            block = {
                val response = OrderRepo.getWechatQrCodeAsync(orderId).await()
                withContext(Dispatchers.Main){
                    if (response.code == 0) {
                        setQrCodeUrl(response.data!!)
                    } else {
                        Toasty.info(context, response.msg).show()
                    }
                }
            },
            error = {
                LogUtils.w(it.message)
            },
            complete = {
                LogUtils.d("-----扫码后移除排队单-----")
            }
        )
        // This log runs right after the request starts, not after the response arrives.
        LogUtils.e("showPayQrCode orderId: ")
    }

    /**
     * 开始轮询订单，每 5 秒查询一次支付状态
     */
    fun startPolling(orderId: Int) {
        // The loop runs in the view model's scope, so it ends when the screen is gone.
        viewModelScope.launch(Dispatchers.IO) {
            // isPolling is only ever set back to false, so a later startPolling call on the same
            // instance exits at once.
            while (isPolling) {
                launch(
                    block = {
                        val response = OrderRepo.getQueryOrderByOutTradeNoAsync(orderId).await()
                        withContext(Dispatchers.Main){
                            if (response.code == 0) {
                                // A success code with any status other than SUCCESS leaves the
                                // loop running for another round; a SUCCESS after polling stopped
                                // (an overlapping slow query) was already handled.
                                if (response.data.equals("SUCCESS") && isPolling) {
                                    stopPolling()
                                    paymentDone()
                                    playAudio()
                                }
                            } else {
                                // Any non-zero response code ends polling for good.
                                stopPolling()
                                Toasty.info(context, response.msg).show()
                            }
                        }
                    },
                    error = {
                        LogUtils.w(it.message)
                    },
                    complete = {
                        LogUtils.d("-----轮询订单状态-----")
                    }
                )
                delay(5000)
            }
        }
    }

    private fun initMediaPlayer() {
        // The raw sound resource is chosen by the result of isRTL.
        val id = if (isRTL()) R.raw.ug else R.raw.zh
        mediaPlayer.release()
        mediaPlayer = MediaPlayer.create(context, id)
    }

    override fun onCleared() {
        // A confirmation sound still playing as the screen closes is released once it ends.
        if (mediaPlayer.isPlaying) mediaPlayer.setOnCompletionListener { it.release() } else mediaPlayer.release()
    }

    private fun playAudio() {
        mediaPlayer.start()
    }

    private fun stopPolling() {
        isPolling = false
    }
    // 完成支付，携带订单号返回
    private fun paymentDone() {
        // This throws if no order id has been set by the time payment completes.
        onFinishRequest(_orderId.value!!)
    }
}
