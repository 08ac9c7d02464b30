/*
 * Binds a single value from MainActivityViewModel, the keyword LiveData, into the id-less TextView
 * in slot 1 of the main layout; every other view is only located and exposed. Setting the model,
 * or a keyword change, ORs a bit into mDirtyFlags and requests a rebind. executeBindings then
 * takes and clears the flags under a lock, re-reads the keyword, re-registers the observer in slot
 * 0 and writes the text. The constructor's closing invalidateAll makes sure the first pass runs
 * and sets the text even when no model has been given.
 */
package cn.com.garmerio.psr_pda.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.com.garmerio.psr_pda.R;
import cn.com.garmerio.psr_pda.viewModels.MainActivityViewModel;

public class ActivityMainBindingImpl extends ActivityMainBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Maps each view that has an id and no expression to its bindings slot, 2 through 21. Slot 0,
    // the root, and slot 1, the keyword TextView, are found through their binding tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.llAreaSelector, 2);
    sViewsWithIds.put(R.id.rvArea, 3);
    sViewsWithIds.put(R.id.flBtnSearch, 4);
    sViewsWithIds.put(R.id.llSearchBox, 5);
    sViewsWithIds.put(R.id.flBtnClose, 6);
    sViewsWithIds.put(R.id.tvBtnNum1, 7);
    sViewsWithIds.put(R.id.tvBtnNum2, 8);
    sViewsWithIds.put(R.id.tvBtnNum3, 9);
    sViewsWithIds.put(R.id.tvBtnNum4, 10);
    sViewsWithIds.put(R.id.tvBtnNum5, 11);
    sViewsWithIds.put(R.id.tvBtnNum6, 12);
    sViewsWithIds.put(R.id.tvBtnNum7, 13);
    sViewsWithIds.put(R.id.tvBtnNum8, 14);
    sViewsWithIds.put(R.id.tvBtnNum9, 15);
    sViewsWithIds.put(R.id.tvBtnNum0, 16);
    sViewsWithIds.put(R.id.ivBtnDelete, 17);
    sViewsWithIds.put(R.id.vTopPlaceholder, 18);
    sViewsWithIds.put(R.id.swipeRefresh, 19);
    sViewsWithIds.put(R.id.rvMain, 20);
    sViewsWithIds.put(R.id.rvFilter, 21);
  }
  /**
   * Displays the keyword. Having no id, it is reachable only through this field.
   */
  @NonNull
  private final TextView mboundView1;

  /**
   * Bits: 0x1 is the keyword LiveData, 0x2 the viewModel and 0x4 a full invalidate. -1 starts with
   * every bit set.
   */
  private long mDirtyFlags = -1L;

  public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 22 为布局中需要绑定的View总数
    this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
  }
  private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order must match the superclass parameter order. Otherwise a cast fails at
    // construction; for example, handing slot 17, an ImageView, to a TextView parameter throws
    // ClassCastException.
    super(bindingComponent, root, 1
        // 1 为被观察的LiveData个数
        , (FrameLayout) bindings[6]
        , (FrameLayout) bindings[4]
        , (ImageView) bindings[17]
        , (LinearLayout) bindings[2]
        , (LinearLayout) bindings[5]
        , (ConstraintLayout) bindings[0]
        , (RecyclerView) bindings[3]
        , (RecyclerView) bindings[21]
        , (RecyclerView) bindings[20]
        , (SwipeRefreshLayout) bindings[19]
        , (TextView) bindings[16]
        , (TextView) bindings[7]
        , (TextView) bindings[8]
        , (TextView) bindings[9]
        , (TextView) bindings[10]
        , (TextView) bindings[11]
        , (TextView) bindings[12]
        , (TextView) bindings[13]
        , (TextView) bindings[14]
        , (TextView) bindings[15]
        , (View) bindings[18]
        );
    this.main.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    // Clears the binding marker tag now that lookup is done.
    this.mboundView1.setTag(null);
    setRootTag(root);
    // Queues the first pass, so the keyword text is written even before a model is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning 0x4 alone suffices, since it falls inside the single 0x7 mask.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // sIncludes is null, so only this binding's own flags can be pending.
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
    // Ids other than 1 return false. For id 1, a value of another type throws ClassCastException
    // at the cast.
    if (cn.com.garmerio.psr_pda.BR.viewModel == variableId) {
      setViewModel((MainActivityViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable MainActivityViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      // 0x2 lies inside the 0x7 mask, so a new or null model always re-reads the keyword.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(cn.com.garmerio.psr_pda.BR.viewModel);
    super.requestRebind();
  }

  // LiveData变量被改变时回调
  // 0x01L表示第一个LiveData
  @Override
  protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
    // Only slot 0 is used, which matches the count of 1 passed to the superclass constructor.
    switch (localFieldId) {
      // viewModel.getKeyword()
      case 0 :
        return onChangeViewModelKeyword((LiveData<String>) observable, fieldId);
    }
    return false;
  }

  private boolean onChangeViewModelKeyword(LiveData<String> viewModelKeyword, int fieldId) {
    switch (fieldId) {
      // fieldId 0 is the whole-value change LiveData reports. Returning true makes ViewDataBinding
      // queue a rebind.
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

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Zeroing under the lock means a keyword posted while the view is being written sets a new
      // bit for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

    LiveData<String> viewModelKeyword = null;
    String viewModelKeywordGetValue = null;
    MainActivityViewModel viewModel = mViewModel;


    // 0x7 covers all three bits, so any cause re-reads the keyword. Example: a keyword change
    // leaves 0x1, and 0x1 & 0x7 is 1, so the block runs.
    if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getKeyword()
                    viewModelKeyword = viewModel.getKeyword();
                }

                // A null model passes null, which drops the observer on the previous model's
                // keyword LiveData.
                updateLiveDataRegistration(0, viewModelKeyword);
                if (viewModelKeyword != null) {
                   viewModelKeywordGetValue = viewModelKeyword.getValue();
                }


    }

    // batch finished
    // 注意它们所在的dirtyFlags
    if ((dirtyFlags & 0x7L) != 0) {
        // api target 1
        TextViewBindingAdapter.setText(this.mboundView1, viewModelKeywordGetValue);
    }
    // batch finished
  }

}
