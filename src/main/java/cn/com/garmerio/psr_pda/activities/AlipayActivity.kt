/*
 * Shows an Alipay payment screen for one order. It reads the amount and order id from the
 * launching intent, passes them to the view model, and draws a QR code from the URL that the view
 * model publishes. A non-empty URL is turned into a bitmap, cached in PaymentDataHolder, and then
 * polling starts. The caller gets the order id back with RESULT_OK when the view model asks to
 * finish, or with RESULT_CANCELED when the user taps cancel.
 */
package cn.com.garmerio.psr_pda.activities

import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import cn.com.garmerio.psr_pda.R
import cn.com.garmerio.psr_pda.base.BaseActivity
import cn.com.garmerio.psr_pda.databinding.ActivityAlipayBinding
import cn.com.garmerio.psr_pda.utils.CodeUtils
import cn.com.garmerio.psr_pda.utils.PaymentDataHolder
import cn.com.garmerio.psr_pda.viewModels.AlipayActivityViewModel

class AlipayActivity : BaseActivity() {
    private lateinit var binding: ActivityAlipayBinding
    lateinit var viewModel: AlipayActivityViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_alipay)
        viewModel = ViewModelProvider(this).get(AlipayActivityViewModel::class.java)

        // The view model gets this activity and the root layout before any of its screen or QR
        // work is called.
        viewModel.setContext(this@AlipayActivity)
        viewModel.setRootViewGroup(binding.main)
        binding.viewModel = viewModel
        binding.lifecycleOwner = this@AlipayActivity

        val totalAmount = intent.getStringExtra("totalAmount")
        totalAmount?.let { viewModel.setTotalAmount(it) }
        // Defaults to 0 when the intent has no order id, and that 0 is still passed to
        // showPayQrCode.
        val orderId = intent.getIntExtra("orderId", 0)
        viewModel.setOrderId(orderId);
        viewModel.showPayQrCode(orderId)

        viewModel.prepareScreen(this)
        // The view model supplies the order id, which is returned to the caller with RESULT_OK.
        viewModel.onFinishRequest = {
            val data = Intent()
            data.putExtra("orderId", it)
            setResult(RESULT_OK, data)
            finish()
        }

        initListener()
        initObserver()

        viewModel.init()
        // Shows any cached bitmap from an earlier render at once. The observer replaces it when a
        // new non-empty URL arrives.
        showPreviousQrCode()
    }

    private fun showPreviousQrCode() {
        val alipayQrCodeBitmap = PaymentDataHolder.getAlipayQrCode()
        alipayQrCodeBitmap?.let {
            binding.imgCodeUrl.setImageBitmap(it)
        }
    }

    private fun initListener() {
        binding.btnCancel.setOnClickListener {
            // Falls back to 0 when no order id has been set.
            val orderId = viewModel.orderId.value ?: 0
            val data = Intent()
            data.putExtra("orderId", orderId)
            setResult(RESULT_CANCELED, data)
            finish()
        }
    }

    private fun initObserver() {
        viewModel.qrCodeUrl.observe(this) { qrCodeUrl ->
            qrCodeUrl?.let {
                // Null or empty URLs leave the image, the cache and polling unchanged.
                if (it.isNotEmpty()) {
                    val qrCode = CodeUtils.str2qrBitmap(it)
                    binding.imgCodeUrl.setImageBitmap(qrCode)
                    PaymentDataHolder.setAlipayQrCode(qrCode)
                    viewModel.startAlipayPolling()
                }
            }
        }

        viewModel.totalAmount.observe(this) {

        }

        // A cached code fetches no new URL, so polling starts once the order id is applied.
        viewModel.orderId.observe(this) {
            if (PaymentDataHolder.getAlipayQrCode() != null) viewModel.startAlipayPolling()
        }
    }
}
