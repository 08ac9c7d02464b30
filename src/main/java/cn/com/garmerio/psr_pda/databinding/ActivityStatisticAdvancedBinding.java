/*
 * Declares the views of the advanced statistics layout: back and search buttons, the day/month
 * toggle, the two date picker rows with their start and end fields, the result list, its empty
 * placeholder and the root ConstraintLayout, together with a StatisticAdvancedActivityViewModel
 * slot that the subclass fills. The static inflate and bind methods all end in ViewDataBinding
 * with R.layout.activity_statistic_advanced.
 */
package cn.com.garmerio.psr_pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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
import cn.com.garmerio.psr_pda.viewModels.StatisticAdvancedActivityViewModel;

public abstract class ActivityStatisticAdvancedBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final TextView btnToggleDay;

  @NonNull
  public final TextView btnToggleMonth;

  @NonNull
  public final LinearLayout layoutDatePicker;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final LinearLayout layoutMonthPicker;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView rvStatisticList;

  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final TextView tvEndMonth;

  @NonNull
  public final TextView tvStartDate;

  @NonNull
  public final TextView tvStartMonth;

  /**
   * Written only through the subclass's setViewModel; null until a model is set.
   */
  @Bindable
  protected StatisticAdvancedActivityViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the views arrive
   * already cast from the subclass's bindings array.
   */
  protected ActivityStatisticAdvancedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnBack, Button btnSearch, TextView btnToggleDay, TextView btnToggleMonth,
      LinearLayout layoutDatePicker, LinearLayout layoutEmpty, LinearLayout layoutMonthPicker,
      ConstraintLayout main, RecyclerView rvStatisticList, TextView tvEndDate, TextView tvEndMonth,
      TextView tvStartDate, TextView tvStartMonth) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnSearch = btnSearch;
    this.btnToggleDay = btnToggleDay;
    this.btnToggleMonth = btnToggleMonth;
    this.layoutDatePicker = layoutDatePicker;
    this.layoutEmpty = layoutEmpty;
    this.layoutMonthPicker = layoutMonthPicker;
    this.main = main;
    this.rvStatisticList = rvStatisticList;
    this.tvEndDate = tvEndDate;
    this.tvEndMonth = tvEndMonth;
    this.tvStartDate = tvStartDate;
    this.tvStartMonth = tvStartMonth;
  }

  /**
   * Implementations store the model and schedule a rebind so the bound views reflect it.
   */
  public abstract void setViewModel(@Nullable StatisticAdvancedActivityViewModel viewModel);

  @Nullable
  public StatisticAdvancedActivityViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityStatisticAdvancedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component to the four-argument overload, which does the inflating.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is
   * used by the DataBindingUtil class to avoid a hard reference to the interface.
   */
  @NonNull
  @Deprecated
  public static ActivityStatisticAdvancedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_statistic_advanced into root (attached only when attachToRoot is true) and returns
    // the binding created for it.
    return ViewDataBinding.<ActivityStatisticAdvancedBinding>inflateInternal(inflater, R.layout.activity_statistic_advanced, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityStatisticAdvancedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is
   * used by the DataBindingUtil class to avoid a hard reference to the interface.
   */
  @NonNull
  @Deprecated
  public static ActivityStatisticAdvancedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching; the caller must add the returned root view itself.
    return ViewDataBinding.<ActivityStatisticAdvancedBinding>inflateInternal(inflater, R.layout.activity_statistic_advanced, null, false, component);
  }

  public static ActivityStatisticAdvancedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is
   * used by the DataBindingUtil class to avoid a hard reference to the interface.
   */
  @Deprecated
  public static ActivityStatisticAdvancedBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from R.layout.activity_statistic_advanced.
    return (ActivityStatisticAdvancedBinding)bind(component, view, R.layout.activity_statistic_advanced);
  }
}
