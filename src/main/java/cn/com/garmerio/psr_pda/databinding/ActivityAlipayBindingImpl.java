/*
 * Binds the Alipay pay screen's view model to one TextView: the totalAmount LiveData string is
 * shown in txtTotalAmount. setViewModel, invalidateAll and a change in that LiveData each set a bit
 * in mDirtyFlags and ask for a rebind; executeBindings takes and clears the bits, re-registers the
 * observer and writes the current value.
 */
package cn.com.garmerio.psr_pda.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.com.garmerio.psr_pda.R;

public class ActivityAlipayBindingImpl extends ActivityAlipayBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is the root and slot 1 the bound view; both are found through their tags.
        sViewsWithIds.put(R.id.imgCodeUrl, 2);
        sViewsWithIds.put(R.id.btnCancel, 3);
        sViewsWithIds.put(R.id.companyInfo, 4);
    }

    /**
     * Bit layout: 0x1 the total amount, 0x2 the viewModel and 0x4 a full invalidate; starting at
     * -1 marks everything pending.
     */
    private long mDirtyFlags = -1L;

    public ActivityAlipayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the array size, one past the highest slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityAlipayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observed LiveData field, one local field slot each.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the marker tags that mapBindings used to find the root and the bound views.
        this.main.setTag(null);
        this.txtTotalAmount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is BR.viewModel; any other id is not a variable of this layout.
        if (cn.com.garmerio.psr_pda.BR.viewModel == variableId) {
            setViewModel((cn.com.garmerio.psr_pda.viewModels.AlipayActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.com.garmerio.psr_pda.viewModels.AlipayActivityViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(cn.com.garmerio.psr_pda.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTotalAmount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTotalAmount(androidx.lifecycle.LiveData<java.lang.String> ViewModelTotalAmount, int fieldId) {
        // fieldId 0 (BR._all) is what a LiveData observer reports for a new value.
        if (fieldId == cn.com.garmerio.psr_pda.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTotalAmountGetValue = null;
        cn.com.garmerio.psr_pda.viewModels.AlipayActivityViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {

            // 0x7: a full invalidate, a new model or a change in the total amount.
            if ((dirtyFlags & 0x7L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelTotalAmount = null;
                if (viewModel != null) {
                    // read viewModel.totalAmount
                    viewModelTotalAmount = viewModel.getTotalAmount();
                }
                updateLiveDataRegistration(0, viewModelTotalAmount);
                if (viewModelTotalAmount != null) {
                    viewModelTotalAmountGetValue = viewModelTotalAmount.getValue();
                }
            }
        }
        // batch finished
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
