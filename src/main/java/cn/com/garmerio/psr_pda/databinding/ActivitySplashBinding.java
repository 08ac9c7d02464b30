/*
 * Declares the views of the splash layout: the two language buttons, the language selector that
 * holds them and the root ConstraintLayout, together with a SplashActivityViewModel slot that the
 * subclass fills. The static inflate and bind methods all end in ViewDataBinding with
 * R.layout.activity_splash; the overloads without a component use DataBindingUtil's default one.
 */
package cn.com.garmerio.psr_pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.com.garmerio.psr_pda.R;
import cn.com.garmerio.psr_pda.viewModels.SplashActivityViewModel;

public abstract class ActivitySplashBinding extends ViewDataBinding {
  @NonNull
  public final Button btnChinese;

  @NonNull
  public final Button btnUyghur;

  @NonNull
  public final LinearLayout languageSelector;

  @NonNull
  public final ConstraintLayout main;

  /**
   * Written only through the subclass's setViewModel; null until a model is set.
   */
  @Bindable
  protected SplashActivityViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the views arrive
   * already cast from the subclass's bindings array.
   */
  protected ActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnChinese, Button btnUyghur, LinearLayout languageSelector, ConstraintLayout main) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnChinese = btnChinese;
    this.btnUyghur = btnUyghur;
    this.languageSelector = languageSelector;
    this.main = main;
  }

  /**
   * Implementations store the model and schedule a rebind so the bound views reflect it.
   */
  public abstract void setViewModel(@Nullable SplashActivityViewModel viewModel);

  @Nullable
  public SplashActivityViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_splash into root (attached only when attachToRoot is true) and returns
    // the binding created for it.
    return ViewDataBinding.<ActivitySplashBinding>inflateInternal(inflater, R.layout.activity_splash, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is
   * used by the DataBindingUtil class to avoid a hard reference to the interface.
   */
  @NonNull
  @Deprecated
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching; the caller must add the returned root view itself.
    return ViewDataBinding.<ActivitySplashBinding>inflateInternal(inflater, R.layout.activity_splash, null, false, component);
  }

  public static ActivitySplashBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is
   * used by the DataBindingUtil class to avoid a hard reference to the interface.
   */
  @Deprecated
  public static ActivitySplashBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from R.layout.activity_splash.
    return (ActivitySplashBinding)bind(component, view, R.layout.activity_splash);
  }
}
