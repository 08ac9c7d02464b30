/*
 * Backs the login screen: the activity pushes typed text through the setters into LiveData, and
 * login() checks the phone number and password before calling StaffRepo, then switches to the main
 * thread to act on the result code. On success it records the login state and staff info in
 * LocalSettingUtils and opens MainActivity. init() fills the version label. switchLanguage()
 * toggles between two language tags, saving the choice before applying it and restyling Toasty.
 */
package cn.com.garmerio.psr_pda.viewModels

import android.content.Intent
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.com.garmerio.psr_pda.R
import cn.com.garmerio.psr_pda.activities.LoginActivity
import cn.com.garmerio.psr_pda.activities.MainActivity
import cn.com.garmerio.psr_pda.base.BaseViewModel
import cn.com.garmerio.psr_pda.network.repo.StaffRepo
import cn.com.garmerio.psr_pda.utils.LocalSettingUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LanguageUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.RegexUtils
import es.dmoral.toasty.Toasty
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoginActivityViewModel : BaseViewModel() {

    private val _phoneNumber = MutableLiveData<String>()

    private val _password = MutableLiveData<String>()

    private val _appVersion = MutableLiveData<String>()

    val phoneNumber: LiveData<String>
        get() = _phoneNumber

    val password: LiveData<String>
        get() = _password

    val appVersion: LiveData<String>
        get() = _appVersion

    fun setPhoneNumber(phoneNumber: String) {
        // postValue applies the value later on the main thread, so a value set just before login()
        // runs may not yet be visible through value.
        _phoneNumber.postValue(phoneNumber)
    }

    fun setPassword(password: String) {
        _password.postValue(password)
    }

    private fun setAppVersion(appVersion: String) {
        _appVersion.postValue(appVersion)
    }

    /**
     * 执行登录
     */
    fun login() {
        // 判断手机号码字段
        if (_phoneNumber.value.isNullOrBlank()) {
            Toasty.warning(context, context.getString(R.string.phone_number_empty), Toast.LENGTH_SHORT).show()
            return
        } else if (!RegexUtils.isMobileExact(_phoneNumber.value!!)) {
            Toasty.warning(
                context,
                context.getString(R.string.phone_number_error),
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        // 判断密码字段
        if (_password.value.isNullOrBlank()) {
            Toasty.warning(context, context.getString(R.string.password_empty), Toast.LENGTH_SHORT).show()
            return
        } else if (_password.value!!.length < 6) {
            Toasty.warning(
                context,
                context.getString(R.string.password_error),
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        // The finally block clears the loading flag whether the request succeeds, fails or throws;
        // an exception is logged and shown as a warning, or as the login-failed text without a
        // message.
        launch(
            block = {
                // 开始执行登录操作
                val result = StaffRepo.loginAsync(
                    _phoneNumber.value.toString(),
                    _password.value.toString()
                ).await()
                withContext(Dispatchers.Main) {
                    // Code 0 means success, 20910 shows the generic login-failed text, and any
                    // other code shows the server's own message.
                    when (result.code) {
                        0 -> {
                            LocalSettingUtils.setLoginStatus(true)
                            LocalSettingUtils.setStaffInfo(result.data!!.merchant_staff!!)
                            // The cast requires the context to be the LoginActivity; finishing it
                            // keeps the back button from returning to the login screen.
                            context.startActivity(Intent(context, MainActivity::class.java))
                            (context as LoginActivity).finish()
                        }

                        20910 -> {
                            Toasty.error(
                                context,
                                context.getString(R.string.login_failed)
                            ).show()
                        }

                        else -> Toasty.warning(context, result.msg).show()
                    }
                }
            },
            error = {
                LogUtils.w(it.message)
                withContext(Dispatchers.Main) {
                    Toasty.warning(context, it.message ?: context.getString(R.string.login_failed)).show()
                }
            },
            complete = {
                loadingLiveData.postValue(false)
            })
    }

    fun init() {
        // Prefixes "v " to the installed app's version name.
        setAppVersion("v " + AppUtils.getAppVersionName())
    }

    /**
     * 切换应用语言
     */
    fun switchLanguage() {
        // Any tag other than "zh", including an unset one, switches to "zh"; only "zh" switches to
        // "ug".
        val newLanguage =
            if (LocalSettingUtils.getCurrentLanguageTag() == "zh") "ug" else "zh"

        // 缓存当前语言
        LocalSettingUtils.setCurrentLanguageTag(newLanguage)
        LanguageUtils.applyLanguage(Locale(newLanguage))

        // 按语言调整 Toasty
        LocalSettingUtils.adjustToasty(newLanguage, context)
    }
}
