/*
 * Keeps four text views of the statistic detail screen in step with four LiveData<String> values
 * of StatisticDetailActivityViewModel: period goes to tvTitle, periodAmount to tvIncomingAmount,
 * wechatAmountFormatted to tvWechatAmount and alipayAmountFormatted to tvAlipayAmount. The
 * constructor maps the 40 views of the layout into an array, hands them positionally to the
 * superclass and marks everything dirty. setViewModel and the LiveData change callbacks only set
 * bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits,
 * reads just the affected LiveData, re-registers observers and sets the text. Every access to
 * mDirtyFlags is synchronized on this instance, so setters and a binding pass always see a
 * consistent flag set.
 */
package cn.com.garmerio.psr_pda.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.com.garmerio.psr_pda.R;
import cn.com.garmerio.psr_pda.viewModels.StatisticDetailActivityViewModel;

public class ActivityStatisticDetailBindingImpl extends ActivityStatisticDetailBinding {

  /**
   * Null because the layout has no included layouts; it is passed straight to mapBindings.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps each view id to its slot in the bindings array. Indices 0 to 4 are absent; those five
   * views are the ones whose tags the constructor clears after mapping.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Each index here must match the cast in the private constructor, for example R.id.btnBack to
    // 6, which becomes the ImageView bindings[6] passed as btnBack.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.topBar, 5);
    sViewsWithIds.put(R.id.btnBack, 6);
    sViewsWithIds.put(R.id.cardIncomingMoney, 7);
    sViewsWithIds.put(R.id.layoutCashContent, 8);
    sViewsWithIds.put(R.id.tvCurrencySymbol, 9);
    sViewsWithIds.put(R.id.tvIncomingLabel, 10);
    sViewsWithIds.put(R.id.ivIncomingIcon, 11);
    sViewsWithIds.put(R.id.layoutCashEmpty, 12);
    sViewsWithIds.put(R.id.cardWechatMoney, 13);
    sViewsWithIds.put(R.id.layoutWechatContent, 14);
    sViewsWithIds.put(R.id.tvWechatCurrencySymbol, 15);
    sViewsWithIds.put(R.id.tvWechatLabel, 16);
    sViewsWithIds.put(R.id.ivWechatIcon, 17);
    sViewsWithIds.put(R.id.layoutWechatEmpty, 18);
    sViewsWithIds.put(R.id.cardAlipayMoney, 19);
    sViewsWithIds.put(R.id.layoutAlipayContent, 20);
    sViewsWithIds.put(R.id.tvAlipayCurrencySymbol, 21);
    sViewsWithIds.put(R.id.tvAlipayLabel, 22);
    sViewsWithIds.put(R.id.ivAlipayIcon, 23);
    sViewsWithIds.put(R.id.layoutAlipayEmpty, 24);
    sViewsWithIds.put(R.id.cardPaymentAllEmpty, 25);
    sViewsWithIds.put(R.id.cardRanking, 26);
    sViewsWithIds.put(R.id.tvRankingTitle, 27);
    sViewsWithIds.put(R.id.toggleGroup, 28);
    sViewsWithIds.put(R.id.btnToggleAmount, 29);
    sViewsWithIds.put(R.id.btnToggleQuantity, 30);
    sViewsWithIds.put(R.id.rvRankingList, 31);
    sViewsWithIds.put(R.id.layoutRankingEmpty, 32);
    sViewsWithIds.put(R.id.cardCategoryRanking, 33);
    sViewsWithIds.put(R.id.tvCategoryRankingTitle, 34);
    sViewsWithIds.put(R.id.toggleGroupCategory, 35);
    sViewsWithIds.put(R.id.btnToggleCategoryAmount, 36);
    sViewsWithIds.put(R.id.btnToggleCategoryQuantity, 37);
    sViewsWithIds.put(R.id.rvCategoryRankingList, 38);
    sViewsWithIds.put(R.id.layoutCategoryRankingEmpty, 39);
  }

  // it is used to drive the dirty flags. See #executePendingBindings();
  private  long mDirtyFlags = -1L;

  public ActivityStatisticDetailBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings walks the root hierarchy and fills an array of 40 entries, indices 0 to 39,
    // which the private constructor then casts.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
  }
  private ActivityStatisticDetailBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 4 reserves observer slots 0 to 3, which match the localFieldId cases in onFieldChange
    // and the slots passed to updateLiveDataRegistration.
    super(bindingComponent, root, 4
      , (android.widget.ImageView) bindings[6]
      , (android.widget.TextView) bindings[29]
      , (android.widget.TextView) bindings[36]
      , (android.widget.TextView) bindings[37]
      , (android.widget.TextView) bindings[30]
      , (android.widget.FrameLayout) bindings[19]
      , (androidx.cardview.widget.CardView) bindings[33]
      , (android.widget.FrameLayout) bindings[7]
      , (android.widget.FrameLayout) bindings[25]
      , (androidx.cardview.widget.CardView) bindings[26]
      , (android.widget.FrameLayout) bindings[13]
      , (android.widget.ImageView) bindings[23]
      , (android.widget.ImageView) bindings[11]
      , (android.widget.ImageView) bindings[17]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
      , (android.widget.LinearLayout) bindings[24]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
      , (android.widget.LinearLayout) bindings[12]
      , (android.widget.LinearLayout) bindings[39]
      , (android.widget.LinearLayout) bindings[32]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
      , (android.widget.LinearLayout) bindings[18]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
      , (androidx.recyclerview.widget.RecyclerView) bindings[38]
      , (androidx.recyclerview.widget.RecyclerView) bindings[31]
      , (android.widget.LinearLayout) bindings[28]
      , (android.widget.LinearLayout) bindings[35]
      , (android.widget.FrameLayout) bindings[5]
      , (android.widget.TextView) bindings[4]
      , (android.widget.TextView) bindings[21]
      , (android.widget.TextView) bindings[22]
      , (android.widget.TextView) bindings[34]
      , (android.widget.TextView) bindings[9]
      , (android.widget.TextView) bindings[2]
      , (android.widget.TextView) bindings[10]
      , (android.widget.TextView) bindings[27]
      , (android.widget.TextView) bindings[1]
      , (android.widget.TextView) bindings[3]
      , (android.widget.TextView) bindings[15]
      , (android.widget.TextView) bindings[16]
      );
    // Runs after mapping; the five cleared views are the ones absent from sViewsWithIds, so their
    // tags serve only to locate them and do not remain on the views afterwards.
    this.main.setTag(null);
    this.tvAlipayAmount.setTag(null);
    this.tvIncomingAmount.setTag(null);
    this.tvTitle.setTag(null);
    this.tvWechatAmount.setTag(null);
    // Stores this binding on the root view, so a later bind on that same view can find it.
    setRootTag(root);
    // Forces a full first pass; without it, none of the four text views would be filled until a
    // value changed.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
          // 0x20 is the last bit in the flag mapping, and every mask in executeBindings includes
          // it (0x31, 0x32, 0x34, 0x38), so setting only this bit makes all four reads and all
          // four setText calls run.
          mDirtyFlags = 0x20L;
    }
    // Schedules executeBindings instead of running it here, so several changes in a row collapse
    // into one pass.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit, including the 0x20 from invalidateAll, means a pass has not yet consumed it.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 1 is the id this class uses for the viewModel variable, the same id passed to
    // notifyPropertyChanged; any other id returns false so the caller knows this layout has no
    // such variable.
    if (cn.com.garmerio.psr_pda.BR.viewModel == variableId) {
      setViewModel((StatisticDetailActivityViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable StatisticDetailActivityViewModel ViewModel) {
    // The field is assigned before the flag is set, so the pass that the flag triggers reads the
    // new model.
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x10 is part of all four masks (0x10 & 0x31 is nonzero, and likewise for 0x32, 0x34 and
      // 0x38), so a new model causes all four LiveData to be fetched again and re-registered.
      mDirtyFlags |= 0x10L;
    }
    // Tells listeners of the @Bindable viewModel property (id 1) that it changed.
    notifyPropertyChanged(cn.com.garmerio.psr_pda.BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot the LiveData was registered under: 0 periodAmount, 1
    // wechatAmountFormatted, 2 period, 3 alipayAmountFormatted. An unknown slot returns false and
    // causes no rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelPeriodAmount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
      case 1 :
        return onChangeViewModelWechatAmountFormatted((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
      case 2 :
        return onChangeViewModelPeriod((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
      case 3 :
        return onChangeViewModelAlipayAmountFormatted((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelPeriodAmount(androidx.lifecycle.LiveData<java.lang.String> ViewModelPeriodAmount, int fieldId) {
    // For LiveData, fieldId 0 means the value itself changed. Setting 0x1 makes only the 0x31
    // blocks run on the next pass, so only tvIncomingAmount is rewritten; returning true tells the
    // base class to request a rebind.
    if (fieldId == cn.com.garmerio.psr_pda.BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelWechatAmountFormatted(androidx.lifecycle.LiveData<java.lang.String> ViewModelWechatAmountFormatted, int fieldId) {
    // Same pattern with bit 0x2, which only the 0x32 blocks test, so only tvWechatAmount is
    // refreshed.
    if (fieldId == cn.com.garmerio.psr_pda.BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelPeriod(androidx.lifecycle.LiveData<java.lang.String> ViewModelPeriod, int fieldId) {
    // Bit 0x4 feeds the 0x34 blocks, refreshing only tvTitle.
    if (fieldId == cn.com.garmerio.psr_pda.BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelAlipayAmountFormatted(androidx.lifecycle.LiveData<java.lang.String> ViewModelAlipayAmountFormatted, int fieldId) {
    // Bit 0x8 feeds the 0x38 blocks, refreshing only tvAlipayAmount.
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
    // Copies and clears the flags under the lock; a change that arrives while this pass runs sets
    // fresh bits for the next pass instead of being wiped out by a later clear.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelAlipayAmountFormattedGetValue = null;
    androidx.lifecycle.LiveData<java.lang.String> viewModelPeriodAmount = null;
    java.lang.String viewModelWechatAmountFormattedGetValue = null;
    java.lang.String viewModelPeriodGetValue = null;
    androidx.lifecycle.LiveData<java.lang.String> viewModelWechatAmountFormatted = null;
    java.lang.String viewModelPeriodAmountGetValue = null;
    androidx.lifecycle.LiveData<java.lang.String> viewModelPeriod = null;
    androidx.lifecycle.LiveData<java.lang.String> viewModelAlipayAmountFormatted = null;
    // Read once into a local, so the whole pass uses one model even if setViewModel is called
    // meanwhile.
    cn.com.garmerio.psr_pda.viewModels.StatisticDetailActivityViewModel viewModel = mViewModel;

    // 0x3f covers all six flags; when it is zero, nothing is read, and the setText guards below
    // are also false.
    if ((dirtyFlags & 0x3fL) != 0) {


      // 0x31 combines the periodAmount bit 0x1, the viewModel bit 0x10 and the invalidateAll bit
      // 0x20.
      if ((dirtyFlags & 0x31L) != 0) {

        if (viewModel != null) {
          // read viewModel.periodAmount
          viewModelPeriodAmount = viewModel.getPeriodAmount();
        }
        // Runs even when the LiveData is null; registering slot 0 with the current object drops
        // the observer on any earlier LiveData, so a replaced or cleared model no longer triggers
        // this view.
        updateLiveDataRegistration(0, viewModelPeriodAmount);


        // With a null model or null LiveData, the value stays null, and tvIncomingAmount is then
        // set to null text.
        if (viewModelPeriodAmount != null) {
          // read viewModel.periodAmount.getValue()
          viewModelPeriodAmountGetValue = viewModelPeriodAmount.getValue();
        }
      }


      // 0x32 is the wechatAmountFormatted bit 0x2 plus the viewModel and invalidateAll bits; it
      // re-registers slot 1.
      if ((dirtyFlags & 0x32L) != 0) {

        if (viewModel != null) {
          // read viewModel.wechatAmountFormatted
          viewModelWechatAmountFormatted = viewModel.getWechatAmountFormatted();
        }
        updateLiveDataRegistration(1, viewModelWechatAmountFormatted);


        if (viewModelWechatAmountFormatted != null) {
          // read viewModel.wechatAmountFormatted.getValue()
          viewModelWechatAmountFormattedGetValue = viewModelWechatAmountFormatted.getValue();
        }
      }


      // 0x34 is the period bit 0x4 plus the viewModel and invalidateAll bits; it re-registers slot
      // 2.
      if ((dirtyFlags & 0x34L) != 0) {

        if (viewModel != null) {
          // read viewModel.period
          viewModelPeriod = viewModel.getPeriod();
        }
        updateLiveDataRegistration(2, viewModelPeriod);


        if (viewModelPeriod != null) {
          // read viewModel.period.getValue()
          viewModelPeriodGetValue = viewModelPeriod.getValue();
        }
      }


      // 0x38 is the alipayAmountFormatted bit 0x8 plus the viewModel and invalidateAll bits; it
      // re-registers slot 3.
      if ((dirtyFlags & 0x38L) != 0) {

        if (viewModel != null) {
          // read viewModel.alipayAmountFormatted
          viewModelAlipayAmountFormatted = viewModel.getAlipayAmountFormatted();
        }
        updateLiveDataRegistration(3, viewModelAlipayAmountFormatted);


        if (viewModelAlipayAmountFormatted != null) {
          // read viewModel.alipayAmountFormatted.getValue()
          viewModelAlipayAmountFormattedGetValue = viewModelAlipayAmountFormatted.getValue();
        }
      }
    }
    // batch finished
    if ((dirtyFlags & 0x38L) != 0) {

      // Each write uses exactly the mask of its read. With a wider mask, the local would still be
      // null and would blank a view whose value was never read. For example, flags 0x2 skip this
      // block and leave tvAlipayAmount unchanged.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAlipayAmount, viewModelAlipayAmountFormattedGetValue);
    }
    // Same 0x31 mask as the periodAmount read above.
    if ((dirtyFlags & 0x31L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvIncomingAmount, viewModelPeriodAmountGetValue);
    }
    // Same 0x34 mask as the period read, so tvTitle changes only when period or the model changed.
    if ((dirtyFlags & 0x34L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, viewModelPeriodGetValue);
    }
    // Same 0x32 mask as the wechatAmountFormatted read.
    if ((dirtyFlags & 0x32L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvWechatAmount, viewModelWechatAmountFormattedGetValue);
    }
  }
  /* flag mapping
      flag 0 (0x1L): viewModel.periodAmount
      flag 1 (0x2L): viewModel.wechatAmountFormatted
      flag 2 (0x4L): viewModel.period
      flag 3 (0x8L): viewModel.alipayAmountFormatted
      flag 4 (0x10L): viewModel
      flag 5 (0x20L): null
    flag mapping end*/
}
