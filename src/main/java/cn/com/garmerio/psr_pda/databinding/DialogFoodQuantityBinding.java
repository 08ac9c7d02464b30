/*
 * Holds typed references to the views of the dialog_food_quantity layout, so callers need no
 * findViewById calls. Either inflate overload builds the view tree and hands its root to bind.
 * bind looks up each required child by id and throws, naming the first one that is absent;
 * otherwise it passes all of them to the private constructor. The root must be a FrameLayout, and
 * it serves both as the value getRoot returns and as the foodQuantityDialogMask field, so those
 * two are the same object. Every public field is final and set once, so a binding stays tied to
 * the one tree it was built from.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.garmerio.psr_pda.R;

public final class DialogFoodQuantityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout foodQuantityDialogBox;

  @NonNull
  public final FrameLayout foodQuantityDialogMask;

  @NonNull
  public final ImageView ivBtnAdd;

  @NonNull
  public final ImageView ivBtnDelete;

  @NonNull
  public final ImageView ivBtnReduce;

  @NonNull
  public final RecyclerView rvDescription;

  @NonNull
  public final TextView tvBtnNum0;

  @NonNull
  public final TextView tvBtnNum1;

  @NonNull
  public final TextView tvBtnNum2;

  @NonNull
  public final TextView tvBtnNum3;

  @NonNull
  public final TextView tvBtnNum4;

  @NonNull
  public final TextView tvBtnNum5;

  @NonNull
  public final TextView tvBtnNum6;

  @NonNull
  public final TextView tvBtnNum7;

  @NonNull
  public final TextView tvBtnNum8;

  @NonNull
  public final TextView tvBtnNum9;

  @NonNull
  public final TextView tvBtnNumDot;

  @NonNull
  public final TextView tvFoodQuantityBtnCancel;

  @NonNull
  public final TextView tvFoodQuantityBtnConfirm;

  @NonNull
  public final TextView tvFoodQuantityBtnGift;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvQuantity;

  @NonNull
  public final TextView tvSubtotalPrice;

  @NonNull
  public final View vFoodQuantityGiftDivider;

  private DialogFoodQuantityBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout foodQuantityDialogBox, @NonNull FrameLayout foodQuantityDialogMask,
      @NonNull ImageView ivBtnAdd, @NonNull ImageView ivBtnDelete, @NonNull ImageView ivBtnReduce,
      @NonNull RecyclerView rvDescription, @NonNull TextView tvBtnNum0, @NonNull TextView tvBtnNum1,
      @NonNull TextView tvBtnNum2, @NonNull TextView tvBtnNum3, @NonNull TextView tvBtnNum4,
      @NonNull TextView tvBtnNum5, @NonNull TextView tvBtnNum6, @NonNull TextView tvBtnNum7,
      @NonNull TextView tvBtnNum8, @NonNull TextView tvBtnNum9, @NonNull TextView tvBtnNumDot,
      @NonNull TextView tvFoodQuantityBtnCancel, @NonNull TextView tvFoodQuantityBtnConfirm,
      @NonNull TextView tvFoodQuantityBtnGift, @NonNull TextView tvName, @NonNull TextView tvPrice,
      @NonNull TextView tvQuantity, @NonNull TextView tvSubtotalPrice,
      @NonNull View vFoodQuantityGiftDivider) {
    this.rootView = rootView;
    this.foodQuantityDialogBox = foodQuantityDialogBox;
    this.foodQuantityDialogMask = foodQuantityDialogMask;
    this.ivBtnAdd = ivBtnAdd;
    this.ivBtnDelete = ivBtnDelete;
    this.ivBtnReduce = ivBtnReduce;
    this.rvDescription = rvDescription;
    this.tvBtnNum0 = tvBtnNum0;
    this.tvBtnNum1 = tvBtnNum1;
    this.tvBtnNum2 = tvBtnNum2;
    this.tvBtnNum3 = tvBtnNum3;
    this.tvBtnNum4 = tvBtnNum4;
    this.tvBtnNum5 = tvBtnNum5;
    this.tvBtnNum6 = tvBtnNum6;
    this.tvBtnNum7 = tvBtnNum7;
    this.tvBtnNum8 = tvBtnNum8;
    this.tvBtnNum9 = tvBtnNum9;
    this.tvBtnNumDot = tvBtnNumDot;
    this.tvFoodQuantityBtnCancel = tvFoodQuantityBtnCancel;
    this.tvFoodQuantityBtnConfirm = tvFoodQuantityBtnConfirm;
    this.tvFoodQuantityBtnGift = tvFoodQuantityBtnGift;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.tvQuantity = tvQuantity;
    this.tvSubtotalPrice = tvSubtotalPrice;
    this.vFoodQuantityGiftDivider = vFoodQuantityGiftDivider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFoodQuantityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFoodQuantityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout params be built for that container, while false keeps
    // the inflater from attaching. The inflater then returns the layout root rather than parent,
    // and the attaching is done by hand just below, so bind always receives the right view.
    View root = inflater.inflate(R.layout.dialog_food_quantity, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFoodQuantityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported after the block.
    int id;
    // The labelled block holds the success path; any break skips the return and falls through to
    // the error code below, with id still set to the view that was not found.
    missingId: {
      id = R.id.foodQuantityDialogBox;
      // findChildViewById searches the root's descendants and returns null when no descendant has
      // the id or when the root is not a ViewGroup.
      LinearLayout foodQuantityDialogBox = ViewBindings.findChildViewById(rootView, id);
      if (foodQuantityDialogBox == null) {
        break missingId;
      }

      // Cast rather than looked up, because the mask is the root; a root of another class throws
      // ClassCastException here, before any later lookup runs.
      FrameLayout foodQuantityDialogMask = (FrameLayout) rootView;

      id = R.id.ivBtnAdd;
      // The lookup is generic, so if the layout declares a different widget class for this id,
      // this assignment throws ClassCastException instead of producing null.
      ImageView ivBtnAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnAdd == null) {
        break missingId;
      }

      id = R.id.ivBtnDelete;
      ImageView ivBtnDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnDelete == null) {
        break missingId;
      }

      id = R.id.ivBtnReduce;
      ImageView ivBtnReduce = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnReduce == null) {
        break missingId;
      }

      id = R.id.rvDescription;
      RecyclerView rvDescription = ViewBindings.findChildViewById(rootView, id);
      if (rvDescription == null) {
        break missingId;
      }

      id = R.id.tvBtnNum0;
      TextView tvBtnNum0 = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnNum0 == null) {
        break missingId;
      }

      id = R.id.tvBtnNum1;
      TextView tvBtnNum1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnNum1 == null) {
        break missingId;
      }

      id = R.id.tvBtnNum2;
      TextView tvBtnNum2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnNum2 == null) {
        break missingId;
      }

      id = R.id.tvBtnNum3;
      TextView tvBtnNum3 = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnNum3 == null) {
        break missingId;
      }

      id = R.id.tvBtnNum4;
      TextView tvBtnNum4 = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnNum4 == null) {
        break missingId;
      }

      id = R.id.tvBtnNum5;
      TextView tvBtnNum5 = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnNum5 == null) {
        break missingId;
      }

      id = R.id.tvBtnNum6;
      TextView tvBtnNum6 = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnNum6 == null) {
        break missingId;
      }

      id = R.id.tvBtnNum7;
      TextView tvBtnNum7 = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnNum7 == null) {
        break missingId;
      }

      id = R.id.tvBtnNum8;
      TextView tvBtnNum8 = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnNum8 == null) {
        break missingId;
      }

      id = R.id.tvBtnNum9;
      TextView tvBtnNum9 = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnNum9 == null) {
        break missingId;
      }

      id = R.id.tvBtnNumDot;
      TextView tvBtnNumDot = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnNumDot == null) {
        break missingId;
      }

      id = R.id.tvFoodQuantityBtnCancel;
      TextView tvFoodQuantityBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvFoodQuantityBtnCancel == null) {
        break missingId;
      }

      id = R.id.tvFoodQuantityBtnConfirm;
      TextView tvFoodQuantityBtnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvFoodQuantityBtnConfirm == null) {
        break missingId;
      }

      id = R.id.tvFoodQuantityBtnGift;
      TextView tvFoodQuantityBtnGift = ViewBindings.findChildViewById(rootView, id);
      if (tvFoodQuantityBtnGift == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvQuantity;
      TextView tvQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvQuantity == null) {
        break missingId;
      }

      id = R.id.tvSubtotalPrice;
      TextView tvSubtotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtotalPrice == null) {
        break missingId;
      }

      id = R.id.vFoodQuantityGiftDivider;
      View vFoodQuantityGiftDivider = ViewBindings.findChildViewById(rootView, id);
      if (vFoodQuantityGiftDivider == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as the mask.
      return new DialogFoodQuantityBinding((FrameLayout) rootView, foodQuantityDialogBox,
          foodQuantityDialogMask, ivBtnAdd, ivBtnDelete, ivBtnReduce, rvDescription, tvBtnNum0,
          tvBtnNum1, tvBtnNum2, tvBtnNum3, tvBtnNum4, tvBtnNum5, tvBtnNum6, tvBtnNum7, tvBtnNum8,
          tvBtnNum9, tvBtnNumDot, tvFoodQuantityBtnCancel, tvFoodQuantityBtnConfirm,
          tvFoodQuantityBtnGift, tvName, tvPrice, tvQuantity, tvSubtotalPrice,
          vFoodQuantityGiftDivider);
    }
    // getResourceName gives the full package:type/entry form; for example, if ivBtnDelete were the
    // first absent view, the message would end with the app package followed by :id/ivBtnDelete.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try block, but an incomplete layout fails as soon
    // as inflate or bind runs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
