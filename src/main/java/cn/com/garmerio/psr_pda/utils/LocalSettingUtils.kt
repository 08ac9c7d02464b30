/*
 * Keeps the login state, the language choice and four objects in SharedPreferences through
 * SPStaticUtils: the signed-in staff, the merchant, the merchant setting and the receipt setting.
 * The four objects are stored as JSON written by per-class Moshi adapters. Each object has a
 * setter, a getter that returns null when nothing usable is stored, and a getter that throws
 * instead. The objects must be stored before any throwing getter is called, and clearLoginData
 * drops them together while keeping the first-run flag and the language.
 */
package cn.com.garmerio.psr_pda.utils

import android.content.Context
import android.graphics.Typeface
import cn.com.garmerio.psr_pda.data.Merchant
import cn.com.garmerio.psr_pda.data.MerchantSetting
import cn.com.garmerio.psr_pda.data.ReceiptSetting
import cn.com.garmerio.psr_pda.data.Staff
import com.blankj.utilcode.util.SPStaticUtils
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import es.dmoral.toasty.Toasty
import java.io.IOException

object LocalSettingUtils {
    private const val KEY_LOGIN_STATUS = "login_status"
    private const val KEY_IS_FIRST_RUN = "is_first_run"
    private const val KEY_CURRENT_LANGUAGE_TAG = "current_language_tag"
    private const val KEY_STAFF_INFO = "staff_info"
    private const val KEY_MERCHANT_INFO = "merchant_info"
    private const val KEY_MERCHANT_SETTING = "merchant_setting"
    private const val KEY_RECEIPT_SETTING = "receipt_setting"
    /**
     * Adapters are built once, when the object is initialised, and reused by every read and write.
     */
    private val moshiStaffAdapter = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(Staff::class.java)
    private val moshiMerchantAdapter = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(Merchant::class.java)
    private val moshiMerchantSettingAdapter =
        Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(MerchantSetting::class.java)
    private val moshiReceiptSettingAdapter =
        Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(ReceiptSetting::class.java)

    /**
     * Defaults to true until setIsFirstRun records false; no call here sets it back.
     */
    fun getIsFirstRun() = SPStaticUtils.getBoolean(KEY_IS_FIRST_RUN, true)
    fun setIsFirstRun() = SPStaticUtils.put(KEY_IS_FIRST_RUN, false)

    /**
     * Falls back to "zh" when nothing is stored; the non-null assertion relies on that default.
     */
    fun getCurrentLanguageTag() = SPStaticUtils.getString(KEY_CURRENT_LANGUAGE_TAG, "zh")!!
    fun setCurrentLanguageTag(value: String) =
        SPStaticUtils.put(KEY_CURRENT_LANGUAGE_TAG, value)

    fun getLoginStatus() = SPStaticUtils.getBoolean(KEY_LOGIN_STATUS, false)
    fun setLoginStatus(value: Boolean) = SPStaticUtils.put(KEY_LOGIN_STATUS, value)
    /**
     * Same as setLoginStatus, but the extra true asks SPStaticUtils to commit the write before
     * returning, for callers that need it persisted at once.
     */
    fun setLoginStatusSync(value: Boolean) = SPStaticUtils.put(KEY_LOGIN_STATUS, value, true)

    fun setStaffInfo(value: Staff) = SPStaticUtils.put(
        KEY_STAFF_INFO,
        moshiStaffAdapter.toJson(value)
    )

    /**
     * Blank stored text gives null. Otherwise the JSON is parsed, and the return inside let exits
     * the function with the parsed value. Malformed JSON that raises IOException yields null.
     */
    fun getStaffInfoOrNull(): Staff? = SPStaticUtils
        .getString(KEY_STAFF_INFO)
        .takeIf { it.isNotBlank() }
        ?.let {
            try {
                return moshiStaffAdapter.fromJson(it)
            } catch (_: IOException) {
                null
            }
        }

    /**
     * Throws IllegalStateException when getStaffInfoOrNull gives null, so callers must be sure the
     * staff has been stored first.
     */
    fun getStaffInfo() = getStaffInfoOrNull() ?: throw IllegalStateException("Staff info is missing or invalid")

    fun clearStaffInfo() = SPStaticUtils.remove(KEY_STAFF_INFO)

    fun setMerchantInfo(value: Merchant) = SPStaticUtils.put(
        KEY_MERCHANT_INFO,
        moshiMerchantAdapter.toJson(value)
    )

    /**
     * Same read-and-parse path as getStaffInfoOrNull, using the merchant key.
     */
    fun getMerchantInfoOrNull(): Merchant? = SPStaticUtils
        .getString(KEY_MERCHANT_INFO)
        .takeIf { it.isNotBlank() }
        ?.let {
            try {
                return moshiMerchantAdapter.fromJson(it)
            } catch (_: IOException) {
                null
            }
        }

    fun getMerchantInfo() = getMerchantInfoOrNull() ?: throw IllegalStateException("Merchant info is missing or invalid")

    /**
     * Resets the login flag and removes the four stored objects. The first-run and language keys
     * survive, so a later login keeps the chosen language.
     */
    fun clearLoginData() {
        setLoginStatus(false)
        SPStaticUtils.remove(KEY_STAFF_INFO)
        SPStaticUtils.remove(KEY_MERCHANT_INFO)
        SPStaticUtils.remove(KEY_MERCHANT_SETTING)
        SPStaticUtils.remove(KEY_RECEIPT_SETTING)
    }

    fun clearStaffInfoSync() = SPStaticUtils.remove(KEY_STAFF_INFO, true)

    /**
     * Sets the global Toasty font and direction from a language tag. "ug" selects the alkatip font
     * with right-to-left layout; any other tag selects the ali_puhui font, left to right. All
     * later toasts use this setting.
     */
    fun adjustToasty(tag: String, context: Context) {
        val typefacePath = if (tag == "ug") "fonts/alkatip.ttf" else "fonts/ali_puhui.ttf"
        val typeface = Typeface.createFromAsset(context.assets, typefacePath)
        Toasty.Config.getInstance()
            .setToastTypeface(typeface)
            .setRTL(tag == "ug")
            .apply()
    }

    fun setMerchantSetting(value: MerchantSetting) = SPStaticUtils.put(
        KEY_MERCHANT_SETTING,
        moshiMerchantSettingAdapter.toJson(value)
    )

    fun getMerchantSettingOrNull(): MerchantSetting? = SPStaticUtils
        .getString(KEY_MERCHANT_SETTING)
        .takeIf { it.isNotBlank() }
        ?.let {
            try {
                return moshiMerchantSettingAdapter.fromJson(it)
            } catch (_: IOException) {
                null
            }
        }

    fun getMerchantSetting() = getMerchantSettingOrNull() ?: throw IllegalStateException("Merchant setting is missing or invalid")

    fun setReceiptSetting(value: ReceiptSetting) = SPStaticUtils.put(
        KEY_RECEIPT_SETTING,
        moshiReceiptSettingAdapter.toJson(value)
    )

    fun getReceiptSettingOrNull(): ReceiptSetting? = SPStaticUtils
        .getString(KEY_RECEIPT_SETTING)
        .takeIf { it.isNotBlank() }
        ?.let {
            try {
                return moshiReceiptSettingAdapter.fromJson(it)
            } catch (_: IOException) {
                null
            }
        }

    fun getReceiptSetting() = getReceiptSettingOrNull() ?: throw IllegalStateException("Receipt setting is missing or invalid")
}
