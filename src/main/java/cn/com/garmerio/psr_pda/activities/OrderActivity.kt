/*
 * Shows the food menu for one table, lets the user fill a cart (optionally by searching), and
 * hands the cart to OrderConfirmActivity, passing that screen's outcome back to the caller.
 * onCreate sets up the binding and view model, reads table and order extras from the intent, then
 * attaches listeners and LiveData observers. orderFoods is the hub: a change to specOrderFoods or
 * orderGiftFoods re-posts orderFoods, so one observer merges all three lists, recomputes the
 * totals and refreshes the cart. The order button sends the merged list as JSON; an OK result
 * comes back with the table id and position added, and this screen finishes.
 */
package cn.com.garmerio.psr_pda.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.garmerio.psr_pda.R
import cn.com.garmerio.psr_pda.base.BaseActivity
import cn.com.garmerio.psr_pda.databinding.ActivityOrderBinding
import cn.com.garmerio.psr_pda.utils.PaymentDataHolder
import cn.com.garmerio.psr_pda.viewModels.OrderActivityViewModel
import com.blankj.utilcode.util.KeyboardUtils
import com.google.gson.Gson
import java.io.Serializable
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class OrderActivity : BaseActivity() {

    lateinit var binding: ActivityOrderBinding
    private var tablePosition = 0
    private lateinit var viewModel: OrderActivityViewModel
    private val mainScope = MainScope()
    private var cartMaskJob: Job? = null

    /**
     * Acts only on RESULT_OK; any other result leaves this screen open. The confirmation screen
     * must return a data intent with OK. tableId.value!! relies on setTableId, which onCreate
     * always calls.
     */
    private val startForResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ){ result ->
        if(result.resultCode == Activity.RESULT_OK){
          result.data!!.putExtra("tableId", viewModel.tableId.value!!)
            result.data!!.putExtra("tablePosition", tablePosition)
            setResult(Activity.RESULT_OK, result.data)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run first, because every later step reads binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_order)
        viewModel = ViewModelProvider(this)[OrderActivityViewModel::class.java]
        viewModel.setContext(this)
        // The context and root view go to the view model before prepareScreen and init run.
        viewModel.setRootViewGroup(binding.main)
        binding.viewModel = viewModel

        // Lets layout expressions that read viewModel LiveData update with this activity's
        // lifecycle.
        binding.lifecycleOwner = this
        
        // 初始化RecyclerView LayoutManager
        binding.rvCategory.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.rvMain.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        
        viewModel.prepareScreen(this)

        val tableName = intent.getStringExtra("tableName")
        if (tableName != null) {
            // init receives a callback that scrolls rvMain so the given item sits at the top with
            // zero offset.
            viewModel.init(tableName) { position ->
                (binding.rvMain.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
            }
        }
        // Missing extras default to 0 for tableId, tablePosition and orderId.
        val tableId = intent.getIntExtra("tableId", 0)
        viewModel.setTableId(tableId)
        tablePosition = intent.getIntExtra("tablePosition", 0)

        val orderId = intent.getIntExtra("orderId", 0)
        viewModel.setOrderId(orderId)

        // Listeners are attached before observers, so observers that fire at once on existing
        // values find the adapters already set.
        initListener()
        initObserver()
    }

    private fun initObserver(){
        // Every cart change goes through this observer. Total quantity counts gift items too, but
        // their price is never added.
        viewModel.orderFoods.observe(this){
            // 只有和specOrderFoods, orderGiftFoods合并后才有资格显示在rvCart中
            val merged = (it
                    + (viewModel.specOrderFoods.value ?: mutableListOf())
                    + (viewModel.orderGiftFoods.value ?: mutableListOf())).toMutableList()
            var totalQuantity = 0
            var totalPrice = 0f
            for(e in merged){
                totalQuantity += e.quantity
                // Price uses quantity for normal items and weight for particlable ones. Example:
                // price 12 × quantity 2 gives 24; price 40 × weight 0.5 gives 20; a gift adds 0.
                if(!e.is_gift) totalPrice += e.price * (if(!e.is_particlable) e.quantity.toFloat() else e.weight)
            }
            viewModel.setOrderFoodQuantity(totalQuantity)
            viewModel.setTotalPrice(totalPrice)

            if(totalQuantity > 0) binding.flQuantityBadge.visibility = View.VISIBLE
            else {
                binding.flQuantityBadge.visibility = View.INVISIBLE
                // 购物车为空时关闭购物车
                if(viewModel.isCartOpen.value!!) viewModel.setIsCartOpen(false)
            }

            viewModel.cartFoodAdapter.refreshList(merged)
        }
        // Setting a new copy of orderFoods re-runs the merging observer above. If orderFoods is
        // null, an empty list is set.
        viewModel.specOrderFoods.observe(this){
            // delegate to orderFoods
            val currentOrderFoods = viewModel.orderFoods.value ?: mutableListOf()
            viewModel.setOrderFoods(currentOrderFoods.toMutableList())
        }
        viewModel.orderGiftFoods.observe(this){
            // delegate to orderFoods
            val currentOrderFoods = viewModel.orderFoods.value ?: mutableListOf()
            viewModel.setOrderFoods(currentOrderFoods.toMutableList())
        }
        viewModel.foodCategories.observe(this){
            viewModel.foodCategoryAdapter.refreshList(it)
        }
        // The menu list is refreshed first, then refreshOrderFoods runs.
        viewModel.foods.observe(this){
            viewModel.foodAdapter.refreshList(it)
            viewModel.refreshOrderFoods()
        }
        // Opening shows the mask, then slides the cart box in. Closing hides the mask at once and
        // sets it GONE 400 ms later on mainScope, unless the cart opens again first. A null value throws.
        viewModel.isCartOpen.observe(this){
            if(it == true){
                cartMaskJob?.cancel()
                binding.cartMask.visibility = View.VISIBLE
                var anim = AnimationUtils.loadAnimation(this, R.anim.action_sheet_in)
                binding.cartBox.animation = anim
                anim = AnimationUtils.loadAnimation(this, R.anim.fade_in)
                binding.cartMask.animation = anim
            }
            else if(it == false) {
                var anim = AnimationUtils.loadAnimation(this, R.anim.action_sheet_out)
                binding.cartBox.animation = anim
                anim = AnimationUtils.loadAnimation(this, R.anim.fade_out)
                binding.cartMask.animation = anim
                binding.cartMask.visibility = View.INVISIBLE
                cartMaskJob = mainScope.launch {
                    delay(400)
                    binding.cartMask.visibility = View.GONE
                }
            }
            else throw NoWhenBranchMatchedException()
        }
        viewModel.foodDescriptions.observe(this){
            viewModel.descriptionAdapter.refreshList(it)
        }
        // Entering search swaps the headers, hides categories and opens the keyboard on the search
        // field. Leaving clears the field, and the TextWatcher then calls searchFoods with an
        // empty string.
        viewModel.isFoodSearchMode.observe(this){
            if(it == true){
                binding.llNormalHeader.visibility = View.GONE
                binding.llSearchHeader.visibility = View.VISIBLE
                binding.rvCategory.visibility = View.GONE
                binding.etFoodSearch.requestFocus()
                KeyboardUtils.showSoftInput(binding.etFoodSearch)
            }
            else if(it == false){
                binding.llNormalHeader.visibility = View.VISIBLE
                binding.llSearchHeader.visibility = View.GONE
                binding.rvCategory.visibility = View.VISIBLE
                binding.etFoodSearch.setText("")
                KeyboardUtils.hideSoftInput(binding.etFoodSearch)
            }
            else throw NoWhenBranchMatchedException()
        }
    }

    private fun initListener(){
        // Returns RESULT_CANCELED on this activity's own intent with the current orderId;
        // orderId.value!! must be set.
        binding.flBtnBack.setOnClickListener{
            intent.putExtra("orderId", viewModel.orderId.value!!)
            setResult(Activity.RESULT_CANCELED, intent)
            finish()
        }
        binding.flBtnFoodSearch.setOnClickListener{
            viewModel.setIsFoodSearchMode(true)
        }
        binding.tvBtnSearchCancel.setOnClickListener{
            viewModel.exitFoodSearch()
        }
        binding.etFoodSearch.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Each edit runs a search, and a null Editable becomes an empty query.
            override fun afterTextChanged(s: android.text.Editable?) {
                viewModel.searchFoods(s?.toString() ?: "")
            }
        })
        // The search key only hides the keyboard and consumes the event, because filtering has
        // already happened as text changed.
        binding.etFoodSearch.setOnEditorActionListener { _, actionId, _ ->
            if(actionId == android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH){
                KeyboardUtils.hideSoftInput(binding.etFoodSearch)
                true
            } else false
        }
        
        // 手动设置adapter
        binding.rvCategory.adapter = viewModel.foodCategoryAdapter
        binding.rvMain.adapter = viewModel.foodAdapter
        binding.rvCart.adapter = viewModel.cartFoodAdapter
        
        binding.rvMain.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Keeps the category list on the category of the first visible food. Position
                // indexes foods.value directly, so rvMain must show that list in the same order.
                // An empty list gives -1, which is skipped.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val position = layoutManager.findFirstVisibleItemPosition()

                if(position >= 0) {
                    val food = viewModel.foods.value!![position]
                    viewModel.updateCategoryById(food.category_id)
                }
            }
        })
        // Nothing happens when all three cart lists are empty.
        binding.flBtnToggleCart.setOnClickListener{
            val merged = (viewModel.orderFoods.value ?: mutableListOf())
                    .plus(viewModel.specOrderFoods.value ?: mutableListOf())
                    .plus(viewModel.orderGiftFoods.value ?: mutableListOf())
                    .toMutableList()
            if(merged.isEmpty()) return@setOnClickListener
            viewModel.setIsCartOpen(!viewModel.isCartOpen.value!!)
        }

        binding.cartMask.setOnClickListener {
            viewModel.setIsCartOpen(false)
        }

        binding.tvBtnClearCart.setOnClickListener {
            // Only shows the confirmation dialog; the clearing itself happens through
            // simpleDialog.
            viewModel.simpleDialog.show(getString(R.string.warning), getString(R.string.confirm_clear_cart))
        }

        binding.tvBtnOrder.setOnClickListener {
            val orderGiftFoods = viewModel.orderGiftFoods.value ?: mutableListOf()
            val orderFoods = viewModel.orderFoods.value ?: mutableListOf()
            val specOrderFoods = viewModel.specOrderFoods.value ?: mutableListOf()
            val orderFoodList = orderFoods + specOrderFoods
            // A cart with only gift foods can still be ordered.
            if(orderFoodList.isEmpty() && orderGiftFoods.isEmpty()) return@setOnClickListener

            // invoke startActivityForResult
            val gson = Gson()
            // Gift foods are placed after regular and spec foods in the JSON array.
            val fullList = orderFoodList + orderGiftFoods
            val orderFoodsJson = gson.toJson(fullList)
            val confirmIntent = Intent(this, OrderConfirmActivity::class.java)
            confirmIntent.putExtra("tableName", viewModel.tableName.value)
            confirmIntent.putExtra("tableId", viewModel.tableId.value as Serializable?)
            confirmIntent.putExtra("orderFoods", orderFoodsJson)
            confirmIntent.putExtra("totalPrice", viewModel.totalPrice.value)
            confirmIntent.putExtra("orderId", viewModel.orderId.value as Serializable?)
            // Any stored WeChat QR code is cleared before the confirmation screen starts.
            PaymentDataHolder.clearWechatQrCode()
            startForResult.launch(confirmIntent)
        }
    }

    /**
     * Back first leaves search mode, and only a second press leaves the screen.
     */
    override fun onBackPressed() {
        if(viewModel.isFoodSearchMode.value == true){
            viewModel.exitFoodSearch()
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        mainScope.cancel()
    }
}
