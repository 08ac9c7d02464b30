/*
 * Lists merchant queues as buttons labelled according to isRTL. Unlike the other adapters, it
 * passes the queue's id rather than its list position to onItemClicked. refreshList always
 * replaces the whole list and redraws every row, with no diff step.
 */
package cn.com.garmerio.psr_pda.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.com.garmerio.psr_pda.R
import cn.com.garmerio.psr_pda.data.MerchantQueue

class MerchantQueueAdapter(
    private val context: Context,
    private var items: List<MerchantQueue>,
    private val isRTL: Boolean,
    // 参数为被点击队列的 id
    val onItemClicked: (queueId: Int) -> Unit
) : RecyclerView.Adapter<MerchantQueueAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView =
            LayoutInflater.from(context).inflate(R.layout.item_queue, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]

        holder.btn.text = (if (isRTL) item.name_ug else item.name_zh)
        holder.btn.setOnClickListener {
            // The id is read from the item captured at bind time, so the callback gets the id of
            // the queue shown in that row.
            onItemClicked.invoke(item.id!!)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun refreshList(newItems: List<MerchantQueue>) {
        //更新数据源
        items = newItems
        // Every row is rebound on each refresh, because no positions are compared.
        notifyDataSetChanged()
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
