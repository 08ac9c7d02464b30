/*
 * Keeps the login screen's phone, password and app-version texts in step with three LiveData
 * values from LoginActivityViewModel. Setting the model, or a change in one of the LiveData
 * values, ORs a bit into mDirtyFlags and requests a rebind. executeBindings later takes and clears
 * those bits under one lock. It then re-reads only the LiveData whose own bit, model bit or
 * full-invalidate bit is set, re-registers their observers and writes the strings into etPhone,
 * etPassword and the id-less TextView in slot 3. The constructor ends with invalidateAll so that
 * the first pass fills every view.
 */
package cn.com.garmerio.psr_pda.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import cn.com.garmerio.psr_pda.R;
import cn.com.garmerio.psr_pda.viewModels.LoginActivityViewModel;

/**
 * 数据绑定实现类
 */
public class ActivityLoginBindingImpl extends ActivityLoginBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Lists only views that have an id and no binding expression, each keyed to its slot in the
    // bindings array. Slots 0 to 3 are found through their binding tags instead.
    sViewsWithIds.put(R.id.btnLogin, 4);
    sViewsWithIds.put(R.id.ivBtnSwitchLanguage, 5);
    sViewsWithIds.put(R.id.companyInfo, 6);
  }
  @NonNull
  private final TextView mboundView3;

  /**
   * Bit layout: 0x1 is the phone LiveData, 0x2 the app version, 0x4 the password, 0x8 the
   * viewModel and 0x10 a full invalidate. Starting at -1 sets every bit.
   */
  private long mDirtyFlags = -1L;

  public ActivityLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 7 为布局中需要绑定的View总数
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 3
        // 3 为被观察的LiveData个数
        , (Button) bindings[4]
        , (TextView) bindings[6]
        , (EditText) bindings[2]
        , (EditText) bindings[1]
        , (ImageView) bindings[5]
        , (ConstraintLayout) bindings[0]
        );
    // Clears the binding marker tags that mapBindings used to find these views, leaving the tags
    // free for other use.
    this.etPassword.setTag(null);
    this.etPhone.setTag(null);
    this.main.setTag(null);
    this.mboundView3 = (TextView) bindings[3];
    this.mboundView3.setTag(null);
    // Stores this binding on the root view so that a later bind() or DataBindingUtil lookup on the
    // same view returns this instance.
    setRootTag(root);
    // Queues the first pass. Its 0x10 bit is inside all three masks, so every view is written even
    // when no model has been set yet.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning rather than OR-ing is enough, because 0x10 alone passes every check in
        // executeBindings.
        mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // sIncludes is null, so there are no child bindings; pending work means only a nonzero
        // dirty mask.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  // 1 为变量viewModel对应的id
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Any other id returns false, telling the caller this layout has no such variable. For id 1, a
    // value that is not a LoginActivityViewModel throws ClassCastException at the cast.
    if (cn.com.garmerio.psr_pda.BR.viewModel == variableId) {
      setViewModel((LoginActivityViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable LoginActivityViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      // Bit 0x8 is inside all three masks, so a new or null model re-reads phone, app version and
      // password together.
      mDirtyFlags |= 0x8L;
    }
    // Announces the @Bindable viewModel property, id 1, to property listeners before the rebind is
    // queued.
    notifyPropertyChanged(cn.com.garmerio.psr_pda.BR.viewModel);
    super.requestRebind();
  }

  // LiveData变量被改变时回调
  // 0x01L表示第一个LiveData
  @Override
  protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
    // localFieldId is the slot given to updateLiveDataRegistration: 0 is the phone, 1 the app
    // version and 2 the password. Any other slot is ignored and returns false.
    switch (localFieldId) {
      // viewModel.getPhoneNumber()
      case 0 :
        return onChangeViewModelPhoneNumber((LiveData<String>) observable, fieldId);
      // viewModel.getAppVersion()
      case 1 :
        return onChangeViewModelAppVersion((LiveData<String>) observable, fieldId);
      // viewModel.getPassword();
      case 2 :
        return onChangeViewModelPassword((LiveData<String>) observable, fieldId);
    }
    return false;
  }

  private boolean onChangeViewModelPhoneNumber(LiveData<String> viewModelPhoneNumber, int fieldId) {
    // fieldId 0 is the whole-value change a LiveData observer reports. Returning true makes
    // ViewDataBinding request a rebind; other ids return false and change nothing.
    switch (fieldId) {
      case cn.com.garmerio.psr_pda.BR._all: {
        // 0x01L 表示第1个LiveData
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeViewModelAppVersion(LiveData<String> viewModelAppVersion, int fieldId) {
    switch (fieldId) {
      case cn.com.garmerio.psr_pda.BR._all: {
        // 0x2L表示第二个LiveData
        synchronized(this) {
          mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeViewModelPassword(LiveData<String> viewModelPassword, int fieldId) {
    switch (fieldId) {
      case cn.com.garmerio.psr_pda.BR._all: {
        // 0x4L 表示第3个LiveData
        synchronized(this) {
          mDirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and zeroing the flags under the lock means a change that arrives while views are
      // being written sets fresh bits for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String viewModelPasswordGetValue = null;
    String viewModelAppVersionGetValue = null;
    String viewModelPhoneNumberGetValue = null;
    LoginActivityViewModel viewModel = mViewModel;

    if ((dirtyFlags & 0x1fL) != 0) {

                // 0x19 is 0x10 | 0x08 | 0x01: a full invalidate, a new model or a phone change.
                // Example: if only the password fired, the flags are 0x4, and 0x4 & 0x19 is 0, so
                // the phone block is skipped.
                if ((dirtyFlags & 0x19L) != 0) {
                    LiveData<String> viewModelPhoneNumber = null;
                    if (viewModel != null) {
                        // read viewModel.getPhoneNumber()
                        viewModelPhoneNumber = viewModel.getPhoneNumber();
                    }
                    // Passing null when the model is null drops the old observer in slot 0. A
                    // non-null LiveData replaces it, so the observers always follow the current
                    // model.
                    updateLiveDataRegistration(0, viewModelPhoneNumber);
                    if (viewModelPhoneNumber != null) {
                       viewModelPhoneNumberGetValue = viewModelPhoneNumber.getValue();
                    }
                }

                // 0x1a is 0x10 | 0x08 | 0x02, the checks for the app version.
                if ((dirtyFlags & 0x1aL) != 0) {
                    LiveData<String> viewModelAppVersion = null;
                    if (viewModel != null) {
                        // read viewModel.getAppVersion()
                        viewModelAppVersion = viewModel.getAppVersion();
                    }
                    updateLiveDataRegistration(1, viewModelAppVersion);
                    if (viewModelAppVersion != null) {
                        viewModelAppVersionGetValue = viewModelAppVersion.getValue();
                    }
                }

                // 0x1c is 0x10 | 0x08 | 0x04, the checks for the password.
                if ((dirtyFlags & 0x1cL) != 0) {
                    LiveData<String> viewModelPassword = null;
                    if (viewModel != null) {
                        // read viewModel.getPassword()
                        viewModelPassword = viewModel.getPassword();
                    }
                    updateLiveDataRegistration(2, viewModelPassword);
                    if (viewModelPassword != null) {
                       viewModelPasswordGetValue = viewModelPassword.getValue();
                    }
                }

    }

    // batch finished
    // 注意它们所在的dirtyFlags
    if ((dirtyFlags & 0x1cL) != 0) {
        // api target 1
        TextViewBindingAdapter.setText(this.etPassword, viewModelPasswordGetValue);
    }
    // Each write uses the same mask as its read block, so a view is set only in a pass that read
    // its value. A skipped block's null string never reaches setText.
    if ((dirtyFlags & 0x19L) != 0) {
        // api target 1
        TextViewBindingAdapter.setText(this.etPhone, viewModelPhoneNumberGetValue);
    }
         // The id-less TextView receives the app version, which is read through slot 1.
         if ((dirtyFlags & 0x1aL) != 0) {
             // api target 1
             TextViewBindingAdapter.setText(this.mboundView3, viewModelAppVersionGetValue);
         }

    // batch finished
  }

}
