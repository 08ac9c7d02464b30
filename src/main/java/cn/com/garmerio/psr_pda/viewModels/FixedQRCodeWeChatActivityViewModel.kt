/*
 * Backs a fixed-QR WeChat payment screen. It keeps the shown total in LiveData, and checkout
 * raises a confirm dialog with the cashier's name and the amount. Call init first, because
 * checkout uses the lateinit staff and simpleDialog.
 */
package cn.com.garmerio.psr_pda.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.com.garmerio.psr_pda.R
import cn.com.garmerio.psr_pda.base.BaseViewModel
import cn.com.garmerio.psr_pda.data.Staff
import cn.com.garmerio.psr_pda.dialogs.SimpleDialog
import cn.com.garmerio.psr_pda.utils.LocalSettingUtils

class FixedQRCodeWeChatActivityViewModel: BaseViewModel() {
    private val _totalAmount = MutableLiveData<String>()

    /**
     * The dialog's confirm button invokes this, so it has to be set before that button can be
     * pressed.
     */
    lateinit var onConfirmBtnClick: (()-> Unit)

    val totalAmount: LiveData<String> get() = _totalAmount
    fun setTotalAmount(newValue: String) {
        // The value is posted to the main thread asynchronously, so _totalAmount.value can lag
        // briefly behind this call.
        _totalAmount.postValue(newValue)
    }

    private lateinit var staff : Staff
    private lateinit var simpleDialog: SimpleDialog

    fun init() {
        this.staff = LocalSettingUtils.getStaffInfo()
        // The immediate setValue here requires init to run on the main thread.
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
