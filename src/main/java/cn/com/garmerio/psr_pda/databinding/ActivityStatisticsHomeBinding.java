/*
 * Holds typed references to the views of the activity_statistics_home layout and the bound
 * StatisticsHomeActivityViewModel. A concrete subclass passes the views to the constructor and
 * implements setViewModel. The inflate and bind factories delegate to ViewDataBinding with
 * R.layout.activity_statistics_home, using DataBindingUtil's default component when the caller
 * gives none. Callers create the binding once and then set the view model.
 */
package cn.com.garmerio.psr_pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.com.garmerio.psr_pda.R;
import cn.com.garmerio.psr_pda.viewModels.StatisticsHomeActivityViewModel;

public abstract class ActivityStatisticsHomeBinding extends ViewDataBinding {
  /**
   * Like every view field here, it is final, non-null and assigned once in the constructor, so it
   * refers to the same view for the binding's whole life.
   */
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final FrameLayout cardAdvancedSearch;

  @NonNull
  public final FrameLayout cardDailyStats;

  @NonNull
  public final FrameLayout cardMonthlyStats;

  @NonNull
  public final ImageView ivExpandDaily;

  @NonNull
  public final ImageView ivExpandMonthly;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ImageView restaurantIcon;

  @NonNull
  public final FrameLayout topBackground;

  @NonNull
  public final TextView tvAdvancedSearch;

  @NonNull
  public final TextView tvCompanyInfo;

  @NonNull
  public final TextView tvLastMonthAmount;

  @NonNull
  public final TextView tvLastMonthLabel;

  @NonNull
  public final TextView tvRestaurantName;

  @NonNull
  public final TextView tvStaffName;

  @NonNull
  public final TextView tvThisMonthAmount;

  @NonNull
  public final TextView tvThisMonthLabel;

  @NonNull
  public final TextView tvTodayAmount;

  @NonNull
  public final TextView tvTodayLabel;

  @NonNull
  public final TextView tvYesterdayAmount;

  @NonNull
  public final TextView tvYesterdayLabel;

  @Bindable
  protected StatisticsHomeActivityViewModel mViewModel;

  /**
   * Arguments are positional and are mostly TextView or ImageView, so two of the same type can be
   * swapped without any compile error and silently wire the wrong view. _localFieldCount tells the
   * base class how many observable slots to reserve.
   */
  protected ActivityStatisticsHomeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView btnBack, FrameLayout cardAdvancedSearch,
      FrameLayout cardDailyStats, FrameLayout cardMonthlyStats, ImageView ivExpandDaily,
      ImageView ivExpandMonthly, ImageView ivSearch, ConstraintLayout main,
      ImageView restaurantIcon, FrameLayout topBackground, TextView tvAdvancedSearch,
      TextView tvCompanyInfo, TextView tvLastMonthAmount, TextView tvLastMonthLabel,
      TextView tvRestaurantName, TextView tvStaffName, TextView tvThisMonthAmount,
      TextView tvThisMonthLabel, TextView tvTodayAmount, TextView tvTodayLabel,
      TextView tvYesterdayAmount, TextView tvYesterdayLabel) {
    // Must be the first statement; the base class records the component and root before the view
    // fields are filled.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.cardAdvancedSearch = cardAdvancedSearch;
    this.cardDailyStats = cardDailyStats;
    this.cardMonthlyStats = cardMonthlyStats;
    this.ivExpandDaily = ivExpandDaily;
    this.ivExpandMonthly = ivExpandMonthly;
    this.ivSearch = ivSearch;
    this.main = main;
    this.restaurantIcon = restaurantIcon;
    this.topBackground = topBackground;
    this.tvAdvancedSearch = tvAdvancedSearch;
    this.tvCompanyInfo = tvCompanyInfo;
    this.tvLastMonthAmount = tvLastMonthAmount;
    this.tvLastMonthLabel = tvLastMonthLabel;
    this.tvRestaurantName = tvRestaurantName;
    this.tvStaffName = tvStaffName;
    this.tvThisMonthAmount = tvThisMonthAmount;
    this.tvThisMonthLabel = tvThisMonthLabel;
    this.tvTodayAmount = tvTodayAmount;
    this.tvTodayLabel = tvTodayLabel;
    this.tvYesterdayAmount = tvYesterdayAmount;
    this.tvYesterdayLabel = tvYesterdayLabel;
  }

  /**
   * Left to the subclass, which decides how the new model reaches the views.
   */
  public abstract void setViewModel(@Nullable StatisticsHomeActivityViewModel viewModel);

  @Nullable
  public StatisticsHomeActivityViewModel getViewModel() {
    // Null until setViewModel is called, and after it is called with null.
    return mViewModel;
  }

  @NonNull
  public static ActivityStatisticsHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStatisticsHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_statistics_home under root, attaching only if attachToRoot is
    // true.
    return ViewDataBinding.<ActivityStatisticsHomeBinding>inflateInternal(inflater, R.layout.activity_statistics_home, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityStatisticsHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root has no layout parameters from any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStatisticsHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false flag mean this call never attaches the hierarchy anywhere.
    return ViewDataBinding.<ActivityStatisticsHomeBinding>inflateInternal(inflater, R.layout.activity_statistics_home, null, false, component);
  }

  public static ActivityStatisticsHomeBinding bind(@NonNull View view) {
    // Wraps an existing view rather than inflating, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStatisticsHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from R.layout.activity_statistics_home, the layout id given
    // to the base bind.
    return (ActivityStatisticsHomeBinding)bind(component, view, R.layout.activity_statistics_home);
  }
}
