/*
 * Holds the order shown by an order fragment and builds that fragment's food adapter. The adapter
 * starts with an empty list and forwards item clicks by index to onItemClicked. init must run
 * before the adapter is read, and onItemClicked must be set before the first click.
 */
package cn.com.garmerio.psr_pda.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.com.garmerio.psr_pda.adapters.OrderFragmentFoodAdapter
import cn.com.garmerio.psr_pda.base.BaseViewModel
import cn.com.garmerio.psr_pda.data.Order

class FragmentOrderViewModel : BaseViewModel() {

    lateinit var onItemClicked: (index: Int) -> Unit

    private val _order = MutableLiveData<Order.WithDetails>()

    val order: LiveData<Order.WithDetails> get() = _order
    fun setOrder(newValue: Order.WithDetails) {
        // postValue delivers on the main thread later, so observers may skip intermediate orders.
        _order.postValue(newValue)
    }

    lateinit var orderFragmentFoodAdapter: OrderFragmentFoodAdapter

    fun init() {
        this.orderFragmentFoodAdapter = OrderFragmentFoodAdapter(
            this.context,
            listOf(),
            this.isRTL()
        ) { i ->
            this.onItemClicked(i)
        }
    }
}
