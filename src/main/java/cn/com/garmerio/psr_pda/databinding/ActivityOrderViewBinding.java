/*
 * Gives typed access to the activity_order_view layout: a tab header, a ViewPager2 body, three
 * buttons and the root, plus the bound OrderViewActivityViewModel. The static inflate and bind
 * factories all resolve R.layout.activity_order_view through ViewDataBinding, using the default
 * component when none is given. A subclass supplies setViewModel.
 */
package cn.com.garmerio.psr_pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import cn.com.garmerio.psr_pda.R;
import cn.com.garmerio.psr_pda.viewModels.OrderViewActivityViewModel;

import com.google.android.material.tabs.TabLayout;

public abstract class ActivityOrderViewBinding extends ViewDataBinding {
  /**
   * Typed as LinearLayout, unlike flBtnBack and flBtnPrint, which are FrameLayout.
   */
  @NonNull
  public final LinearLayout flBtnAddFood;

  @NonNull
  public final FrameLayout flBtnBack;

  @NonNull
  public final FrameLayout flBtnPrint;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TabLayout tlHeader;

  @NonNull
  public final ViewPager2 vpBody;

  /**
   * Written only through a subclass's setViewModel, and null until a model is set.
   */
  @Bindable
  protected OrderViewActivityViewModel mViewModel;

  /**
   * _localFieldCount is passed on to ViewDataBinding as the number of observable slots the
   * subclass will track.
   */
  protected ActivityOrderViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout flBtnAddFood, FrameLayout flBtnBack, FrameLayout flBtnPrint,
      ConstraintLayout main, TabLayout tlHeader, ViewPager2 vpBody) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flBtnAddFood = flBtnAddFood;
    this.flBtnBack = flBtnBack;
    this.flBtnPrint = flBtnPrint;
    this.main = main;
    this.tlHeader = tlHeader;
    this.vpBody = vpBody;
  }

  /**
   * A subclass stores the model and schedules a rebind.
   */
  public abstract void setViewModel(@Nullable OrderViewActivityViewModel viewModel);

  @Nullable
  public OrderViewActivityViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityOrderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOrderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach set to false returns the root unattached.
    return ViewDataBinding.<ActivityOrderViewBinding>inflateInternal(inflater, R.layout.activity_order_view, null, false, component);
  }

  @NonNull
  public static ActivityOrderViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOrderViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // When attachToParent is true, the inflated root is added to parent.
    return ViewDataBinding.<ActivityOrderViewBinding>inflateInternal(inflater, R.layout.activity_order_view, parent, attachToParent, component);
  }

  public static ActivityOrderViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOrderViewBinding bind(@NonNull View view, @Nullable Object component) {
    // view is expected to be the root of an activity_order_view layout, and the result is cast to
    // this type.
    return (ActivityOrderViewBinding)bind(component, view, R.layout.activity_order_view);
  }
}
