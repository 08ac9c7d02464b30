/*
 * Renders a queue ticket as a fixed 370×650 white ARGB bitmap for printing or display. getBitmap
 * creates three bold, black, anti-aliased paints once (Chinese, Uyghur, numeral) and then calls
 * the draw helpers from top to bottom. Each helper takes the current vertical position and returns
 * the position for the next one. The helpers share the three paints and each sets textSize before
 * measuring, so no helper depends on a size left by an earlier call. Merchant and staff names come
 * from LocalSettingUtils, and the queue supplies the remaining count, the area names, the number
 * and the timestamp.
 */
package cn.com.garmerio.psr_pda.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import cn.com.garmerio.psr_pda.data.MerchantQueue
import cn.com.garmerio.psr_pda.data.ReceiptSetting
import kotlin.math.ceil

/**
 * 排队号图片生成工具类， 生成排队号图片
 */
object QueueImageUtils {

    // 基准尺寸 (370 x 650)
    private const val PAPER_WIDTH = 370
    /**
     * The canvas never grows, so anything drawn below 650 px is clipped by the bitmap bounds.
     */
    private const val PAPER_HEIGHT = 650

    // 字体大小
    private const val FONT_SIZE_SMALL = 21f
    private const val FONT_SIZE_NORMAL = 24f
    private const val FONT_SIZE_LARGE = 28f
    private const val FONT_SIZE_XL = 34f
    private const val FONT_SIZE_HUGE = 128f

    // 行高
    private const val LINE_HEIGHT_SMALL = 30
    private const val LINE_HEIGHT_NORMAL = 34
    private const val LINE_HEIGHT_LARGE = 40
    private const val LINE_HEIGHT_XL = 48

    /**
     * Capacities count characters, not pixels, and are used to wrap text. For example, the large
     * Chinese title breaks every 12 characters.
     */
    private const val LINE_CAPACITY_SMALL_UG = 44       // 维吾尔文每行最大字符数
    private const val LINE_CAPACITY_SMALL_ZH = 17       // 中文每行最大字符数
    private const val LINE_CAPACITY_NORMAL_UG = 37      // 维吾尔文每行最大字符数
    private const val LINE_CAPACITY_NORMAL_ZH = 14      // 中文每行最大字符数
    private const val LINE_CAPACITY_LARGE_UG = 32       // 维吾尔文每行最大字符数
    private const val LINE_CAPACITY_LARGE_ZH = 12       // 中文每行最大字符数
    private const val LINE_CAPACITY_XL_UG = 26          // 维吾尔文每行最大字符数
    private const val LINE_CAPACITY_XL_ZH = 10          // 中文每行最大字符数

    /**
     * Separators are drawn as text and centred by their measured width, so their pixel length
     * depends on the Chinese typeface at FONT_SIZE_SMALL.
     */
    private const val LINE_DASHED = "--------------------------------------------------"
    private const val LINE_DOUBLE = "=================================================="
    private const val LINE_CROSS = "×××××××××××××××××××××××××××××××××××××××××××××××××××"

    /**
     * The paints live in the object across calls and are rebuilt only if one is null, so typefaces
     * passed to later getBitmap calls are not applied once all three exist.
     */
    private var paintZh: Paint? = null
    private var paintUg: Paint? = null
    private var paintNum: Paint? = null

    /**
     * 生成排队号Bitmap
     */
    fun getBitmap(queue: MerchantQueue, typefaceZh: Typeface, typefaceUg: Typeface, typefaceNum: Typeface): Bitmap {
        if ( paintZh == null || paintUg == null || paintNum == null) {
            paintZh = Paint().apply {
                typeface = typefaceZh
                isAntiAlias = true
                color = Color.BLACK
                isFakeBoldText = true
            }
            paintUg = Paint().apply {
                typeface = typefaceUg
                isAntiAlias = true
                color = Color.BLACK
                isFakeBoldText = true
            }
            paintNum = Paint().apply {
                typeface = typefaceNum
                isAntiAlias = true
                color = Color.BLACK
                isFakeBoldText = true
            }
        }

        val merchantInfo = LocalSettingUtils.getMerchantInfo()
        val staffInfo = LocalSettingUtils.getStaffInfo()

        // 2. 创建Bitmap
        val bitmap = Bitmap.createBitmap(PAPER_WIDTH, PAPER_HEIGHT, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        // 3. 填充背景
        canvas.drawColor(Color.WHITE)

        // 4.1 绘制表头信息 - 商家信息
        var lineY = 20f
        // drawTitle adds 28 to this start, so the first title baseline sits at 48.
        lineY = drawTitle(merchantInfo.name_ug, merchantInfo.name_zh, lineY, canvas)

        // 4.2 分隔线
        lineY = drawLineDouble(lineY, canvas)

        // 4.7 前面有几人
        lineY = drawRemain("在您之前还有:${queue.remain}位客户。", lineY,  canvas)

        // 4.4 顾客名称
        lineY = drawName(queue.name_ug.orEmpty(), queue.name_zh.orEmpty(), lineY, canvas)

        // drawNumber uses its y as the baseline with no offset, and the 128 px digits rise far
        // above it. These two XL lines (96 px) reserve that space below the name rows.
        lineY = lineY + LINE_HEIGHT_XL * 2

        // 4.5 排队号
        val numberZh: String = queue.name_zh?.firstOrNull()?.toString() ?: ""
        // %03d pads to at least three digits, so 7 becomes "007" and 1234 stays "1234". A null or
        // empty name_zh leaves no prefix; otherwise its first character is put in front, for
        // example "东007".
        val numberEn = String.format("%03d", queue.number)
        lineY = drawNumber(lineY, canvas, "$numberZh$numberEn")

        // 4.7 分隔线
        lineY = drawLineDouble(lineY, canvas)

        // 4.9 底部信息
        val datetime: String = TimeUtils.reformatDateTime(queue.updated_at, "MM-dd HH:mm")
        // Both staff names must be non-null, because !! throws a NullPointerException before
        // anything further is drawn.
        drawBottom(datetime, staffInfo.name_ug!!, staffInfo.name_zh!!, lineY, canvas)

        return bitmap
    }

    /**
     * 绘制顾客名称
     * @param nameUg String: 维吾尔语顾客名称
     * @param nameZh String: 中文顾客名称
     * @param y Float: 行顶部
     * @param canvas Canvas: 画布
     * @return Float: 行底部
     */
    private fun drawName(nameUg: String, nameZh: String, y: Float, canvas: Canvas): Float {
        // The Uyghur row puts the fixed label at the right edge and the name at x 0. The Chinese
        // row mirrors this, with the label on the left and the name right-aligned.
        val rect = Rect()

        paintUg!!.textSize = FONT_SIZE_NORMAL
        paintZh!!.textSize = FONT_SIZE_NORMAL
        paintNum!!.textSize = FONT_SIZE_NORMAL

        // Unlike drawRemain and drawNumber, this helper first moves down one line, so its first
        // baseline is y + 34.
        var lineY = y + LINE_HEIGHT_NORMAL

        // The range 0 to 5 covers the whole five-character label, and its measured width puts the
        // label flush with the right edge.
        paintUg!!.getTextBounds("رايۇن", 0, 5, rect)
        canvas.drawText("رايۇن", (PAPER_WIDTH - rect.width()).toFloat(), lineY, paintUg!!)
        canvas.drawText(nameUg, 0f, lineY, paintUg!!)
        lineY += LINE_HEIGHT_NORMAL

        canvas.drawText("区域：", 0f, lineY, paintZh!!)
        // Right alignment uses x = 370 − width. For example, a name 100 px wide starts at x 270.
        paintZh!!.getTextBounds(nameZh, 0, nameZh.length, rect)
        canvas.drawText(nameZh, (PAPER_WIDTH - rect.width()).toFloat(), lineY, paintZh!!)
        lineY += LINE_HEIGHT_NORMAL

        return lineY
    }

    /**
     * 绘制排队号码
     * @param y Float: 行顶部
     * @param canvas Canvas: 画布
     * @param number String: 排队号
     * @return Float: 行底部
     */
    private fun drawNumber(y: Float, canvas: Canvas, number: String): Float {
        paintNum!!.textSize = FONT_SIZE_HUGE

        val rect = Rect()
        paintNum!!.getTextBounds(number, 0, number.length, rect)
        // Centring uses float division. For example, 250 px of digits gives x = 60.
        val numberX = (PAPER_WIDTH - rect.width()) / 2f

        var lineY = y
        canvas.drawText(number, numberX, lineY, paintNum!!)
        lineY += LINE_HEIGHT_XL

        return lineY
    }

    /**
     * 剩余排队人数
     * @param remain String: 剩余排队人数
     * @param y Float: 行顶部
     * @param canvas Canvas: 画布
     * @return Float: 行底部
     */
    private fun drawRemain(remain: String, y: Float, canvas: Canvas): Float {
        paintNum!!.textSize = FONT_SIZE_LARGE

        val rect = Rect()
        paintNum!!.getTextBounds(remain, 0, remain.length, rect)
        // The sentence is centred on the numeral paint at 28 px and drawn with y as its baseline,
        // and the next item starts 34 px lower.
        val remainX = (PAPER_WIDTH - rect.width()) / 2f

        var lineY = y
        canvas.drawText(remain, remainX, lineY, paintNum!!)
        lineY += LINE_HEIGHT_NORMAL

        return lineY
    }

    /**
     * 绘制店铺名称
     * @param titleUg String: 维吾尔语名称
     * @param titleZh String: 中文名称
     * @param y Float: 行顶部
     * @param canvas Canvas: 画布
     * @return Float: 行底部
     */
    private fun drawTitle(titleUg: String, titleZh: String, y: Float, canvas: Canvas): Float {
        // 首行基线
        var lineY = y + 28f

        val rect = Rect()
        paintUg!!.textSize = FONT_SIZE_LARGE

        // Greedy word wrap: words split on single spaces are joined while the row stays shorter
        // than the capacity.
        val delimiter = " "
        val words = titleUg.split(delimiter)

        val list = mutableListOf<String>()
        var temp = ""
        for(item in words) {
            // The +1 counts a space even for the first word, and the test is strict. With temp at
            // 20 characters, a 10-character word gives 31 < 32 and is joined; then a 5-character
            // word gives 37 and starts a new row. A first word of 31 or more characters pushes an
            // empty row before it.
            if (temp.length + item.length + 1 < LINE_CAPACITY_LARGE_UG) {
                temp += (if(temp.isEmpty()) "" else delimiter) +  item
            } else {
                list.add(temp)
                temp = item
            }
        }
        // This adds the last unfinished row, which the loop itself never pushes.
        if ( temp.isNotEmpty() ) {
            list.add(temp)
        }
        for ( itemText in list.iterator() ) {
            paintUg!!.getTextBounds(itemText, 0, itemText.length, rect)

            // Int division drops half a pixel when the remaining width is odd.
            canvas.drawText(itemText, ((PAPER_WIDTH - rect.width()) / 2).toFloat(), lineY, paintUg!!)

            lineY += LINE_HEIGHT_LARGE
        }

        // For example, a 25-character name needs ceil(25/12) = 3 rows of 12, 12 and 1 characters.
        // An empty name gives 0 rows.
        val rowZh: Int = ceil(titleZh.length.toFloat() / LINE_CAPACITY_LARGE_ZH).toInt()

        paintZh!!.textSize = FONT_SIZE_LARGE

        var numChars = titleZh.length
        for (i in 0 until rowZh) {
            val numCharsPrint = if (numChars >= LINE_CAPACITY_LARGE_ZH) LINE_CAPACITY_LARGE_ZH else numChars
            // numChars holds the characters not yet printed, so the last substring ends exactly at
            // the string length.
            val textZh = titleZh.substring(i * LINE_CAPACITY_LARGE_ZH, i * LINE_CAPACITY_LARGE_ZH + numCharsPrint)
            paintZh!!.getTextBounds(textZh, 0, textZh.length, rect)

            canvas.drawText(textZh, ((PAPER_WIDTH - rect.width()) / 2).toFloat(), lineY, paintZh!!)

            lineY += LINE_HEIGHT_LARGE
            numChars -= numCharsPrint
        }
        // The extra large line leaves a gap between the title block and the double line.
        lineY += LINE_HEIGHT_LARGE

        return lineY
    }

    /**
     * 绘制底部信息
     * @param datetime String: 创建时间
     * @param staffNameUg String: 维吾尔语用户名称
     * @param staffNameZh String: 中文名称
     * @param y Float: 行顶部
     * @param canvas Canvas: 画布
     * @return Float: 行底部
     */
    private fun drawBottom(datetime: String, staffNameUg: String, staffNameZh: String, y: Float, canvas: Canvas): Float {
        val rect = Rect()

        paintUg!!.textSize = FONT_SIZE_NORMAL
        paintZh!!.textSize = FONT_SIZE_NORMAL
        paintNum!!.textSize = FONT_SIZE_NORMAL

        var lineY = y + LINE_HEIGHT_NORMAL

        // The range 0 to 11 covers the full label, which is right-aligned like the one in
        // drawName.
        paintUg!!.getTextBounds("تىزىملىغۇچى", 0, 11, rect)
        canvas.drawText("تىزىملىغۇچى", (PAPER_WIDTH - rect.width()).toFloat(), lineY, paintUg!!)
        canvas.drawText(staffNameUg, 0f, lineY, paintUg!!)
        lineY += LINE_HEIGHT_NORMAL

        canvas.drawText("点餐员", 0f, lineY, paintZh!!)
        paintZh!!.getTextBounds(staffNameZh, 0, staffNameZh.length, rect)
        canvas.drawText(staffNameZh, (PAPER_WIDTH - rect.width()).toFloat(), lineY, paintZh!!)
        // The datetime shares the baseline of the Chinese label and staff name, centred between
        // them on the numeral paint.
        paintNum!!.getTextBounds(datetime, 0, datetime.length, rect)
        canvas.drawText(datetime, (PAPER_WIDTH - rect.width()) / 2f, lineY, paintNum!!)
        lineY += LINE_HEIGHT_NORMAL

        return lineY
    }

    /**
     * 绘制虚线
     * @param y Float: 行顶部
     * @param canvas Canvas: 画布
     * @return Float: 行底部
     */
    private fun drawLineDashed(y: Float, canvas: Canvas): Float {
        // All three separator helpers draw one text line at its baseline y and advance by
        // LINE_HEIGHT_SMALL (30).
        paintZh!!.textSize = FONT_SIZE_SMALL

        val line = LINE_DASHED
        val rect = Rect()
        paintZh!!.getTextBounds(line, 0, line.length, rect)
        val dashedX = (PAPER_WIDTH - rect.width()) / 2f

        var lineY = y
        canvas.drawText(line, dashedX, lineY, paintZh!!)
        lineY += LINE_HEIGHT_SMALL

        return lineY
    }

    /**
     * 绘制叉线
     * @param y Float: 行顶部
     * @param canvas Canvas: 画布
     * @return Float: 行底部
     */
    private fun drawLineCross(y: Float, canvas: Canvas): Float {
        paintZh!!.textSize = FONT_SIZE_SMALL

        val line = LINE_CROSS
        val rect = Rect()
        paintZh!!.getTextBounds(line, 0, line.length, rect)
        val dashedX = (PAPER_WIDTH - rect.width()) / 2f

        var lineY = y
        canvas.drawText(line, dashedX, lineY, paintZh!!)
        lineY += LINE_HEIGHT_SMALL

        return lineY
    }

    /**
     * 绘制双线
     * @param y Float: 行顶部
     * @param canvas Canvas: 画布
     * @return Float: 行底部
     */
    private fun drawLineDouble(y: Float, canvas: Canvas): Float {
        paintZh!!.textSize = FONT_SIZE_SMALL

        val line = LINE_DOUBLE
        val rect = Rect()
        paintZh!!.getTextBounds(line, 0, line.length, rect)
        // Centring by measured width keeps the 50-character line centred even when it is wider
        // than the paper; the ends are then clipped.
        val dashedX = (PAPER_WIDTH - rect.width()) / 2f

        var lineY = y
        canvas.drawText(line, dashedX, lineY, paintZh!!)
        lineY += LINE_HEIGHT_SMALL

        return lineY
    }

    /**
     * 计算Bitmap高度
     * @param receiptSetting ReceiptSetting
     * @param detailSize Int: 结账的记录数量
     * @return Int: Bitmap高度
     */
    private fun calculateBitmapHeight(receiptSetting: ReceiptSetting, detailSize: Int, merchantNameUg: String, merchantNameZh: String): Int {
        // Estimates a receipt height from ReceiptSetting size codes: 1 means normal, 2 means
        // large, and any other value falls to the XL size.
        var height = 0f
        height += when(receiptSetting.table_top_info_size) {
            1 -> FONT_SIZE_NORMAL
            2 -> FONT_SIZE_LARGE
            else -> FONT_SIZE_XL
        }

        var tempHeight = when(receiptSetting.table_top_info_size) {
            1 -> LINE_HEIGHT_NORMAL
            2 -> LINE_HEIGHT_LARGE
            else -> LINE_HEIGHT_XL
        }

        var lineCapacityUg = when(receiptSetting.table_top_info_size) {
            1 -> LINE_CAPACITY_NORMAL_UG
            2 -> LINE_CAPACITY_LARGE_UG
            else -> LINE_CAPACITY_XL_UG
        }
        val delimiter = " "
        val words = merchantNameUg.split(delimiter)

        val list = mutableListOf<String>()
        var temp = ""
        for(item in words) {
            // This is the same greedy wrap as drawTitle, but its capacity follows
            // table_top_info_size.
            if (temp.length + item.length + 1 < lineCapacityUg) {
                temp += (if(temp.isEmpty()) "" else delimiter) +  item
            } else {
                list.add(temp)
                temp = item
            }
        }
        if ( temp.isNotEmpty() ) {
            list.add(temp)
        }
        // One extra line after the wrapped rows matches the gap drawTitle adds after its title.
        height += tempHeight * list.size + tempHeight

        // -------------------- 中文 -----------------------
        height += ceil(merchantNameZh.length.toFloat() / lineCapacityUg).toInt() * tempHeight

        tempHeight = when(receiptSetting.table_top_info_size) {
            1 -> LINE_HEIGHT_SMALL
            2 -> LINE_HEIGHT_NORMAL
            else -> LINE_HEIGHT_LARGE
        }
        height += tempHeight * 4
        // LINE_HEIGHT_SMALL (30) is the space a double-line separator takes.
        height += LINE_HEIGHT_SMALL    // ===

        // 表明类型
        tempHeight = when(receiptSetting.table_order_info_size) {
            1 -> LINE_HEIGHT_SMALL
            2 -> LINE_HEIGHT_NORMAL
            else -> LINE_HEIGHT_LARGE
        }
        // Each record adds 3.4 lines, minus 0.6 line overall. With code 2 (34 px) and 3 records:
        // 34 × 3.4 × 3 = 346.8, less 20.4, gives 326.4.
        height += tempHeight * 3.4f * detailSize.toFloat()
        height -= (tempHeight * 0.6f)
        height += LINE_HEIGHT_SMALL    // ===

        // 合计金额 1行
        height += LINE_HEIGHT_XL

        height += LINE_HEIGHT_SMALL    // ===

        // toInt drops the fraction, so 326.4 adds 326 pixels.
        return height.toInt()
    }
}
