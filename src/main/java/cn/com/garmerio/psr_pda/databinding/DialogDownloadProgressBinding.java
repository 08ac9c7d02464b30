/*
 * Holds typed references to a download progress dialog's views: a mask FrameLayout that is also
 * the root, a box LinearLayout, a progress bar, a cancel text and text and title labels. inflate
 * builds the layout and hands it to bind. bind looks up each child by id and fails with a
 * NullPointerException naming the first id it cannot find.
 */
package cn.com.garmerio.psr_pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.garmerio.psr_pda.R;

public final class DialogDownloadProgressBinding implements ViewBinding {
  /**
   * Same object as downloadProgressDialogMask; getRoot returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout downloadProgressDialogBox;

  /**
   * Not looked up by id: bind uses the root view itself for this field.
   */
  @NonNull
  public final FrameLayout downloadProgressDialogMask;

  @NonNull
  public final ProgressBar pbDownloadProgress;

  @NonNull
  public final TextView tvDownloadProgressBtnCancel;

  @NonNull
  public final TextView tvDownloadProgressText;

  @NonNull
  public final TextView tvDownloadProgressTitle;

  private DialogDownloadProgressBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout downloadProgressDialogBox,
      @NonNull FrameLayout downloadProgressDialogMask, @NonNull ProgressBar pbDownloadProgress,
      @NonNull TextView tvDownloadProgressBtnCancel, @NonNull TextView tvDownloadProgressText,
      @NonNull TextView tvDownloadProgressTitle) {
    this.rootView = rootView;
    this.downloadProgressDialogBox = downloadProgressDialogBox;
    this.downloadProgressDialogMask = downloadProgressDialogMask;
    this.pbDownloadProgress = pbDownloadProgress;
    this.tvDownloadProgressBtnCancel = tvDownloadProgressBtnCancel;
    this.tvDownloadProgressText = tvDownloadProgressText;
    this.tvDownloadProgressTitle = tvDownloadProgressTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDownloadProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDownloadProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, then added by hand below, so the view's layout params still come
    // from parent.
    View root = inflater.inflate(R.layout.dialog_download_progress, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws here, since parent is used without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownloadProgressBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing view can be reported by name
    int id;
    // Each missing view breaks out of this block to the throw below, with id left on the view that
    // failed. If the box is missing, id is R.id.downloadProgressDialogBox and that name appears in
    // the message.
    missingId: {
      id = R.id.downloadProgressDialogBox;
      LinearLayout downloadProgressDialogBox = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressDialogBox == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type fails this cast with a
      // ClassCastException before the other lookups run.
      FrameLayout downloadProgressDialogMask = (FrameLayout) rootView;

      id = R.id.pbDownloadProgress;
      ProgressBar pbDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbDownloadProgress == null) {
        break missingId;
      }

      id = R.id.tvDownloadProgressBtnCancel;
      TextView tvDownloadProgressBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadProgressBtnCancel == null) {
        break missingId;
      }

      id = R.id.tvDownloadProgressText;
      TextView tvDownloadProgressText = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadProgressText == null) {
        break missingId;
      }

      id = R.id.tvDownloadProgressTitle;
      TextView tvDownloadProgressTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadProgressTitle == null) {
        break missingId;
      }

      return new DialogDownloadProgressBinding((FrameLayout) rootView, downloadProgressDialogBox,
          downloadProgressDialogMask, pbDownloadProgress, tvDownloadProgressBtnCancel,
          tvDownloadProgressText, tvDownloadProgressTitle);
    }
    // Turns the failing id into its resource name for the exception message; the block above only
    // falls through to here when a lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
