/*
 * Declares the binding for the login layout. It holds final references to the login button, the
 * company info text, the phone and password fields, the language image and the root
 * ConstraintLayout, together with the bound LoginActivityViewModel. Every static inflate and bind
 * overload ends in ViewDataBinding with R.layout.activity_login and returns the concrete binding
 * that fills these fields. Storing a model and queuing a rebind are left to the abstract
 * setViewModel, and getViewModel only reads the protected field that the subclass writes.
 */
package cn.com.garmerio.psr_pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.com.garmerio.psr_pda.R;
import cn.com.garmerio.psr_pda.viewModels.LoginActivityViewModel;

/**
 * 数据绑定类
 * 对应布局文件 activity_login.xml，定义了控件与变量的绑定关系。
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final Button btnLogin;

  @NonNull
  public final TextView companyInfo;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivBtnSwitchLanguage;

  @NonNull
  public final ConstraintLayout main;

  @Bindable
  protected LoginActivityViewModel mViewModel;

  /**
   * The views arrive already cast from the subclass's bindings array. _localFieldCount sizes the
   * observer slots that ViewDataBinding keeps for LiveData registrations; ActivityLoginBindingImpl
   * passes 3.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnLogin, TextView companyInfo, EditText etPassword, EditText etPhone,
      ImageView ivBtnSwitchLanguage, ConstraintLayout main) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.companyInfo = companyInfo;
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.ivBtnSwitchLanguage = ivBtnSwitchLanguage;
    this.main = main;
  }

  public abstract void setViewModel(@Nullable LoginActivityViewModel viewModel);

  @Nullable
  public LoginActivityViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the app-wide default component on to the four-argument overload, which does the
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is
   * used by the DataBindingUtil class to avoid a hard reference to the interface.
   *
   */
  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding inflates activity_login into root, attaching it only when attachToRoot is
    // true, and returns the binding mapped to that layout id.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Used when no parent is known. The chain ends with a null root and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is
   * used by the DataBindingUtil class to avoid a hard reference to the interface.
   *
   */
  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, LayoutInflater does not apply layout_ attributes on the layout's root
    // element.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is
   * used by the DataBindingUtil class to avoid a hard reference to the interface.
   *
   */
  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding type. The cast assumes that view is the root of an
    // activity_login hierarchy.
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
