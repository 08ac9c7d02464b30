/*
 * Lists restaurant tables, each row showing the table name and a status badge. isRTL picks the
 * name: name_ug when true, name_zh otherwise. The status value is matched against the TableStatus
 * constants to choose the text color, badge background and badge label. Tapping a row reports its
 * position through onItemClicked, and refreshList swaps in a new list and redraws all rows.
 */
package cn.com.garmerio.psr_pda.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.com.garmerio.psr_pda.R
import cn.com.garmerio.psr_pda.constants.TableStatus
import cn.com.garmerio.psr_pda.data.Table

class TableAdapter(
    private val context: Context,
    private var items: List<Table>,
    private val isRTL: Boolean,
    val onItemClicked: (Int) -> Unit
) : RecyclerView.Adapter<TableAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val llTableItem: LinearLayout = itemView.findViewById(R.id.llTableItem)
        val tvName: TextView = itemView.findViewById(R.id.tvName)
        val tvStatus: TextView = itemView.findViewById(R.id.tvStatus)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_restaurant_table, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val table = items[position]

        holder.tvName.text = if (isRTL) table.name_ug else table.name_zh

        // A status equal to none of the three constants sets nothing, so the recycled holder keeps
        // the colors and label of the row it showed before.
        when(table.status) {
            (TableStatus.EMPTY).status -> {
                holder.tvName.setTextColor(context.getColor(R.color.gray6_dark))
                holder.tvStatus.setBackgroundResource(R.drawable.green_rounded_bg)
                holder.tvStatus.text = context.getString(R.string.empty)
            }
            (TableStatus.DINING).status -> {
                holder.tvName.setTextColor(context.getColor(R.color.primary))
                holder.tvStatus.setBackgroundResource(R.drawable.primary_rounded_bg)
                holder.tvStatus.text = context.getString(R.string.dining)
            }
            (TableStatus.TAKEN).status -> {
                holder.tvName.setTextColor(context.getColor(R.color.gray6_dark))
                holder.tvStatus.setBackgroundResource(R.drawable.orange_rounded_bg)
                holder.tvStatus.text = context.getString(R.string.taken)
            }
        }

        // The listener captures the position from this bind, and a new listener replaces it on
        // each rebind.
        holder.llTableItem.setOnClickListener {
            onItemClicked(position)
        }
    }

    /**
     * Rebinds every row, since no per-item change is computed.
     */
    fun refreshList(it: List<Table>) {
        items = it
        notifyDataSetChanged()
    }

}
