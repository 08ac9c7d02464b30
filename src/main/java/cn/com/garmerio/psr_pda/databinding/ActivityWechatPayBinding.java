/*
 * Declares the views of the WeChat pay layout (cancel button, info text, code image, root
 * ConstraintLayout and total amount text) together with a WechatPayActivityViewModel slot that a
 * subclass fills and binds. The static inflate and bind methods all end in ViewDataBinding's
 * inflateInternal or bind with R.layout.activity_wechat_pay and return this type. The overloads
 * without a component use DataBindingUtil's default component.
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
import cn.com.garmerio.psr_pda.viewModels.WechatPayActivityViewModel;

public abstract class ActivityWechatPayBinding extends ViewDataBinding {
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
   * Written only through the subclass's setViewModel; getViewModel returns whatever was last set,
   * including null.
   */
  @Bindable
  protected WechatPayActivityViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the view references
   * are fixed once built.
   */
  protected ActivityWechatPayBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
  public abstract void setViewModel(@Nullable WechatPayActivityViewModel viewModel);

  @Nullable
  public WechatPayActivityViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityWechatPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component to the four-argument overload, which does the inflating.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWechatPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_wechat_pay into root (attached only when attachToRoot is true)
    // and returns the binding created for it.
    return ViewDataBinding.<ActivityWechatPayBinding>inflateInternal(inflater, R.layout.activity_wechat_pay, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWechatPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWechatPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching; the caller must add the returned root view itself.
    return ViewDataBinding.<ActivityWechatPayBinding>inflateInternal(inflater, R.layout.activity_wechat_pay, null, false, component);
  }

  public static ActivityWechatPayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWechatPayBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from R.layout.activity_wechat_pay.
    return (ActivityWechatPayBinding)bind(component, view, R.layout.activity_wechat_pay);
  }
}
