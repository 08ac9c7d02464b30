/*
 * Binds the advanced statistics layout. The activity writes every value through its own
 * observers, so no view takes a value from the view model here; the only state is the viewModel
 * variable: setting it marks a dirty bit and requests a rebind, and executeBindings just clears
 * the bits.
 */
package cn.com.garmerio.psr_pda.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.com.garmerio.psr_pda.R;

public class ActivityStatisticAdvancedBindingImpl extends ActivityStatisticAdvancedBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is the root, found through its layout tag.
        sViewsWithIds.put(R.id.btnBack, 1);
        sViewsWithIds.put(R.id.btnToggleDay, 2);
        sViewsWithIds.put(R.id.btnToggleMonth, 3);
        sViewsWithIds.put(R.id.layoutDatePicker, 4);
        sViewsWithIds.put(R.id.tvStartDate, 5);
        sViewsWithIds.put(R.id.tvEndDate, 6);
        sViewsWithIds.put(R.id.layoutMonthPicker, 7);
        sViewsWithIds.put(R.id.tvStartMonth, 8);
        sViewsWithIds.put(R.id.tvEndMonth, 9);
        sViewsWithIds.put(R.id.btnSearch, 10);
        sViewsWithIds.put(R.id.rvStatisticList, 11);
        sViewsWithIds.put(R.id.layoutEmpty, 12);
    }

    /**
     * Bit layout: 0x1 the viewModel and 0x2 a full invalidate; starting at -1 marks everything
     * pending.
     */
    private long mDirtyFlags = -1L;

    public ActivityStatisticAdvancedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the array size, one past the highest slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityStatisticAdvancedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed LiveData fields, one local field slot each.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Button) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            );
        // Clears the marker tags that mapBindings used to find the root and the bound views.
        this.main.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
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
            setViewModel((cn.com.garmerio.psr_pda.viewModels.StatisticAdvancedActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.com.garmerio.psr_pda.viewModels.StatisticAdvancedActivityViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(cn.com.garmerio.psr_pda.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished: no view of this layout takes a value from the view model.
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
