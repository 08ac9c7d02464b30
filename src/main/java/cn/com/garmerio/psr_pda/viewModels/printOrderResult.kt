/*
 * Turns a fetched order into a receipt bitmap drawn with three typefaces loaded from assets, and
 * prints it on the built-in printer. A non-zero code shows the server message instead.
 */
package cn.com.garmerio.psr_pda.viewModels

import android.graphics.Typeface
import cn.com.garmerio.psr_pda.data.Order
import cn.com.garmerio.psr_pda.network.data.ObjectResult
import cn.com.garmerio.psr_pda.utils.ReceiptImageUtils
import com.sunmi.printerx.style.BitmapStyle
import es.dmoral.toasty.Toasty

internal fun MainActivityViewModel.printOrderResult(res: ObjectResult<Order.WithDetails>) {
    if (res.code == 0) {
        // All three typefaces are read from the asset files again on every call.
        val mediaFamilySemiBold = Typeface.createFromAsset(context.assets, "fonts/ali_puhui.ttf")

        val mediaFamilyBold = Typeface.createFromAsset(context.assets, "fonts/alkatip.ttf")

        val mediaFamilyRegular = Typeface.createFromAsset(context.assets, "fonts/din.otf")

        // A code of 0 is treated as proof that data is present; the !! throws if it is null.
        val bitmap = ReceiptImageUtils.getBitmap(
            res.data!!,
            "double",
            mediaFamilySemiBold,
            mediaFamilyBold,
            mediaFamilyRegular
        )
        // With no printer attached, the bitmap is still built, but nothing is printed and no
        // message is shown.
        if (innerPrinter != null) {
            innerPrinter?.lineApi()?.printBitmap(bitmap, BitmapStyle.getStyle())
            // Called only after printBitmap, so this step follows the whole receipt image.
            innerPrinter?.lineApi()?.autoOut()
        }

    } else
        Toasty.info(context, res.msg).show()
}
