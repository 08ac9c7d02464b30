/*
 * Turns the dialog_queue_action_sheet layout into views and keeps the root and four looked-up
 * children in final fields, so callers get typed views without doing their own lookups. Both
 * inflate overloads end in bind, so every instance has passed the same checks. bind searches under
 * the root for each id in turn and builds the instance only when all of them are found. The root
 * must be a FrameLayout and is stored twice, so rootView and actionSheetQueueMask always hold the
 * same object.
 */
package cn.com.garmerio.psr_pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.garmerio.psr_pda.R;

public final class DialogQueueActionSheetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout actionSheetQueueBox;

  @NonNull
  public final FrameLayout actionSheetQueueMask;

  @NonNull
  public final Button btnScanQueue;

  @NonNull
  public final RecyclerView rvQueue;

  @NonNull
  public final TextView tvActionSheetTitle;

  private DialogQueueActionSheetBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout actionSheetQueueBox, @NonNull FrameLayout actionSheetQueueMask,
      @NonNull Button btnScanQueue, @NonNull RecyclerView rvQueue,
      @NonNull TextView tvActionSheetTitle) {
    this.rootView = rootView;
    this.actionSheetQueueBox = actionSheetQueueBox;
    this.actionSheetQueueMask = actionSheetQueueMask;
    this.btnScanQueue = btnScanQueue;
    this.rvQueue = rvQueue;
    this.tvActionSheetTitle = tvActionSheetTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout_ attributes have no parent to resolve against and
   * the view is attached nowhere.
   */
  @NonNull
  public static DialogQueueActionSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQueueActionSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because LayoutInflater.inflate with true returns
    // the parent and not the new root, which bind needs; the parent is still passed so layout
    // params come from it.
    View root = inflater.inflate(R.layout.dialog_queue_action_sheet, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQueueActionSheetBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.actionSheetQueueBox;
      LinearLayout actionSheetQueueBox = ViewBindings.findChildViewById(rootView, id);
      if (actionSheetQueueBox == null) {
        break missingId;
      }

      // The mask is not looked up: it is the root cast to FrameLayout, and any other root type
      // throws ClassCastException here, only after actionSheetQueueBox was found.
      FrameLayout actionSheetQueueMask = (FrameLayout) rootView;

      id = R.id.btnScanQueue;
      Button btnScanQueue = ViewBindings.findChildViewById(rootView, id);
      if (btnScanQueue == null) {
        break missingId;
      }

      id = R.id.rvQueue;
      RecyclerView rvQueue = ViewBindings.findChildViewById(rootView, id);
      if (rvQueue == null) {
        break missingId;
      }

      id = R.id.tvActionSheetTitle;
      TextView tvActionSheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActionSheetTitle == null) {
        break missingId;
      }

      return new DialogQueueActionSheetBinding((FrameLayout) rootView, actionSheetQueueBox,
          actionSheetQueueMask, btnScanQueue, rvQueue, tvActionSheetTitle);
    }
    // id still holds the id that failed, and getResourceName turns it into a package:id/entry
    // name, e.g. a missing rvQueue yields a message ending in id/rvQueue.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
