/*
 * Binds the order screen to an OrderActivityViewModel and shows three of its LiveData strings
 * (table name, ordered food quantity and total price) in three text views. The constructor finds
 * all 19 views with mapBindings, passes the named ones to ActivityOrderBinding, and marks
 * everything invalid. Setting a view model, or a change in one of its LiveData, ORs a bit into
 * mDirtyFlags and requests a rebind. executeBindings then takes those bits and clears them, reads
 * only the affected LiveData values, and updates only the matching text views. mDirtyFlags is
 * shared by these paths, so every access to it synchronizes on this.
 */
package cn.com.garmerio.psr_pda.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.garmerio.psr_pda.R;

public class ActivityOrderBindingImpl extends ActivityOrderBinding  {

    /**
     * Null because the layout has no included layouts to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 0 to 3 are not listed here:
        // they are the root and the three text views that display view model values.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.llNormalHeader, 4);
        sViewsWithIds.put(R.id.flBtnBack, 5);
        sViewsWithIds.put(R.id.flBtnFoodSearch, 6);
        sViewsWithIds.put(R.id.llSearchHeader, 7);
        sViewsWithIds.put(R.id.etFoodSearch, 8);
        sViewsWithIds.put(R.id.tvBtnSearchCancel, 9);
        sViewsWithIds.put(R.id.rvCategory, 10);
        sViewsWithIds.put(R.id.rvMain, 11);
        sViewsWithIds.put(R.id.cartMask, 12);
        sViewsWithIds.put(R.id.cartBox, 13);
        sViewsWithIds.put(R.id.tvBtnClearCart, 14);
        sViewsWithIds.put(R.id.rvCart, 15);
        sViewsWithIds.put(R.id.flBtnToggleCart, 16);
        sViewsWithIds.put(R.id.flQuantityBadge, 17);
        sViewsWithIds.put(R.id.tvBtnOrder, 18);
    }
    /**
     * Shows viewModel.tableName. mboundView2 shows orderFoodQuantity and mboundView3 shows
     * totalPrice, as written in executeBindings.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ActivityOrderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the size of the bindings array. It covers slots 0 to 18, and 18 (tvBtnOrder) is
        // the highest slot in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable local fields, which matches localFieldId 0 to 2 in
        // onFieldChange. Each cast reads the slot given in sViewsWithIds; for example bindings[13]
        // is cartBox and bindings[0] is the root ConstraintLayout.
        super(bindingComponent, root, 3
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.EditText) bindings[8]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.FrameLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[9]
            );
        // Clears the tags on the root and the three value views once they have been taken out of
        // bindings.
        this.main.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        // Links this binding to root so the binding can later be looked up from the view.
        setRootTag(root);
        // Schedules a first full pass so the text views are written even before any view model is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is flag 4. Each of the masks 0x19, 0x1a and 0x1c includes it, so every
                // branch of executeBindings runs. Plain assignment also replaces the all-ones
                // starting value.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a change has been recorded that executeBindings has not yet
            // applied.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the id of the viewModel variable. Any other id is left unset and reported by
        // returning false.
        if (cn.com.garmerio.psr_pda.BR.viewModel == variableId) {
            setViewModel((cn.com.garmerio.psr_pda.viewModels.OrderActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.com.garmerio.psr_pda.viewModels.OrderActivityViewModel ViewModel) {
        // The field is stored before the flag is set, so the next executeBindings reads the new
        // model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 3 (0x8) appears in all three masks. Swapping the model therefore re-reads all
            // three LiveData values and moves their observers to the new objects.
            mDirtyFlags |= 0x8L;
        }
        // Tells listeners of property id 1 that viewModel has changed, then schedules the rebind.
        notifyPropertyChanged(cn.com.garmerio.psr_pda.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 is tableName, 1 is
        // totalPrice and 2 is orderFoodQuantity. Unknown slots return false, so no rebind is
        // triggered.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTableName((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelTotalPrice((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelOrderFoodQuantity((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTableName(androidx.lifecycle.LiveData<java.lang.String> ViewModelTableName, int fieldId) {
        // Only fieldId 0, a change of the whole LiveData value, marks flag 0 dirty. Other ids
        // return false and change nothing.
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
    private boolean onChangeViewModelOrderFoodQuantity(androidx.lifecycle.LiveData<java.lang.String> ViewModelOrderFoodQuantity, int fieldId) {
        if (fieldId == cn.com.garmerio.psr_pda.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and zeroes the flags under the lock. A change that arrives while views are
            // being updated sets fresh bits and another pass, so it is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTableNameGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTableName = null;
        java.lang.String viewModelTotalPriceGetValue = null;
        cn.com.garmerio.psr_pda.viewModels.OrderActivityViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTotalPrice = null;
        java.lang.String viewModelOrderFoodQuantityGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelOrderFoodQuantity = null;

        // 0x1f covers all five flags, so the work is skipped only when nothing is dirty.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is tableName (0x1), viewModel (0x8) and full invalidation (0x10). If only
            // totalPrice changed, then 0x2 & 0x19 is 0 and the table name is neither read nor
            // rewritten.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.tableName
                        viewModelTableName = viewModel.getTableName();
                    }
                    // This runs even when the LiveData is null, so the observer on a previous
                    // model's LiveData is dropped. With a null model the view is then given null
                    // text.
                    updateLiveDataRegistration(0, viewModelTableName);


                    if (viewModelTableName != null) {
                        // read viewModel.tableName.getValue()
                        viewModelTableNameGetValue = viewModelTableName.getValue();
                    }
            }
            // 0x1a is totalPrice (0x2), viewModel (0x8) and full invalidation (0x10).
            if ((dirtyFlags & 0x1aL) != 0) {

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
            // 0x1c is orderFoodQuantity (0x4), viewModel (0x8) and full invalidation (0x10).
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.orderFoodQuantity
                        viewModelOrderFoodQuantity = viewModel.getOrderFoodQuantity();
                    }
                    updateLiveDataRegistration(2, viewModelOrderFoodQuantity);


                    if (viewModelOrderFoodQuantity != null) {
                        // read viewModel.orderFoodQuantity.getValue()
                        viewModelOrderFoodQuantityGetValue = viewModelOrderFoodQuantity.getValue();
                    }
            }
        }
        // Uses the same mask as the read above, so a view is written only when its value was
        // freshly read in this pass.
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelTableNameGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelOrderFoodQuantityGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelTotalPriceGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.tableName
        flag 1 (0x2L): viewModel.totalPrice
        flag 2 (0x4L): viewModel.orderFoodQuantity
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
