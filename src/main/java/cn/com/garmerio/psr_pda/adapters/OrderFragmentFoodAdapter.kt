/*
 * Binds the OrderDetail rows of an order, numbered from 1, each with a tag, name, optional
 * creation time, price and quantity. Tag and colours depend first on is_gift and then on
 * source_type. A tap passes the row position to onItemClicked, but only while isClickable is true,
 * so the caller can switch tapping on or off without rebuilding the adapter.
 */
package cn.com.garmerio.psr_pda.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.com.garmerio.psr_pda.R
import cn.com.garmerio.psr_pda.data.OrderDetail
import cn.com.garmerio.psr_pda.utils.TimeUtils

class OrderFragmentFoodAdapter(
    private val context: Context,
    private var items: List<OrderDetail>,
    private val isRTL: Boolean,
    var isClickable: Boolean = false,
    val onItemClicked: (Int) -> Unit
) :
    RecyclerView.Adapter<OrderFragmentFoodAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val llItem: View = itemView.findViewById(R.id.llItem)
        val tvSort: TextView = itemView.findViewById(R.id.tvSort)
        val tvVoucherTag: TextView = itemView.findViewById(R.id.tvVoucherTag)
        val tvName: TextView = itemView.findViewById(R.id.tvName)
        val tvTime: TextView = itemView.findViewById(R.id.tvTime)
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

        // The first matching branch wins, so a gift whose source_type is 2 still shows the gift
        // tag. The else branch hides the tag so a recycled row loses any tag it had before.
        when {
            item.is_gift -> {
                holder.tvVoucherTag.visibility = View.VISIBLE
                holder.tvVoucherTag.text = context.getString(R.string.gift)
                holder.tvVoucherTag.setBackgroundResource(R.drawable.gift_tag_bg)
            }
            item.source_type == 2 -> {
                holder.tvVoucherTag.visibility = View.VISIBLE
                holder.tvVoucherTag.text = "团购"
                holder.tvVoucherTag.setBackgroundResource(R.drawable.voucher_tag_bg)
            }
            else -> {
                holder.tvVoucherTag.visibility = View.GONE
            }
        }

        val name = if (isRTL) {
            item.food_name_ug
        } else {
            item.food_name_zh
        }
        holder.tvName.text = name
        // A gift row shows both its name and its price in grey, but its price text still comes
        // from item.price.
        holder.tvName.setTextColor(context.getColor(if (item.is_gift) R.color.gray2 else R.color.black))

        holder.tvPrice.setTextColor(context.getColor(if (item.is_gift) R.color.gray2 else R.color.red_light))

        val timeText = item.created_at
        // A created_at that is null, empty or only whitespace hides the time view. Any other value
        // is passed to TimeUtils.reformatDateTime with the pattern "yyyy-MM-dd HH:mm".
        if (timeText.isNullOrBlank()) {
            holder.tvTime.visibility = View.GONE
        } else {
            holder.tvTime.visibility = View.VISIBLE
            holder.tvTime.text = TimeUtils.reformatDateTime(timeText, "yyyy-MM-dd HH:mm")
        }
        holder.tvPrice.text = String.format("￥%.2f", item.price)
        // Only food_is_particlable == true shows the weight, so 0.75 shows as "0.75Kg". False and
        // null both show food_quantity.
        holder.tvQuantity.text =
            if (item.food_is_particlable == true) String.format("%.2fKg", item.food_weight) else "${item.food_quantity}"

        holder.llItem.setOnClickListener {
            if (isClickable) {
                // The caller gets a position, not an item, so it has to look the row up in its own
                // list.
                onItemClicked(position)
            }
        }
    }

    fun refreshList(newList: List<OrderDetail>) {
        items = newList
        notifyDataSetChanged()
    }
}
