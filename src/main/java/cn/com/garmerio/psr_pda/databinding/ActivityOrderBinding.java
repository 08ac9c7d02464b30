/*
 * Declares the binding for the order layout. It holds final references to the cart box and its
 * mask, the food search field, the normal and search headers, the back, search and cart-toggle
 * frames, the quantity badge, the category, cart and main RecyclerViews, and the clear-cart, order
 * and search-cancel text views, together with the bound OrderActivityViewModel. The static inflate
 * and bind methods delegate to ViewDataBinding with R.layout.activity_order. They return the
 * concrete binding for that layout, which fills these fields from its constructor. setViewModel is
 * abstract, leaving storage of the model and queuing of any rebind to that concrete type.
 */
package cn.com.garmerio.psr_pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.garmerio.psr_pda.R;
import cn.com.garmerio.psr_pda.viewModels.OrderActivityViewModel;

/**
 * 数据绑定类
 * 对应布局文件 activity_order.xml，定义了控件与变量的绑定关系。
 */
public abstract class ActivityOrderBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout cartBox;

  @NonNull
  public final FrameLayout cartMask;

  @NonNull
  public final EditText etFoodSearch;

  @NonNull
  public final FrameLayout flBtnBack;

  @NonNull
  public final FrameLayout flBtnFoodSearch;

  @NonNull
  public final FrameLayout flBtnToggleCart;

  @NonNull
  public final FrameLayout flQuantityBadge;

  @NonNull
  public final LinearLayout llNormalHeader;

  @NonNull
  public final LinearLayout llSearchHeader;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView rvCart;

  @NonNull
  public final RecyclerView rvCategory;

  @NonNull
  public final RecyclerView rvMain;

  @NonNull
  public final TextView tvBtnClearCart;

  @NonNull
  public final TextView tvBtnOrder;

  @NonNull
  public final TextView tvBtnSearchCancel;

  @Bindable
  protected OrderActivityViewModel mViewModel;

  /**
   * Each view must arrive already cast and in this parameter order. _localFieldCount tells
   * ViewDataBinding how many LiveData observer slots to keep.
   */
  protected ActivityOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout cartBox, FrameLayout cartMask, EditText etFoodSearch, FrameLayout flBtnBack,
      FrameLayout flBtnFoodSearch, FrameLayout flBtnToggleCart, FrameLayout flQuantityBadge,
      LinearLayout llNormalHeader, LinearLayout llSearchHeader, ConstraintLayout main,
      RecyclerView rvCart, RecyclerView rvCategory, RecyclerView rvMain, TextView tvBtnClearCart,
      TextView tvBtnOrder, TextView tvBtnSearchCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cartBox = cartBox;
    this.cartMask = cartMask;
    this.etFoodSearch = etFoodSearch;
    this.flBtnBack = flBtnBack;
    this.flBtnFoodSearch = flBtnFoodSearch;
    this.flBtnToggleCart = flBtnToggleCart;
    this.flQuantityBadge = flQuantityBadge;
    this.llNormalHeader = llNormalHeader;
    this.llSearchHeader = llSearchHeader;
    this.main = main;
    this.rvCart = rvCart;
    this.rvCategory = rvCategory;
    this.rvMain = rvMain;
    this.tvBtnClearCart = tvBtnClearCart;
    this.tvBtnOrder = tvBtnOrder;
    this.tvBtnSearchCancel = tvBtnSearchCancel;
  }

  /**
   * Implementations are expected to write mViewModel so that getViewModel sees the same model.
   */
  public abstract void setViewModel(@Nullable OrderActivityViewModel viewModel);

  @Nullable
  public OrderActivityViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and hands off to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is
   * used by the DataBindingUtil class to avoid a hard reference to the interface.
   *
   */
  @NonNull
  @Deprecated
  public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding inflates activity_order into root, attaching it only when attachToRoot is
    // true, and returns the binding for that layout id.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_order, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // For use without a parent; inflation happens with a null root and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is
   * used by the DataBindingUtil class to avoid a hard reference to the interface.
   *
   */
  @NonNull
  @Deprecated
  public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, LayoutInflater does not apply layout_ attributes on the layout's root
    // element.
    return ViewDataBinding.<ActivityOrderBinding>inflateInternal(inflater, R.layout.activity_order, null, false, component);
  }

  public static ActivityOrderBinding bind(@NonNull View view) {
    // Adds the default component and hands off to the two-argument bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is
   * used by the DataBindingUtil class to avoid a hard reference to the interface.
   *
   */
  @Deprecated
  public static ActivityOrderBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding type. The cast assumes that view is the root of an
    // activity_order hierarchy.
    return (ActivityOrderBinding)bind(component, view, R.layout.activity_order);
  }
}
