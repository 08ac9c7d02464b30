/*
 * Shows descriptions as toggleable chips and keeps the selection in each Description's is_active
 * flag, changing the given objects directly. Tapping a chip flips its flag and redraws that row.
 * getSelectedDescriptions reads back the active items, makeActive marks items whose id matches,
 * reset clears every flag, and refreshList swaps in a new list.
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

class DescriptionAdapter(
    private val context: Context,
    private var items: List<Description>,
    private val isRTL: Boolean
) : RecyclerView.Adapter<DescriptionAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_description, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.tvName.text = if (isRTL) item.name_ug
            else item.name_zh

        // Both states set the background and the text color, so a recycled view never keeps
        // another row's style.
        if (items[position].is_active) {
            holder.tvName.setBackgroundResource(R.drawable.btn_primary_bg)
            holder.tvName.setTextColor(context.getColor(R.color.white))
        } else {
            holder.tvName.setBackgroundResource(R.drawable.btn_outlined_default)
            holder.tvName.setTextColor(context.getColor(R.color.gray2_dark))
        }

        holder.tvName.setOnClickListener {
            // Flips the flag on the shared Description object, so anyone holding the same list
            // sees the change.
            items[position].is_active = !items[position].is_active
            notifyItemChanged(position)
        }
    }

    /**
     * Clears the flags on the current list's objects and then redraws every row.
     */
    fun reset() {
        for (item in items) {
            item.is_active = false
        }
        notifyDataSetChanged()
    }

    fun refreshList(descriptions: List<Description>) {
        items = descriptions
        notifyDataSetChanged()
    }

    fun getSelectedDescriptions(): List<Description> {
        return items.filter { it.is_active }
    }

    /**
     * Matching is by id, not by object identity. This method only sets flags to true, so items
     * that are already active stay active. It makes items × descriptions comparisons.
     */
    fun makeActive(descriptions: List<Description>) {
        items.forEachIndexed { index, item ->
            descriptions.forEach {
                if (item.id == it.id) {
                    item.is_active = true
                    notifyItemChanged(index)
                }
            }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById(R.id.tvName)
    }
}
