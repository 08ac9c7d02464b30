/*
 * Shows a mixed list of foods and category headers in a RecyclerView, and picks the row layout for
 * each item from its is_category flag. getItemViewType maps each item to 0 or 1, and
 * onCreateViewHolder inflates the matching layout and holder. onBindViewHolder then casts the
 * holder back to that same type, so these three methods must stay in step. The items list is the
 * shared state: refreshList and notifyDataSetChangedWrapper replace it and then tell the
 * RecyclerView what to redraw. Clicks and long clicks on a food row are passed by position to the
 * caller's callbacks.
 */
package cn.com.garmerio.psr_pda.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.com.garmerio.psr_pda.R
import cn.com.garmerio.psr_pda.data.Food

import com.blankj.utilcode.util.SizeUtils
import com.squareup.picasso.Picasso

import jp.wasabeef.picasso.transformations.CropSquareTransformation
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation

// 构造函数方法
class FoodAdapter(
    // context
    private val context: Context,
    // 数据源
    // 使用 private 不可从外部访问
    // 使用 private var 使用私有类变量
    private var items: List<Food>,
    private val isRTL: Boolean,
    private val specQuantityOf: ((foodId: Int) -> Int)? = null,
    // 点击回调（常用在向 activity 传参）
    // :(Int)->Unit，说明该函数没有任何返回值，（Int）中的 int 为点击的 item 位置 index
    val onItemClicked: (position: Int) -> Unit,
    val onItemLongClicked: (position: Int) -> Boolean // "return true if the callback consumed the long click, false otherwise"
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // 泛型使用 RecyclerView.ViewHolder，以便同时支持两种 ViewHolder

    // 根据 viewType 来决定使用哪一个 ViewHolder 并生成对应的 ItemView
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 0 comes from getItemViewType for non-category items. Any other value, including 1,
        // falls through to the category layout.
        if (viewType == 0) { // 0: food
            // 在创建 ViewHolder 时指定对应的 Layout
            val itemView =
                LayoutInflater.from(context).inflate(R.layout.item_food, parent, false)

            return ViewHolderForFood(
                itemView
            )
        } else { // 1 & else
            val itemView =
                LayoutInflater.from(context).inflate(R.layout.item_food_list_category, parent, false)
            return ViewHolderForCategory(itemView)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Uses the food id as the row id. RecyclerView only relies on this value when stable ids are
     * turned on.
     */
    override fun getItemId(position: Int): Long {
        return items[position].id.toLong()
    }

    /**
     * Must agree with the branch in onBindViewHolder, which chooses the holder cast from the same
     * is_category flag.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].is_category.let { if (it) 1 else 0 } // boolean true -> 1; false -> 0
    }

    // 数据绑定
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (!item.is_category) {
            // This cast holds because getItemViewType returned 0 for this position, so
            // onCreateViewHolder built a ViewHolderForFood.
            holder as ViewHolderForFood

            // margin_small is reused here as the corner radius, in pixels, for the rounded image.
            val margin = context.resources.getDimensionPixelSize(R.dimen.margin_small)
            // The image is fitted into a 74dp square. On a screen with density 2.0 this is 148 by
            // 148 pixels.
            val width = SizeUtils.dp2px(74f)
            val height = width
            // 图片
            if (item.image.isNotEmpty()) {
                // Picasso crops the image to a square, scales it to width by height, then rounds
                // the corners with no inset. If loading fails, the gray rounded drawable is shown
                // instead.
                Picasso.get().run {
                    load(item.image)
                        .error(R.drawable.gray_rounded_bg)
                        .transform(CropSquareTransformation())
                        .resize(
                            width, height
                        ).centerCrop()
                        .transform(
                            RoundedCornersTransformation(
                                margin, 0
                            )
                        )
                        .into(holder.ivImage)
                }
            }
            else
                holder.ivImage.setImageResource(R.drawable.photo)

            // 食品名称
            holder.tvName.text = (if (isRTL) item.displayNameUg() else item.displayNameZh())
            // 价格
            holder.tvPrice.text = String.format("￥%.2f", item.price)

            // Items with specs take their count from specQuantityOf, or 0 when no callback was
            // given. For example, a food with specs whose callback returns 3 shows a badge of 3
            // even if its own quantity is 0.
            val qty = when {
                // 有规格的商品显示规格数量；普通商品显示数量
                item.hasSpecs -> (specQuantityOf?.invoke(item.id) ?: 0)
                else -> item.quantity
            }
            if (qty > 0) {
                holder.tvQuantityBadge.visibility = View.VISIBLE
                holder.tvQuantityBadge.text = qty.toString()
            } else {
                // INVISIBLE rather than GONE keeps the badge's space reserved in the row layout.
                holder.tvQuantityBadge.visibility = View.INVISIBLE
                // Clearing the text stops a recycled holder from keeping the count of the row it
                // showed before.
                holder.tvQuantityBadge.text = ""
            }

            // The position is captured when the row is bound and is passed to onItemClicked as an
            // index into items.
            holder.llItem.setOnClickListener {
                onItemClicked.invoke(position)
            }

            holder.llItem.setOnLongClickListener {
                // The returned Boolean tells Android whether the long click was consumed.
                onItemLongClicked.invoke(position)
            }
        } else {
            holder as ViewHolderForCategory

            // Category headers read name_ug or name_zh directly, while food rows go through
            // displayNameUg and displayNameZh.
            holder.tvName.text = (if (isRTL) item.name_ug else item.name_zh)
        }
    }

    /**
     * 刷新数据：有差异的项逐个刷新，否则刷新全部.
     */
    fun refreshList(newItems: List<Food>) {
        //首先比较差异
        val diffs = diff(items, newItems)
        //然后更新数据源
        items = newItems
        // An empty diff means either the sizes differ or no compared field changed, and both cases
        // redraw every row. Otherwise only changed positions are rebound: a quantity change at
        // index 4 calls notifyItemChanged(4) alone.
        if (diffs.isEmpty()) {
            notifyDataSetChanged()
        } else{
            for (pos in diffs) {
                notifyItemChanged(pos)
            }
        }
    }

    /**
     * Replaces the list and redraws all rows without comparing old and new items.
     */
    fun notifyDataSetChangedWrapper(newItems: List<Food>) {
        items = newItems
        notifyDataSetChanged()
    }

    // 比较两次数据源的差异，返回有变化的位置
    private fun diff(old: List<Food>, new: List<Food>): MutableList<Int> {
        val diffs = mutableListOf<Int>()
        // 只有两次数组一样大才行
        if (old.size == new.size) {
            val size = old.size
            // Only weight, descriptions and quantity are compared, so a change to price or image
            // at the same index is not reported. Lists of different length return no positions at
            // all.
            for (i in 0 until size) {
                // 判断条件主要根据自己的 item 结构判定
                if (old[i].weight != new[i].weight
                    || old[i].descriptions != new[i].descriptions
                    || old[i].quantity != new[i].quantity
                ) {
                    diffs.add(i)
                }
            }
        }
        return diffs
    }

    // 自定义一个 ViewHolder 类，类似于一个数据缓存器
    // 它将每列的数据控件保存起来
    class ViewHolderForFood(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView)
    {
        val llItem: LinearLayout
        val ivImage: ImageView
        val tvName: TextView
        val tvPrice: TextView
        val tvQuantityBadge: TextView

        /**
         * The views are looked up once here, so binding does not call findViewById again for each
         * row.
         */
        init {
            // Obtain views
            llItem = itemView.findViewById(R.id.llItem)
            ivImage = itemView.findViewById(R.id.ivImage)
            tvName = itemView.findViewById(R.id.tvName)
            tvPrice = itemView.findViewById(R.id.tvPrice)
            tvQuantityBadge = itemView.findViewById(R.id.tvQuantityBadge)
        }
    }

    class ViewHolderForCategory(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView

        init {
            // Obtain views
            tvName = itemView.findViewById(R.id.tvName)
        }
    }
}
