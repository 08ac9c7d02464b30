/*
 * Shows a list of Description entries as toggleable chips and keeps the selection in each item's
 * own is_active flag. isRTL decides which name field is displayed. A tap flips the item's flag and
 * redraws only that row. reset, makeActive and getSelectedDescriptions read or write those same
 * flags, so the selection lives in the caller's objects rather than in the adapter.
 */
package cn.com.garmerio.psr_pda.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.com.garmerio.psr_pda.R
import cn.com.garmerio.psr_pda.data.Description

class OrderDescriptionAdapter(
    private val context: Context,
    private var items: List<Description>,
    private val isRTL: Boolean,
) :
    RecyclerView.Adapter<OrderDescriptionAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById(R.id.tvName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderDescriptionAdapter.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_description, parent, false)
        return OrderDescriptionAdapter.ViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: OrderDescriptionAdapter.ViewHolder, position: Int) {
        val description = items[position]
        if (isRTL) {
            holder.tvName.text = description.name_ug
        } else {
            holder.tvName.text = description.name_zh
        }
        // Both branches set the background and the text colour, so a recycled holder never keeps
        // the styling of a row it showed before.
        if (items[position].is_active) {
            holder.tvName.setBackgroundResource(R.drawable.btn_primary_bg)
            holder.tvName.setTextColor(context.getColor(R.color.white))
        } else {
            holder.tvName.setBackgroundResource(R.drawable.btn_outlined_default)
            holder.tvName.setTextColor(context.getColor(R.color.gray2_dark))
        }
        holder.tvName.setOnClickListener {
            items[position].is_active = !items[position].is_active
            notifyItemChanged(position)
        }
    }

    fun reset() {
        for (description in items) {
            description.is_active = false
        }
        notifyDataSetChanged()
    }

    fun refreshList(descriptions: List<Description>) {
        // The new items keep whatever is_active values they already carry, and the old items keep
        // their flags too.
        items = descriptions
        notifyDataSetChanged()
    }

    /**
     * Returns the adapter's own item objects in list order, not copies, so toggling a chip later
     * also changes objects the caller already holds.
     */
    fun getSelectedDescriptions(): List<Description> {
        return items.filter { it.is_active }
    }

    /**
     * Items are matched by id, so the entries passed in may be different instances from the ones
     * in the list. This only turns flags on and leaves unlisted items as they are, so call reset
     * first to get an exact selection. It compares every item with every entry passed in.
     */
    fun makeActive(descriptions: List<Description>) {
        for ((index, item) in items.withIndex()) {
            for (description in descriptions) {
                if (item.id == description.id) {
                    items[index].is_active = true
                    notifyItemChanged(index)
                }
            }
        }
    }
}
