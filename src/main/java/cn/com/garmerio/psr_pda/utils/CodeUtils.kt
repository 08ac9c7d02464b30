/*
 * Renders a string as a 300 by 300 QR code bitmap. ZXing encodes the text into a bit matrix, and
 * the matrix is then copied pixel by pixel into an ARGB bitmap.
 */
package cn.com.garmerio.psr_pda.utils

import android.graphics.Bitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import java.util.Hashtable

object CodeUtils {
    fun str2qrBitmap(content: String): Bitmap {
        val qrCodeWriter = QRCodeWriter()
        val hintType: Hashtable<EncodeHintType, Any> = Hashtable<EncodeHintType, Any>()
        // Text is encoded as UTF-8, with the highest error correction level and a quiet margin of
        // one module.
        hintType[EncodeHintType.CHARACTER_SET] = "utf-8"
        hintType[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.H
        hintType[EncodeHintType.MARGIN] = 1
        val bitMatrix = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, 300, 300, hintType)
        val width = bitMatrix.width
        val height = bitMatrix.height
        val pixels = IntArray(width * height)
        val BLACK = 0xff000000.toInt()
        val WHITE = 0xffffffff.toInt()

        for (y in 0 until height) {
            // Pixels are stored row by row, so module (x, y) lands at y * width + x; with width
            // 300, (5, 2) goes to index 605.
            val offset = y * width
            for (x in 0 until width) {
                pixels[offset + x] = if (bitMatrix.get(x, y)) BLACK else WHITE
            }
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    }
}
