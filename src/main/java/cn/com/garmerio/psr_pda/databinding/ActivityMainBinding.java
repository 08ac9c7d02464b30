/*
 * Declares the binding for the main layout. It holds final references to the area selector and its
 * list, the search box with its open and close frames, the digit views tvBtnNum0 to tvBtnNum9 and
 * the delete image, the filter and main RecyclerViews, the SwipeRefreshLayout and a placeholder
 * view, together with the bound MainActivityViewModel. Callers get an instance through the static
 * inflate or bind methods, which delegate to ViewDataBinding with R.layout.activity_main. Those
 * methods return the concrete binding that fills these fields in its constructor. Storing a model
 * and queuing a rebind are left to the abstract setViewModel.
 */
package cn.com.garmerio.psr_pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.com.garmerio.psr_pda.R;
import cn.com.garmerio.psr_pda.viewModels.MainActivityViewModel;

/**
 * 数据绑定类
 * 对应布局文件 activity_main.xml，定义了控件与变量的绑定关系。
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flBtnClose;

  @NonNull
  public final FrameLayout flBtnSearch;

  @NonNull
  public final ImageView ivBtnDelete;

  @NonNull
  public final LinearLayout llAreaSelector;

  @NonNull
  public final LinearLayout llSearchBox;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView rvArea;

  @NonNull
  public final RecyclerView rvFilter;

  @NonNull
  public final RecyclerView rvMain;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvBtnNum0;

  @NonNull
  public final TextView tvBtnNum1;

  @NonNull
  public final TextView tvBtnNum2;

  @NonNull
  public final TextView tvBtnNum3;

  @NonNull
  public final TextView tvBtnNum4;

  @NonNull
  public final TextView tvBtnNum5;

  @NonNull
  public final TextView tvBtnNum6;

  @NonNull
  public final TextView tvBtnNum7;

  @NonNull
  public final TextView tvBtnNum8;

  @NonNull
  public final TextView tvBtnNum9;

  @NonNull
  public final View vTopPlaceholder;

  @Bindable
  protected MainActivityViewModel mViewModel;

  /**
   * The subclass passes each view already cast from its bindings array, so the parameter order
   * must match that array's casts. _localFieldCount sizes the LiveData observer slots;
   * ActivityMainBindingImpl passes 1.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flBtnClose, FrameLayout flBtnSearch, ImageView ivBtnDelete,
      LinearLayout llAreaSelector, LinearLayout llSearchBox, ConstraintLayout main,
      RecyclerView rvArea, RecyclerView rvFilter, RecyclerView rvMain,
      SwipeRefreshLayout swipeRefresh, TextView tvBtnNum0, TextView tvBtnNum1,
      TextView tvBtnNum2, TextView tvBtnNum3, TextView tvBtnNum4, TextView tvBtnNum5,
      TextView tvBtnNum6, TextView tvBtnNum7, TextView tvBtnNum8, TextView tvBtnNum9,
      View vTopPlaceholder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flBtnClose = flBtnClose;
    this.flBtnSearch = flBtnSearch;
    this.ivBtnDelete = ivBtnDelete;
    this.llAreaSelector = llAreaSelector;
    this.llSearchBox = llSearchBox;
    this.main = main;
    this.rvArea = rvArea;
    this.rvFilter = rvFilter;
    this.rvMain = rvMain;
    this.swipeRefresh = swipeRefresh;
    this.tvBtnNum0 = tvBtnNum0;
    this.tvBtnNum1 = tvBtnNum1;
    this.tvBtnNum2 = tvBtnNum2;
    this.tvBtnNum3 = tvBtnNum3;
    this.tvBtnNum4 = tvBtnNum4;
    this.tvBtnNum5 = tvBtnNum5;
    this.tvBtnNum6 = tvBtnNum6;
    this.tvBtnNum7 = tvBtnNum7;
    this.tvBtnNum8 = tvBtnNum8;
    this.tvBtnNum9 = tvBtnNum9;
    this.vTopPlaceholder = vTopPlaceholder;
  }

  /**
   * Implementations store the model, including null, in mViewModel and queue a rebind.
   */
  public abstract void setViewModel(@Nullable MainActivityViewModel viewModel);

  @Nullable
  public MainActivityViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and hands off to the four-argument overload, which does the work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is
   * used by the DataBindingUtil class to avoid a hard reference to the interface.
   *
   */
  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding inflates activity_main into root, attaching it only when attachToRoot is
    // true, and returns the binding registered for that layout id.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // For use without a parent. The two-argument overload inflates with a null root and
    // attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is
   * used by the DataBindingUtil class to avoid a hard reference to the interface.
   *
   */
  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, LayoutInflater does not apply layout_ attributes on the layout's root
    // element.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    // Adds the default component and hands off to the two-argument bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is
   * used by the DataBindingUtil class to avoid a hard reference to the interface.
   *
   */
  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding type. The cast assumes that view is the root of an
    // activity_main hierarchy.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
