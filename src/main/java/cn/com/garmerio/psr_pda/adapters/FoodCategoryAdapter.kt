/*
 * Shows food categories as a strip of tappable labels styled by each category's is_active flag.
 * onBindViewHolder sets the label text according to isRTL, picks the colours, and reports clicks
 * to onItemClicked by position. refreshList swaps in a new list and uses diff to rebind only the
 * categories whose active state flipped.
 */
package cn.com.garmerio.psr_pda.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.com.garmerio.psr_pda.R
import cn.com.garmerio.psr_pda.data.FoodCategory

class FoodCategoryAdapter(
    private val context: Context,
    private var items: List<FoodCategory>,
    private val isRTL: Boolean,
    val onItemClicked: (position: Int) -> Unit
) : RecyclerView.Adapter<FoodCategoryAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView =
            LayoutInflater.from(context).inflate(R.layout.item_food_category, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]

        holder.btn.text = (if (isRTL) item.name_ug else item.name_zh)
        val background: Int
        val textColor: Int
        // Inactive categories get a transparent background with gray text, and active ones get
        // white with primary-colour text. Both colours are set on every bind, so a recycled holder
        // never keeps the previous row's style.
        if (!item.is_active) {
            background = context.getColor(R.color.transparent)
            textColor = context.getColor(R.color.gray2_dark)
        } else {
            background = context.getColor(R.color.white)
            textColor = context.getColor(R.color.primary)
        }
        holder.btn.setBackgroundColor(background)
        holder.btn.setTextColor(textColor)

        holder.btn.setOnClickListener {
            onItemClicked.invoke(position)
        }
    }

    fun refreshList(newItems: List<FoodCategory>) {
        //首先比较差异
        val diffs = diff(items, newItems)
        //然后更新数据源
        items = newItems
        // When the sizes differ or no is_active value changed, diff returns nothing and all rows
        // are redrawn. For example, moving the selection from index 0 to 2 rebinds only 0 and 2.
        if (diffs.isEmpty()) {
            notifyDataSetChanged()
        } else{
            for (pos in diffs) {
                notifyItemChanged(pos)
            }
        }
    }

    // 比较两次数据源中选中状态有变化的位置
     private fun diff(old: List<FoodCategory>, new: List<FoodCategory>): MutableList<Int> {
        val diffs = mutableListOf<Int>()
        if (old.size == new.size) {
            val size = old.size
            for (i in 0 until size) {
                // Only is_active is compared, so a renamed category at the same index is not
                // redrawn by this path.
                if (old[i].is_active != new[i].is_active) {
                    diffs.add(i)
                }
            }
        }
        return diffs
    }

    class ViewHolder(itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        val btn: TextView

        /**
         * The label is the tvName view inside item_food_category.
         */
        init {
            // Obtain views
            btn = itemView.findViewById(R.id.tvName)
        }
    }
}
