/*
 * Monthly twin of the daily statistics adapter: each row shows a month and its WeChat, cash and
 * Alipay income and return amounts. It inflates the same item_statistic_advanced layout, so the
 * holder finds the same view ids, and tvDate carries the month label from formatMonth. Amounts go
 * through the same one-decimal formatAmount with a ¥ prefix. updateItems replaces the whole list
 * and redraws every row.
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

class StatisticAdvancedMonthAdapter(
    private var items: List<Statistic.UnifiedQueryMonthBill>
) : RecyclerView.Adapter<StatisticAdvancedMonthAdapter.StatisticAdvancedMonthViewHolder>() {

    class StatisticAdvancedMonthViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvDate: TextView = itemView.findViewById(R.id.tvDate)
        val tvIncomeWechat: TextView = itemView.findViewById(R.id.tvIncomeWechat)
        val tvIncomeCash: TextView = itemView.findViewById(R.id.tvIncomeCash)
        val tvIncomeAlipay: TextView = itemView.findViewById(R.id.tvIncomeAlipay)
        val tvReturnWechat: TextView = itemView.findViewById(R.id.tvReturnWechat)
        val tvReturnCash: TextView = itemView.findViewById(R.id.tvReturnCash)
        val tvReturnAlipay: TextView = itemView.findViewById(R.id.tvReturnAlipay)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatisticAdvancedMonthViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_statistic_advanced, parent, false)
        return StatisticAdvancedMonthViewHolder(view)
    }

    override fun onBindViewHolder(holder: StatisticAdvancedMonthViewHolder, position: Int) {
        // position comes from RecyclerView and stays below getItemCount, which is the size of the
        // current items list.
        val item = items[position]

        holder.tvDate.text = formatMonth(item.month)
        holder.tvIncomeWechat.text = "¥ ${formatAmount(item.sale_in_wechat)}"
        holder.tvIncomeCash.text = "¥ ${formatAmount(item.sale_in_cash)}"
        holder.tvIncomeAlipay.text = "¥ ${formatAmount(item.sale_in_alipay)}"
        holder.tvReturnWechat.text = "¥ ${formatAmount(item.return_in_wechat)}"
        holder.tvReturnCash.text = "¥ ${formatAmount(item.return_in_cash)}"
        holder.tvReturnAlipay.text = "¥ ${formatAmount(item.return_in_alipay)}"
    }

    override fun getItemCount(): Int = items.size

    fun updateItems(newItems: List<Statistic.UnifiedQueryMonthBill>) {
        items = newItems
        notifyDataSetChanged()
    }

    /**
     * 格式化金额显示：最多保留一位小数，去除多余的零
     */
    private fun formatAmount(amount: String): String {
        // Unparseable text falls back to 0.0, so "abc" shows "0". Otherwise at most one decimal is
        // kept: "12.5" stays "12.5" and "3.0" shows "3".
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

    /**
     * 格式化月份显示：补齐为 yyyy-MM
     */
    private fun formatMonth(month: String): String {
        // Keeps only the first two dash-separated parts and pads them, so "yyyy-3" and "yyyy-3-15"
        // both give "yyyy-03". A string with no dash is returned as is.
        return try {
            val parts = month.split("-")
            if (parts.size >= 2) {
                // 确保年份是四位数，月份是两位数
                val year = parts[0].padStart(4, '0')
                val monthNum = parts[1].padStart(2, '0')
                "$year-$monthNum"
            } else {
                month
            }
        } catch (e: Exception) {
            month
        }
    }
}
