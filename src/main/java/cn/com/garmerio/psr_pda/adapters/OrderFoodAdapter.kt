/*
 * Shows the Food lines of an order as read-only rows numbered from 1, with the name chosen by
 * isRTL. A gift row gets the gift label as a suffix, grey text and a price forced to 0.00. Other
 * rows show their own price in the darker colour. The quantity column shows either a count or a
 * weight.
 */
package cn.com.garmerio.psr_pda.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.com.garmerio.psr_pda.R
import cn.com.garmerio.psr_pda.data.Food

class OrderFoodAdapter(
    private val context: Context,
    private var items: List<Food>,
    private val isRTL: Boolean
) :
    RecyclerView.Adapter<OrderFoodAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvSort: TextView = itemView.findViewById(R.id.tvSort)
        val tvName: TextView = itemView.findViewById(R.id.tvName)
        val tvPrice: TextView = itemView.findViewById(R.id.tvPrice)
        val tvQuantity: TextView = itemView.findViewById(R.id.tvQuantity)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_order_food, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.tvSort.text = (position + 1).toString()

        val name = if (isRTL) {
            item.displayNameUg()
        } else {
            item.displayNameZh()
        }

        // Comparing with true treats null like false, so only an explicit true marks a gift.
        if (item.is_gift == true) {
            holder.tvName.text = "$name（${context.getString(R.string.gift)}）"
            holder.tvName.setTextColor(context.getColor(R.color.gray2))
            holder.tvPrice.setTextColor(context.getColor(R.color.gray2))
            holder.tvPrice.text = String.format("￥%.2f", 0f)
        } else {
            holder.tvName.text = name
            holder.tvName.setTextColor(context.getColor(R.color.gray2_dark))
            holder.tvPrice.setTextColor(context.getColor(R.color.gray2_dark))
            // The "%.2f" pattern always prints two decimals, so a price of 12.5 shows as ￥12.50.
            holder.tvPrice.text = String.format("￥%.2f", item.price)
        }
        // Only an explicit false shows the whole quantity. Both true and null fall through to the
        // weight, so 1.5 shows as "1.50Kg".
        holder.tvQuantity.text = if (item.is_particlable == false) {
            "${item.quantity}"
        } else {
            String.format("%.2fKg", item.weight)
        }
    }

    fun refreshList(orderFoods: List<Food>) {
        items = orderFoods
        notifyDataSetChanged()
    }
}
