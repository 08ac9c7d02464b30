/*
 * Binds a WeChat pay screen's view model to one TextView: the total amount string from a LiveData
 * is shown in txtTotalAmount. setViewModel, invalidateAll and a change in that LiveData (reported
 * through onFieldChange) each set a bit in mDirtyFlags and ask for a rebind. executeBindings then
 * takes and clears the bits, re-registers the observer and writes the current value.
 */
package cn.com.garmerio.psr_pda.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.com.garmerio.psr_pda.R;

public class ActivityWechatPayBindingImpl extends ActivityWechatPayBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2–4 of the bindings array; slot 0 is the root and slot 1 is txtTotalAmount, the
        // only bound view.
        sViewsWithIds.put(R.id.imgCodeUrl, 2);
        sViewsWithIds.put(R.id.btnCancel, 3);
        sViewsWithIds.put(R.id.companyInfo, 4);
    }
    /**
     * Bits follow the flag mapping below and are guarded by synchronized(this); -1 marks
     * everything pending until invalidateAll sets 0x4.
     */
    private long mDirtyFlags = -1L;

    public ActivityWechatPayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the array size, one past the highest slot, 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityWechatPayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the single observed field, the totalAmount LiveData in slot 0.
        super(bindingComponent, root, 1
                , (android.widget.Button) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.ImageView) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.TextView) bindings[1]
        );
        this.main.setTag(null);
        this.txtTotalAmount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is flag 7's counterpart here (flag 2), included in the 0x7 mask, so it forces a
            // full pass.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 1 is the only variable accepted; others return false.
        if (cn.com.garmerio.psr_pda.BR.viewModel == variableId) {
            setViewModel((cn.com.garmerio.psr_pda.viewModels.WechatPayActivityViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.com.garmerio.psr_pda.viewModels.WechatPayActivityViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x2 makes the next pass fetch totalAmount from the new model, or null if the
            // model is null.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(cn.com.garmerio.psr_pda.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelTotalAmount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelTotalAmount(androidx.lifecycle.LiveData<java.lang.String> ViewModelTotalAmount, int fieldId) {
        // Only fieldId 0 of slot 0 is handled; it sets bit 0x1 and returns true so a rebind
        // follows.
        if (fieldId == cn.com.garmerio.psr_pda.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and reset under the lock, so a change during this pass sets new bits for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTotalAmountGetValue = null;
        cn.com.garmerio.psr_pda.viewModels.WechatPayActivityViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTotalAmount = null;

        // 0x7 = 0x1|0x2|0x4, so any pending flag re-reads totalAmount. With no view model or no
        // LiveData the value stays null.
        if ((dirtyFlags & 0x7L) != 0) {



                // read viewModel.totalAmount
                viewModelTotalAmount = (viewModel != null) ? viewModel.getTotalAmount() : null;
                // Keeps slot 0 observing the LiveData the current model returns, so later value
                // changes reach onFieldChange.
                updateLiveDataRegistration(0, viewModelTotalAmount);


                if (viewModelTotalAmount != null) {
                    // read viewModel.totalAmount.getValue()
                    viewModelTotalAmountGetValue = viewModelTotalAmount.getValue();
                }
        }
        // Same mask as the read, so the text is written only in passes that fetched the value.
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtTotalAmount, viewModelTotalAmountGetValue);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.totalAmount
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
