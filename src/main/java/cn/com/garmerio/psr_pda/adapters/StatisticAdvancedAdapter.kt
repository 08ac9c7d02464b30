/*
 * Shows one row per daily bill in a RecyclerView, each row holding the date plus WeChat, cash and
 * Alipay income and return amounts. onCreateViewHolder inflates item_statistic_advanced, and the
 * holder looks up its seven TextViews once. onBindViewHolder then fills them from items[position],
 * passing the date through formatDate and every amount string through formatAmount with a ¥
 * prefix. The list is only ever replaced whole, through updateItems, which redraws every row.
 */
package cn.com.garmerio.psr_pda.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.com.garmerio.psr_pda.R
import cn.com.garmerio.psr_pda.data.Statistic

import java.text.NumberFormat
import java.util.Locale

class StatisticAdvancedAdapter(
    private var items: List<Statistic.UnifiedQueryDayBill>
) : RecyclerView.Adapter<StatisticAdvancedAdapter.StatisticAdvancedViewHolder>() {

    class StatisticAdvancedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvDate: TextView = itemView.findViewById(R.id.tvDate)
        val tvIncomeWechat: TextView = itemView.findViewById(R.id.tvIncomeWechat)
        val tvIncomeCash: TextView = itemView.findViewById(R.id.tvIncomeCash)
        val tvIncomeAlipay: TextView = itemView.findViewById(R.id.tvIncomeAlipay)
        val tvReturnWechat: TextView = itemView.findViewById(R.id.tvReturnWechat)
        val tvReturnCash: TextView = itemView.findViewById(R.id.tvReturnCash)
        val tvReturnAlipay: TextView = itemView.findViewById(R.id.tvReturnAlipay)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatisticAdvancedViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_statistic_advanced, parent, false)
        return StatisticAdvancedViewHolder(view)
    }

    override fun onBindViewHolder(holder: StatisticAdvancedViewHolder, position: Int) {
        val item = items[position]

        holder.tvDate.text = formatDate(item.day)
        holder.tvIncomeWechat.text = "¥ ${formatAmount(item.sale_in_wechat)}"
        holder.tvIncomeCash.text = "¥ ${formatAmount(item.sale_in_cash)}"
        holder.tvIncomeAlipay.text = "¥ ${formatAmount(item.sale_in_alipay)}"
        holder.tvReturnWechat.text = "¥ ${formatAmount(item.return_in_wechat)}"
        holder.tvReturnCash.text = "¥ ${formatAmount(item.return_in_cash)}"
        holder.tvReturnAlipay.text = "¥ ${formatAmount(item.return_in_alipay)}"
    }

    /**
     * 格式化金额显示：最多保留一位小数，去除多余的零
     */
    private fun formatAmount(amount: String): String {
        // Parses the string, then formats it with at most one fractional digit and US grouping:
        // "1234.56" gives "1,234.6" and "5.0" gives "5". A non-numeric string such as "abc"
        // becomes 0.0 and prints "0".
        return try {
            // 首先尝试将字符串转换为数字，无法转换时为0
            val number = amount.toDoubleOrNull() ?: 0.0

            // 使用US区域格式（点作为小数分隔符）
            val nf = NumberFormat.getNumberInstance(Locale.US)
            nf.minimumFractionDigits = 0    // 最小小数位数为0
            nf.maximumFractionDigits = 1    // 最大小数位数为1

            // 格式化数字
            nf.format(number)
        } catch (e: Exception) {
            // 出错时返回0
            "0"
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Replaces the list and redraws all rows, since no per-item change is worked out.
     */
    fun updateItems(newItems: List<Statistic.UnifiedQueryDayBill>) {
        items = newItems
        notifyDataSetChanged()
    }

    /**
     * 格式化日期显示：去掉时间部分，并补齐为 yyyy-MM-dd
     */
    private fun formatDate(date: String): String {
        // Drops everything from the first T onward, then pads a three-part date, so
        // "yyyy-3-5T08:00" becomes "yyyy-03-05". A string without exactly three dash-separated
        // parts is returned with only its time part removed.
        return try {
            // 如果包含T，取前面的日期部分
            val datePart = if (date.contains("T")) date.split("T")[0] else date

            // 按 - 分割日期
            val parts = datePart.split("-")
            if (parts.size == 3) {
                // 确保年份是四位数
                val year = parts[0].padStart(4, '0')
                val month = parts[1].padStart(2, '0')
                val day = parts[2].padStart(2, '0')
                "$year-$month-$day"
            } else {
                datePart
            }
        } catch (e: Exception) {
            date
        }
    }
}
