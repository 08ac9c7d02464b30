/*
 * Shows table filter buttons, labeled in Uyghur or Chinese according to isRTL and styled by
 * buttonType and isActive. Taps report the position through onItemClicked. refreshList compares
 * the old and new lists through diff before replacing items. When the sizes match and some
 * isActive flags flip, only those buttons are redrawn; otherwise every button is.
 */
package cn.com.garmerio.psr_pda.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.com.garmerio.psr_pda.R
import cn.com.garmerio.psr_pda.types.TableFilter

class TableFilterAdapter(
    private val context: Context,
    private var items: List<TableFilter>,
    private val isRTL: Boolean,
    val onItemClicked: (Int) -> Unit
) : RecyclerView.Adapter<TableFilterAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val btn: TextView = itemView.findViewById(R.id.tvName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_restaurant_area, parent, false)
        return ViewHolder(view)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val tableFilter = items[position]

        holder.btn.text = if (isRTL) tableFilter.nameUg else tableFilter.nameZh
        // 按钮类型：0 普通（按是否选中切换样式），1 激活，2 黑色
        when(tableFilter.buttonType){
            0 -> {
                if(items[position].isActive)
                {
                    holder.btn.setTextColor(context.getColor(R.color.primary))
                    holder.btn.setBackgroundResource(R.drawable.btn_outlined_active)
                }
                else {
                    holder.btn.setTextColor(context.getColor(R.color.gray2_dark))
                    holder.btn.setBackgroundResource(R.drawable.btn_outlined_default)
                }
            }

            1 -> {
                holder.btn.setTextColor(context.getColor(R.color.white))
                holder.btn.setBackgroundResource(R.drawable.btn_active)
            }

            2 -> {
                holder.btn.setTextColor(context.getColor(R.color.white))
                holder.btn.setBackgroundResource(R.drawable.btn_black)
            }
        }

        holder.btn.setOnClickListener {
            onItemClicked(position)
        }

    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Using buttonType as the view type keeps holders of different types in separate recycle
     * pools, though onCreateViewHolder ignores viewType and inflates the same layout for all of
     * them.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].buttonType
    }

    fun refreshList(newItems: List<TableFilter>) {
        val diffResult = diff(items, newItems)
        items = newItems

        // An empty result means either the size changed or no isActive flag flipped, and both
        // cases redraw everything; with a non-empty result only the listed positions rebind.
        if (diffResult.isEmpty()) {
            notifyDataSetChanged()
        } else {
            diffResult.forEach {
                notifyItemChanged(it)
            }
        }

    }

    /**
     * Returns the indices where isActive differs at the same position, and only when the sizes
     * match: old [true,false,false] and new [false,true,false] give [0,1]. Lists of different
     * sizes give an empty list.
     */
    private fun diff(oldItems: List<TableFilter>, newItems: List<TableFilter>): List<Int> {
        val diffResult = mutableListOf<Int>()

        if (oldItems.size == newItems.size) {
            oldItems.indices.forEach {
                if (oldItems[it].isActive != newItems[it].isActive)
                    diffResult.add(it)
            }
        }

        return diffResult
    }

}
