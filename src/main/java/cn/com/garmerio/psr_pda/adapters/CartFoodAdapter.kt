/*
 * Shows the food rows of a cart list. Each row has an image, a name, a price or gift label, and a
 * quantity or weight, with minus and plus buttons. The buttons do not change any data themselves.
 * They pass the row index and a ClickType to onItemClicked, and the owner is expected to update
 * its own list and hand it back through refreshList, which swaps the list and redraws every row.
 * The isRTL flag, fixed at construction, decides which display name is shown.
 */
package cn.com.garmerio.psr_pda.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.com.garmerio.psr_pda.R
import cn.com.garmerio.psr_pda.data.Food

import com.blankj.utilcode.util.SizeUtils
import com.squareup.picasso.Picasso

import jp.wasabeef.picasso.transformations.CropSquareTransformation
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation

/**
 * The items list is never changed in place here; it is only replaced as a whole by refreshList.
 */
class CartFoodAdapter(
    private val context: Context,
    private var items: List<Food>,
    private val isRTL: Boolean,
    val onItemClicked: (position: Int, type: ClickType) -> Unit
) : RecyclerView.Adapter<CartFoodAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_cart_food, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val orderFood = items[position]

        // The image is drawn at 42dp converted to pixels (for example 126px at density 3.0), and
        // its corner radius comes from the margin_small dimension.
        val imageSize: Int = SizeUtils.dp2px(42F)
        val imageRadius =
            context.resources.getDimensionPixelSize(R.dimen.margin_small)
        // An empty image string skips Picasso and shows the bundled photo drawable instead.
        if (orderFood.image.isNotEmpty()) {
            // The image is first cropped to a square, then resized to imageSize on both sides with
            // center crop, and finally given rounded corners.
            Picasso.get()
                .load(orderFood.image)
                .transform(CropSquareTransformation())
                .resize(imageSize, imageSize)
                .centerCrop()
                .transform(
                    RoundedCornersTransformation(
                        imageRadius,
                        4
                    )
                )
                .into(holder.ivImage)
        } else
            holder.ivImage.setImageResource(R.drawable.photo)

        // When isRTL is true the row shows displayNameUg, otherwise displayNameZh.
        holder.tvName.text = if (isRTL)
            orderFood.displayNameUg()
        else orderFood.displayNameZh()


        // A gift row shows the gift string in green instead of a price. Both branches set every
        // color and visibility because a recycled holder keeps whatever the previous row set.
        if (orderFood.is_gift) {
            holder.tvPrice.setText(context.getString(R.string.gift))
            holder.tvPrice.setTextColor(context.getColor(R.color.green_light))
            holder.tvQuantity.setTextColor(context.getColor(R.color.gray2_dark))

            holder.ivBtnPlus.visibility = View.VISIBLE

            // Particlable foods show their weight with two decimals and a Kg suffix, e.g. 1.5
            // becomes "1.50Kg"; other foods show the integer quantity.
            holder.tvQuantity.text = if (orderFood.is_particlable) {
                String.format("%.2fKg", orderFood.weight)
            } else orderFood.quantity.toString()
        } else {
            // The price is shown with two decimals after the yuan sign, e.g. 12.5 becomes
            // "￥12.50".
            holder.tvPrice.text = String.format("￥%.2f", orderFood.price)
            holder.tvPrice.setTextColor(context.getColor(R.color.gray2_dark))
            holder.tvQuantity.setTextColor(context.getColor(R.color.gray2_dark))

            holder.ivBtnPlus.visibility = View.VISIBLE
            holder.tvQuantity.text = if (orderFood.is_particlable) {
                String.format("%.2fKg", orderFood.weight)
            } else orderFood.quantity.toString()
        }
        // The listeners are set again on every bind, so a recycled holder reports the position of
        // the row it now shows.
        holder.ivBtnMinus.setOnClickListener {
            onItemClicked(position, ClickType.MINUS)
        }
        holder.ivBtnPlus.setOnClickListener {
            onItemClicked(position, ClickType.PLUS)
        }
    }

    /**
     * Replaces the list reference without any diffing and redraws all rows.
     */
    fun refreshList(orderFoods: List<Food>) {
        items = orderFoods
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivImage: ImageView = itemView.findViewById(R.id.ivImage)
        val tvName: TextView = itemView.findViewById(R.id.tvName)
        val tvPrice: TextView = itemView.findViewById(R.id.tvPrice)
        val ivBtnMinus: ImageView = itemView.findViewById(R.id.ivBtnMinus)
        val tvQuantity: TextView = itemView.findViewById(R.id.tvQuantity)
        val ivBtnPlus: ImageView = itemView.findViewById(R.id.ivBtnPlus)
    }

    /**
     * Tells onItemClicked which of the two row buttons was tapped.
     */
    enum class ClickType() {
        PLUS, MINUS
    }
}
