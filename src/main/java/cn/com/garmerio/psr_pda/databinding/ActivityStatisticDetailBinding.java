/*
 * Holds typed references to every view in the activity_statistic_detail layout, plus the bound
 * StatisticDetailActivityViewModel, so screen code can reach views as fields instead of looking
 * them up by id. ActivityStatisticDetailBindingImpl supplies the concrete setViewModel and the
 * binding work, and passes the views in through this class's constructor. The inflate overloads
 * all end in ViewDataBinding.inflateInternal with R.layout.activity_statistic_detail, and the bind
 * overloads end in ViewDataBinding.bind. Callers inflate or bind once, then call setViewModel,
 * after which the subclass keeps the title and amount text views in step with the view model.
 */
package cn.com.garmerio.psr_pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.garmerio.psr_pda.R;
import cn.com.garmerio.psr_pda.viewModels.StatisticDetailActivityViewModel;

public abstract class ActivityStatisticDetailBinding extends ViewDataBinding {
  /**
   * Every view field is final and assigned exactly once in the constructor, so a reference stays
   * the same view for the life of the binding and is never null.
   */
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnToggleAmount;

  @NonNull
  public final TextView btnToggleCategoryAmount;

  @NonNull
  public final TextView btnToggleCategoryQuantity;

  @NonNull
  public final TextView btnToggleQuantity;

  @NonNull
  public final FrameLayout cardAlipayMoney;

  @NonNull
  public final CardView cardCategoryRanking;

  @NonNull
  public final FrameLayout cardIncomingMoney;

  @NonNull
  public final FrameLayout cardPaymentAllEmpty;

  @NonNull
  public final CardView cardRanking;

  @NonNull
  public final FrameLayout cardWechatMoney;

  @NonNull
  public final ImageView ivAlipayIcon;

  @NonNull
  public final ImageView ivIncomingIcon;

  @NonNull
  public final ImageView ivWechatIcon;

  /**
   * The Content/Empty layout pairs and the empty card are only held here; this class never changes
   * their visibility.
   */
  @NonNull
  public final ConstraintLayout layoutAlipayContent;

  @NonNull
  public final LinearLayout layoutAlipayEmpty;

  @NonNull
  public final ConstraintLayout layoutCashContent;

  @NonNull
  public final LinearLayout layoutCashEmpty;

  @NonNull
  public final LinearLayout layoutCategoryRankingEmpty;

  @NonNull
  public final LinearLayout layoutRankingEmpty;

  @NonNull
  public final ConstraintLayout layoutWechatContent;

  @NonNull
  public final LinearLayout layoutWechatEmpty;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView rvCategoryRankingList;

  @NonNull
  public final RecyclerView rvRankingList;

  @NonNull
  public final LinearLayout toggleGroup;

  @NonNull
  public final LinearLayout toggleGroupCategory;

  @NonNull
  public final FrameLayout topBar;

  @NonNull
  public final TextView tvAlipayAmount;

  @NonNull
  public final TextView tvAlipayCurrencySymbol;

  @NonNull
  public final TextView tvAlipayLabel;

  @NonNull
  public final TextView tvCategoryRankingTitle;

  @NonNull
  public final TextView tvCurrencySymbol;

  @NonNull
  public final TextView tvIncomingAmount;

  @NonNull
  public final TextView tvIncomingLabel;

  @NonNull
  public final TextView tvRankingTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWechatAmount;

  @NonNull
  public final TextView tvWechatCurrencySymbol;

  @NonNull
  public final TextView tvWechatLabel;

  @Bindable
  protected StatisticDetailActivityViewModel mViewModel;

  /**
   * Every argument is positional and many share a type (for example, more than twenty are TextView
   * or LinearLayout), so swapping two of the same type still compiles but wires a field to the
   * wrong view. _localFieldCount tells the base class how many observable slots to track; the Impl
   * passes 4, one per LiveData it observes.
   */
  protected ActivityStatisticDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnBack, TextView btnToggleAmount, TextView btnToggleCategoryAmount,
      TextView btnToggleCategoryQuantity, TextView btnToggleQuantity, FrameLayout cardAlipayMoney,
      CardView cardCategoryRanking, FrameLayout cardIncomingMoney, FrameLayout cardPaymentAllEmpty,
      CardView cardRanking, FrameLayout cardWechatMoney, ImageView ivAlipayIcon,
      ImageView ivIncomingIcon, ImageView ivWechatIcon, ConstraintLayout layoutAlipayContent,
      LinearLayout layoutAlipayEmpty, ConstraintLayout layoutCashContent,
      LinearLayout layoutCashEmpty, LinearLayout layoutCategoryRankingEmpty,
      LinearLayout layoutRankingEmpty, ConstraintLayout layoutWechatContent,
      LinearLayout layoutWechatEmpty, ConstraintLayout main, RecyclerView rvCategoryRankingList,
      RecyclerView rvRankingList, LinearLayout toggleGroup, LinearLayout toggleGroupCategory,
      FrameLayout topBar, TextView tvAlipayAmount, TextView tvAlipayCurrencySymbol,
      TextView tvAlipayLabel, TextView tvCategoryRankingTitle, TextView tvCurrencySymbol,
      TextView tvIncomingAmount, TextView tvIncomingLabel, TextView tvRankingTitle,
      TextView tvTitle, TextView tvWechatAmount, TextView tvWechatCurrencySymbol,
      TextView tvWechatLabel) {
    // The base constructor must run first in Java; it records the component and root view before
    // any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnToggleAmount = btnToggleAmount;
    this.btnToggleCategoryAmount = btnToggleCategoryAmount;
    this.btnToggleCategoryQuantity = btnToggleCategoryQuantity;
    this.btnToggleQuantity = btnToggleQuantity;
    this.cardAlipayMoney = cardAlipayMoney;
    this.cardCategoryRanking = cardCategoryRanking;
    this.cardIncomingMoney = cardIncomingMoney;
    this.cardPaymentAllEmpty = cardPaymentAllEmpty;
    this.cardRanking = cardRanking;
    this.cardWechatMoney = cardWechatMoney;
    this.ivAlipayIcon = ivAlipayIcon;
    this.ivIncomingIcon = ivIncomingIcon;
    this.ivWechatIcon = ivWechatIcon;
    this.layoutAlipayContent = layoutAlipayContent;
    this.layoutAlipayEmpty = layoutAlipayEmpty;
    this.layoutCashContent = layoutCashContent;
    this.layoutCashEmpty = layoutCashEmpty;
    this.layoutCategoryRankingEmpty = layoutCategoryRankingEmpty;
    this.layoutRankingEmpty = layoutRankingEmpty;
    this.layoutWechatContent = layoutWechatContent;
    this.layoutWechatEmpty = layoutWechatEmpty;
    this.main = main;
    this.rvCategoryRankingList = rvCategoryRankingList;
    this.rvRankingList = rvRankingList;
    this.toggleGroup = toggleGroup;
    this.toggleGroupCategory = toggleGroupCategory;
    this.topBar = topBar;
    this.tvAlipayAmount = tvAlipayAmount;
    this.tvAlipayCurrencySymbol = tvAlipayCurrencySymbol;
    this.tvAlipayLabel = tvAlipayLabel;
    this.tvCategoryRankingTitle = tvCategoryRankingTitle;
    this.tvCurrencySymbol = tvCurrencySymbol;
    this.tvIncomingAmount = tvIncomingAmount;
    this.tvIncomingLabel = tvIncomingLabel;
    this.tvRankingTitle = tvRankingTitle;
    this.tvTitle = tvTitle;
    this.tvWechatAmount = tvWechatAmount;
    this.tvWechatCurrencySymbol = tvWechatCurrencySymbol;
    this.tvWechatLabel = tvWechatLabel;
  }

  /**
   * Implementations store the model, mark it dirty and request a rebind, so the view text updates
   * on a later binding pass rather than inside this call.
   */
  public abstract void setViewModel(@Nullable StatisticDetailActivityViewModel viewModel);

  @Nullable
  public StatisticDetailActivityViewModel getViewModel() {
    // Returns null until setViewModel is first called, and again after it is called with null.
    return mViewModel;
  }

  @NonNull
  public static ActivityStatisticDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, with DataBindingUtil's default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStatisticDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_statistic_detail under root, attaching it only when attachToRoot
    // is true, and returns the binding typed to this class.
    return ViewDataBinding.<ActivityStatisticDetailBinding>inflateInternal(inflater, R.layout.activity_statistic_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityStatisticDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root view gets no layout parameters from a container; the caller
    // attaches it, for example through setContentView.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStatisticDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated hierarchy is never attached by this call.
    return ViewDataBinding.<ActivityStatisticDetailBinding>inflateInternal(inflater, R.layout.activity_statistic_detail, null, false, component);
  }

  public static ActivityStatisticDetailBinding bind(@NonNull View view) {
    // Binds a view that already exists instead of inflating a new one, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStatisticDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from R.layout.activity_statistic_detail,
    // which is the layout id passed to the base bind.
    return (ActivityStatisticDetailBinding)bind(component, view, R.layout.activity_statistic_detail);
  }
}
