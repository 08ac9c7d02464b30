/*
 * Backs an ordering screen: it loads food categories with their foods and the merchant's
 * description list, flattens them into one browsable list, and keeps the order in three separate
 * row sets. Plain and weighed foods keep their counts on the browsable list itself, spec or flavor
 * picks become separate rows, and gifts become a third set. The adapters and dialogs are built in
 * init, and their callbacks feed changes back into the LiveData fields, which are republished so
 * the views redraw. Search and the category highlight work on the same flattened list, so the food
 * objects are shared between the full list and any filtered view.
 */
package cn.com.garmerio.psr_pda.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import cn.com.garmerio.psr_pda.adapters.CartFoodAdapter
import cn.com.garmerio.psr_pda.adapters.DescriptionAdapter
import cn.com.garmerio.psr_pda.adapters.FoodAdapter
import cn.com.garmerio.psr_pda.adapters.FoodCategoryAdapter
import cn.com.garmerio.psr_pda.base.BaseViewModel
import cn.com.garmerio.psr_pda.data.Description
import cn.com.garmerio.psr_pda.data.Food
import cn.com.garmerio.psr_pda.data.FoodCategory
import cn.com.garmerio.psr_pda.data.FoodOption
import cn.com.garmerio.psr_pda.data.FoodSpec
import cn.com.garmerio.psr_pda.dialogs.FoodQuantityDialog
import cn.com.garmerio.psr_pda.dialogs.SimpleDialog
import cn.com.garmerio.psr_pda.dialogs.SpecSelectDialog
import cn.com.garmerio.psr_pda.dialogs.SpecSelectResult
import cn.com.garmerio.psr_pda.network.repo.FoodCategoryRepo
import cn.com.garmerio.psr_pda.network.repo.FoodDescriptionRepo
import cn.com.garmerio.psr_pda.utils.PinyinSearchUtils

import com.blankj.utilcode.util.LogUtils

import es.dmoral.toasty.Toasty

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * All adapters and dialogs are created in init, so init must run before any of them or the click
 * paths are used.
 */
class OrderActivityViewModel: BaseViewModel() {

    /**
     * Public so the screen can attach them to its lists; they stay uninitialised until init runs.
     */
    lateinit var foodCategoryAdapter: FoodCategoryAdapter
    lateinit var foodAdapter: FoodAdapter
    lateinit var cartFoodAdapter: CartFoodAdapter
    lateinit var descriptionAdapter: DescriptionAdapter
    lateinit var simpleDialog: SimpleDialog

    /**
     * These are reached only through the adapter callbacks built in init.
     */
    private lateinit var foodQuantityDialog: FoodQuantityDialog
    private lateinit var specSelectDialog: SpecSelectDialog

    private val _tableName = MutableLiveData<String>()
    val tableName: LiveData<String> get() = _tableName

    private val _tableId = MutableLiveData<Int>()
    val tableId: LiveData<Int> get() = _tableId

    private val _orderId = MutableLiveData<Int>()
    val orderId: LiveData<Int> get() = _orderId

    private val _foods = MutableLiveData<List<Food>>()
    val foods: LiveData<List<Food>> get() = _foods

    private val _foodCategories = MutableLiveData<List<FoodCategory>>()
    val foodCategories: LiveData<List<FoodCategory>> get() = _foodCategories

    private val _orderFoods = MutableLiveData<List<Food>>()
    val orderFoods: LiveData<List<Food>> get() = _orderFoods

    /**
     * Kept as a String because only its display form is stored; setOrderFoodQuantity converts the
     * Int.
     */
    private val _orderFoodQuantity = MutableLiveData<String>()
    val orderFoodQuantity: LiveData<String> get() = _orderFoodQuantity

    private val _totalPrice = MutableLiveData<String>()
    val totalPrice: LiveData<String> get() = _totalPrice

    private val _isCartOpen = MutableLiveData<Boolean>()
    val isCartOpen: LiveData<Boolean> get() = _isCartOpen

    private val _foodDescriptions = MutableLiveData<List<Description>>()
    val foodDescriptions: LiveData<List<Description>> get() = _foodDescriptions

    /**
     * Holds the last plain-food tap time per food id, used to ignore a second tap on the same food
     * within 500 ms.
     */
    private val lastFoodClickAt = mutableMapOf<Int, Long>()

    fun setTableId(newValue: Int) {
        _tableId.postValue(newValue)
    }

    fun setOrderId(newValue: Int) {
        _orderId.postValue(newValue)
    }

    fun setOrderFoods(newValue: MutableList<Food>) {
        _orderFoods.postValue(newValue)
    }

    /**
     * Holds one row per food id plus Chinese spec name; these rows carry their own quantity
     * separately from the browsable list.
     */
    private val _specOrderFoods = MutableLiveData<MutableList<Food>>(mutableListOf())
    val specOrderFoods: LiveData<MutableList<Food>> get() = _specOrderFoods

    /**
     * Holds gift rows, marked is_gift; they are keyed by food id plus spec name, with a blank spec
     * for non-spec gifts.
     */
    private val _orderGiftFoods = MutableLiveData<MutableList<Food>>(mutableListOf())
    val orderGiftFoods: LiveData<MutableList<Food>> get() = _orderGiftFoods

    fun setOrderGiftFoods(newValue: MutableList<Food>) {
        _orderGiftFoods.value = newValue
    }

    fun setSpecOrderFoods(newValue: MutableList<Food>) {
        _specOrderFoods.value = newValue
        // The food list shows per-food counts summed from the spec rows, so it is redrawn whenever
        // those rows change.
        foods.value?.let { foodAdapter.notifyDataSetChangedWrapper(it) }
    }

    /**
     * Changes the list in place rather than a copy, then republishes it. A row whose quantity
     * drops to zero or below is removed; for example, quantity 1 with delta -1 drops the row. An
     * unknown id and spec pair leaves everything unchanged.
     */
    fun adjustSpecOrderFood(foodId: Int, specNameZh: String, delta: Int) {
        val list = _specOrderFoods.value ?: mutableListOf()
        val row = list.firstOrNull { it.id == foodId && it.selected_spec_zh == specNameZh } ?: return
        row.quantity += delta
        if (row.quantity <= 0) {
            list.removeAll { it.id == foodId && it.selected_spec_zh == specNameZh }
        }
        setSpecOrderFoods(list)
    }

    fun setOrderFoodQuantity(newValue: Int) {
        _orderFoodQuantity.postValue(newValue.toString())
    }

    fun setIsCartOpen(newValue: Boolean) {
        _isCartOpen.postValue(newValue)
    }

    fun setTotalPrice(newValue: Float) {
        // Always shows two decimals after the currency sign; for example, 12.5 becomes "￥12.50".
        _totalPrice.postValue("￥${"%.2f".format(newValue)}")
    }

    private fun setTableName(tableName: String) {
        _tableName.postValue(tableName)
    }

    private fun setFoods(newValue: List<Food>) {
        // Keeps category headers and foods with status 1. The result is a new list holding the
        // same Food objects, so edits to those objects are seen through every list that holds
        // them.
        _foods.postValue(newValue.filter { it.is_category || it.status == 1 }.toMutableList())
    }

    private fun setFoodCategories(newValue: List<FoodCategory>) {
        _foodCategories.postValue(newValue)
    }

    private fun setFoodDescriptions(newValue: List<Description>) {
        _foodDescriptions.postValue(newValue)
    }

    /**
     * Seeds every field with .value so observers see empty lists, zero counts and a closed cart at
     * once, before the asynchronous loads post their results.
     */
    fun init(tableName: String, onCategoryClick: (Int) -> Unit) {
        _tableName.value = tableName
        _foods.value = mutableListOf()
        _foodCategories.value = mutableListOf()
        _orderFoods.value = mutableListOf()
        _specOrderFoods.value = mutableListOf()
        _orderFoodQuantity.value = "0"
        _totalPrice.value = "￥0"
        _isCartOpen.value = false
        foodCategoryAdapter = FoodCategoryAdapter(
            context,
            listOf(),
            isRTL()
        ) { position ->
            val res = _foodCategories.value!!
            // Tapping the category that is already active does nothing, which avoids a second
            // scroll.
            if (res[position].is_active) return@FoodCategoryAdapter
            // Only one category is active at a time, and the same objects are changed and
            // republished.
            res.forEach { if(it.is_active) it.is_active = false }
            res[position].is_active = true
            setFoodCategories(res)
            onCategoryClick(if (position > 0) {
                // Gives the flattened list index of the category's header. Each earlier category
                // counts its status-1 foods plus one header, or zero if it has none, as makeFoods
                // does. For example, if categories hold 3, 0 and 2 active foods, tapping the third
                // category gives 4 + 0 = 4.
                res.takeWhile { !it.is_active }.sumOf { cat ->
                    val c = cat.foods.count { it.status == 1 }
                    if (c > 0) c + 1 else 0
                }
            } else {
                0
            })
        }
        // specQuantityOf is given a food id and sums the quantities of all spec rows for that
        // food, across every spec.
        foodAdapter = FoodAdapter(
            context,
            listOf(),
            isRTL(),
            specQuantityOf = { foodId ->
                (_specOrderFoods.value ?: mutableListOf())
                    .filter { it.id == foodId }.sumOf { it.quantity }
            },
            onItemClicked = { position ->
                val res = _foods.value!!
                val food = res[position]
                if (food.hasSpecs) {
                    // Foods with specs never change their own quantity here; the spec dialog
                    // creates or merges rows in the spec row list instead.
                    specSelectDialog.show(food, _foodDescriptions.value ?: mutableListOf())
                } else if (food.is_particlable) {
                    // Weighed foods always open the quantity and weight panel, because a tap
                    // cannot choose a weight.
                    showFoodPanel(position)
                } else {
                    val currentTime = System.currentTimeMillis()
                    val last = lastFoodClickAt[food.id]

                    // A second tap on the same food within 500 ms is dropped. For example, taps at
                    // 1000 and 1300 ms add only one; a tap at 1600 ms adds another.
                    if (last != null && currentTime - last < 500) {
                        return@FoodAdapter
                    }

                    lastFoodClickAt[food.id] = currentTime
                    // The quantity is stored on the shared Food object, so republishing the same
                    // list is enough to redraw the food list.
                    food.quantity += 1
                    setFoods(res)
                }
            },
            onItemLongClicked = { position ->
                val res = _foods.value!!
                val food = res[position]
                if (food.hasSpecs) {
                    // Long press reopens the spec dialog prefilled from an existing spec row;
                    // other foods open the quantity panel, and true marks the press as consumed.
                    showSpecFoodPanel(food)
                    true
                } else {
                    showFoodPanel(position)
                    true
                }
            }
        )
        // The tapped position is resolved against plain order rows, then spec rows, then gift
        // rows, joined in that order; a position past the end is ignored.
        cartFoodAdapter = CartFoodAdapter(
            context,
            listOf(),
            isRTL()
        ) { position, clickType ->
            val live = (_orderFoods.value ?: mutableListOf()) +
                (_specOrderFoods.value ?: mutableListOf()) +
                (_orderGiftFoods.value ?: mutableListOf())
            val row = live.getOrNull(position) ?: return@CartFoodAdapter
            // Gift rows are checked first, so a gift with a spec is adjusted as a gift and not as
            // a spec row.
            if (row.is_gift) {
                adjustGiftRow(row, if (clickType == CartFoodAdapter.ClickType.PLUS) 1 else -1)
                return@CartFoodAdapter
            }
            // A non-blank Chinese spec name marks a spec row, which holds its own quantity.
            if (row.selected_spec_zh.isNotBlank()) {
                val delta = if (clickType == CartFoodAdapter.ClickType.PLUS) 1 else -1
                adjustSpecOrderFood(row.id, row.selected_spec_zh, delta)
                return@CartFoodAdapter
            }
            val foodId = row.id
            // Plain rows are changed through originalFoods, whose objects are also the entries of
            // _foods, because setFoods and searchFoods only filter. This lets the change show even
            // while a search filter is active.
            when (clickType) {
                CartFoodAdapter.ClickType.PLUS -> {
                    originalFoods.forEach { t ->
                        if (!t.is_category && t.status == 1 && t.id == foodId) {
                            // Weighed foods step by 0.1 in weight rather than by count.
                            if (!t.is_particlable) t.quantity += 1 else t.weight += 0.1f
                        }
                    }
                }

                CartFoodAdapter.ClickType.MINUS -> {
                    originalFoods.forEach { t ->
                        if (!t.is_category && t.status == 1 && t.id == foodId && t.quantity > 0) {
                            if (!t.is_particlable) {
                                t.quantity -= 1
                            } else {
                                // Weight steps down by 0.1 and is clamped at zero, where the row
                                // leaves the cart like a counted one. For example, 0.25 goes to
                                // 0.15, then 0.05, then 0; a float step that shows 0.10 goes to 0.
                                if (t.weight > 0.105f) {
                                    t.weight -= 0.1f
                                } else {
                                    t.weight = 0f
                                    t.quantity = 0
                                }
                            }
                        }
                    }
                }
            }
            // Republishing the current, possibly filtered, list makes the changed shared objects
            // redraw.
            setFoods(_foods.value ?: mutableListOf())
        }
        descriptionAdapter = DescriptionAdapter(
            context,
            listOf(),
            isRTL()
        )
        simpleDialog = SimpleDialog(
            context,
            rootViewGroup
        ) {
            // The confirm action clears every count and weight on the shared food objects and
            // empties the spec and gift rows. Every part of the order is reset this way.
            originalFoods.forEach { item ->
                if (item.quantity > 0) {
                    item.quantity = 0
                }
                if (item.weight > 0) {
                    item.weight = 0f
                }
            }
            setSpecOrderFoods(mutableListOf())
            setOrderGiftFoods(mutableListOf())
            setFoods(_foods.value ?: mutableListOf())
        }
        // The dialog reports back the list position it was opened with, so _foods must not be
        // reordered while it is open.
        foodQuantityDialog = FoodQuantityDialog(
            context,
            rootViewGroup,
            onConfirm = { position, quantity, weight, descriptions ->
                val food = this.foods.value!![position]
                if (!food.is_particlable) {
                    // Plain foods take the entered count as is. Weighed foods change only when a
                    // weight above zero is given, and then use quantity 1 with that weight.
                    // Descriptions are replaced in both cases.
                    food.quantity = quantity
                } else if (weight > 0f) {
                    food.quantity = 1
                    food.weight = weight
                }
                food.descriptions = descriptions.toMutableList()
                setFoods(this.foods.value!!)
            },
            onSendGift = { position, quantity, weight, descriptions ->
                addNormalGift(position, quantity, weight, descriptions)
            }
        )
        foodQuantityDialog.setDescriptionAdapter(descriptionAdapter)
        // A confirm with overwrite set replaces the quantity of a matching row; otherwise the
        // picked quantity is added to it.
        specSelectDialog = SpecSelectDialog(
            context,
            rootViewGroup,
            isRTL(),
            onConfirm = { result ->
                if (result.overwrite) setSpecFoodQuantity(result)
                else addSpecFood(result.spec, result.flavors, result.quantity, result.descriptions)
            },
                onSendGift = { result ->
                addSpecGift(result)
            }
            )

        loadCategoriesAndFoods()
        loadFoodDescriptions()
    }

    private fun addSpecFood(
        spec: FoodSpec?,
        flavors: List<FoodOption>,
        quantity: Int,
        descriptions: List<Description>
    ) {
        // Zero or negative amounts are ignored, and the food being added is taken from the dialog,
        // so nothing happens if it has no current food.
        if (quantity <= 0) return
        val cur = specSelectDialog.currentFood ?: return
        // Flavor names are joined with "、" for Chinese and "، " for Uyghur; showSpecFoodPanel
        // splits the Chinese form on the same "、".
        val flavorsZh = flavors.joinToString("、") { it.name_zh }
        val flavorsUg = flavors.joinToString("، ") { it.name_ug }
        val specZh = spec?.name_zh ?: ""
        val specUg = spec?.name_ug ?: ""
        // The spec price is used when a spec is chosen, otherwise the food's base price.
        val price = spec?.price ?: cur.price
        val list = (_specOrderFoods.value ?: mutableListOf()).toMutableList()
        // Rows merge on food id plus Chinese spec name only. Flavors and descriptions are not part
        // of the key, so the latest choice overwrites them while the quantity adds up. For
        // example, adding 2 and then 3 of one spec gives a single row of 5.
        val found = list.firstOrNull { it.id == cur.id && it.selected_spec_zh == specZh }
        if (found != null) {
            found.quantity += quantity
            found.selected_flavors_zh = flavorsZh
            found.selected_flavors_ug = flavorsUg
            found.descriptions = descriptions.toMutableList()
        } else {
            list.add(
                Food(
                    id = cur.id,
                    name_zh = cur.name_zh,
                    name_ug = cur.name_ug,
                    image = cur.image,
                    category_id = cur.category_id,
                    price = price,
                    is_category = false,
                    is_particlable = cur.is_particlable,
                    descriptions = descriptions.toMutableList(),
                    status = 1,
                    selected_spec_zh = specZh,
                    selected_spec_ug = specUg,
                    selected_flavors_zh = flavorsZh,
                    selected_flavors_ug = flavorsUg
                ).apply { this.quantity = quantity }
            )
        }
        // The list is a copy, but found rows are the same objects, so counts change before this
        // republish.
        setSpecOrderFoods(list)
    }

    private fun setSpecFoodQuantity(result: SpecSelectResult) {
        val cur = specSelectDialog.currentFood ?: return
        val flavorsZh = result.flavors.joinToString("、") { it.name_zh }
        val flavorsUg = result.flavors.joinToString("، ") { it.name_ug }
        val specZh = result.spec?.name_zh ?: ""
        val specUg = result.spec?.name_ug ?: ""
        val price = result.spec?.price ?: cur.price
        val list = (_specOrderFoods.value ?: mutableListOf()).toMutableList()
        val found = list.firstOrNull { it.id == cur.id && it.selected_spec_zh == specZh }

        when {
            // An overwrite to zero or below removes the row; if no row matches, nothing is added.
            result.quantity <= 0 -> {
                if (found != null) list.remove(found)
            }
            found != null -> {
                found.quantity = result.quantity
                found.selected_flavors_zh = flavorsZh
                found.selected_flavors_ug = flavorsUg
                found.descriptions = result.descriptions.toMutableList()
            }
            else -> {
                list.add(
                    Food(
                        id = cur.id,
                        name_zh = cur.name_zh,
                        name_ug = cur.name_ug,
                        image = cur.image,
                        category_id = cur.category_id,
                        price = price,
                        is_category = false,
                        is_particlable = cur.is_particlable,
                        descriptions = result.descriptions.toMutableList(),
                        status = 1,
                        selected_spec_zh = specZh,
                        selected_spec_ug = specUg,
                        selected_flavors_zh = flavorsZh,
                        selected_flavors_ug = flavorsUg
                    ).apply {
                        this.quantity = result.quantity
                    }
                )
            }
        }
        setSpecOrderFoods(list)
    }

    private fun addSpecGift(result: SpecSelectResult) {
        // Gift rows use the same id plus spec key as spec rows, but live in the gift list and
        // carry is_gift.
        if (result.quantity <= 0) return
        val cur = specSelectDialog.currentFood ?: return
        val specZh = result.spec?.name_zh ?: ""
        val specUg = result.spec?.name_ug ?: ""
        val price = result.spec?.price ?: cur.price
        val flavorsZh = result.flavors.joinToString("、") { it.name_zh }
        val flavorsUg = result.flavors.joinToString("، ") { it.name_ug }
        val list = (_orderGiftFoods.value ?: mutableListOf()).toMutableList()
        val found = list.firstOrNull { it.id == cur.id && it.selected_spec_zh == specZh }
        if (found != null) {
            found.quantity += result.quantity
            found.selected_flavors_zh = flavorsZh
            found.selected_flavors_ug = flavorsUg
            found.descriptions = result.descriptions.toMutableList()
        } else {
            list.add(
                Food(
                    id = cur.id,
                    name_zh = cur.name_zh,
                    name_ug = cur.name_ug,
                    image = cur.image,
                    category_id = cur.category_id,
                    price = price,
                    is_category = false,
                    is_particlable = cur.is_particlable,
                    descriptions = result.descriptions.toMutableList(),
                    status = 1,
                    selected_spec_zh = specZh,
                    selected_spec_ug = specUg,
                    selected_flavors_zh = flavorsZh,
                    selected_flavors_ug = flavorsUg,
                    is_gift = true
                ).apply { this.quantity = result.quantity }
            )
        }
        setOrderGiftFoods(list)
    }

    private fun addNormalGift(position: Int, quantity: Int, weight: Float, descriptions: List<Description>) {
        // A position outside the current food list ends the call. Weighed foods need a weight
        // above zero and others a quantity above zero.
        val cur = foods.value?.getOrNull(position) ?: return
        if (cur.is_particlable) {
            if (weight <= 0f) return
        } else {
            if (quantity <= 0) return
        }
        val list = (_orderGiftFoods.value ?: mutableListOf()).toMutableList()
        // A non-spec gift merges with the gift row that has the same id and a blank spec. Both
        // quantity and weight are added on a merge.
        val found = list.firstOrNull { it.id == cur.id && it.selected_spec_zh.isBlank() }
        if (found != null) {
            found.quantity += quantity
            found.weight += weight
            found.descriptions = descriptions.toMutableList()
        } else {
            list.add(
                Food(
                    id = cur.id,
                    name_zh = cur.name_zh,
                    name_ug = cur.name_ug,
                    image = cur.image,
                    category_id = cur.category_id,
                    price = cur.price,
                    is_category = false,
                    is_particlable = cur.is_particlable,
                    descriptions = descriptions.toMutableList(),
                    status = 1,
                    is_gift = true
                ).apply {
                    // A new weighed gift counts as one item carrying the given weight, the same as
                    // weighed foods confirmed in the quantity dialog.
                    this.quantity = if (cur.is_particlable && weight > 0f) 1 else quantity
                    this.weight = weight
                }
            )
        }
        setOrderGiftFoods(list)
    }

    private fun adjustGiftRow(row: Food, delta: Int) {
        val list = (_orderGiftFoods.value ?: mutableListOf()).toMutableList()
        val found = list.firstOrNull { it.id == row.id && it.selected_spec_zh == row.selected_spec_zh } ?: return
        if (found.is_particlable) {
            // Weighed gifts step by 0.1 in weight, clamped at zero, and the row is dropped at
            // zero. For example, 0.1 minus 0.1 gives 0, which removes it.
            found.weight = (found.weight + delta * 0.1f).coerceAtLeast(0f)
            if (found.weight <= 0f) list.remove(found)
        } else {
            found.quantity += delta
            // Non-weighed gifts step by one and are dropped at zero or below.
            if (found.quantity <= 0) list.remove(found)
        }
        setOrderGiftFoods(list)
    }

    private fun showFoodPanel(position: Int) {
        val food = _foods.value!![position]
        // Plain foods open with their current count, or 1 if none; weighed foods always open with
        // 1 and their current weight.
        val quantity = if (!food.is_particlable) if (food.quantity > 0) food.quantity else 1 else 1
        foodQuantityDialog.show(position, if (isRTL()) food.displayNameUg() else food.displayNameZh(), food.price, quantity, food.is_particlable, food.weight, food.descriptions)
    }

    /**
     * Results are collected in a local list on the main thread and published in complete. A
     * nonzero code shows a warning and leaves the list empty.
     */
    private fun loadFoodDescriptions() {
        val descriptions = mutableListOf<Description>()
        launch(
            block = {
                val res = FoodDescriptionRepo.getFoodDescriptionListAsync().await()
                withContext(Dispatchers.Main) {
                    // Code 0 marks success; on that path data is expected to be present, because
                    // it is read with !!.
                    if (res.code == 0) {
                        descriptions.addAll(res.data!!.merchant_food_descriptions)
                    } else {
                        Toasty.warning(context, res.msg).show()
                    }
                }
            },
            error = { e ->
                LogUtils.w(e.message)
            },
            complete = {
                setFoodDescriptions(descriptions)
            }
        )
    }

    /**
     * On success the categories are published and flattened into foods in complete. Any other code
     * shows the message and publishes empty lists.
     */
    private fun loadCategoriesAndFoods() {
        val categories = mutableListOf<FoodCategory>()

        launch(
            block = {
                val res =
                    FoodCategoryRepo.getMerchantFoodCategoryWithFoodsAsync().await()
                withContext(Dispatchers.Main) {
                    if (res.code == 0) {
                        categories.addAll(res.data!!.merchant_food_categories)
                    } else {
                        Toasty.warning(context, res.msg).show()
                    }
                }
            },
            error = { e ->
                LogUtils.w(e.message)
            },
            complete = {
                setFoodCategories(categories)
                makeFoods(categories)
            }
        )
    }

    /**
     * Builds the flattened list: one header row per category that has a status-1 food, using the
     * category id and price 0, followed by copies of those foods. Categories whose foods are all
     * inactive produce no header, which the offset sum in the category click relies on.
     */
    private fun makeFoods(data: List<FoodCategory>) {
        val newData = mutableListOf<Food>()
        data.forEach { category ->
            val foods = category.foods.filter { it.status == 1 }
            if (foods.isNotEmpty()) {
                newData.add(
                    Food(
                        id = category.id,
                        name_zh = category.name_zh,
                        name_ug = category.name_ug,
                        image = "",
                        category_id = category.id,
                        price = 0f,
                        is_category = true,
                    )
                )
                // Each food is copied, descriptions included, so order edits change these copies
                // and not the loaded category data.
                foods.forEach {
                    newData.add(
                        Food(
                            id = it.id,
                            name_zh = it.name_zh,
                            name_ug = it.name_ug,
                            image = it.image,
                            category_id = it.category_id,
                            price = it.price,
                            is_category = false,
                            is_particlable = it.is_particlable,
                            quantity = it.quantity,
                            weight = it.weight,
                            descriptions = it.descriptions.toMutableList(),
                            status = it.status,
                            specs = it.specs,
                            options = it.options
                        )
                    )
                }
            }
        }
        // originalFoods is set before publishing, so search, the cart and clearing all work on the
        // same objects that _foods holds.
        originalFoods = newData
        setFoods(newData)
    }

    // 菜品视图搜索模式
    private val _isFoodSearchMode = MutableLiveData<Boolean>()
    val isFoodSearchMode: LiveData<Boolean> get() = _isFoodSearchMode
    fun setIsFoodSearchMode(newVal: Boolean) { _isFoodSearchMode.postValue(newVal) }
    /**
     * Holds the full flattened list, headers included. It is replaced only by makeFoods, and its
     * Food objects are the ones shown and counted.
     */
    private var originalFoods: MutableList<Food> = mutableListOf()

    fun searchFoods(keyword: String) {
        val q = keyword.trim()
        // Before the first load finishes there is nothing to search, so the call returns.
        if (originalFoods.isEmpty()) return
        if (q.isEmpty()) {
            setFoods(originalFoods)
            return
        }
        setFoods(
            originalFoods.filter {
                // Search results drop category headers; only foods are matched.
                if (it.is_category) return@filter false
                // RTL layouts match the Uyghur name as a case-insensitive substring; others match
                // the Chinese name through PinyinSearchUtils.
                if (isRTL()) {
                    it.name_ug.contains(q, ignoreCase = true)
                } else {
                    PinyinSearchUtils.matchZh(it.name_zh, q)
                }
            }.toMutableList()
        )
    }

    fun exitFoodSearch() {
        setIsFoodSearchMode(false)
        setFoods(originalFoods)
    }

    /**
     * Plain order rows are built from originalFoods, so they are the non-header, status-1 foods
     * with quantity above zero. Spec rows and gifts are kept in their own lists.
     */
    fun refreshOrderFoods() {
        setOrderFoods(originalFoods.filter { !it.is_category && it.status == 1 && it.quantity > 0 }.toMutableList())
    }

    /**
     * Moves the highlight to the category with this id and republishes. If it is already active
     * nothing is posted; an unknown id leaves no category active.
     */
    fun updateCategoryById(categoryId: Int) {
        val categories = _foodCategories.value!!
        if (categories.find { it.is_active && it.id == categoryId } != null) return
        categories.forEach { it.is_active = false }
        val category = categories.find { it.id == categoryId }
        category?.is_active = true
        setFoodCategories(categories)
    }

    private fun showSpecFoodPanel(curFood: Food) {
        val specOrderFoods = _specOrderFoods.value ?: mutableListOf()
        // Only the first spec row for this food is used to prefill the dialog, even when several
        // specs of it are ordered.
        val cachedFood = specOrderFoods.firstOrNull { it.id == curFood.id }
        val descriptions = _foodDescriptions.value ?: mutableListOf()

        val selectedSpecName = cachedFood?.selected_spec_zh
        // A blank flavor string gives an empty selection instead of one empty name.
        val selectedFlavors = cachedFood?.selected_flavors_zh
            ?.takeIf { it.isNotBlank() }
            ?.split("、")
            ?: emptyList()
        // Descriptions are passed as ids. With no spec row the dialog opens with quantity 1 and no
        // prior choices.
        val selectedDescriptionIds = cachedFood?.descriptions?.map { it.id } ?: emptyList()

        specSelectDialog.show(
            food = curFood,
            descriptions = descriptions,
            overwrite = true,
            prefillSpec = selectedSpecName,
            prefillFlavorNames = selectedFlavors,
            prefillDescriptionIds = selectedDescriptionIds,
            prefillQuantity = cachedFood?.quantity ?: 1
        )
    }
}
