/*
 * Turns the dialog_select_order layout into views and keeps the root and six children in final
 * fields, including a TabLayout from the Material library and a ViewPager2. inflate builds the
 * views and always passes the root to bind, which searches under it for each id in turn. An
 * instance exists only when every lookup succeeded; otherwise bind throws with the first missing
 * id's resource name. The root must be a FrameLayout and is stored as both rootView and
 * selectOrderDialogMask.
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
import androidx.viewpager2.widget.ViewPager2;

import cn.com.garmerio.psr_pda.R;

import com.google.android.material.tabs.TabLayout;

public final class DialogSelectOrderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout selectOrderDialogBox;

  /**
   * The same object as rootView, since bind assigns the root here rather than looking up a child.
   */
  @NonNull
  public final FrameLayout selectOrderDialogMask;

  @NonNull
  public final TabLayout tlSelectOrderHeader;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSelectOrderBtnCancel;

  @NonNull
  public final TextView tvSelectOrderBtnConfirm;

  @NonNull
  public final ViewPager2 vpSelectOrderBody;

  /**
   * Three parameters are TextViews matched by position, so the call in bind must keep tvName, then
   * cancel, then confirm, or the fields silently point at the wrong views.
   */
  private DialogSelectOrderBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout selectOrderDialogBox, @NonNull FrameLayout selectOrderDialogMask,
      @NonNull TabLayout tlSelectOrderHeader, @NonNull TextView tvName,
      @NonNull TextView tvSelectOrderBtnCancel, @NonNull TextView tvSelectOrderBtnConfirm,
      @NonNull ViewPager2 vpSelectOrderBody) {
    this.rootView = rootView;
    this.selectOrderDialogBox = selectOrderDialogBox;
    this.selectOrderDialogMask = selectOrderDialogMask;
    this.tlSelectOrderHeader = tlSelectOrderHeader;
    this.tvName = tvName;
    this.tvSelectOrderBtnCancel = tvSelectOrderBtnCancel;
    this.tvSelectOrderBtnConfirm = tvSelectOrderBtnConfirm;
    this.vpSelectOrderBody = vpSelectOrderBody;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes unresolved and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false because true would make inflate return the parent instead
    // of the new root; the parent is still used for layout params.
    View root = inflater.inflate(R.layout.dialog_select_order, parent, false);
    // A true flag needs a non-null parent, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectOrderBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported.
    int id;
    // Lookups go selectOrderDialogBox, root cast, tlSelectOrderHeader, tvName, the two buttons,
    // then vpSelectOrderBody; when several are absent only the earliest is reported.
    missingId: {
      id = R.id.selectOrderDialogBox;
      LinearLayout selectOrderDialogBox = ViewBindings.findChildViewById(rootView, id);
      if (selectOrderDialogBox == null) {
        break missingId;
      }

      // Cast of the root, not a search; a root that is not a FrameLayout throws ClassCastException
      // here, after selectOrderDialogBox was found.
      FrameLayout selectOrderDialogMask = (FrameLayout) rootView;

      id = R.id.tlSelectOrderHeader;
      // findChildViewById returns whatever view has this id, so the declared TabLayout type holds
      // only if the layout uses that class at this id; a mismatch fails with ClassCastException,
      // not the missing-view message.
      TabLayout tlSelectOrderHeader = ViewBindings.findChildViewById(rootView, id);
      if (tlSelectOrderHeader == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvSelectOrderBtnCancel;
      TextView tvSelectOrderBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectOrderBtnCancel == null) {
        break missingId;
      }

      id = R.id.tvSelectOrderBtnConfirm;
      TextView tvSelectOrderBtnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectOrderBtnConfirm == null) {
        break missingId;
      }

      id = R.id.vpSelectOrderBody;
      ViewPager2 vpSelectOrderBody = ViewBindings.findChildViewById(rootView, id);
      if (vpSelectOrderBody == null) {
        break missingId;
      }

      // The root is cast once more for rootView; this cannot fail, as the identical cast for the
      // mask already passed.
      return new DialogSelectOrderBinding((FrameLayout) rootView, selectOrderDialogBox,
          selectOrderDialogMask, tlSelectOrderHeader, tvName, tvSelectOrderBtnCancel,
          tvSelectOrderBtnConfirm, vpSelectOrderBody);
    }
    // id holds the failed id, named as package:id/entry, e.g. a missing vpSelectOrderBody ends the
    // message with id/vpSelectOrderBody.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
