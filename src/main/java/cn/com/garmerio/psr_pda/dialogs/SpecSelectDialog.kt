/*
 * Shows a modal overlay for adding one dish to an order: the user picks a spec, a limited set of
 * options, optional descriptions and a quantity, then confirms or, when allowed, sends the dish as
 * a gift. The constructor wires every listener once and hides the mask. Each show call loads a
 * Food, rebuilds the spec and option adapters, refills the reused description adapter and applies
 * any prefill values. The selected spec index, quantity and dismissed flag are shared by the
 * keypad, adapters and buttons, and every change to them ends in updatePriceAndQuantity. Confirm
 * and gift run the same checks, dismiss the overlay, then pass a SpecSelectResult to their
 * callback.
 */
package cn.com.garmerio.psr_pda.dialogs

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.garmerio.psr_pda.R
import cn.com.garmerio.psr_pda.data.Description
import cn.com.garmerio.psr_pda.data.Food
import cn.com.garmerio.psr_pda.data.FoodOption
import cn.com.garmerio.psr_pda.data.FoodSpec
import cn.com.garmerio.psr_pda.utils.PermissionUtils
import es.dmoral.toasty.Toasty
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 选规格 + 菜品描述 弹框。
 * 数字键盘输入数量，单价、数量、小计、动画。
 * 调用：SpecSelectDialog(...).show(food, descriptions)
 */
class SpecSelectDialog(
    private val context: Context,
    viewGroup: ViewGroup,
    private val isRTL: Boolean,
    private val onConfirm: (SpecSelectResult) -> Unit,
    private val onSendGift: ((SpecSelectResult) -> Unit)? = null  // 赠菜回调，null 表示不显示赠菜按钮
) {
    /**
     * With a non-null root, this two-argument inflate attaches the layout to viewGroup and returns
     * viewGroup itself. So view, and every lookup below, searches the whole parent.
     */
    val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_spec_select, viewGroup)

    private val mask: FrameLayout         = view.findViewById(R.id.specDialogMask)
    private val box: LinearLayout         = view.findViewById(R.id.specDialogBox)
    private val tvFoodName: TextView      = view.findViewById(R.id.tvSpecFoodName)
    private val rvSpecs: RecyclerView     = view.findViewById(R.id.rvSpecs)
    private val rvOptions: RecyclerView   = view.findViewById(R.id.rvOptions)
    private val tvOptionLabel: TextView   = view.findViewById(R.id.tvOptionSectionLabel)
    private val tvSpecSectionLabel: TextView = view.findViewById(R.id.tvSpecSectionLabel)
    private val tvDescriptionLabel: TextView = view.findViewById(R.id.tvSpecDescriptionLabel)
    private val rvSpecDescriptions: RecyclerView = view.findViewById(R.id.rvSpecDescriptions)
    private val tvUnitPrice: TextView     = view.findViewById(R.id.tvSpecUnitPrice)
    private val tvSubtotalPrice: TextView = view.findViewById(R.id.tvSpecSubtotalPrice)
    private val tvQuantity: TextView      = view.findViewById(R.id.tvSpecQuantity)
    private val ivBtnReduce: ImageView    = view.findViewById(R.id.ivSpecBtnReduce)
    private val ivBtnAdd: ImageView       = view.findViewById(R.id.ivSpecBtnAdd)
    private val ivBtnDelete: ImageView    = view.findViewById(R.id.ivSpecBtnDelete)
    private val tvBtnNumDot: TextView     = view.findViewById(R.id.tvSpecNumDot)
    private val btnConfirm: TextView      = view.findViewById(R.id.tvSpecBtnConfirm)
    private val btnCancel: TextView       = view.findViewById(R.id.tvSpecBtnCancel)
    private val btnGift: TextView         = view.findViewById(R.id.tvSpecBtnGift)
    private val spGiftGap: View           = view.findViewById(R.id.spSpecBtnGiftGap)

    /**
     * The only coroutine launched here is the delayed hide in dismiss, and it runs on the main
     * thread.
     */
    private val mainScope = MainScope()

    private var food: Food? = null
    private var optionAdapter: OptionAdapter? = null
    /**
     * Not read by the dialog itself; it is copied unchanged into each result.
     */
    private var overwrite = false
    /**
     * A value of -1 means no spec is chosen. getOrNull(-1) gives null, so the price falls back to
     * the food price and confirm is blocked while the food has specs.
     */
    private var selectedSpecIndex: Int = -1
    /**
     * The buttons keep this between 0 and 999. The keypad can also reach 999, since it appends one
     * digit to any value below 100.
     */
    private var quantity: Int = 1
    /**
     * Starts true so that taps on buttons or the mask before the first show do nothing.
     */
    private var dismissed = true
    private lateinit var horizontalDescriptionAdapter: HorizontalDescriptionAdapter

    val currentFood: Food? get() = food

    init {
        // The guard stops a second tap during the closing animation from running dismiss again.
        mask.setOnClickListener { if (!dismissed) dismiss() }
        btnCancel.setOnClickListener { if (!dismissed) dismiss() }

        // 横向列表条目间距
        val spacing = object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Adds an 8dp right gap after each chip, converted to pixels. For example, a
                // density of 2.0 gives 16px.
                outRect.right = (8 * view.resources.displayMetrics.density).toInt()
            }
        }
        // 规格
        rvSpecs.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rvSpecs.addItemDecoration(spacing)
        // 选项
        rvOptions.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rvOptions.addItemDecoration(spacing)
        // 描述
        rvSpecDescriptions.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rvSpecDescriptions.addItemDecoration(spacing)
        // One description adapter lives for the whole dialog. show swaps its contents instead of
        // creating a new one.
        horizontalDescriptionAdapter = HorizontalDescriptionAdapter(ArrayList())
        rvSpecDescriptions.adapter = horizontalDescriptionAdapter

        // 数字键盘
        tvBtnNumDot.setOnClickListener(null)
        // The dot key is greyed out and has no listener, because quantity is a whole number.
        tvBtnNumDot.setTextColor(context.getColor(R.color.gray2))
        val numPadListener = View.OnClickListener { v ->
            val digit = (v as TextView).text.toString()
            // Appends the tapped digit while the value is below 100. For example, 12 then 5 gives
            // 125, and a further digit is ignored. From 0 the digit replaces the value, so 0 then
            // 7 gives 7.
            if (quantity < 100) quantity = if (quantity > 0) "$quantity$digit".toInt() else digit.toInt()
            updatePriceAndQuantity()
        }
        findViewById<TextView>(R.id.tvSpecNum1).setOnClickListener(numPadListener)
        findViewById<TextView>(R.id.tvSpecNum2).setOnClickListener(numPadListener)
        findViewById<TextView>(R.id.tvSpecNum3).setOnClickListener(numPadListener)
        findViewById<TextView>(R.id.tvSpecNum4).setOnClickListener(numPadListener)
        findViewById<TextView>(R.id.tvSpecNum5).setOnClickListener(numPadListener)
        findViewById<TextView>(R.id.tvSpecNum6).setOnClickListener(numPadListener)
        findViewById<TextView>(R.id.tvSpecNum7).setOnClickListener(numPadListener)
        findViewById<TextView>(R.id.tvSpecNum8).setOnClickListener(numPadListener)
        findViewById<TextView>(R.id.tvSpecNum9).setOnClickListener(numPadListener)
        findViewById<TextView>(R.id.tvSpecNum0).setOnClickListener(numPadListener)
        // Integer division drops the last digit: 123 becomes 12, then 1, then 0.
        ivBtnDelete.setOnClickListener { if (quantity > 0) quantity /= 10; updatePriceAndQuantity() }
        ivBtnReduce.setOnClickListener { if (quantity > 0) quantity--; updatePriceAndQuantity() }
        // Stops at 999. Reduce stops at 0, so both steppers stay in range.
        ivBtnAdd.setOnClickListener { if (quantity < 999) quantity++; updatePriceAndQuantity() }

        btnConfirm.setOnClickListener {
            // Ignores taps that arrive after dismiss has started.
            if (dismissed) return@setOnClickListener
            val f = food ?: return@setOnClickListener
            val hasSpec = !f.specs.isNullOrEmpty()
            // With specs present, an index of -1 or one out of range yields null and triggers the
            // toast below. Without specs, spec is null on purpose.
            val spec = if (hasSpec) f.specs?.getOrNull(selectedSpecIndex) else null
            if (hasSpec && spec == null) {
                Toasty.info(
                    context,
                    context.getString(R.string.spec_must_select)
                ).show()
                return@setOnClickListener
            }
            val selectedOptions = optionAdapter?.getSelected() ?: emptyList()
            val maxPick = f.options?.max_pick ?: 0
            val optionCount = f.options?.items?.size ?: 0
            // The exact number of options to pick is max_pick capped by the option count. For
            // example, max_pick 3 with 5 items needs 3, max_pick 4 with 2 items needs 2, and
            // max_pick 0 means no requirement.
            val required = if (maxPick > 0) minOf(maxPick, optionCount) else 0
            if (required > 0 && selectedOptions.size != required) {
                Toasty.info(
                    context,
                    String.format(context.getString(R.string.option_must_pick_toast), required)
                ).show()
                return@setOnClickListener
            }
            // Read before dismiss, because dismiss calls reset, which clears every is_active flag
            // and would empty this list.
            val selectedDescriptions = horizontalDescriptionAdapter.getSelectedDescriptions()
            // Closes first, so the callback runs with the dialog already marked dismissed.
            dismiss()
            onConfirm(SpecSelectResult(spec, selectedOptions, quantity, selectedDescriptions, overwrite))
        }

        // 赠菜按钮：有权限才显示
        if (onSendGift != null && PermissionUtils.canGiftFood()) {
            btnGift.visibility = View.VISIBLE
            spGiftGap.visibility = View.VISIBLE
            btnGift.setOnClickListener {
                if (dismissed) return@setOnClickListener
                val f = food ?: return@setOnClickListener
                val hasSpec = !f.specs.isNullOrEmpty()
                val spec = if (hasSpec) f.specs?.getOrNull(selectedSpecIndex) else null
                if (hasSpec && spec == null) {
                    Toasty.info(context, context.getString(R.string.spec_must_select)).show()
                    return@setOnClickListener
                }
                val selectedOptions = optionAdapter?.getSelected() ?: emptyList()
                val maxPick = f.options?.max_pick ?: 0
                val optionCount = f.options?.items?.size ?: 0
                val required = if (maxPick > 0) minOf(maxPick, optionCount) else 0
                if (required > 0 && selectedOptions.size != required) {
                    Toasty.info(context, String.format(context.getString(R.string.option_must_pick_toast), required)).show()
                    return@setOnClickListener
                }
                // Unlike confirm, a gift with quantity 0 is dropped silently, with no toast.
                if (quantity <= 0) return@setOnClickListener
                // Same order as confirm: collect the descriptions, then dismiss, which resets
                // them.
                val selectedDescriptions = horizontalDescriptionAdapter.getSelectedDescriptions()
                dismiss()
                onSendGift?.invoke(SpecSelectResult(spec, selectedOptions, quantity, selectedDescriptions, overwrite))
            }
        } else {
            btnGift.visibility = View.GONE
            spGiftGap.visibility = View.GONE
        }

        // The overlay stays hidden until show.
        mask.visibility = View.GONE
    }

    fun show(
        food: Food,
        descriptions: List<Description>,
        overwrite: Boolean = false,
        prefillSpec: String? = null,
        prefillFlavorNames: List<String> = emptyList(),
        prefillDescriptionIds: List<Int> = emptyList(),
        prefillQuantity: Int = 1
    ) {
        this.food = food
        this.overwrite = overwrite
        // A missing or non-positive prefill quantity becomes 1.
        this.quantity = if (prefillQuantity <= 0) 1 else prefillQuantity
        dismissed = false
        tvFoodName.text = if (isRTL) food.name_ug else food.name_zh

        // The prefill spec is matched against name_zh only. No match, or no specs, leaves the
        // index at -1, so nothing is highlighted.
        val specIndex = prefillSpec?.let { name ->
            val idx = food.specs?.indexOfFirst { it.name_zh == name } ?: -1
            if (idx >= 0) idx else -1
        } ?: -1
        selectedSpecIndex = specIndex

        val hasSpecs = !food.specs.isNullOrEmpty()
        if (hasSpecs) {
            tvSpecSectionLabel.visibility = View.VISIBLE
            rvSpecs.visibility = View.VISIBLE
        } else {
            tvSpecSectionLabel.visibility = View.GONE
            rvSpecs.visibility = View.GONE
        }
        // A new adapter on every show, so highlights from the previous dish never carry over.
        rvSpecs.adapter = SpecAdapter(food.specs ?: emptyList())

        val hasOptions = !food.options?.items.isNullOrEmpty()
        if (hasOptions) {
            tvOptionLabel.visibility = View.VISIBLE
            rvOptions.visibility = View.VISIBLE
            // hasOptions has just confirmed that both options and items are non-null, which the
            // two !! rely on.
            val adapter = OptionAdapter(food.options!!.items!!)
            // Options are preselected by name_zh. preselect does not enforce max_pick, so the
            // confirm check still applies.
            if (prefillFlavorNames.isNotEmpty()) adapter.preselect(prefillFlavorNames)
            optionAdapter = adapter
            rvOptions.adapter = adapter
        } else {
            tvOptionLabel.visibility = View.GONE
            rvOptions.visibility = View.GONE
            optionAdapter = null
        }

        // Clears the flags on the old list's objects before that list is replaced.
        horizontalDescriptionAdapter.reset()
        // toMutableList copies the list but not its elements. The toggles below therefore change
        // the caller's Description objects in place.
        horizontalDescriptionAdapter.refreshList(descriptions.toMutableList())
        if (descriptions.isEmpty()) {
            tvDescriptionLabel.visibility = View.GONE
            rvSpecDescriptions.visibility = View.GONE
        } else {
            tvDescriptionLabel.visibility = View.VISIBLE
            rvSpecDescriptions.visibility = View.VISIBLE
            if (prefillDescriptionIds.isNotEmpty()) {
                // Marks the given descriptions by id, so equal ids in the adapter's list light up
                // even if the objects differ.
                horizontalDescriptionAdapter.makeActive(
                    descriptions.filter { it.id in prefillDescriptionIds }
                )
            }
        }

        // Shows the price for the prefilled spec and quantity before the overlay appears.
        updatePriceAndQuantity()
        mask.visibility = View.VISIBLE
        // The zoom on the box and the fade on the mask play together on open.
        box.animation = AnimationUtils.loadAnimation(context, R.anim.zoom_in)
        mask.animation = AnimationUtils.loadAnimation(context, R.anim.fade_in)
    }

    /**
     * Lets init look up the keypad keys by id without declaring a field for each.
     */
    private fun <T : View> findViewById(id: Int): T = view.findViewById(id)

    private fun updatePriceAndQuantity() {
        val f = food
        val spec = f?.specs?.getOrNull(selectedSpecIndex)
        // The unit price comes from the spec, then the food, then 0. For example, a spec at 12.5
        // with quantity 3 shows 12.50 and 37.50, both with two decimals.
        val unitPrice = spec?.price ?: f?.price ?: 0f
        val subtotal = unitPrice * quantity
        tvUnitPrice.text = String.format("\uFFE5%.2f", unitPrice)
        tvSubtotalPrice.text = String.format("\uFFE5%.2f", subtotal)
        tvQuantity.text = quantity.toString()
    }

    private fun dismiss() {
        if (dismissed) return
        dismissed = true
        horizontalDescriptionAdapter.reset()
        box.animation = AnimationUtils.loadAnimation(context, R.anim.zoom_out)
        mask.animation = AnimationUtils.loadAnimation(context, R.anim.fade_out)
        // Becomes INVISIBLE at once so the mask stops taking touches, while the fade-out still
        // plays.
        mask.visibility = View.INVISIBLE
        mainScope.launch {
            // After 400ms the mask is fully hidden only if still dismissed. A show in that window
            // sets dismissed to false, and the fresh overlay stays visible.
            delay(400)
            if (dismissed) { mask.visibility = View.GONE; box.clearAnimation(); mask.clearAnimation() }
        }
    }

    /**
     * Single choice: the highlight follows the dialog's selectedSpecIndex rather than state held
     * in the adapter.
     */
    private inner class SpecAdapter(private val specs: List<FoodSpec>) : RecyclerView.Adapter<SpecAdapter.VH>() {
        inner class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvName: TextView = itemView.findViewById(R.id.tvName)
        }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val v = LayoutInflater.from(context).inflate(R.layout.item_description_horizontal, parent, false)
            return VH(v)
        }
        override fun getItemCount(): Int = specs.size
        override fun onBindViewHolder(holder: VH, position: Int) {
            val spec = specs[position]
            holder.tvName.text = if (isRTL) spec.name_ug else spec.name_zh
            if (position == selectedSpecIndex) {
                holder.tvName.setBackgroundResource(R.drawable.btn_primary_bg)
                holder.tvName.setTextColor(context.getColor(R.color.white))
            } else {
                holder.tvName.setBackgroundResource(R.drawable.btn_outlined_default)
                holder.tvName.setTextColor(context.getColor(R.color.gray2_dark))
            }
            holder.tvName.setOnClickListener {
                // bindingAdapterPosition gives the holder's current position at click time, not
                // the position captured when it was bound.
                selectedSpecIndex = holder.bindingAdapterPosition
                // A full refresh redraws both the previously selected chip and the new one.
                notifyDataSetChanged()
                updatePriceAndQuantity()
            }
        }
    }

    private inner class OptionAdapter(private val options: List<FoodOption>) : RecyclerView.Adapter<OptionAdapter.VH>() {
        /**
         * Holds option positions. mutableSetOf keeps insertion order, so getSelected returns
         * options in the order they were tapped.
         */
        private val selected = mutableSetOf<Int>()
        /**
         * Read from the dialog's current food on every call, not from this adapter's list.
         */
        fun getMaxPick(): Int = food?.options?.max_pick ?: 0
        inner class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvName: TextView = itemView.findViewById(R.id.tvName)
        }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val v = LayoutInflater.from(context).inflate(R.layout.item_description_horizontal, parent, false)
            return VH(v)
        }
        override fun getItemCount(): Int = options.size
        override fun onBindViewHolder(holder: VH, position: Int) {
            val opt = options[position]
            holder.tvName.text = if (isRTL) opt.name_ug else opt.name_zh
            if (position in selected) {
                holder.tvName.setBackgroundResource(R.drawable.btn_primary_bg)
                holder.tvName.setTextColor(context.getColor(R.color.white))
            } else {
                holder.tvName.setBackgroundResource(R.drawable.btn_outlined_default)
                holder.tvName.setTextColor(context.getColor(R.color.gray2_dark))
            }
            holder.tvName.setOnClickListener {
                val pos = holder.bindingAdapterPosition
                if (pos in selected) {
                    selected.remove(pos)
                } else {
                    // A tap on an unselected option is refused once the cap is reached. For
                    // example, with max_pick 2 and two chosen, a third tap only shows a toast.
                    // Tapping a chosen option always removes it.
                    if (getMaxPick() > 0 && selected.size >= getMaxPick()) {
                        Toasty.info(context, String.format(context.getString(R.string.option_max_pick_toast), getMaxPick())).show()
                        return@setOnClickListener
                    }
                    selected.add(pos)
                }
                notifyItemChanged(pos)
            }
        }
        /**
         * getOrNull skips any stored position that falls outside the list.
         */
        fun getSelected(): List<FoodOption> = selected.mapNotNull { options.getOrNull(it) }
        /** 把给定的风味名称预选中。 */
        fun preselect(names: List<String>) {
            // Clears any earlier choice, then selects every option whose name_zh appears in names.
            selected.clear()
            options.forEachIndexed { idx, opt ->
                if (opt.name_zh in names) selected.add(idx)
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Multi-select chips whose state lives in each Description's is_active flag, not in the
     * adapter.
     */
    private inner class HorizontalDescriptionAdapter(private val items: MutableList<Description>) : RecyclerView.Adapter<HorizontalDescriptionAdapter.VH>() {
        inner class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvName: TextView = itemView.findViewById(R.id.tvName)
        }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val v = LayoutInflater.from(context).inflate(R.layout.item_description_horizontal, parent, false)
            return VH(v)
        }
        override fun getItemCount(): Int = items.size
        override fun onBindViewHolder(holder: VH, position: Int) {
            val d = items[position]
            holder.tvName.text = if (isRTL) d.name_ug else d.name_zh
            if (d.is_active == true) {
                holder.tvName.setBackgroundResource(R.drawable.btn_primary_bg)
                holder.tvName.setTextColor(context.getColor(R.color.white))
            } else {
                holder.tvName.setBackgroundResource(R.drawable.btn_outlined_default)
                holder.tvName.setTextColor(context.getColor(R.color.gray2_dark))
            }
            holder.tvName.setOnClickListener {
                // Toggles the flag on the shared Description object at the position captured
                // during binding.
                items[position].is_active = !items[position].is_active
                notifyItemChanged(position)
            }
        }
        /**
         * Replaces the contents while keeping the same MutableList instance.
         */
        fun refreshList(descriptions: List<Description>) {
            items.clear()
            items.addAll(descriptions)
            notifyDataSetChanged()
        }
        fun reset() {
            // Clears the selection on every current item. Because the items are shared objects,
            // the caller's list sees the change too.
            items.forEach { it.is_active = false }
            notifyDataSetChanged()
        }
        /**
         * Returns items in list order, not in the order they were tapped.
         */
        fun getSelectedDescriptions(): List<Description> = items.filter { it.is_active == true }

        /** 按 id 把匹配的 Description 标记为 is_active。 */
        fun makeActive(descriptions: List<Description>) {
            // Compares every item with every given description by id, notifying only the rows it
            // turns on. It never clears a flag.
            items.forEachIndexed { i, d ->
                for (description in descriptions) {
                    if (d.id == description.id) {
                        d.is_active = true
                        notifyItemChanged(i)
                    }
                }
            }
        }
    }
}
