/*
 * Turns the dialog_return_food layout into views and holds them in final fields: eighteen children
 * found by id, plus the root stored as both rootView and returnFoodDialogMask. Either inflate
 * overload inflates the layout and hands its root to bind. bind looks up every child under that
 * root in a fixed order and builds an instance only when all eighteen exist. Otherwise it throws
 * with the resource name of the first missing id, so a caller never holds a binding with a null
 * field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.garmerio.psr_pda.R;

public final class DialogReturnFoodBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same object as returnFoodDialogMask, so the two fields
   * are always identical.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBtnDelete;

  @NonNull
  public final LinearLayout llSearchBox;

  @NonNull
  public final LinearLayout returnFoodDialogBox;

  /**
   * Not a child view: bind fills this with the root itself.
   */
  @NonNull
  public final FrameLayout returnFoodDialogMask;

  /**
   * tvBtnNum0 to tvBtnNum9 and tvBtnNumDot are eleven separate fields with nothing grouping them,
   * so code that treats them alike has to name each one.
   */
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
  public final TextView tvReturnFoodBtnCancel;

  @NonNull
  public final TextView tvReturnFoodBtnConfirm;

  @NonNull
  public final TextView tvReturnFoodDialogTitle;

  @NonNull
  public final TextView tvReturnFoodQuantity;

  /**
   * Fifteen parameters are TextViews matched only by position, so the argument order in bind must
   * follow this list exactly; swapping two still compiles and silently binds the wrong views to
   * the fields.
   */
  private DialogReturnFoodBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBtnDelete,
      @NonNull LinearLayout llSearchBox, @NonNull LinearLayout returnFoodDialogBox,
      @NonNull FrameLayout returnFoodDialogMask, @NonNull TextView tvBtnNum0,
      @NonNull TextView tvBtnNum1, @NonNull TextView tvBtnNum2, @NonNull TextView tvBtnNum3,
      @NonNull TextView tvBtnNum4, @NonNull TextView tvBtnNum5, @NonNull TextView tvBtnNum6,
      @NonNull TextView tvBtnNum7, @NonNull TextView tvBtnNum8, @NonNull TextView tvBtnNum9,
      @NonNull TextView tvBtnNumDot, @NonNull TextView tvReturnFoodBtnCancel,
      @NonNull TextView tvReturnFoodBtnConfirm, @NonNull TextView tvReturnFoodDialogTitle,
      @NonNull TextView tvReturnFoodQuantity) {
    this.rootView = rootView;
    this.ivBtnDelete = ivBtnDelete;
    this.llSearchBox = llSearchBox;
    this.returnFoodDialogBox = returnFoodDialogBox;
    this.returnFoodDialogMask = returnFoodDialogMask;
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
    this.tvReturnFoodBtnCancel = tvReturnFoodBtnCancel;
    this.tvReturnFoodBtnConfirm = tvReturnFoodBtnConfirm;
    this.tvReturnFoodDialogTitle = tvReturnFoodDialogTitle;
    this.tvReturnFoodQuantity = tvReturnFoodQuantity;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReturnFoodBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes are not resolved against any parent and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReturnFoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, because inflate with true would return the parent, not
    // the new root that bind needs; the parent still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_return_food, parent, false);
    // attachToParent true with a null parent makes addView throw NullPointerException, so callers
    // must pair true with a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReturnFoodBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported.
    int id;
    // Order matters for the report: ivBtnDelete, llSearchBox and returnFoodDialogBox come first,
    // then the root cast, then digits 0 to 9, the dot and the last four TextViews. With tvBtnNum3
    // and tvReturnFoodQuantity both absent, id equals R.id.tvBtnNum3 at the break, so only that
    // one is named.
    missingId: {
      id = R.id.ivBtnDelete;
      ImageView ivBtnDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnDelete == null) {
        break missingId;
      }

      id = R.id.llSearchBox;
      LinearLayout llSearchBox = ViewBindings.findChildViewById(rootView, id);
      if (llSearchBox == null) {
        break missingId;
      }

      id = R.id.returnFoodDialogBox;
      LinearLayout returnFoodDialogBox = ViewBindings.findChildViewById(rootView, id);
      if (returnFoodDialogBox == null) {
        break missingId;
      }

      // The mask is the root cast to FrameLayout, not a lookup; a root of another type throws
      // ClassCastException here, after the first three lookups passed.
      FrameLayout returnFoodDialogMask = (FrameLayout) rootView;

      // Each digit lookup first sets id, which the failure path relies on to name the view; a
      // lookup added without updating id would report the previous name.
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

      id = R.id.tvReturnFoodBtnCancel;
      TextView tvReturnFoodBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvReturnFoodBtnCancel == null) {
        break missingId;
      }

      id = R.id.tvReturnFoodBtnConfirm;
      TextView tvReturnFoodBtnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvReturnFoodBtnConfirm == null) {
        break missingId;
      }

      id = R.id.tvReturnFoodDialogTitle;
      TextView tvReturnFoodDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReturnFoodDialogTitle == null) {
        break missingId;
      }

      id = R.id.tvReturnFoodQuantity;
      TextView tvReturnFoodQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvReturnFoodQuantity == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the second cast of rootView cannot fail,
      // since the same cast succeeded for the mask above.
      return new DialogReturnFoodBinding((FrameLayout) rootView, ivBtnDelete, llSearchBox,
          returnFoodDialogBox, returnFoodDialogMask, tvBtnNum0, tvBtnNum1, tvBtnNum2, tvBtnNum3,
          tvBtnNum4, tvBtnNum5, tvBtnNum6, tvBtnNum7, tvBtnNum8, tvBtnNum9, tvBtnNumDot,
          tvReturnFoodBtnCancel, tvReturnFoodBtnConfirm, tvReturnFoodDialogTitle,
          tvReturnFoodQuantity);
    }
    // getResourceName gives the full package:id/entry form, so a missing tvBtnNumDot yields a
    // message ending in id/tvBtnNumDot.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
