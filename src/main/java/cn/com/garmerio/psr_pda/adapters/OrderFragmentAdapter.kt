/*
 * Gives a ViewPager2 a list of OrderFragment instances that are already built, one page for each.
 * refreshList replaces the list and makes the pager rebind every page.
 */
package cn.com.garmerio.psr_pda.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import cn.com.garmerio.psr_pda.fragments.OrderFragment

class OrderFragmentAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private var orderFragments: List<OrderFragment>
) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = orderFragments.size

    override fun createFragment(position: Int): Fragment {
        // Returns the instance held in the list instead of building a new one.
        return orderFragments[position]
    }

    // Each fragment instance is its own item, so a refreshed list replaces the pages shown.
    override fun getItemId(position: Int): Long = orderFragments[position].hashCode().toLong()

    override fun containsItem(itemId: Long): Boolean = orderFragments.any { it.hashCode().toLong() == itemId }

    fun refreshList(orderFragments: List<OrderFragment>) {
        this.orderFragments = orderFragments
        notifyDataSetChanged()
    }
}
