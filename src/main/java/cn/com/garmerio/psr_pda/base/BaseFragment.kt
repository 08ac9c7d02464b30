/*
 * Empty open fragment base that screens can extend for shared behaviour.
 */
package cn.com.garmerio.psr_pda.base

import androidx.fragment.app.Fragment

open class BaseFragment: Fragment()
