/*
 * Binds the views of the dialog_install_guide layout: inflate builds the tree, bind resolves each
 * required child by id, and the private constructor stores them as final fields. Lookups run in a
 * fixed order and stop at the first absent id, which is reported by resource name in a
 * NullPointerException. The root must be a FrameLayout, and it doubles as installGuideMask, so
 * getRoot and that field return the same view.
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

public final class DialogInstallGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout installGuideBox;

  /**
   * Set from the root in bind instead of by lookup, since the child lookup skips the root view.
   */
  @NonNull
  public final FrameLayout installGuideMask;

  @NonNull
  public final TextView tvInstallGuideBtnCancel;

  @NonNull
  public final TextView tvInstallGuideBtnGo;

  @NonNull
  public final TextView tvInstallGuideMessage;

  @NonNull
  public final TextView tvInstallGuideTip;

  @NonNull
  public final TextView tvInstallGuideTitle;

  @NonNull
  public final View vInstallGuideDivider;

  /**
   * Only bind calls this, and only after every argument has been found.
   */
  private DialogInstallGuideBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout installGuideBox, @NonNull FrameLayout installGuideMask,
      @NonNull TextView tvInstallGuideBtnCancel, @NonNull TextView tvInstallGuideBtnGo,
      @NonNull TextView tvInstallGuideMessage, @NonNull TextView tvInstallGuideTip,
      @NonNull TextView tvInstallGuideTitle, @NonNull View vInstallGuideDivider) {
    this.rootView = rootView;
    this.installGuideBox = installGuideBox;
    this.installGuideMask = installGuideMask;
    this.tvInstallGuideBtnCancel = tvInstallGuideBtnCancel;
    this.tvInstallGuideBtnGo = tvInstallGuideBtnGo;
    this.tvInstallGuideMessage = tvInstallGuideMessage;
    this.tvInstallGuideTip = tvInstallGuideTip;
    this.tvInstallGuideTitle = tvInstallGuideTitle;
    this.vInstallGuideDivider = vInstallGuideDivider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInstallGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInstallGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below so that bind always gets the layout root, while passing
    // parent still lets the root's layout params match that container.
    View root = inflater.inflate(R.layout.dialog_install_guide, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInstallGuideBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported after the block.
    int id;
    // A break jumps past the return to the error code, leaving id holding the view that was
    // missing.
    missingId: {
      id = R.id.installGuideBox;
      LinearLayout installGuideBox = ViewBindings.findChildViewById(rootView, id);
      if (installGuideBox == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after installGuideBox has
      // already been found.
      FrameLayout installGuideMask = (FrameLayout) rootView;

      id = R.id.tvInstallGuideBtnCancel;
      TextView tvInstallGuideBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvInstallGuideBtnCancel == null) {
        break missingId;
      }

      id = R.id.tvInstallGuideBtnGo;
      TextView tvInstallGuideBtnGo = ViewBindings.findChildViewById(rootView, id);
      if (tvInstallGuideBtnGo == null) {
        break missingId;
      }

      id = R.id.tvInstallGuideMessage;
      TextView tvInstallGuideMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvInstallGuideMessage == null) {
        break missingId;
      }

      id = R.id.tvInstallGuideTip;
      TextView tvInstallGuideTip = ViewBindings.findChildViewById(rootView, id);
      if (tvInstallGuideTip == null) {
        break missingId;
      }

      id = R.id.tvInstallGuideTitle;
      TextView tvInstallGuideTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInstallGuideTitle == null) {
        break missingId;
      }

      id = R.id.vInstallGuideDivider;
      View vInstallGuideDivider = ViewBindings.findChildViewById(rootView, id);
      if (vInstallGuideDivider == null) {
        break missingId;
      }

      return new DialogInstallGuideBinding((FrameLayout) rootView, installGuideBox,
          installGuideMask, tvInstallGuideBtnCancel, tvInstallGuideBtnGo, tvInstallGuideMessage,
          tvInstallGuideTip, tvInstallGuideTitle, vInstallGuideDivider);
    }
    // For example, if tvInstallGuideTip is the first absent view, the message ends in
    // :id/tvInstallGuideTip, preceded by the app package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
