/*
 * Runs the scanner screen on layout activity_defined. A picture picked through img_btn is decoded
 * with ZXing (QR or bar code) and its text goes back as the "scanResult" extra with RESULT_OK. A
 * picture without a readable code is only logged and the screen stays open. back_img cancels.
 */
package cn.com.garmerio.psr_pda.activities

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import cn.com.garmerio.psr_pda.R
import cn.com.garmerio.psr_pda.base.BaseActivity
import com.blankj.utilcode.util.LogUtils
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer

class DefinedActivity : BaseActivity() {

    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri == null) return@registerForActivityResult
        try {
            val bitmap = contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it) }
            val pixels = IntArray(bitmap.width * bitmap.height)
            bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
            val result = MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source)))
            setResult(RESULT_OK, Intent().putExtra("scanResult", result.text))
            finish()
        } catch (e: Exception) {
            LogUtils.w("识别失败: ${e.message}")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_defined)
        findViewById<View>(R.id.back_img).setOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }
        findViewById<View>(R.id.img_btn).setOnClickListener { pickImage.launch("image/*") }
    }
}
