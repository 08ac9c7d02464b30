/*
 * Holds the state of an Alipay payment screen: the order id, the total amount and the QR code URL,
 * each exposed as read-only LiveData. showPayQrCode fetches the QR code URL for an order, but only
 * when PaymentDataHolder holds no code yet. startAlipayPolling queries the trade status, and each
 * status 1 schedules another query five seconds later until pollCount reaches maxPollCount. Status
 * 0 ends the flow by calling onFinishRequest and playing a sound, so init must run and
 * onFinishRequest must be assigned before polling starts.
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AlipayActivityViewModel : BaseViewModel() {

    val orderId: LiveData<Int> get()  =_orderId
    private val  _orderId: MutableLiveData<Int> = MutableLiveData()
    /**
     * Read by paymentDone; because it is lateinit, reading it before assignment throws.
     */
    lateinit var onFinishRequest: (orderId: Int) -> Unit
    private val _totalAmount =  MutableLiveData<String>()
    private val _qrCodeUrl = MutableLiveData<String>()


    private var mediaPlayer = MediaPlayer()
    /**
     * stopPolling clears this and startAlipayPolling sets it again.
     */
    private var isPolling = true

    val totalAmount: LiveData<String> get() = _totalAmount
    val qrCodeUrl: LiveData<String> get() = _qrCodeUrl

    /**
     * postValue lets these setters run on any thread, but observers see the new value later, on
     * the main thread.
     */
    fun setQrCodeUrl(newValue: String){
       this._qrCodeUrl.postValue(newValue)
    }

    fun setOrderId(newValue: Int){
        this._orderId.postValue(newValue)
    }
    fun setTotalAmount(newValue: String){
        this._totalAmount.postValue(newValue)
    }
    /**
     * Assigns value directly, so this must be called on the main thread.
     */
    fun init() {
        _totalAmount.value = "￥0"
        initMediaPlayer()
    }

    fun showPayQrCode(orderId: Int){
        if(PaymentDataHolder.getAlipayQrCode() != null) return
        launch({

            // A result code of 0 means data holds the URL; any other code shows msg as a toast.
            val result = OrderRepo.getAlipayQrCodeAsync(orderId).await()
            withContext(Dispatchers.Main) {
                    if(result.code == 0) setQrCodeUrl(result.data!!) else Toasty.info(context, result.msg).show()
            }
        }, {
                e -> LogUtils.w(e.message)
        },
        {
            LogUtils.d("-----扫码后移除排队单-----")
        })

        LogUtils.e("showPayQrCode orderId: ")
    }

    fun startAlipayPolling() {
        // Resets the counter and the stop flag, so polling stopped earlier runs again.
        pollCount = 0
        isPolling = true
        queryAlipayTradeQuery()
    }

    internal var pollCount = 0

    /**
     * With a 5000 ms interval, 30 polls allow about 150 seconds of waiting.
     */
    internal val maxPollCount = 30
    private val pollInterval = 5000L
    internal fun retryPolling() {
        // The counter rises before the delay, so the query that follows sees the new count.
        pollCount++
        viewModelScope.launch {
            delay(pollInterval)
            queryAlipayTradeQuery()
        }
    }

    fun queryAlipayTradeQuery(){
        CoroutineScope(Dispatchers.IO).launch {

            // For example, once pollCount reaches 30, this check fails and the else branch shows
            // the timeout toast.
            if(isPolling && pollCount < maxPollCount){
                launch({
                    // Reads orderId synchronously, so setOrderId's posted value must already have
                    // been applied.
                    val res = OrderRepo.getAlipayTradeQueryAsync(this@AlipayActivityViewModel._orderId.value!!).await()
                    withContext(Dispatchers.Main){
                        // Branches on the status code inside data, not on the outer response code.
                        when(res.data.code) {
                            -1 -> {
                                stopPolling()
                                Toasty.info(context, res.data.message).show()
                            }
                            0 -> {
                                stopPolling()
                                paymentDone()
                                playAudio()
                            }
                            1 -> {
                                // 如果超过最大轮询次数，则停止轮询
                                if (pollCount >= maxPollCount) {
                                    stopPolling()
                                    Toasty.info(context, "支付超时").show()
                                }
                                retryPolling()
                            }
                            else ->{
                                stopPolling()
                                Toasty.info(context, res.msg).show()
                            }
                        }
                    }
                },
                    {
                        e -> LogUtils.w(e.message)
                    },
                    {
                        LogUtils.d("-----轮询订单状态-----")
                    })

                // This only delays the IO coroutine; the timing of the next query comes from
                // retryPolling.
                delay(pollInterval)
            } else {
                stopPolling()
                // Toasts must be shown on the main thread
                withContext(Dispatchers.Main) {
                    Toasty.info(context, "支付超时").show()
                }
            }
        }
    }

    /**
     * init MediaPlayer
     */
    private fun initMediaPlayer() {
        // The ug sound is used when isRTL is true, otherwise the zh sound.
        val id: Int = if(isRTL()) R.raw.ug else R.raw.zh
        mediaPlayer.release()
        mediaPlayer = MediaPlayer.create(context, id)
    }

    override fun onCleared() {
        // A confirmation sound still playing as the screen closes is released once it ends.
        if (mediaPlayer.isPlaying) mediaPlayer.setOnCompletionListener { it.release() } else mediaPlayer.release()
    }

    /**
     * Play audio tip.
     */
    internal fun playAudio() {
        mediaPlayer.start() // play audio
    }

    internal fun stopPolling(){
        this.isPolling = false
    }

    internal fun paymentDone() {
        // The current order id must be non-null here.
        onFinishRequest(orderId.value!!)
    }
}
