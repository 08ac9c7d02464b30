/*
 * Backs a fixed-QR Alipay payment screen. It holds the displayed total as LiveData, and checkout
 * opens a confirm dialog naming the cashier and the amount. init must run before checkout because
 * staff and simpleDialog are lateinit.
 */
package cn.com.garmerio.psr_pda.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.com.garmerio.psr_pda.R
import cn.com.garmerio.psr_pda.base.BaseViewModel
import cn.com.garmerio.psr_pda.data.Staff
import cn.com.garmerio.psr_pda.dialogs.SimpleDialog
import cn.com.garmerio.psr_pda.utils.LocalSettingUtils

class FixedQRCodeAlipayActivityViewModel: BaseViewModel() {
    private val _totalAmount = MutableLiveData<String>()

    /**
     * This must be assigned before the dialog's confirm button is pressed, because the dialog's
     * callback calls it directly.
     */
    lateinit var onConfirmBtnClick: (()-> Unit)

    val totalAmount: LiveData<String> get() = _totalAmount
    fun setTotalAmount(newValue: String) {
        // postValue applies later on the main thread, so a checkout right after this call may
        // still show the previous total.
        _totalAmount.postValue(newValue)
    }

    private lateinit var staff : Staff
    private lateinit var simpleDialog: SimpleDialog

    fun init() {
        this.staff = LocalSettingUtils.getStaffInfo()
        // This sets the value synchronously, so init must be called on the main thread.
        this._totalAmount.value = "￥0"

        this.simpleDialog = SimpleDialog(this.context, this.rootViewGroup) {
            this.onConfirmBtnClick()
            this.simpleDialog.dismiss()
        }
    }

    fun checkout() {
        val message =
            this.context.getString(
                R.string.cashier_received_msg,
                if (this.isRTL()) this.staff.name_ug else this.staff.name_zh,
                this._totalAmount.value.toString()
            )

        this.simpleDialog.show("${this.context.getString(R.string.pay_in_cash)}", message)
    }
}
