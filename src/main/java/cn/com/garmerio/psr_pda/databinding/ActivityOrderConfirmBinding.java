/*
 * Gives typed access to the activity_order_confirm layout: its seven views as final fields, plus
 * the bound OrderConfirmActivityViewModel. The static inflate and bind factories all end in
 * ViewDataBinding.inflateInternal or bind with R.layout.activity_order_confirm, using the default
 * component when none is given. A subclass supplies setViewModel and the update logic.
 */
package cn.com.garmerio.psr_pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.garmerio.psr_pda.R;
import cn.com.garmerio.psr_pda.viewModels.OrderConfirmActivityViewModel;

public abstract class ActivityOrderConfirmBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flBtnBack;

  @NonNull
  public final FrameLayout flBtnOK;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView rvMain;

  @NonNull
  public final TextView tvBtnOrderDescription;

  @NonNull
  public final TextView tvTableName;

  @NonNull
  public final TextView tvTotalPrice;

  /**
   * Written only by the subclass's setViewModel, which also marks the bindings dirty. It stays
   * null until a model is set.
   */
  @Bindable
  protected OrderConfirmActivityViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks;
   * ActivityOrderConfirmBindingImpl passes 2. The view arguments must already be resolved from the
   * layout.
   */
  protected ActivityOrderConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flBtnBack, FrameLayout flBtnOK, ConstraintLayout main, RecyclerView rvMain,
      TextView tvBtnOrderDescription, TextView tvTableName, TextView tvTotalPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flBtnBack = flBtnBack;
    this.flBtnOK = flBtnOK;
    this.main = main;
    this.rvMain = rvMain;
    this.tvBtnOrderDescription = tvBtnOrderDescription;
    this.tvTableName = tvTableName;
    this.tvTotalPrice = tvTotalPrice;
  }

  public abstract void setViewModel(@Nullable OrderConfirmActivityViewModel viewModel);

  @Nullable
  public OrderConfirmActivityViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityOrderConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component so callers need not pass one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOrderConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach set to false, the root is returned unattached.
    return ViewDataBinding.<ActivityOrderConfirmBinding>inflateInternal(inflater, R.layout.activity_order_confirm, null, false, component);
  }

  @NonNull
  public static ActivityOrderConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOrderConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // When attachToParent is true, the inflated root is added to parent.
    return ViewDataBinding.<ActivityOrderConfirmBinding>inflateInternal(inflater, R.layout.activity_order_confirm, parent, attachToParent, component);
  }

  public static ActivityOrderConfirmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOrderConfirmBinding bind(@NonNull View view, @Nullable Object component) {
    // view is expected to be the root of an activity_order_confirm layout, and the result is cast
    // to this type.
    return (ActivityOrderConfirmBinding)bind(component, view, R.layout.activity_order_confirm);
  }
}
