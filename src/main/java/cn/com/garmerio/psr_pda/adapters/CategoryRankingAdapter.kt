/*
 * Shows a ranked list of categories, each row with a rank badge, a name and a value. The list
 * comes in through the constructor and is replaced as a whole by updateItems, which redraws every
 * row. Ranks 1 to 3 get their own badge backgrounds. A value is shown either as money with one
 * decimal or as a whole number, depending on isMoney.
 */
package cn.com.garmerio.psr_pda.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.com.garmerio.psr_pda.R

class CategoryRankingAdapter(
    private var items: List<CategoryRankingItem>
) : RecyclerView.Adapter<CategoryRankingAdapter.CategoryRankingViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryRankingViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_ranking, parent, false)
        return CategoryRankingViewHolder(itemView)
    }
    override fun onBindViewHolder(holder: CategoryRankingViewHolder, position: Int) {
        val item = items[position]

        val context = holder.itemView.context

        holder.tvRankNumber.text = item.rank.toString()

        // Every rank other than 1, 2 and 3, including 0 or a negative rank, uses the default badge
        // background.
        val backgroundResId = when (item.rank) {
            1 -> R.drawable.bg_ranking_number_primary
            2 -> R.drawable.bg_ranking_number_orange
            3 -> R.drawable.bg_ranking_number_green
            else -> R.drawable.bg_ranking_number_default
        }
        holder.tvRankNumber.setBackgroundResource(backgroundResId)

        holder.tvItemName.text = item.categoryName

        // Money values get one decimal after "¥ ", e.g. 1234.56 becomes "¥ 1234.6". Other values
        // are truncated by toInt, e.g. 7.9 becomes "7".
        holder.tvItemValue.text = if (item.isMoney) {
            val formattedValue = String.format("%.1f", item.value)
            "¥ $formattedValue"
        } else {
            item.value.toInt().toString()
        }
    }
    override fun getItemCount(): Int {
        return items.size
    }
    /**
     * Swaps in the new list reference and redraws every row.
     */
    fun updateItems(newItems: List<CategoryRankingItem>) {
        items = newItems
        notifyDataSetChanged()
    }
    class CategoryRankingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvRankNumber: TextView = itemView.findViewById(R.id.tvRankNumber)
        val tvItemName: TextView = itemView.findViewById(R.id.tvItemName)
        val tvItemValue: TextView = itemView.findViewById(R.id.tvItemValue)
    }
}
