/*
 * Shows a payment QR code for one order and sends the result back to the screen that opened it.
 * The order id and total come in as intent extras. The view model produces a QR URL, and the
 * observer turns it into a bitmap, caches it in PaymentDataHolder and starts polling for that
 * order. A finish callback from the view model returns RESULT_OK, and the cancel button returns
 * RESULT_CANCELED; both carry the order id.
 */
package cn.com.garmerio.psr_pda.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import cn.com.garmerio.psr_pda.R
import cn.com.garmerio.psr_pda.base.BaseActivity
import cn.com.garmerio.psr_pda.databinding.ActivityWechatPayBinding
import cn.com.garmerio.psr_pda.utils.CodeUtils
import cn.com.garmerio.psr_pda.utils.PaymentDataHolder
import cn.com.garmerio.psr_pda.viewModels.WechatPayActivityViewModel

class WechatPayActivity : BaseActivity() {
    private lateinit var binding: ActivityWechatPayBinding
    lateinit var viewModel: WechatPayActivityViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_wechat_pay)
        viewModel = ViewModelProvider(this).get(WechatPayActivityViewModel::class.java)

        viewModel.setContext(this)
        viewModel.setRootViewGroup(binding.main)
        // 绑定viewModel
        binding.viewModel = viewModel
        // Setting the lifecycle owner lets layout expressions bound to viewModel follow LiveData
        // changes while the activity is active.
        binding.lifecycleOwner = this


        // The total is forwarded only when the extra is present; without it the view model's
        // amount is left untouched.
        intent.getStringExtra("totalAmount")?.let {
            viewModel.setTotalAmount(it)
        }

        // A missing orderId extra yields 0, and that 0 is still passed to the view model and to
        // the QR request.
        val orderId = intent.getIntExtra("orderId", 0)
        viewModel.setOrderId(orderId)
        viewModel.showPayQrCode(orderId)
        viewModel.prepareScreen(this)

        viewModel.onFinishRequest = { orderId ->
            val intent = Intent()
            intent.putExtra("orderId", orderId)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        // 初始化监听器
        initListener()

        // 初始化观察者
        initObserver()


        viewModel.init()

        // Draws the bitmap cached by an earlier visit right away and polls for its order; the
        // observer replaces it when a new non-empty URL arrives.
        showPreviousQrCode()

    }

    private fun showPreviousQrCode() {
        PaymentDataHolder.getWechatQrCode()?.let { qrCode ->
            binding.imgCodeUrl.setImageBitmap(qrCode)
            // No new URL is fetched for a cached code, so polling starts here.
            viewModel.startPolling(intent.getIntExtra("orderId", 0))
        }
    }

    private fun initListener() {
        // 取消，返回失败
        binding.btnCancel.setOnClickListener {
            // Relies on setOrderId in onCreate having filled orderId; a null value would throw
            // here.
            var orderId = viewModel.orderId.value!!
            val intent = Intent()
            intent.putExtra("orderId", orderId)
            setResult(Activity.RESULT_CANCELED, intent)
            finish()
        }
    }

    private fun initObserver() {
        // 生成二维码
        viewModel.qrCodeUrl.observe(this) {
            // Empty URLs are skipped, so no bitmap, cache write or polling happens until a real
            // URL arrives.
            if (it.isNotEmpty()) {
                val qrCode = CodeUtils.str2qrBitmap(it)
                binding.imgCodeUrl.setImageBitmap(qrCode)
                // 缓存二维码
                PaymentDataHolder.setWechatQrCode(qrCode)
                viewModel.startPolling(viewModel.orderId.value!!)
            }
        }
    }
}
