/*
 * Prints a queue ticket for the given id. It asks the repository to add a queue entry, then on the
 * main thread draws the returned queue into a bitmap with three asset fonts. It sends a QR code
 * and that bitmap to the built-in printer. A nonzero response code shows the server message as a
 * toast instead. Any throwable is logged as a warning, and a debug line is logged on every path.
 */
package cn.com.garmerio.psr_pda.viewModels

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Typeface

import cn.com.garmerio.psr_pda.network.repo.MerchantQueueRepo
import cn.com.garmerio.psr_pda.utils.LocalSettingUtils
import cn.com.garmerio.psr_pda.utils.QueueImageUtils

import com.blankj.utilcode.util.LogUtils
import com.sunmi.printerx.enums.Align
import com.sunmi.printerx.enums.Symbology
import com.sunmi.printerx.style.BarcodeStyle
import com.sunmi.printerx.style.BitmapStyle
import com.sunmi.printerx.style.QrStyle

import es.dmoral.toasty.Toasty

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

//打印排队单
@SuppressLint("CheckResult")
suspend fun MainActivityViewModel.printQueueBlock(queueId: Int) {
    try {
        //请求排队单接口
        MerchantQueueRepo.addMerchantQueueAsync(queueId).await().also {
            // The awaited response is handled on the main dispatcher, so asset loading, the toast
            // and the printer calls all run there.
            withContext(Dispatchers.Main) {
                if (it.code == 0) {
                    LogUtils.i("开始打印排队单 ",queueId)
                        val typeface =
                            Typeface.createFromAsset(context.assets, "fonts/ali_puhui.ttf")
                        val faceNumber = Typeface.createFromAsset(context.assets, "fonts/alkatip.ttf")
                        val typefaceDin = Typeface.createFromAsset(context.assets, "fonts/din.otf")
                        // Both data and queue are asserted non-null. If either is null, an
                        // exception is thrown here and caught below, so nothing is printed.
                        val bitmap: Bitmap = QueueImageUtils.getBitmap(
                            it.data!!.queue!!,
                            typeface, faceNumber, typefaceDin
                        )
                        val barcodeStyle: BarcodeStyle =
                            BarcodeStyle.getStyle().setBarHeight(80)
                                .setAlign(Align.CENTER)
                                .setSymbology(Symbology.CODE128)
                        val qrStyle: QrStyle =
                            QrStyle.getStyle().setHeight(200)
                                .setWidth(200)
                                .setAlign(Align.CENTER)
                        //设置二维码内容
                        val qrcode: String = "https://mp.queue-service.example/queue?m=" +
                                LocalSettingUtils.getStaffInfo().merchant_id.toString() +
                                "&c=" + it.data!!.queue_code!!.queue_code
                        // The QR code is queued before the bitmap, so it is printed above the
                        // ticket image.
                        if (innerPrinter != null) {
                            innerPrinter?.lineApi()?.printQrCode(qrcode, qrStyle)
                        }
                        // autoOut runs only after both items are queued, so the buffer is flushed
                        // once for the whole ticket. With no printer, nothing is queued or
                        // flushed.
                        if (innerPrinter != null) {
                            //打印图片
                            innerPrinter?.lineApi()?.printBitmap(bitmap, BitmapStyle.getStyle())
                            //排队单打印结束后，将缓冲区内的打印信息推送出来
                            innerPrinter?.lineApi()?.autoOut()
                        }
                    }else{
                        Toasty.info(context,it.msg).show()
                    }
                }
            }

    } catch (ex: Throwable) {
        LogUtils.w(ex.message)
    } finally {
        // This is logged whether printing succeeded, was refused or threw.
        LogUtils.d("最终开始打印排队单")
    }
}
