/*
 * Binds the order view screen to an OrderViewActivityViewModel: the tableName, orderNo,
 * orderCreatedTime and orderPrice LiveData strings go into four id-less TextViews tagged binding_1
 * to binding_4 (the header title and the selected order's number, time and price). Setting the
 * model or a LiveData change sets a bit in mDirtyFlags and requests a rebind; executeBindings takes
 * and clears the bits under the lock, re-registers the observers it needs and writes the texts.
 */
package cn.com.garmerio.psr_pda.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.com.garmerio.psr_pda.R;

public class ActivityOrderViewBindingImpl extends ActivityOrderViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is the root and slots 1 to 4 are the bound views, found through their tags.
        sViewsWithIds.put(R.id.flBtnBack, 5);
        sViewsWithIds.put(R.id.flBtnPrint, 6);
        sViewsWithIds.put(R.id.tlHeader, 7);
        sViewsWithIds.put(R.id.vpBody, 8);
        sViewsWithIds.put(R.id.flBtnAddFood, 9);
    }
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    /**
     * Bit layout: 0x1 the table name, 0x2 the order number, 0x4 the order time, 0x8 the order
     * price, 0x10 the viewModel and 0x20 a full invalidate; starting at -1 marks everything
     * pending.
     */
    private long mDirtyFlags = -1L;

    public ActivityOrderViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the array size, one past the highest slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityOrderViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 observed LiveData fields, one local field slot each.
        super(bindingComponent, root, 4
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.google.android.material.tabs.TabLayout) bindings[7]
            , (androidx.viewpager2.widget.ViewPager2) bindings[8]
            );
        // Clears the marker tags that mapBindings used to find the root and the bound views.
        this.main.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x20L;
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
            setViewModel((cn.com.garmerio.psr_pda.viewModels.OrderViewActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.com.garmerio.psr_pda.viewModels.OrderViewActivityViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(cn.com.garmerio.psr_pda.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTableName((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelOrderNo((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelOrderCreatedTime((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelOrderPrice((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTableName(androidx.lifecycle.LiveData<java.lang.String> ViewModelTableName, int fieldId) {
        // fieldId 0 (BR._all) is what a LiveData observer reports for a new value.
        if (fieldId == cn.com.garmerio.psr_pda.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOrderNo(androidx.lifecycle.LiveData<java.lang.String> ViewModelOrderNo, int fieldId) {
        // fieldId 0 (BR._all) is what a LiveData observer reports for a new value.
        if (fieldId == cn.com.garmerio.psr_pda.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOrderCreatedTime(androidx.lifecycle.LiveData<java.lang.String> ViewModelOrderCreatedTime, int fieldId) {
        // fieldId 0 (BR._all) is what a LiveData observer reports for a new value.
        if (fieldId == cn.com.garmerio.psr_pda.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOrderPrice(androidx.lifecycle.LiveData<java.lang.String> ViewModelOrderPrice, int fieldId) {
        // fieldId 0 (BR._all) is what a LiveData observer reports for a new value.
        if (fieldId == cn.com.garmerio.psr_pda.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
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
        java.lang.String viewModelTableNameGetValue = null;
        java.lang.String viewModelOrderNoGetValue = null;
        java.lang.String viewModelOrderCreatedTimeGetValue = null;
        java.lang.String viewModelOrderPriceGetValue = null;
        cn.com.garmerio.psr_pda.viewModels.OrderViewActivityViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x3fL) != 0) {

            // 0x31: a full invalidate, a new model or a change in the table name.
            if ((dirtyFlags & 0x31L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelTableName = null;
                if (viewModel != null) {
                    // read viewModel.tableName
                    viewModelTableName = viewModel.getTableName();
                }
                updateLiveDataRegistration(0, viewModelTableName);
                if (viewModelTableName != null) {
                    viewModelTableNameGetValue = viewModelTableName.getValue();
                }
            }

            // 0x32: a full invalidate, a new model or a change in the order number.
            if ((dirtyFlags & 0x32L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelOrderNo = null;
                if (viewModel != null) {
                    // read viewModel.orderNo
                    viewModelOrderNo = viewModel.getOrderNo();
                }
                updateLiveDataRegistration(1, viewModelOrderNo);
                if (viewModelOrderNo != null) {
                    viewModelOrderNoGetValue = viewModelOrderNo.getValue();
                }
            }

            // 0x34: a full invalidate, a new model or a change in the order time.
            if ((dirtyFlags & 0x34L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelOrderCreatedTime = null;
                if (viewModel != null) {
                    // read viewModel.orderCreatedTime
                    viewModelOrderCreatedTime = viewModel.getOrderCreatedTime();
                }
                updateLiveDataRegistration(2, viewModelOrderCreatedTime);
                if (viewModelOrderCreatedTime != null) {
                    viewModelOrderCreatedTimeGetValue = viewModelOrderCreatedTime.getValue();
                }
            }

            // 0x38: a full invalidate, a new model or a change in the order price.
            if ((dirtyFlags & 0x38L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelOrderPrice = null;
                if (viewModel != null) {
                    // read viewModel.orderPrice
                    viewModelOrderPrice = viewModel.getOrderPrice();
                }
                updateLiveDataRegistration(3, viewModelOrderPrice);
                if (viewModelOrderPrice != null) {
                    viewModelOrderPriceGetValue = viewModelOrderPrice.getValue();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x31L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelTableNameGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelOrderNoGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelOrderCreatedTimeGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelOrderPriceGetValue);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.tableName
        flag 1 (0x2L): viewModel.orderNo
        flag 2 (0x4L): viewModel.orderCreatedTime
        flag 3 (0x8L): viewModel.orderPrice
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
