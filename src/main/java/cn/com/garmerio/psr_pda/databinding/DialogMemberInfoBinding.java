/*
 * Binds the views of the dialog_member_info layout, which holds member text fields, a close icon
 * and two buttons. Either inflate overload produces the tree and passes its root to bind. bind
 * looks up the required children in a fixed order and throws a NullPointerException naming the
 * first absent id; otherwise it hands all of them to the private constructor. The root FrameLayout
 * is both getRoot's value and memberInfoDialogMask, and every field is final, so a binding never
 * changes which views it points at.
 */
package cn.com.garmerio.psr_pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.garmerio.psr_pda.R;

public final class DialogMemberInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivMemberInfoClose;

  @NonNull
  public final LinearLayout memberInfoDialogBox;

  @NonNull
  public final FrameLayout memberInfoDialogMask;

  @NonNull
  public final TextView tvMemberBalance;

  @NonNull
  public final TextView tvMemberConsumeAmount;

  @NonNull
  public final Button tvMemberInfoCancel;

  @NonNull
  public final Button tvMemberInfoConfirm;

  @NonNull
  public final TextView tvMemberInitial;

  @NonNull
  public final TextView tvMemberName;

  @NonNull
  public final TextView tvMemberNo;

  @NonNull
  public final TextView tvMemberPhone;

  @NonNull
  public final TextView tvMemberPoints;

  /**
   * Private, and reached only through bind once all twelve views are found, so no field is ever
   * null.
   */
  private DialogMemberInfoBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivMemberInfoClose, @NonNull LinearLayout memberInfoDialogBox,
      @NonNull FrameLayout memberInfoDialogMask, @NonNull TextView tvMemberBalance,
      @NonNull TextView tvMemberConsumeAmount, @NonNull Button tvMemberInfoCancel,
      @NonNull Button tvMemberInfoConfirm, @NonNull TextView tvMemberInitial,
      @NonNull TextView tvMemberName, @NonNull TextView tvMemberNo, @NonNull TextView tvMemberPhone,
      @NonNull TextView tvMemberPoints) {
    this.rootView = rootView;
    this.ivMemberInfoClose = ivMemberInfoClose;
    this.memberInfoDialogBox = memberInfoDialogBox;
    this.memberInfoDialogMask = memberInfoDialogMask;
    this.tvMemberBalance = tvMemberBalance;
    this.tvMemberConsumeAmount = tvMemberConsumeAmount;
    this.tvMemberInfoCancel = tvMemberInfoCancel;
    this.tvMemberInfoConfirm = tvMemberInfoConfirm;
    this.tvMemberInitial = tvMemberInitial;
    this.tvMemberName = tvMemberName;
    this.tvMemberNo = tvMemberNo;
    this.tvMemberPhone = tvMemberPhone;
    this.tvMemberPoints = tvMemberPoints;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMemberInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no container layout params until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMemberInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so the inflater returns the layout root rather
    // than parent; the addView below does the attaching.
    View root = inflater.inflate(R.layout.dialog_member_info, parent, false);
    // parent must be non-null on this path.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMemberInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported after the block.
    int id;
    // The first null lookup breaks out with id set to that view's id, skipping the return.
    missingId: {
      id = R.id.ivMemberInfoClose;
      // Null when no descendant of the root has this id, or when the root is not a ViewGroup; the
      // root itself is never matched.
      ImageView ivMemberInfoClose = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberInfoClose == null) {
        break missingId;
      }

      id = R.id.memberInfoDialogBox;
      LinearLayout memberInfoDialogBox = ViewBindings.findChildViewById(rootView, id);
      if (memberInfoDialogBox == null) {
        break missingId;
      }

      // The mask is the root, so it is cast instead of looked up; this throws ClassCastException
      // if the layout root is some other ViewGroup, even though the first two lookups have already
      // succeeded.
      FrameLayout memberInfoDialogMask = (FrameLayout) rootView;

      id = R.id.tvMemberBalance;
      TextView tvMemberBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberBalance == null) {
        break missingId;
      }

      id = R.id.tvMemberConsumeAmount;
      TextView tvMemberConsumeAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberConsumeAmount == null) {
        break missingId;
      }

      id = R.id.tvMemberInfoCancel;
      // The generic return type means the Button check happens at this assignment, so a plain
      // TextView in the layout throws rather than breaking out to the missing-view message.
      Button tvMemberInfoCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberInfoCancel == null) {
        break missingId;
      }

      id = R.id.tvMemberInfoConfirm;
      Button tvMemberInfoConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberInfoConfirm == null) {
        break missingId;
      }

      id = R.id.tvMemberInitial;
      TextView tvMemberInitial = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberInitial == null) {
        break missingId;
      }

      id = R.id.tvMemberName;
      TextView tvMemberName = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberName == null) {
        break missingId;
      }

      id = R.id.tvMemberNo;
      TextView tvMemberNo = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberNo == null) {
        break missingId;
      }

      id = R.id.tvMemberPhone;
      TextView tvMemberPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberPhone == null) {
        break missingId;
      }

      id = R.id.tvMemberPoints;
      TextView tvMemberPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberPoints == null) {
        break missingId;
      }

      return new DialogMemberInfoBinding((FrameLayout) rootView, ivMemberInfoClose,
          memberInfoDialogBox, memberInfoDialogMask, tvMemberBalance, tvMemberConsumeAmount,
          tvMemberInfoCancel, tvMemberInfoConfirm, tvMemberInitial, tvMemberName, tvMemberNo,
          tvMemberPhone, tvMemberPoints);
    }
    // The message is built from the resource name; for example, it ends in :id/tvMemberPoints when
    // that view is the only one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
