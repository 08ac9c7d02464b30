/*
 * Binds the order confirmation screen to an OrderConfirmActivityViewModel and shows its tableName
 * and totalPrice LiveData strings in tvTableName and tvTotalPrice. Setting the model, or a
 * LiveData change, sets a bit in mDirtyFlags and requests a rebind. executeBindings takes the
 * bits, resets them to zero, and refreshes only the views whose masks match. Every access to
 * mDirtyFlags synchronizes on this.
 */
package cn.com.garmerio.psr_pda.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.garmerio.psr_pda.R;

public class ActivityOrderConfirmBindingImpl extends ActivityOrderConfirmBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 and 2, tvTableName and tvTotalPrice, are not listed because they are the views
        // whose text is bound.
        sViewsWithIds.put(R.id.flBtnBack, 3);
        sViewsWithIds.put(R.id.tvBtnOrderDescription, 4);
        sViewsWithIds.put(R.id.rvMain, 5);
        sViewsWithIds.put(R.id.flBtnOK, 6);
    }

    public ActivityOrderConfirmBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the array size for slots 0 to 6, and 6 (flBtnOK) is the highest listed slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityOrderConfirmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observable local fields: tableName uses slot 0 and totalPrice uses slot 1.
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags of the root and the two bound text views once they have been resolved.
        this.main.setTag(null);
        this.tvTableName.setTag(null);
        this.tvTotalPrice.setTag(null);
        setRootTag(root);
        // Forces a first pass so both text views are written even before a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is flag 3. It is part of both masks 0xd and 0xe, so both values are read and
                // both views are updated.
                mDirtyFlags = 0x8L;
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
        // 1 is the viewModel variable id. Any other id is reported as not handled by returning
        // false.
        if (cn.com.garmerio.psr_pda.BR.viewModel == variableId) {
            setViewModel((cn.com.garmerio.psr_pda.viewModels.OrderConfirmActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.com.garmerio.psr_pda.viewModels.OrderConfirmActivityViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 2 (0x4) is in both masks, so a new model re-reads both values and moves both
            // observers.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(cn.com.garmerio.psr_pda.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps the observer slot to the LiveData it watches. An unknown slot returns false, so no
        // rebind happens.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTableName((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelTotalPrice((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTableName(androidx.lifecycle.LiveData<java.lang.String> ViewModelTableName, int fieldId) {
        // Only fieldId 0, a new value for the whole LiveData, marks tableName dirty. Other ids are
        // ignored.
        if (fieldId == cn.com.garmerio.psr_pda.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTotalPrice(androidx.lifecycle.LiveData<java.lang.String> ViewModelTotalPrice, int fieldId) {
        if (fieldId == cn.com.garmerio.psr_pda.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags under the lock, so updates that arrive during this pass
            // set bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.com.garmerio.psr_pda.viewModels.OrderConfirmActivityViewModel viewModel = mViewModel;
        java.lang.String viewModelTableNameGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTableName = null;
        java.lang.String viewModelTotalPriceGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTotalPrice = null;

        // 0xf covers all four flags.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is tableName (0x1), viewModel (0x4) and full invalidation (0x8). A
            // totalPrice-only change (0x2) gives 0x2 & 0xd = 0, so this block is skipped.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.tableName
                        viewModelTableName = viewModel.getTableName();
                    }
                    // This runs even with a null LiveData, so the previous observer in slot 0 is
                    // removed and tvTableName is later set to null.
                    updateLiveDataRegistration(0, viewModelTableName);


                    if (viewModelTableName != null) {
                        // read viewModel.tableName.getValue()
                        viewModelTableNameGetValue = viewModelTableName.getValue();
                    }
            }
            // 0xe is totalPrice (0x2), viewModel (0x4) and full invalidation (0x8).
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.totalPrice
                        viewModelTotalPrice = viewModel.getTotalPrice();
                    }
                    updateLiveDataRegistration(1, viewModelTotalPrice);


                    if (viewModelTotalPrice != null) {
                        // read viewModel.totalPrice.getValue()
                        viewModelTotalPriceGetValue = viewModelTotalPrice.getValue();
                    }
            }
        }
        // Matches the read mask, so a text view is written only with a value read in this pass.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTableName, viewModelTableNameGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTotalPrice, viewModelTotalPriceGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.tableName
        flag 1 (0x2L): viewModel.totalPrice
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
