/*
 * Caches WeChat and Alipay QR bitmaps in memory for one hour each. A setter stamps the expiry
 * time, and a getter discards the bitmap once that time has passed.
 */
package cn.com.garmerio.psr_pda.utils

import android.graphics.Bitmap

object PaymentDataHolder {
    private var wechatQrCode: Bitmap? = null
    private var alipayQrCode: Bitmap? = null
    private var wechatQrCodeExpiredAt: Long = 0
    private var alipayQrCodeExpiredAt: Long = 0
    /**
     * 3600 * 1000 milliseconds: a code set at time t is returned until t + 3,600,000 ms.
     */
    private const val QR_CODE_EXPIRED_TIME = 3600 * 1000

    fun getWechatQrCode(): Bitmap? {
        // Expiry is checked lazily here, so a stale bitmap stays referenced until the next get or
        // clear.
        if (wechatQrCode != null && wechatQrCodeExpiredAt < System.currentTimeMillis()) {
            // The QR code is expired
            wechatQrCode = null
        }
        return wechatQrCode
    }

    fun setWechatQrCode(bitmap: Bitmap) {
        wechatQrCode = bitmap
        wechatQrCodeExpiredAt = System.currentTimeMillis() + QR_CODE_EXPIRED_TIME
    }

    fun clearWechatQrCode() {
        wechatQrCode = null
        wechatQrCodeExpiredAt = 0
    }

    fun getAlipayQrCode(): Bitmap? {
        if (alipayQrCode != null && alipayQrCodeExpiredAt < System.currentTimeMillis()) {
            alipayQrCode = null
        }
        return alipayQrCode
    }

    fun setAlipayQrCode(bitmap: Bitmap) {
        alipayQrCode = bitmap
        alipayQrCodeExpiredAt = System.currentTimeMillis() + QR_CODE_EXPIRED_TIME
    }

    fun clearAlipayQrCode() {
        alipayQrCode = null
        alipayQrCodeExpiredAt = 0
    }
}
