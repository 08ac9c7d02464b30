/*
 * Lists merchant areas as outlined buttons whose text colour and background drawable follow
 * is_active, and passes the clicked position to onItemClicked. refreshList replaces the list and
 * calls notifyItemChanged only for positions whose is_active changed. When diff returns nothing,
 * it falls back to a full redraw.
 */
package cn.com.garmerio.psr_pda.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.com.garmerio.psr_pda.R
import cn.com.garmerio.psr_pda.data.MerchantArea

class MerchantAreaAdapter(
    private val context: Context,
    private var items: List<MerchantArea>,
    private val isRTL: Boolean,
    val onItemClicked: (position: Int) -> Unit
) : RecyclerView.Adapter<MerchantAreaAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView =
            LayoutInflater.from(context).inflate(R.layout.item_restaurant_area, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]

        holder.btn.text = (if (isRTL) item.name_ug else item.name_zh)

        // The active area uses primary-colour text on btn_outlined_active, and others use gray
        // text on btn_outlined_default. Both branches set text and background, so recycled holders
        // never show an old state.
        if (items[position].is_active) {
            holder.btn.setTextColor(context.getColor(R.color.primary))
            holder.btn.setBackgroundResource(R.drawable.btn_outlined_active)
        } else {
            holder.btn.setTextColor(context.getColor(R.color.gray2_dark))
            holder.btn.setBackgroundResource(R.drawable.btn_outlined_default)
        }

        // The position is fixed at bind time and is an index into items.
        holder.btn.setOnClickListener {
            onItemClicked.invoke(position)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun refreshList(newItems: List<MerchantArea>) {
        //首先比较差异
        val diffs = diff(items, newItems)
        //然后更新数据源
        items = newItems
        // A size change and an unchanged selection both give an empty diff, which leads to a full
        // notifyDataSetChanged. Switching from area 1 to area 3 in a list of five notifies only
        // positions 1 and 3.
        if (diffs.isEmpty()) {
            notifyDataSetChanged()
        } else{
            for (pos in diffs) {
                notifyItemChanged(pos)
            }
        }
    }

    // 比较两次数据源中选中状态有变化的位置
     private fun diff(old: List<MerchantArea>, new: List<MerchantArea>): MutableList<Int> {
        val diffs = mutableListOf<Int>()
        if (old.size == new.size) {
            val size = old.size
            for (i in 0 until size) {
                // Changes other than is_active, such as a new name at the same index, are ignored
                // here.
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

        init {
            // Obtain views
            btn = itemView.findViewById(R.id.tvName)
        }
    }
}
