/*
 * Shows one order's food lines in a vertical RecyclerView with a divider between rows.
 * onCreateView inflates the data-binding layout, takes the fragment-scoped FragmentOrderViewModel
 * and gives it the context, the list view, the constructor's order and the click callback, calling
 * setOrder before init. The adapter held by the view model is then attached with the constructor's
 * clickability flag. An observer refreshes that adapter with the order's details each time the
 * view model's order changes.
 */
package cn.com.garmerio.psr_pda.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.garmerio.psr_pda.R
import cn.com.garmerio.psr_pda.data.Order
import cn.com.garmerio.psr_pda.databinding.FragmentOrderBinding
import cn.com.garmerio.psr_pda.viewModels.FragmentOrderViewModel

class OrderFragment(
    // 传递给 Fragment 的数据; null when the fragment manager rebuilds the fragment, whose view model keeps its order
    private var order: Order.WithDetails? = null,
    private var isFoodClickable: Boolean = false,
    private var onItemClicked: (Int) -> Unit = {}
) : Fragment() {
    private lateinit var binding: FragmentOrderBinding
    private lateinit var viewModel: FragmentOrderViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_order, container, false)
        viewModel = ViewModelProvider(this)[FragmentOrderViewModel::class.java]

        viewModel.setContext(requireContext())
        viewModel.setRootViewGroup(binding.main)
        binding.viewModel = viewModel
        binding.lifecycleOwner = this

        order?.let { viewModel.setOrder(it) }
        viewModel.init()
        // The view model's callback is replaced on every view creation, so a fragment built with
        // default arguments installs the no-op lambda.
        viewModel.onItemClicked = onItemClicked
        binding.main.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        // 对 RecyclerView 进行横向分割线
        val dividerItemDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        val drawable = AppCompatResources.getDrawable(requireContext(), R.drawable.horizontal_divider)
        // getDrawable may return null, and the !! turns a missing divider resource into a
        // NullPointerException during view creation.
        dividerItemDecoration.setDrawable(drawable!!)
        binding.main.addItemDecoration(dividerItemDecoration)

        // 初始化监听器
        initListener()
        // 初始化观察者
        initObserver()

        return binding.root
    }

    private fun initListener() {
        // The flag is set before the adapter is attached, so the first bind already uses it.
        viewModel.orderFragmentFoodAdapter.isClickable = isFoodClickable
        binding.main.adapter = viewModel.orderFragmentFoodAdapter
    }

    private fun initObserver() {
        // Observing on viewLifecycleOwner drops the observer when the view is destroyed, so a
        // recreated view registers only one refresh observer.
        viewModel.order.observe(viewLifecycleOwner) { order ->
            viewModel.orderFragmentFoodAdapter.refreshList(order.details)
        }
    }
}
