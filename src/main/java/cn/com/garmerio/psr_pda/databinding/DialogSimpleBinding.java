/*
 * Turns the dialog_simple layout into views and keeps the root and five children in final fields,
 * giving callers typed views without their own lookups. inflate always hands the new root to bind,
 * so every instance has passed the same checks. bind finds each child by id under the root and
 * throws with the first missing id's resource name if any is absent. The root must be a
 * FrameLayout and serves as both rootView and simpleDialogMask.
 */
package cn.com.garmerio.psr_pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.garmerio.psr_pda.R;

public final class DialogSimpleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout simpleDialogBox;

  /**
   * Always the root itself, so it is the same view getRoot returns.
   */
  @NonNull
  public final FrameLayout simpleDialogMask;

  @NonNull
  public final TextView tvBtnCancel;

  @NonNull
  public final TextView tvBtnConfirm;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvSimpleDialogTitle;

  /**
   * Four TextView parameters are matched by position, so the call at the end of bind must keep
   * cancel, confirm, content, title in this order.
   */
  private DialogSimpleBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout simpleDialogBox, @NonNull FrameLayout simpleDialogMask,
      @NonNull TextView tvBtnCancel, @NonNull TextView tvBtnConfirm, @NonNull TextView tvContent,
      @NonNull TextView tvSimpleDialogTitle) {
    this.rootView = rootView;
    this.simpleDialogBox = simpleDialogBox;
    this.simpleDialogMask = simpleDialogMask;
    this.tvBtnCancel = tvBtnCancel;
    this.tvBtnConfirm = tvBtnConfirm;
    this.tvContent = tvContent;
    this.tvSimpleDialogTitle = tvSimpleDialogTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because true would make inflate return the parent rather than the
    // root bind needs.
    View root = inflater.inflate(R.layout.dialog_simple, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSimpleBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported.
    int id;
    // Order is simpleDialogBox, root cast, tvBtnCancel, tvBtnConfirm, tvContent,
    // tvSimpleDialogTitle; with cancel and title both absent, only tvBtnCancel is reported.
    missingId: {
      id = R.id.simpleDialogBox;
      LinearLayout simpleDialogBox = ViewBindings.findChildViewById(rootView, id);
      if (simpleDialogBox == null) {
        break missingId;
      }

      // The mask is the root cast to FrameLayout; any other root type throws ClassCastException
      // here, not the missing-view message.
      FrameLayout simpleDialogMask = (FrameLayout) rootView;

      id = R.id.tvBtnCancel;
      TextView tvBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnCancel == null) {
        break missingId;
      }

      id = R.id.tvBtnConfirm;
      TextView tvBtnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnConfirm == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvSimpleDialogTitle;
      TextView tvSimpleDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSimpleDialogTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the repeated root cast cannot fail, as the
      // mask cast already passed.
      return new DialogSimpleBinding((FrameLayout) rootView, simpleDialogBox, simpleDialogMask,
          tvBtnCancel, tvBtnConfirm, tvContent, tvSimpleDialogTitle);
    }
    // Converts the failed id to its package:id/entry name, e.g. a missing tvContent ends the
    // message with id/tvContent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
