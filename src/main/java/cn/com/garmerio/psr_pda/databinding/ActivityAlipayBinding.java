/*
 * Declares the views of the Alipay pay layout (cancel button, info text, QR code image, root
 * ConstraintLayout and total amount text) together with an AlipayActivityViewModel slot that a
 * subclass fills and binds. The static inflate and bind methods all end in ViewDataBinding with
 * R.layout.activity_alipay; the overloads without a component use DataBindingUtil's default one.
 */
package cn.com.garmerio.psr_pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.com.garmerio.psr_pda.R;
import cn.com.garmerio.psr_pda.viewModels.AlipayActivityViewModel;

public abstract class ActivityAlipayBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final TextView companyInfo;

  @NonNull
  public final ImageView imgCodeUrl;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView txtTotalAmount;

  /**
   * Written only through the subclass's setViewModel; null until a model is set.
   */
  @Bindable
  protected AlipayActivityViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the views arrive
   * already cast from the subclass's bindings array.
   */
  protected ActivityAlipayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCancel, TextView companyInfo, ImageView imgCodeUrl, ConstraintLayout main,
      TextView txtTotalAmount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.companyInfo = companyInfo;
    this.imgCodeUrl = imgCodeUrl;
    this.main = main;
    this.txtTotalAmount = txtTotalAmount;
  }

  /**
   * Implementations store the model and schedule a rebind so the bound views reflect it.
   */
  public abstract void setViewModel(@Nullable AlipayActivityViewModel viewModel);

  @Nullable
  public AlipayActivityViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityAlipayBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ActivityAlipayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_alipay into root (attached only when attachToRoot is true) and returns
    // the binding created for it.
    return ViewDataBinding.<ActivityAlipayBinding>inflateInternal(inflater, R.layout.activity_alipay, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAlipayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is
   * used by the DataBindingUtil class to avoid a hard reference to the interface.
   */
  @NonNull
  @Deprecated
  public static ActivityAlipayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching; the caller must add the returned root view itself.
    return ViewDataBinding.<ActivityAlipayBinding>inflateInternal(inflater, R.layout.activity_alipay, null, false, component);
  }

  public static ActivityAlipayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is
   * used by the DataBindingUtil class to avoid a hard reference to the interface.
   */
  @Deprecated
  public static ActivityAlipayBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from R.layout.activity_alipay.
    return (ActivityAlipayBinding)bind(component, view, R.layout.activity_alipay);
  }
}
