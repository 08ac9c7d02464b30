/*
 * Binds a statistics screen's view model to six TextViews: this and last month's amounts, today's
 * and yesterday's amounts, the staff name and the merchant name, each read from a
 * LiveData<String>. Changes arrive as bits in mDirtyFlags, from setViewModel, invalidateAll or a
 * LiveData change reported through onFieldChange. A rebind is then requested, and executeBindings
 * later takes and clears the flags under the lock. It re-reads only the LiveData whose bit, or the
 * view-model bit 0x40 or full-refresh bit 0x80, is set, re-registers observers on them and pushes
 * their values into the matching TextViews.
 */
package cn.com.garmerio.psr_pda.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.com.garmerio.psr_pda.R;

public class ActivityStatisticsHomeBindingImpl extends ActivityStatisticsHomeBinding {

    /**
     * No included layouts, so mapBindings gets null for the include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 7–21 of the bindings array that mapBindings fills; slots 0–6 hold the
     * root and the six bound TextViews. The constructor casts by these slot numbers, so a slot
     * changed here must also change there.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topBackground, 7);
        sViewsWithIds.put(R.id.btnBack, 8);
        sViewsWithIds.put(R.id.restaurantIcon, 9);
        sViewsWithIds.put(R.id.cardDailyStats, 10);
        sViewsWithIds.put(R.id.tvYesterdayLabel, 11);
        sViewsWithIds.put(R.id.tvTodayLabel, 12);
        sViewsWithIds.put(R.id.ivExpandDaily, 13);
        sViewsWithIds.put(R.id.cardMonthlyStats, 14);
        sViewsWithIds.put(R.id.tvLastMonthLabel, 15);
        sViewsWithIds.put(R.id.tvThisMonthLabel, 16);
        sViewsWithIds.put(R.id.ivExpandMonthly, 17);
        sViewsWithIds.put(R.id.cardAdvancedSearch, 18);
        sViewsWithIds.put(R.id.tvAdvancedSearch, 19);
        sViewsWithIds.put(R.id.ivSearch, 20);
        sViewsWithIds.put(R.id.tvCompanyInfo, 21);
    }
    /**
     * One bit per entry of the flag mapping below, always read and written under
     * synchronized(this). It starts at -1 (every bit set) until the constructor's invalidateAll
     * narrows it to 0x80.
     */
    private long mDirtyFlags = -1L;

    public ActivityStatisticsHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the array size, one past the highest slot index, 21.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private ActivityStatisticsHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observed LiveData fields, matching slots 0–5 used by
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 6
                , (android.widget.ImageView) bindings[8]
                , (android.widget.FrameLayout) bindings[18]
                , (android.widget.FrameLayout) bindings[10]
                , (android.widget.FrameLayout) bindings[14]
                , (android.widget.ImageView) bindings[13]
                , (android.widget.ImageView) bindings[17]
                , (android.widget.ImageView) bindings[20]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.FrameLayout) bindings[7]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[11]
        );
        // These are the root and the six bound TextViews (slots 0–6); their layout tags are
        // cleared once the views have been collected into the bindings array.
        this.main.setTag(null);
        this.tvLastMonthAmount.setTag(null);
        this.tvRestaurantName.setTag(null);
        this.tvStaffName.setTag(null);
        this.tvThisMonthAmount.setTag(null);
        this.tvTodayAmount.setTag(null);
        this.tvYesterdayAmount.setTag(null);
        // Attaches this binding to the root view, then invalidateAll schedules the first full pass
        // so every text is filled before any change arrives.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x80 is flag 7, which every mask in executeBindings includes, so one pass rebinds
            // all six texts. Plain assignment is fine here because 0x80 alone already selects
            // every branch.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero means at least one change has been recorded but executeBindings has not yet
            // applied it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 1 is the only one this layout accepts; any other id returns false and
        // nothing changes.
        if (cn.com.garmerio.psr_pda.BR.viewModel == variableId) {
            setViewModel((cn.com.garmerio.psr_pda.viewModels.StatisticsHomeActivityViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.com.garmerio.psr_pda.viewModels.StatisticsHomeActivityViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x40 is part of every mask, so a new view model, or null, makes the next pass
            // re-read and re-register all six LiveData fields.
            mDirtyFlags |= 0x40L;
        }
        // Reports the change of property 1, the same id accepted by setVariable, then schedules
        // executeBindings.
        notifyPropertyChanged(cn.com.garmerio.psr_pda.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings. The
        // order 0–5 must stay aligned with bits 0x1–0x20, and an unknown slot returns false so no
        // rebind is requested.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelThisMonthAmount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1:
                return onChangeViewModelLastMonthAmount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2:
                return onChangeViewModelTodayAmount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3:
                return onChangeViewModelStaffName((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4:
                return onChangeViewModelYesterdayAmount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5:
                return onChangeViewModelMerchantName((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelThisMonthAmount(androidx.lifecycle.LiveData<java.lang.String> ViewModelThisMonthAmount, int fieldId) {
        // fieldId 0 is the only change handled for a LiveData slot. It sets this field's bit and
        // returns true to ask for a rebind; any other fieldId is ignored.
        if (fieldId == cn.com.garmerio.psr_pda.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelLastMonthAmount(androidx.lifecycle.LiveData<java.lang.String> ViewModelLastMonthAmount, int fieldId) {
        if (fieldId == cn.com.garmerio.psr_pda.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTodayAmount(androidx.lifecycle.LiveData<java.lang.String> ViewModelTodayAmount, int fieldId) {
        if (fieldId == cn.com.garmerio.psr_pda.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelStaffName(androidx.lifecycle.LiveData<java.lang.String> ViewModelStaffName, int fieldId) {
        if (fieldId == cn.com.garmerio.psr_pda.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelYesterdayAmount(androidx.lifecycle.LiveData<java.lang.String> ViewModelYesterdayAmount, int fieldId) {
        if (fieldId == cn.com.garmerio.psr_pda.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelMerchantName(androidx.lifecycle.LiveData<java.lang.String> ViewModelMerchantName, int fieldId) {
        if (fieldId == cn.com.garmerio.psr_pda.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and zeroed in one locked step, so a change that lands while this pass
        // runs sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelThisMonthAmountGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTodayAmount = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelLastMonthAmount = null;
        java.lang.String viewModelMerchantNameGetValue = null;
        java.lang.String viewModelYesterdayAmountGetValue = null;
        java.lang.String viewModelLastMonthAmountGetValue = null;
        java.lang.String viewModelTodayAmountGetValue = null;
        java.lang.String viewModelStaffNameGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelYesterdayAmount = null;
        // Read once into a local so the whole pass uses the same view model even if setViewModel
        // runs meanwhile; a null view model leaves every value null.
        cn.com.garmerio.psr_pda.viewModels.StatisticsHomeActivityViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.String> viewModelThisMonthAmount = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelStaffName = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelMerchantName = null;

        // 0xff covers all eight flags; with none set, nothing is read.
        if ((dirtyFlags & 0xffL) != 0) {


            // Each mask is 0x80|0x40 plus the field's own bit, e.g. 0xc1 = 0x80|0x40|0x1. If only
            // todayAmount changed, dirtyFlags is 0x4: 0x4 & 0xc1 is 0, so this block is skipped,
            // while 0x4 & 0xc4 is 0x4, so only the today block runs.
            if ((dirtyFlags & 0xc1L) != 0) {
                    // read viewModel.thisMonthAmount
                    viewModelThisMonthAmount = (viewModel != null) ? viewModel.getThisMonthAmount() : null;
                    // Slot 0 is pointed at the LiveData the current view model returns, so after a
                    // view-model swap this slot follows the new instance.
                    updateLiveDataRegistration(0, viewModelThisMonthAmount);


                    // A null view model or null LiveData leaves the value null, and that null is
                    // what the TextView receives below.
                    if (viewModelThisMonthAmount != null) {
                        // read viewModel.thisMonthAmount.getValue()
                        viewModelThisMonthAmountGetValue = viewModelThisMonthAmount.getValue();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                    // read viewModel.lastMonthAmount
                    viewModelLastMonthAmount = (viewModel != null) ? viewModel.getLastMonthAmount() : null;
                    updateLiveDataRegistration(1, viewModelLastMonthAmount);


                    if (viewModelLastMonthAmount != null) {
                        // read viewModel.lastMonthAmount.getValue()
                        viewModelLastMonthAmountGetValue = viewModelLastMonthAmount.getValue();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                    // read viewModel.todayAmount
                    viewModelTodayAmount = (viewModel != null) ? viewModel.getTodayAmount() : null;
                    updateLiveDataRegistration(2, viewModelTodayAmount);


                    if (viewModelTodayAmount != null) {
                        // read viewModel.todayAmount.getValue()
                        viewModelTodayAmountGetValue = viewModelTodayAmount.getValue();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                    // read viewModel.staffName
                    viewModelStaffName = (viewModel != null) ? viewModel.getStaffName() : null;
                    updateLiveDataRegistration(3, viewModelStaffName);


                    if (viewModelStaffName != null) {
                        // read viewModel.staffName.getValue()
                        viewModelStaffNameGetValue = viewModelStaffName.getValue();
                    }
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                    // read viewModel.yesterdayAmount
                    viewModelYesterdayAmount = (viewModel != null) ? viewModel.getYesterdayAmount() : null;
                    updateLiveDataRegistration(4, viewModelYesterdayAmount);


                    if (viewModelYesterdayAmount != null) {
                        // read viewModel.yesterdayAmount.getValue()
                        viewModelYesterdayAmountGetValue = viewModelYesterdayAmount.getValue();
                    }
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                    // read viewModel.merchantName
                    viewModelMerchantName = (viewModel != null) ? viewModel.getMerchantName() : null;
                    updateLiveDataRegistration(5, viewModelMerchantName);


                    if (viewModelMerchantName != null) {
                        // read viewModel.merchantName.getValue()
                        viewModelMerchantNameGetValue = viewModelMerchantName.getValue();
                    }
            }
        }
        // The setters reuse the read masks because the value locals default to null; writing a
        // TextView whose value was not read in this pass would blank it.
        if ((dirtyFlags & 0xc2L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLastMonthAmount, viewModelLastMonthAmountGetValue);
        }
        // tvRestaurantName is fed from merchantName (bit 0x20), not from a field named after
        // restaurants.
        if ((dirtyFlags & 0xe0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRestaurantName, viewModelMerchantNameGetValue);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStaffName, viewModelStaffNameGetValue);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvThisMonthAmount, viewModelThisMonthAmountGetValue);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTodayAmount, viewModelTodayAmountGetValue);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvYesterdayAmount, viewModelYesterdayAmountGetValue);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.thisMonthAmount
        flag 1 (0x2L): viewModel.lastMonthAmount
        flag 2 (0x4L): viewModel.todayAmount
        flag 3 (0x8L): viewModel.staffName
        flag 4 (0x10L): viewModel.yesterdayAmount
        flag 5 (0x20L): viewModel.merchantName
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    flag mapping end*/
}
