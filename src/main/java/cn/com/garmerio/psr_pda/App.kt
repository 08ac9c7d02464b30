/*
 * Sets up the application process: it initialises the utility library and the global log tag, and
 * on any run but the first it reapplies the stored language. It also holds the current user info
 * for the whole app.
 */
package cn.com.garmerio.psr_pda

import android.app.Application
import cn.com.garmerio.psr_pda.types.UserInfo
import cn.com.garmerio.psr_pda.utils.LocalSettingUtils
import com.blankj.utilcode.util.LanguageUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import java.util.Locale

class App : Application() {
    /** 用户信息 */
    var userInfo: UserInfo? = null

    override fun onCreate() {
        super.onCreate()
        Utils.init(this)
        LogUtils.getConfig().globalTag = "PSR"

        // Skipped while isFirstRun is true, so the device's default locale stays in effect on that
        // run.
        if (!LocalSettingUtils.getIsFirstRun()) {
            //设置系统语言
            val tag = LocalSettingUtils.getCurrentLanguageTag()
            //设置app的locale
            LanguageUtils.applyLanguage(Locale(tag))
            //按语言调整Toasty
            LocalSettingUtils.adjustToasty(tag, this)
        }
    }
}
