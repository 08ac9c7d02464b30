/*
 * Shows the amount to pay and the merchant's fixed Alipay QR code. The waiter confirms in the view
 * model's dialog that the money was received, and the screen then returns RESULT_OK; the cancel
 * button returns RESULT_CANCELED.
 */
package cn.com.garmerio.psr_pda.activities

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import cn.com.garmerio.psr_pda.R
import cn.com.garmerio.psr_pda.base.BaseActivity
import cn.com.garmerio.psr_pda.databinding.ActivityFixedQrcodeAlipayBinding
import cn.com.garmerio.psr_pda.utils.CodeUtils
import cn.com.garmerio.psr_pda.utils.LocalSettingUtils
import cn.com.garmerio.psr_pda.viewModels.FixedQRCodeAlipayActivityViewModel

class FixedQRCodeAlipayActivity : BaseActivity() {
    private lateinit var binding: ActivityFixedQrcodeAlipayBinding
    lateinit var viewModel: FixedQRCodeAlipayActivityViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_fixed_qrcode_alipay)
        viewModel = ViewModelProvider(this).get(FixedQRCodeAlipayActivityViewModel::class.java)
        viewModel.setContext(this)
        viewModel.setRootViewGroup(binding.main)
        binding.viewModel = viewModel
        binding.lifecycleOwner = this

        intent.getStringExtra("totalAmount")?.let { viewModel.setTotalAmount(it) }
        viewModel.prepareScreen(this)
        // The dialog's confirm means the cashier has received the money.
        viewModel.onConfirmBtnClick = {
            setResult(RESULT_OK)
            finish()
        }
        viewModel.init()

        // The merchant's fixed QR string is drawn as a QR code; an empty one shows no image.
        val qrCode = LocalSettingUtils.getMerchantSetting().alipay_payment_qr
        if (qrCode.isNotEmpty()) {
            binding.imgCodeUrl.setImageBitmap(CodeUtils.str2qrBitmap(qrCode))
        }

        binding.btnCheckout.setOnClickListener { viewModel.checkout() }
        binding.btnCancel.setOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }
    }
}
