/*
 * Renders one order as a white receipt bitmap, 370 px wide, in Chinese, Uyghur, or both languages.
 * getBitmap creates the three shared Paint objects once, reads merchant, staff and receipt settings
 * from LocalSettingUtils, and hands off to one of three per-language builders. Each builder first
 * computes the bitmap height from the settings, the detail count and the merchant name. It then
 * draws from top to bottom: title, header block, double rule, item rows, double rule, total,
 * dashed rule, tail notes. Every draw helper takes the current baseline y and returns the next
 * one, so the calls must keep this order, and the height formulas must follow the same increments.
 */
package cn.com.garmerio.psr_pda.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import cn.com.garmerio.psr_pda.data.Merchant
import cn.com.garmerio.psr_pda.data.Order
import cn.com.garmerio.psr_pda.data.OrderDetail
import cn.com.garmerio.psr_pda.data.ReceiptSetting
import cn.com.garmerio.psr_pda.data.Staff
import kotlin.math.ceil

/**
 * A singleton, so the three Paint fields are shared by every call in the process. Each draw helper
 * sets the textSize it needs before drawing, because the previous helper may have left a different
 * size on the same Paint.
 */
object ReceiptImageUtils {

    /** 纸张宽度，单位 px */
    private const val PAPER_WIDTH = 370

    /** 字号（小） */
    private const val FONT_SIZE_SMALL = 21f

    /** 字号（普通） */
    private const val FONT_SIZE_NORMAL = 24f

    /** 字号（大） */
    private const val FONT_SIZE_LARGE = 28f

    /** 字号（特大） */
    private const val FONT_SIZE_XL = 34f

    /** 行高（小） */
    private const val LINE_HEIGHT_SMALL = 30

    /** 行高（普通） */
    private const val LINE_HEIGHT_NORMAL = 34

    /** 行高（大） */
    private const val LINE_HEIGHT_LARGE = 40

    /** 行高（特大） */
    private const val LINE_HEIGHT_XL = 48

    /** 中文每行最多字符数（小） */
    private const val LINE_CAPACITY_SMALL_ZH = 17

    /** 维吾尔语每行最多字符数（小） */
    private const val LINE_CAPACITY_SMALL_UG = 44

    /** 中文每行最多字符数（普通） */
    private const val LINE_CAPACITY_NORMAL_ZH = 14

    /** 维吾尔语每行最多字符数（普通） */
    private const val LINE_CAPACITY_NORMAL_UG = 37

    /** 中文每行最多字符数（大） */
    private const val LINE_CAPACITY_LARGE_ZH = 12

    /** 维吾尔语每行最多字符数（大） */
    private const val LINE_CAPACITY_LARGE_UG = 32

    /** 中文每行最多字符数（特大） */
    private const val LINE_CAPACITY_XL_ZH = 10

    /** 维吾尔语每行最多字符数（特大） */
    private const val LINE_CAPACITY_XL_UG = 26

    /** ×××× 分割线 */
    private const val LINE_CROSS =
        "\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7"

    /** --------- 分割线 */
    private const val LINE_DASHED =
        "--------------------------------------------------"

    /** ========= 分割线 */
    private const val LINE_DOUBLE =
        "=================================================="

    /**
     * Draws Chinese text and also all three separator rules. It is null until the first getBitmap
     * call and is then kept for the life of the object.
     */
    private var paintZh: Paint? = null
    /**
     * Draws Uyghur text. It is created and kept together with paintZh.
     */
    private var paintUg: Paint? = null
    /**
     * Draws the order number, the time line, unit prices and all money amounts.
     */
    private var paintNum: Paint? = null

    /**
     * 生成小票位图（入口方法）
     * @param order 订单数据
     * @param lang 语言
     * @param typefaceZh 中文字体
     * @param typefaceUg 维吾尔语字体
     * @param typefaceNum 数字字体
     */
    fun getBitmap(
        order: Order.WithDetails,
        lang: String,
        typefaceZh: Typeface,
        typefaceUg: Typeface,
        typefaceNum: Typeface
    ): Bitmap {
        // The paints are rebuilt only while at least one of them is null. After the first call,
        // the typefaces passed to later calls are not applied, because the existing paints keep
        // the typefaces they were created with.
        if (paintZh == null || paintUg == null || paintNum == null) {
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
        // Merchant and staff come from local settings, not from the order. The staff's merchant_id
        // is used later to shorten the printed order number.
        val merchant = LocalSettingUtils.getMerchantInfo()
        val staff = LocalSettingUtils.getStaffInfo()
        // "zh" selects the Chinese-only layout and "ug" the Uyghur-only one. Any other value,
        // including an empty string, falls through to the bilingual layout.
        return when (lang) {
            "zh" -> getBitmapZh(order, merchant, staff)
            "ug" -> getBitmapUg(order, merchant, staff)
            else -> getBitmapUgZh(order, merchant, staff)
        }
    }

    /**
     * 生成中文小票位图
     */
    private fun getBitmapZh(
        order: Order.WithDetails,
        merchant: Merchant,
        staff: Staff
    ): Bitmap {
        // table_top_info_size sets the title and header sizes. table_order_info_size sets the item
        // rows. bar_tail_size sets the tail notes.
        val setting = LocalSettingUtils.getReceiptSetting()
        // The height must be known before drawing, because a Bitmap's size is fixed at creation
        // and anything drawn below it is clipped. It uses the same line counts that the draw
        // helpers below produce.
        val height = calculateBitmapHeightZh(
            setting,
            order.details.size,
            merchant.name_zh.length
        )
        // ARGB_8888 uses four bytes per pixel, so memory grows linearly with the computed height.
        val bitmap = Bitmap.createBitmap(
            PAPER_WIDTH,
            height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // A new ARGB_8888 bitmap starts fully transparent, so it is filled white before any text
        // is drawn in black.
        canvas.drawColor(Color.WHITE)

        // 绘制标题
        var y: Float = drawTitleZh(merchant.name_zh, 0f, canvas, setting)

        // 绘制顶部信息
        y = drawTopRestZh(
            order.order.meta_info.table.name_zh,
            TimeUtils.reformatDateTime(order.order.created_at, "yyyy-MM-dd HH:mm"),
            order.order.meta_info.staff.name_zh,
            order.order.order_no.removePrefix(staff.merchant_id.toString()),
            y,
            canvas,
            setting
        )
        // The header drawn above prints order_no without its merchant_id prefix. For example,
        // "1200012" with merchant_id 12 prints as "00012".
        y = drawLineDouble(y, canvas)

        // 绘制订单明细
        y = drawOrderDetailZh(
            order.details,
            y,
            canvas,
            setting
        )
        // A second double rule separates the item rows from the total.
        y = drawLineDouble(y, canvas)

        // 绘制合计
        y = drawTotalPrice(
            order.order.total_price!!,
            y,
            canvas
        )
        // total_price is forced non-null above, so an order without a total throws a
        // NullPointerException at that call, before this rule is drawn.
        y = drawLineDashed(y, canvas)

        // 绘制尾部说明
        drawTailZh(y, canvas, setting)

        // The y returned by the tail is not needed. The bitmap height was fixed earlier by
        // calculateBitmapHeightZh.
        return bitmap
    }

    /**
     * 生成维吾尔语小票位图
     */
    private fun getBitmapUg(
        order: Order.WithDetails,
        merchant: Merchant,
        staff: Staff
    ): Bitmap {
        // Same drawing sequence as the Chinese layout, but with the Uyghur names, right-aligned
        // item names and word-based title wrapping.
        val setting = LocalSettingUtils.getReceiptSetting()
        // The Uyghur name is passed whole, not just its length, because the title wraps on spaces.
        // The height calculation has to repeat that same split.
        val height = calculateBitmapHeightUg(
            setting,
            order.details.size,
            merchant.name_ug
        )
        val bitmap = Bitmap.createBitmap(
            PAPER_WIDTH,
            height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)

        // 绘制标题
        var y: Float = drawTitleUg(merchant.name_ug, 0f, canvas, setting)

        // 绘制顶部信息
        y = drawTopRestUg(
            order.order.meta_info.table.name_ug,
            TimeUtils.reformatDateTime(order.order.created_at, "yyyy-MM-dd HH:mm"),
            order.order.meta_info.staff.name_ug,
            order.order.order_no.removePrefix(staff.merchant_id.toString()),
            y,
            canvas,
            setting
        )
        // Like the Chinese layout, the header above receives the order number with the merchant_id
        // prefix stripped.
        y = drawLineDouble(y, canvas)

        // 绘制订单明细
        y = drawOrderDetailUg(
            order.details,
            y,
            canvas,
            setting
        )
        y = drawLineDouble(y, canvas)

        // 绘制合计
        y = drawTotalPrice(
            order.order.total_price!!,
            y,
            canvas
        )
        y = drawLineDashed(y, canvas)

        // 绘制尾部说明
        drawTailUg(y, canvas, setting)

        // The bitmap is returned at the precomputed height, whatever y the tail reached.
        return bitmap
    }

    /**
     * 生成维吾尔语+中文混合小票位图
     */
    private fun getBitmapUgZh(
        order: Order.WithDetails,
        merchant: Merchant,
        staff: Staff
    ): Bitmap {
        // The bilingual layout draws each name twice: Chinese first, then Uyghur. That is why its
        // height formula uses six header lines and 3.4 lines per item.
        val setting = LocalSettingUtils.getReceiptSetting()
        // Both merchant names are passed because the title stacks the wrapped Chinese name above
        // the wrapped Uyghur name.
        val height = calculateBitmapHeightUgZh(
            setting,
            order.details.size,
            merchant.name_ug,
            merchant.name_zh
        )
        val bitmap = Bitmap.createBitmap(
            PAPER_WIDTH,
            height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)

        // 绘制标题
        var y: Float = drawTitleUgZh(merchant.name_ug, merchant.name_zh, 0f, canvas, setting)

        // 绘制顶部信息
        y = drawTopRestUgZh(
            order.order.meta_info.table.name_ug,
            order.order.meta_info.table.name_zh,
            TimeUtils.reformatDateTime(order.order.created_at, "yyyy-MM-dd HH:mm"),
            order.order.meta_info.staff.name_ug,
            order.order.meta_info.staff.name_zh,
            order.order.order_no.removePrefix(staff.merchant_id.toString()),
            y,
            canvas,
            setting
        )
        // The header above receives both table names and both staff names, plus the stripped order
        // number.
        y = drawLineDouble(y, canvas)

        // 绘制订单明细
        y = drawOrderDetailUgZh(
            order.details,
            y,
            canvas,
            setting
        )
        y = drawLineDouble(y, canvas)

        // 绘制合计
        y = drawTotalPrice(
            order.order.total_price!!,
            y,
            canvas
        )
        y = drawLineDashed(y, canvas)

        // 绘制尾部说明
        drawTailUgZh(y, canvas, setting)

        // The tail's returned y is not needed. The height was fixed earlier by
        // calculateBitmapHeightUgZh.
        return bitmap
    }

    /**
     * 绘制中文标题
     * @param txt 标题文本
     * @param y Y轴起始位置
     * @param canvas 画布
     * @param setting 小票设置
     * @return 绘制后的Y坐标
     */
    private fun drawTitleZh(
        txt: String,
        y: Float,
        canvas: Canvas,
        setting: ReceiptSetting
    ): Float {
        // Size 1 maps to 24 px, size 2 to 28 px, and every other value, including 0 or negative,
        // to the largest size, 34 px. The two matching tables below follow the same three-way
        // choice.
        val fontSize = when (setting.table_top_info_size) {
            1 -> FONT_SIZE_NORMAL
            2 -> FONT_SIZE_LARGE
            else -> FONT_SIZE_XL
        }
        val lineHeight = when (setting.table_top_info_size) {
            1 -> LINE_HEIGHT_NORMAL
            2 -> LINE_HEIGHT_LARGE
            else -> LINE_HEIGHT_XL
        }
        // The Chinese title wraps by character count, not by measured width: 14, 12 or 10
        // characters per line.
        val lineCapacity = when (setting.table_top_info_size) {
            1 -> LINE_CAPACITY_NORMAL_ZH
            2 -> LINE_CAPACITY_LARGE_ZH
            else -> LINE_CAPACITY_XL_ZH
        }
        var _y = y
        // A 23-character name at capacity 14 gives ceil(1.64) = 2 lines, of 14 and 9 characters.
        // An empty name gives 0 lines, so only the trailing blank line is added.
        val titleLineCount = ceil((txt.length.toFloat() / lineCapacity)).toInt()
        // drawText positions text by its baseline. Moving down one font size first keeps the first
        // line's glyphs below the incoming y.
        _y += fontSize
        val rect = Rect()
        paintZh!!.textSize = fontSize
        var start = 0
        var countLeft = txt.length
        var count: Int
        for (i in 0 until titleLineCount) {
            count = if (countLeft >= lineCapacity) {
                lineCapacity
            } else {
                countLeft
            }
            // count never exceeds countLeft, so start + count stays within the string, and the
            // last line takes whatever remains.
            val title = txt.substring(start, start + count)
            paintZh!!.getTextBounds(title, 0, title.length, rect)
            // Centered from the measured bounds width. Integer division drops the half pixel, so a
            // 151-px line starts at x = 109.
            val x = ((PAPER_WIDTH - rect.width()) / 2).toFloat()
            canvas.drawText(title, x, _y, paintZh!!)
            start += count
            _y += lineHeight.toFloat()
            countLeft -= count
        }
        // The extra line height after the title leaves one blank line. The header then draws
        // directly at the returned y.
        _y += lineHeight.toFloat()
        return _y
    }

    /**
     * 绘制维吾尔语标题
     */
    private fun drawTitleUg(
        txt: String,
        y: Float,
        canvas: Canvas,
        setting: ReceiptSetting
    ): Float {
        // Same size tables as the Chinese title, but with Uyghur capacities of 37, 32 or 26
        // characters.
        val fontSize = when (setting.table_top_info_size) {
            1 -> FONT_SIZE_NORMAL
            2 -> FONT_SIZE_LARGE
            else -> FONT_SIZE_XL
        }
        val lineHeight = when (setting.table_top_info_size) {
            1 -> LINE_HEIGHT_NORMAL
            2 -> LINE_HEIGHT_LARGE
            else -> LINE_HEIGHT_XL
        }
        val lineCapacity = when (setting.table_top_info_size) {
            1 -> LINE_CAPACITY_NORMAL_UG
            2 -> LINE_CAPACITY_LARGE_UG
            else -> LINE_CAPACITY_XL_UG
        }
        var _y = y
        _y += fontSize
        val rect = Rect()
        paintUg!!.textSize = fontSize
        val lines: MutableList<String> = ArrayList()
        // Wraps on single spaces. A word is never split, so one word longer than the capacity
        // stays on its own line, however wide.
        val strs = txt.split(" ")
        var line = ""
        for (s in strs) {
            // The strict "<" keeps a line below capacity. With capacity 37, a 30-character line
            // plus a 6-character word gives 30 + 6 + 1 = 37, which is not less than 37, so the
            // word starts a new line.
            if (line.length + s.length + 1 < lineCapacity) {
                line += if (line.isEmpty()) "" else " "
                line += s
            } else {
                lines.add(line)
                line = s
            }
        }
        // The last, unfinished line is only added at the end, after the loop.
        if (line.isNotEmpty()) {
            lines.add(line)
        }
        // Each wrapped line is centered separately. Line breaks are counted the same way in
        // calculateBitmapHeightUg.
        for (str in lines) {
            paintUg!!.getTextBounds(str, 0, str.length, rect)
            val x = ((PAPER_WIDTH - rect.width()) / 2).toFloat()
            canvas.drawText(str, x, _y, paintUg!!)
            _y += lineHeight.toFloat()
        }
        _y += lineHeight.toFloat()
        return _y
    }

    /**
     * 绘制维吾尔语+中文混合标题
     */
    private fun drawTitleUgZh(
        txtUg: String,
        txtZh: String,
        y: Float,
        canvas: Canvas,
        setting: ReceiptSetting
    ): Float {
        // Both names share one font size and line height. Only the capacities differ: Chinese uses
        // the ZH table, Uyghur the UG table.
        val fontSize = when (setting.table_top_info_size) {
            1 -> FONT_SIZE_NORMAL
            2 -> FONT_SIZE_LARGE
            else -> FONT_SIZE_XL
        }
        val lineHeight = when (setting.table_top_info_size) {
            1 -> LINE_HEIGHT_NORMAL
            2 -> LINE_HEIGHT_LARGE
            else -> LINE_HEIGHT_XL
        }
        val lineCapacity = when (setting.table_top_info_size) {
            1 -> LINE_CAPACITY_NORMAL_ZH
            2 -> LINE_CAPACITY_LARGE_ZH
            else -> LINE_CAPACITY_XL_ZH
        }
        var _y = y
        _y += fontSize
        val rect = Rect()

        // 中文名称
        val titleLineCount = ceil((txtZh.length.toFloat() / lineCapacity)).toInt()
        // The Chinese name is drawn first, character-chunked exactly as in drawTitleZh, starting
        // one font size below y.
        paintZh!!.textSize = fontSize
        var start = 0
        var countLeft = txtZh.length
        var count: Int
        for (i in 0 until titleLineCount) {
            count = if (countLeft >= lineCapacity) {
                lineCapacity
            } else {
                countLeft
            }
            val title = txtZh.substring(start, start + count)
            paintZh!!.getTextBounds(title, 0, title.length, rect)
            val x = ((PAPER_WIDTH - rect.width()) / 2).toFloat()
            canvas.drawText(title, x, _y, paintZh!!)
            start += count
            _y += lineHeight.toFloat()
            countLeft -= count
        }

        // 维吾尔语名称
        val lineCapacityUg = when (setting.table_top_info_size) {
            1 -> LINE_CAPACITY_NORMAL_UG
            2 -> LINE_CAPACITY_LARGE_UG
            else -> LINE_CAPACITY_XL_UG
        }
        // The Uyghur name follows directly below the Chinese lines with no gap. It uses
        // lineCapacityUg and the same space-based wrapping as drawTitleUg.
        paintUg!!.textSize = fontSize
        val lines: MutableList<String> = ArrayList()
        val strs = txtUg.split(" ")
        var line = ""
        for (s in strs) {
            if (line.length + s.length + 1 < lineCapacityUg) {
                line += if (line.isEmpty()) "" else " "
                line += s
            } else {
                lines.add(line)
                line = s
            }
        }
        if (line.isNotEmpty()) {
            lines.add(line)
        }
        for (str in lines) {
            paintUg!!.getTextBounds(str, 0, str.length, rect)
            val x = ((PAPER_WIDTH - rect.width()) / 2).toFloat()
            canvas.drawText(str, x, _y, paintUg!!)
            _y += lineHeight.toFloat()
        }
        // A single blank line follows the two names together, not one after each. The height
        // formula therefore adds one extra line height.
        _y += lineHeight.toFloat()
        return _y
    }

    /**
     * 绘制顶部信息（中文）
     */
    private fun drawTopRestZh(
        tableNameZh: String, orderTime: String, creator: String, orderNO: String,
        y: Float, canvas: Canvas, setting: ReceiptSetting
    ): Float {
        // The header is one step smaller than the title for the same setting: 21, 24 or 28 px,
        // with line heights of 30, 34 or 40.
        val fontSize = when (setting.table_top_info_size) {
            1 -> FONT_SIZE_SMALL
            2 -> FONT_SIZE_NORMAL
            else -> FONT_SIZE_LARGE
        }
        val lineHeight = when (setting.table_top_info_size) {
            1 -> LINE_HEIGHT_SMALL
            2 -> LINE_HEIGHT_NORMAL
            else -> LINE_HEIGHT_LARGE
        }
        var _y = y
        val rect = Rect()
        paintZh!!.textSize = fontSize
        paintNum!!.textSize = fontSize
        // The table name starts at the left edge on the incoming baseline. The title's trailing
        // blank line already provides the spacing.
        canvas.drawText(tableNameZh, 0f, _y, paintZh!!)
        _y += lineHeight.toFloat()
        // The fixed Chinese label sits at the left and the staff name is right-aligned at x = 370
        // - width. A name 90 px wide starts at 280.
        canvas.drawText("点餐员", 0f, _y, paintZh!!)
        paintZh!!.getTextBounds(creator, 0, creator.length, rect)
        val x = (PAPER_WIDTH - rect.width()).toFloat()
        canvas.drawText(creator, x, _y, paintZh!!)
        _y += lineHeight.toFloat()
        // The order number and the time line use the number typeface. The header is four lines in
        // total, matching the "* 4" in calculateBitmapHeightZh.
        val orderNoStr = "No:$orderNO"
        canvas.drawText(orderNoStr, 0f, _y, paintNum!!)
        _y += lineHeight.toFloat()
        val timeStr = "时间：$orderTime"
        canvas.drawText(timeStr, 0f, _y, paintNum!!)
        _y += lineHeight.toFloat()
        return _y
    }

    /**
     * 绘制顶部信息（维吾尔语）
     */
    private fun drawTopRestUg(
        tableNameUg: String, orderTime: String, creator: String, orderNO: String,
        y: Float, canvas: Canvas, setting: ReceiptSetting
    ): Float {
        // Same sizes as the Chinese header, but with right-to-left placement: labels go to the
        // right edge, values to the left.
        val fontSize = when (setting.table_top_info_size) {
            1 -> FONT_SIZE_SMALL
            2 -> FONT_SIZE_NORMAL
            else -> FONT_SIZE_LARGE
        }
        val lineHeight = when (setting.table_top_info_size) {
            1 -> LINE_HEIGHT_SMALL
            2 -> LINE_HEIGHT_NORMAL
            else -> LINE_HEIGHT_LARGE
        }
        var _y = y
        val rect = Rect()
        paintUg!!.textSize = fontSize
        paintNum!!.textSize = fontSize
        // The Uyghur table name is right-aligned, unlike the Chinese layout's left-aligned one.
        paintUg!!.getTextBounds(tableNameUg, 0, tableNameUg.length, rect)
        var x = (PAPER_WIDTH - rect.width()).toFloat()
        canvas.drawText(tableNameUg, x, _y, paintUg!!)
        _y += lineHeight.toFloat()
        // The fixed Uyghur label is measured and right-aligned, and the staff name is drawn at the
        // left on the same baseline. This mirrors the Chinese layout.
        paintUg!!.getTextBounds("تىزىملىغۇچى", 0, "تىزىملىغۇچى".length, rect)
        x = (PAPER_WIDTH - rect.width()).toFloat()
        canvas.drawText("تىزىملىغۇچى", x, _y, paintUg!!)
        canvas.drawText(creator, 0f, _y, paintUg!!)
        _y += lineHeight.toFloat()
        val orderNoStr = "No:$orderNO"
        canvas.drawText(orderNoStr, 0f, _y, paintNum!!)
        _y += lineHeight.toFloat()
        // The time line keeps the Chinese label and the number paint, just as in the Chinese
        // layout. Four lines in total match the "* 4" in calculateBitmapHeightUg.
        val timeStr = "时间：$orderTime"
        canvas.drawText(timeStr, 0f, _y, paintNum!!)
        _y += lineHeight.toFloat()
        return _y
    }

    /**
     * 绘制顶部信息（维吾尔语+中文混合）
     */
    private fun drawTopRestUgZh(
        tableNameUg: String, tableNameZh: String, orderTime: String,
        creator: String, creatorZh: String, orderNO: String,
        y: Float, canvas: Canvas, setting: ReceiptSetting
    ): Float {
        // The bilingual header is six lines: Chinese table, Uyghur table, Chinese staff, Uyghur
        // staff, order number, time. This matches the "* 6" in calculateBitmapHeightUgZh.
        val fontSize = when (setting.table_top_info_size) {
            1 -> FONT_SIZE_SMALL
            2 -> FONT_SIZE_NORMAL
            else -> FONT_SIZE_LARGE
        }
        val lineHeight = when (setting.table_top_info_size) {
            1 -> LINE_HEIGHT_SMALL
            2 -> LINE_HEIGHT_NORMAL
            else -> LINE_HEIGHT_LARGE
        }
        var _y = y
        val rect = Rect()
        // All three paints are sized together, because each of them draws at least one line of
        // this block.
        paintUg!!.textSize = fontSize
        paintZh!!.textSize = fontSize
        paintNum!!.textSize = fontSize

        // 中文台号
        canvas.drawText(tableNameZh, 0f, _y, paintZh!!)
        // 维吾尔语台号
        paintUg!!.getTextBounds(tableNameUg, 0, tableNameUg.length, rect)
        // x is measured for the Uyghur table name before y moves. The name is then drawn
        // right-aligned on the following line.
        var x = (PAPER_WIDTH - rect.width()).toFloat()
        _y += lineHeight.toFloat()
        canvas.drawText(tableNameUg, x, _y, paintUg!!)
        _y += lineHeight.toFloat()

        // 中文点餐员
        canvas.drawText("点餐员", 0f, _y, paintZh!!)
        // The Chinese staff row uses creatorZh, right-aligned. The Uyghur staff row below uses
        // creator at the left edge.
        paintZh!!.getTextBounds(creatorZh, 0, creatorZh.length, rect)
        x = (PAPER_WIDTH - rect.width()).toFloat()
        canvas.drawText(creatorZh, x, _y, paintZh!!)
        _y += lineHeight.toFloat()
        // 维吾尔语点餐员
        paintUg!!.getTextBounds("تىزىملىغۇچى", 0, "تىزىملىغۇچى".length, rect)
        x = (PAPER_WIDTH - rect.width()).toFloat()
        canvas.drawText("تىزىملىغۇچى", x, _y, paintUg!!)
        canvas.drawText(creator, 0f, _y, paintUg!!)
        _y += lineHeight.toFloat()

        // 订单号及时间
        val orderNoStr = "No:$orderNO"
        canvas.drawText(orderNoStr, 0f, _y, paintNum!!)
        _y += lineHeight.toFloat()
        val timeStr = "时间：$orderTime"
        canvas.drawText(timeStr, 0f, _y, paintNum!!)
        _y += lineHeight.toFloat()
        return _y
    }

    /**
     * 绘制虚线分割线
     */
    private fun drawLineDashed(y: Float, canvas: Canvas): Float {
        // All three rules draw a fixed string with paintZh at 21 px, centered, and advance a fixed
        // 30 px. The three separator advances are not counted directly in the height formulas; the
        // three 30-px paddingTop terms there equal them.
        paintZh!!.textSize = FONT_SIZE_SMALL
        val rect = Rect()
        paintZh!!.getTextBounds(LINE_DASHED, 0, LINE_DASHED.length, rect)
        val x = (PAPER_WIDTH - rect.width()) / 2f
        canvas.drawText(LINE_DASHED, x, y, paintZh!!)
        return y + LINE_HEIGHT_SMALL.toFloat()
    }

    /**
     * 绘制交叉分割线
     */
    private fun drawLineCross(y: Float, canvas: Canvas): Float {
        // Drawn the same way as the other two rules, with the cross-character string.
        paintZh!!.textSize = FONT_SIZE_SMALL
        val rect = Rect()
        paintZh!!.getTextBounds(LINE_CROSS, 0, LINE_CROSS.length, rect)
        val x = (PAPER_WIDTH - rect.width()) / 2f
        canvas.drawText(LINE_CROSS, x, y, paintZh!!)
        return y + LINE_HEIGHT_SMALL.toFloat()
    }

    /**
     * 绘制双线分割线
     */
    private fun drawLineDouble(y: Float, canvas: Canvas): Float {
        // Used twice per receipt: after the header and after the item rows.
        paintZh!!.textSize = FONT_SIZE_SMALL
        val rect = Rect()
        paintZh!!.getTextBounds(LINE_DOUBLE, 0, LINE_DOUBLE.length, rect)
        val x = (PAPER_WIDTH - rect.width()) / 2f
        canvas.drawText(LINE_DOUBLE, x, y, paintZh!!)
        return y + LINE_HEIGHT_SMALL.toFloat()
    }

    /**
     * 绘制订单明细（中文）
     */
    private fun drawOrderDetailZh(
        orderDetails: List<OrderDetail>,
        y: Float,
        canvas: Canvas,
        setting: ReceiptSetting
    ): Float {
        // table_order_info_size alone sets the item rows: 21, 24 or 28 px, with line heights of
        // 30, 34 or 40.
        val fontSize = when (setting.table_order_info_size) {
            1 -> FONT_SIZE_SMALL
            2 -> FONT_SIZE_NORMAL
            else -> FONT_SIZE_LARGE
        }
        val lineHeight = when (setting.table_order_info_size) {
            1 -> LINE_HEIGHT_SMALL
            2 -> LINE_HEIGHT_NORMAL
            else -> LINE_HEIGHT_LARGE
        }
        var _y = y
        val rect = Rect()
        paintZh!!.textSize = fontSize
        paintNum!!.textSize = fontSize
        // Each item takes two lines: the name at the left, then a line with the unit price and
        // quantity on the left and the line total right-aligned.
        for (detail in orderDetails) {
            canvas.drawText(detail.food_name_zh, 0f, _y, paintZh!!)
            _y += lineHeight.toFloat()
            // When food_is_particlable is true, food_weight is shown with "Kg"; otherwise
            // food_quantity is shown. For example, price 12.5 and quantity 3 give "¥12.5 × 3". The
            // price is printed as its string form, without rounding.
            val dt = "¥" + detail.price + " × " + (if (detail.food_is_particlable) "${detail.food_weight}Kg" else "" + detail.food_quantity)
            canvas.drawText(dt, 0f, _y, paintNum!!)
            // The same choice of factor, multiplied as Float and formatted to two decimals. For
            // example, 12.5 × 3 gives "¥37.50".
            val total =
                "¥%.2f".format(detail.price.toFloat() * (if (detail.food_is_particlable) detail.food_weight else detail.food_quantity.toFloat()))
            paintNum!!.getTextBounds(total, 0, total.length, rect)
            val x = (PAPER_WIDTH - rect.width()).toFloat()
            canvas.drawText(total, x, _y, paintNum!!)
            // Moving on by 1.4 lines after the price line means each item uses 2.4 line heights,
            // the same factor as in the height formulas.
            _y += lineHeight * 1.4f
        }
        // Removing 0.6 lines after the last item leaves a one-line gap before the rule. n items
        // take (2.4n − 0.6) × lineHeight: 3 items at 34 px give 224.4 px. With no items, y moves
        // up by 0.6 lines.
        _y -= lineHeight * 0.6f
        return _y
    }

    /**
     * 绘制订单明细（维吾尔语）
     */
    private fun drawOrderDetailUg(
        orderDetails: List<OrderDetail>,
        y: Float,
        canvas: Canvas,
        setting: ReceiptSetting
    ): Float {
        // Same sizes and per-item spacing as drawOrderDetailZh.
        val fontSize = when (setting.table_order_info_size) {
            1 -> FONT_SIZE_SMALL
            2 -> FONT_SIZE_NORMAL
            else -> FONT_SIZE_LARGE
        }
        val lineHeight = when (setting.table_order_info_size) {
            1 -> LINE_HEIGHT_SMALL
            2 -> LINE_HEIGHT_NORMAL
            else -> LINE_HEIGHT_LARGE
        }
        var _y = y
        val rect = Rect()
        paintUg!!.textSize = fontSize
        paintNum!!.textSize = fontSize
        for (detail in orderDetails) {
            // The Uyghur food name is measured so it can be right-aligned. The price line keeps
            // the same left/right layout as the Chinese rows.
            paintUg!!.getTextBounds(
                detail.food_name_ug,
                0,
                detail.food_name_ug.length,
                rect
            )
            var x = (PAPER_WIDTH - rect.width()).toFloat()
            canvas.drawText(detail.food_name_ug, x, _y, paintUg!!)
            _y += lineHeight.toFloat()
            val dt =
                "¥" + detail.price + " × " + (if (detail.food_is_particlable) "${detail.food_weight}Kg" else "" + detail.food_quantity)
            canvas.drawText(dt, 0f, _y, paintNum!!)
            val total =
                "¥%.2f".format(detail.price.toFloat() * (if (detail.food_is_particlable) detail.food_weight else detail.food_quantity.toFloat()))
            paintNum!!.getTextBounds(total, 0, total.length, rect)
            x = (PAPER_WIDTH - rect.width()).toFloat()
            canvas.drawText(total, x, _y, paintNum!!)
            // 2.4 lines per item, minus 0.6 after the loop, matching calculateBitmapHeightUg.
            _y += lineHeight * 1.4f
        }
        _y -= lineHeight * 0.6f
        return _y
    }

    /**
     * 绘制订单明细（维吾尔语+中文混合）
     */
    private fun drawOrderDetailUgZh(
        orderDetails: List<OrderDetail>,
        y: Float,
        canvas: Canvas,
        setting: ReceiptSetting
    ): Float {
        // Each bilingual item takes three lines: Chinese name at the left, Uyghur name at the
        // right, then prices. With the 1.4-line step that makes 3.4 lines per item.
        val fontSize = when (setting.table_order_info_size) {
            1 -> FONT_SIZE_SMALL
            2 -> FONT_SIZE_NORMAL
            else -> FONT_SIZE_LARGE
        }
        val lineHeight = when (setting.table_order_info_size) {
            1 -> LINE_HEIGHT_SMALL
            2 -> LINE_HEIGHT_NORMAL
            else -> LINE_HEIGHT_LARGE
        }
        var _y = y
        val rect = Rect()
        paintUg!!.textSize = fontSize
        paintZh!!.textSize = fontSize
        paintNum!!.textSize = fontSize
        for (detail in orderDetails) {
            // 中文菜名
            canvas.drawText(detail.food_name_zh, 0f, _y, paintZh!!)
            // 维吾尔语菜名
            _y += lineHeight.toFloat()
            // The Uyghur name is measured and right-aligned on its own line, below the Chinese
            // name.
            paintUg!!.getTextBounds(
                detail.food_name_ug,
                0,
                detail.food_name_ug.length,
                rect
            )
            var x = (PAPER_WIDTH - rect.width()).toFloat()
            canvas.drawText(detail.food_name_ug, x, _y, paintUg!!)
            // 单价
            _y += lineHeight.toFloat()
            val dt =
                "¥" + detail.price + " × " + (if (detail.food_is_particlable) "${detail.food_weight}Kg" else "" + detail.food_quantity)
            canvas.drawText(dt, 0f, _y, paintNum!!)
            // 总价
            val total =
                "¥%.2f".format(detail.price.toFloat() * (if (detail.food_is_particlable) detail.food_weight else detail.food_quantity.toFloat()))
            // The line total is measured with paintNum so it can be right-aligned; x = 370 −
            // width.
            paintNum!!.getTextBounds(
                total,
                0,
                total.length,
                rect
            )
            x = (PAPER_WIDTH - rect.width()).toFloat()
            canvas.drawText(total, x, _y, paintNum!!)
            _y += lineHeight * 1.4f
        }
        // The final 0.6-line pullback is the same as in the single-language layouts. n items use
        // (3.4n − 0.6) line heights.
        _y -= lineHeight * 0.6f
        return _y
    }

    /**
     * 绘制合计金额
     */
    private fun drawTotalPrice(totalPrice: Double, y: Float, canvas: Canvas): Float {
        // The grand total always uses the largest font, 34 px, whatever the settings.
        paintNum!!.textSize = FONT_SIZE_XL
        val rect = Rect()
        // Formatted to two decimals: 86.5 becomes "¥86.50".
        val total = "¥%.2f".format(totalPrice)
        paintNum!!.getTextBounds(total, 0, total.length, rect)
        val x = (PAPER_WIDTH - rect.width()) / 2f
        // The baseline sits 15 px below y, which keeps the tall digits clear of the double rule
        // above. The fixed 48-px advance matches LINE_HEIGHT_XL in the height formulas.
        canvas.drawText(total, x, y + 15, paintNum!!)
        return y + LINE_HEIGHT_XL.toFloat()
    }

    /**
     * 绘制中文尾部说明
     */
    private fun drawTailZh(y: Float, canvas: Canvas, setting: ReceiptSetting): Float {
        // Blank tail settings are dropped, so with both tails blank the tail adds no height and
        // draws nothing.
        val tails = listOf(setting.bar_tail_1_zh, setting.bar_tail_2_zh)
            .filter { it.isNotBlank() }
        return drawTailLines(tails, y, canvas, setting.bar_tail_size, false)
    }

    /**
     * 绘制维吾尔语尾部说明
     */
    private fun drawTailUg(y: Float, canvas: Canvas, setting: ReceiptSetting): Float {
        // Uses the Uyghur tail texts, with word wrapping.
        val tails = listOf(setting.bar_tail_1_ug, setting.bar_tail_2_ug)
            .filter { it.isNotBlank() }
        return drawTailLines(tails, y, canvas, setting.bar_tail_size, true)
    }

    /**
     * 绘制维吾尔语+中文混合尾部说明
     */
    private fun drawTailUgZh(y: Float, canvas: Canvas, setting: ReceiptSetting): Float {
        // The order is Chinese 1, Uyghur 1, Chinese 2, Uyghur 2, and blank entries are skipped.
        // Each entry carries its own language flag.
        val tails = listOf(
            setting.bar_tail_1_zh to false,
            setting.bar_tail_1_ug to true,
            setting.bar_tail_2_zh to false,
            setting.bar_tail_2_ug to true
        ).filter { it.first.isNotBlank() }
        var _y = y
        // Each tail is drawn with its own drawTailLines call, so each one adds its own font-size
        // top offset. calculateTailHeightUgZh sums per-tail heights the same way.
        for ((tail, isUg) in tails) {
            _y = drawTailLines(listOf(tail), _y, canvas, setting.bar_tail_size, isUg)
        }
        return _y
    }

    /**
     * 绘制尾部说明文本行
     */
    private fun drawTailLines(
        tails: List<String>,
        y: Float,
        canvas: Canvas,
        size: Int,
        isUg: Boolean
    ): Float {
        // With no tails, y comes back unchanged and the font-size offset below is not added.
        // calculateTailHeight returns 0 in the same case.
        if (tails.isEmpty()) return y

        val fontSize = getTailFontSize(size)
        val lineHeight = getTailLineHeight(size)
        val lineCapacity = getTailLineCapacity(size, isUg)
        // The language flag picks both the paint and the wrapping rule used by splitTailLines.
        val paint = if (isUg) paintUg!! else paintZh!!

        // The first baseline is one font size below y. After that, every wrapped line advances one
        // line height. The height formula counts this as fontSize + lines × lineHeight.
        var _y = y + fontSize
        val rect = Rect()
        paint.textSize = fontSize

        for (tail in tails) {
            val lines = splitTailLines(tail, lineCapacity, isUg)
            for (line in lines) {
                paint.getTextBounds(line, 0, line.length, rect)
                // Each tail line is centered using its measured width.
                val x = ((PAPER_WIDTH - rect.width()) / 2f)
                canvas.drawText(line, x, _y, paint)
                _y += lineHeight
            }
        }
        return _y
    }

    /**
     * 计算中文尾部说明高度
     */
    private fun calculateTailHeightZh(setting: ReceiptSetting): Float {
        val tails = listOf(setting.bar_tail_1_zh, setting.bar_tail_2_zh)
            .filter { it.isNotBlank() }
        // Must filter exactly as drawTailZh does, so the computed height matches what is drawn.
        return calculateTailHeight(tails, setting.bar_tail_size, false)
    }

    /**
     * 计算维吾尔语尾部说明高度
     */
    private fun calculateTailHeightUg(setting: ReceiptSetting): Float {
        val tails = listOf(setting.bar_tail_1_ug, setting.bar_tail_2_ug)
            .filter { it.isNotBlank() }
        return calculateTailHeight(tails, setting.bar_tail_size, true)
    }

    /**
     * 计算维吾尔语+中文混合尾部说明高度
     */
    private fun calculateTailHeightUgZh(setting: ReceiptSetting): Float {
        // Same pairs and order as drawTailUgZh, so the per-tail sum matches the drawn height.
        val tails = listOf(
            setting.bar_tail_1_zh to false,
            setting.bar_tail_1_ug to true,
            setting.bar_tail_2_zh to false,
            setting.bar_tail_2_ug to true
        ).filter { it.first.isNotBlank() }
        var height = 0f
        for ((tail, isUg) in tails) {
            height += calculateTailHeight(listOf(tail), setting.bar_tail_size, isUg)
        }
        return height
    }

    /**
     * 计算尾部说明文本高度
     */
    private fun calculateTailHeight(
        tails: List<String>,
        size: Int,
        isUg: Boolean
    ): Float {
        if (tails.isEmpty()) return 0f

        // Uses the same capacity and wrapping as drawTailLines, so the line count agrees.
        val lineCapacity = getTailLineCapacity(size, isUg)
        val lineHeight = getTailLineHeight(size)
        var lineCount = 0

        for (tail in tails) {
            lineCount += splitTailLines(tail, lineCapacity, isUg).size
        }

        // For example, bar_tail_size 2 with one 20-character Chinese tail splits into 14 + 6
        // characters, 2 lines, giving 24 + 2 × 34 = 92 px.
        return getTailFontSize(size) + lineCount * lineHeight
    }

    /**
     * 拆分尾部说明文本行
     */
    private fun splitTailLines(txt: String, lineCapacity: Int, isUg: Boolean): List<String> {
        // A blank text yields no lines, so it adds no height.
        if (txt.isBlank()) return emptyList()
        if (!isUg) {
            // Chinese is cut into fixed character chunks, with a shorter last chunk. A
            // 30-character tail at capacity 14 gives chunks of 14, 14 and 2.
            return txt.chunked(lineCapacity)
        }
        val lines: MutableList<String> = ArrayList()
        val strs = txt.split(" ")
        var line = ""
        for (s in strs) {
            // Empty pieces from repeated spaces are skipped, so double spaces never create empty
            // lines.
            if (s.isEmpty()) continue
            // A new line starts when the current one is empty or when adding the word would reach
            // capacity. With capacity 37, a 30-character line plus a 6-character word gives 37 ≥
            // 37, so the word moves down.
            if (line.isEmpty() || line.length + s.length + 1 >= lineCapacity) {
                if (line.isNotEmpty()) {
                    lines.add(line)
                }
                line = s
            } else {
                line += " "
                line += s
            }
        }
        if (line.isNotEmpty()) {
            lines.add(line)
        }
        return lines
    }

    /**
     * 计算中文小票总高度
     */
    private fun calculateBitmapHeightZh(
        setting: ReceiptSetting,
        orderDetailSize: Int,
        merchantNameLength: Int
    ): Int {
        var height = 0f
        // paddingTop is added three times, before the items, before the total and before the tail.
        // Each 30 px equals the advance of the separator rule drawn at that point.
        val paddingTop = 30f

        // 标题高度
        val fontSize = when (setting.table_top_info_size) {
            1 -> FONT_SIZE_NORMAL
            2 -> FONT_SIZE_LARGE
            else -> FONT_SIZE_XL
        }
        val lineHeight = when (setting.table_top_info_size) {
            1 -> LINE_HEIGHT_NORMAL
            2 -> LINE_HEIGHT_LARGE
            else -> LINE_HEIGHT_XL
        }
        val lineCapacity = when (setting.table_top_info_size) {
            1 -> LINE_CAPACITY_NORMAL_ZH
            2 -> LINE_CAPACITY_LARGE_ZH
            else -> LINE_CAPACITY_XL_ZH
        }
        // The title mirrors drawTitleZh: fontSize, plus one line per character chunk, plus the
        // blank line. A 23-character name at size 1 gives 24 + 2 × 34 + 34 = 126.
        height += fontSize
        val titleLineCount =
            ceil(merchantNameLength.toFloat() / lineCapacity).toInt()
        height += titleLineCount * lineHeight.toFloat()
        // After the title's blank line, four header lines are added at the smaller header line
        // height, matching drawTopRestZh.
        height += lineHeight.toFloat()

        // 头部高度
        height += when (setting.table_top_info_size) {
            1 -> LINE_HEIGHT_SMALL
            2 -> LINE_HEIGHT_NORMAL
            else -> LINE_HEIGHT_LARGE
        } * 4

        // 明细高度
        height += paddingTop
        // Items take (2.4n − 0.6) line heights, as in drawOrderDetailZh. Two items at 34 px give
        // 163.2 − 20.4 = 142.8.
        height += when (setting.table_order_info_size) {
            1 -> LINE_HEIGHT_SMALL
            2 -> LINE_HEIGHT_NORMAL
            else -> LINE_HEIGHT_LARGE
        } * 2.4f * orderDetailSize - when (setting.table_order_info_size) {
            1 -> LINE_HEIGHT_SMALL
            2 -> LINE_HEIGHT_NORMAL
            else -> LINE_HEIGHT_LARGE
        } * 0.6f

        // 合计高度
        height += paddingTop
        // The 48 px matches the advance returned by drawTotalPrice.
        height += LINE_HEIGHT_XL
        height += paddingTop
        height += calculateTailHeightZh(setting)
        // Truncation drops the fraction. For a 10-character name at size 1, two items at size 2
        // and no tails: 92 + 120 + 30 + 142.8 + 30 + 48 + 30 = 492.8, giving 492 px.
        return height.toInt()
    }

    /**
     * 计算维吾尔语小票总高度
     */
    private fun calculateBitmapHeightUg(
        setting: ReceiptSetting,
        orderDetailSize: Int,
        merchantNameUg: String
    ): Int {
        var height = 0f
        val paddingTop = 30f

        // 标题高度
        val fontSize = when (setting.table_top_info_size) {
            1 -> FONT_SIZE_NORMAL
            2 -> FONT_SIZE_LARGE
            else -> FONT_SIZE_XL
        }
        val lineHeight = when (setting.table_top_info_size) {
            1 -> LINE_HEIGHT_NORMAL
            2 -> LINE_HEIGHT_LARGE
            else -> LINE_HEIGHT_XL
        }
        val lineCapacity = when (setting.table_top_info_size) {
            1 -> LINE_CAPACITY_NORMAL_UG
            2 -> LINE_CAPACITY_LARGE_UG
            else -> LINE_CAPACITY_XL_UG
        }
        // Repeats drawTitleUg's space-based wrapping so that the counted title lines equal the
        // drawn ones.
        val lines: MutableList<String> = ArrayList()
        val strs = merchantNameUg.split(" ")
        var line = ""
        for (s in strs) {
            if (line.length + s.length + 1 < lineCapacity) {
                line += if (line.isEmpty()) "" else " "
                line += s
            } else {
                lines.add(line)
                line = s
            }
        }
        if (line.isNotEmpty()) {
            lines.add(line)
        }
        height += fontSize
        // One line height per wrapped line, plus the trailing blank line, after the initial
        // font-size offset.
        height += lines.size * lineHeight + lineHeight

        // 头部高度
        height += when (setting.table_top_info_size) {
            1 -> LINE_HEIGHT_SMALL
            2 -> LINE_HEIGHT_NORMAL
            else -> LINE_HEIGHT_LARGE
        } * 4

        // 明细高度
        height += paddingTop
        // Same item formula as the Chinese layout, since Uyghur items also take two lines each.
        height += when (setting.table_order_info_size) {
            1 -> LINE_HEIGHT_SMALL
            2 -> LINE_HEIGHT_NORMAL
            else -> LINE_HEIGHT_LARGE
        } * 2.4f * orderDetailSize - when (setting.table_order_info_size) {
            1 -> LINE_HEIGHT_SMALL
            2 -> LINE_HEIGHT_NORMAL
            else -> LINE_HEIGHT_LARGE
        } * 0.6f

        // 合计高度
        height += paddingTop
        height += LINE_HEIGHT_XL
        height += paddingTop
        // Must use the Uyghur tail texts and wrapping, just as drawTailUg does.
        height += calculateTailHeightUg(setting)
        return height.toInt()
    }

    /**
     * 计算维吾尔语+中文混合小票总高度
     */
    private fun calculateBitmapHeightUgZh(
        setting: ReceiptSetting,
        orderDetailSize: Int,
        merchantNameUg: String,
        merchantNameZh: String
    ): Int {
        var height = 0f
        val paddingTop = 30f

        // 标题高度
        val fontSize = when (setting.table_top_info_size) {
            1 -> FONT_SIZE_NORMAL
            2 -> FONT_SIZE_LARGE
            else -> FONT_SIZE_XL
        }
        val lineHeight = when (setting.table_top_info_size) {
            1 -> LINE_HEIGHT_NORMAL
            2 -> LINE_HEIGHT_LARGE
            else -> LINE_HEIGHT_XL
        }
        // The Uyghur capacity applies to the Uyghur name. The Chinese name is counted further down
        // with the Chinese capacity.
        val lineCapacity = when (setting.table_top_info_size) {
            1 -> LINE_CAPACITY_NORMAL_UG
            2 -> LINE_CAPACITY_LARGE_UG
            else -> LINE_CAPACITY_XL_UG
        }
        val lines: MutableList<String> = ArrayList()
        val strs = merchantNameUg.split(" ")
        var line = ""
        for (s in strs) {
            if (line.length + s.length + 1 < lineCapacity) {
                line += if (line.isEmpty()) "" else " "
                line += s
            } else {
                lines.add(line)
                line = s
            }
        }
        if (line.isNotEmpty()) {
            lines.add(line)
        }
        height += fontSize
        // Only one blank line is counted, because drawTitleUgZh adds its blank line once, after
        // both names.
        height += lines.size * lineHeight + lineHeight
        val lineCapacityZh = when (setting.table_top_info_size) {
            1 -> LINE_CAPACITY_NORMAL_ZH
            2 -> LINE_CAPACITY_LARGE_ZH
            else -> LINE_CAPACITY_XL_ZH
        }
        // Chinese title lines counted by character chunks. An 18-character name at capacity 12
        // adds 2 × 40 px.
        height += ceil(
            merchantNameZh.length.toFloat() / lineCapacityZh
        ).toInt() * lineHeight

        // 头部高度
        height += when (setting.table_top_info_size) {
            1 -> LINE_HEIGHT_SMALL
            2 -> LINE_HEIGHT_NORMAL
            else -> LINE_HEIGHT_LARGE
        } * 6

        // 明细高度
        height += paddingTop
        // 3.4 line heights per item, for the Chinese name, the Uyghur name and the price line. Two
        // items at 30 px give 204 − 18 = 186.
        height += when (setting.table_order_info_size) {
            1 -> LINE_HEIGHT_SMALL
            2 -> LINE_HEIGHT_NORMAL
            else -> LINE_HEIGHT_LARGE
        } * 3.4f * orderDetailSize - when (setting.table_order_info_size) {
            1 -> LINE_HEIGHT_SMALL
            2 -> LINE_HEIGHT_NORMAL
            else -> LINE_HEIGHT_LARGE
        } * 0.6f

        // 合计高度
        height += paddingTop
        height += LINE_HEIGHT_XL
        height += paddingTop
        // Sums one block per non-blank tail, each with its own font-size offset, as drawTailUgZh
        // draws them.
        height += calculateTailHeightUgZh(setting)
        return height.toInt()
    }

    // 尾部说明辅助方法
    private fun getTailFontSize(size: Int): Float {
        // Tail sizes follow the small table: 1 maps to 21 px, 2 to 24 px, and any other value to
        // 28 px.
        return when (size) {
            1 -> FONT_SIZE_SMALL
            2 -> FONT_SIZE_NORMAL
            else -> FONT_SIZE_LARGE
        }
    }

    /**
     * Line heights follow the same choice: 30, 34 or 40 px.
     */
    private fun getTailLineHeight(size: Int): Int {
        return when (size) {
            1 -> LINE_HEIGHT_SMALL
            2 -> LINE_HEIGHT_NORMAL
            else -> LINE_HEIGHT_LARGE
        }
    }

    /**
     * Capacity is chosen by both size and language. The default case uses the LARGE capacities, 12
     * Chinese or 32 Uyghur characters, to go with the 28-px font.
     */
    private fun getTailLineCapacity(size: Int, isUg: Boolean): Int {
        return when (size) {
            1 -> if (isUg) LINE_CAPACITY_SMALL_UG else LINE_CAPACITY_SMALL_ZH
            2 -> if (isUg) LINE_CAPACITY_NORMAL_UG else LINE_CAPACITY_NORMAL_ZH
            else -> if (isUg) LINE_CAPACITY_LARGE_UG else LINE_CAPACITY_LARGE_ZH
        }
    }
}
