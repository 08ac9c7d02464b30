/*
 * Shows ranked sales entries, each with a rank badge, product name and value. Ranks 1, 2 and 3
 * each get their own badge background, and every other rank gets the default one. updateItems
 * swaps in a new list and redraws all rows.
 */
package cn.com.garmerio.psr_pda.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.com.garmerio.psr_pda.R

class SalesRankingAdapter(private var items: List<SalesRankingItem>) :
    RecyclerView.Adapter<SalesRankingAdapter.SalesRankingViewHolder>() {

    class SalesRankingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvRankNumber: TextView = itemView.findViewById(R.id.tvRankNumber)
        val tvItemName: TextView = itemView.findViewById(R.id.tvItemName)
        val tvItemValue: TextView = itemView.findViewById(R.id.tvItemValue)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SalesRankingViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_ranking, parent, false)
        return SalesRankingViewHolder(view)
    }

    override fun onBindViewHolder(holder: SalesRankingViewHolder, position: Int) {
        val item = items[position]

        // The number shown is item.rank, not position + 1, so the data sets both the order and the
        // numbering.
        holder.tvRankNumber.text = item.rank.toString()

        // 设置排名颜色
        val rankBackground = when (item.rank) {
            1 -> R.drawable.bg_ranking_number_primary
            2 -> R.drawable.bg_ranking_number_orange
            3 -> R.drawable.bg_ranking_number_green
            else -> R.drawable.bg_ranking_number_default
        }
        // Every rank sets a background, including the default case, so a recycled badge never
        // keeps an earlier colour.
        holder.tvRankNumber.setBackgroundResource(rankBackground)

        holder.tvItemName.text = item.productName

        // 格式化数值
        val formattedValue = if (item.isMoney) {
            "¥ ${String.format("%.1f", item.value)}"
        } else {
            // toInt drops the fraction, so 12.9 shows as "12".
            item.value.toInt().toString()
        }
        // A money value is printed with one decimal after the sign, so 1234.56 becomes "¥ 1234.6".
        holder.tvItemValue.text = formattedValue
    }

    override fun getItemCount(): Int = items.size

    fun updateItems(newItems: List<SalesRankingItem>) {
        items = newItems
        notifyDataSetChanged()
    }
}
