/*
 * Holds typed references to the views of the dialog_member_input layout so callers can reach them
 * without doing their own lookups. Both inflate overloads build the view tree from that layout and
 * hand its root to bind. bind can also be called directly on a tree inflated elsewhere; it finds
 * each required child by id, stops at the first one that is absent, and passes the complete set to
 * the private constructor. The root must be a FrameLayout and is exposed twice, through getRoot()
 * and as memberInputDialogMask. Every field is final and set once, so a binding always reflects
 * the tree it was bound to.
 */
package cn.com.garmerio.psr_pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.garmerio.psr_pda.R;

/**
 * Instances come only from bind, because the constructor is private; implementing ViewBinding lets
 * code that knows only that interface obtain the root through getRoot().
 */
public final class DialogMemberInputBinding implements ViewBinding {
    /**
     * This is the same object as memberInputDialogMask, because bind casts the view it was given
     * to FrameLayout for both.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final EditText etMemberNo;

    @NonNull
    public final ImageView ivBtnDelete;

    @NonNull
    public final ImageView ivMemberInputClose;

    @NonNull
    public final LinearLayout memberInputActions;

    @NonNull
    public final LinearLayout memberInputDialogBox;

    /**
     * bind does not look this up by id; it is the root view itself, so it is identical to what
     * getRoot() returns.
     */
    @NonNull
    public final FrameLayout memberInputDialogMask;

    /**
     * tvKey0 through tvKey9 and tvKeyDot are eleven separate TextView fields, each found by its
     * own id in bind. Nothing here groups them or attaches listeners; that is left to the caller.
     */
    @NonNull
    public final TextView tvKey0;

    @NonNull
    public final TextView tvKey1;

    @NonNull
    public final TextView tvKey2;

    @NonNull
    public final TextView tvKey3;

    @NonNull
    public final TextView tvKey4;

    @NonNull
    public final TextView tvKey5;

    @NonNull
    public final TextView tvKey6;

    @NonNull
    public final TextView tvKey7;

    @NonNull
    public final TextView tvKey8;

    @NonNull
    public final TextView tvKey9;

    @NonNull
    public final TextView tvKeyDot;

    /**
     * This field is typed as Button, so the view under this id must be a Button or a subclass. Any
     * other widget type fails with ClassCastException inside bind.
     */
    @NonNull
    public final Button tvMemberInputCancel;

    @NonNull
    public final Button tvMemberInputConfirm;

    @NonNull
    public final TextView tvMemberInputTitle;

    /**
     * Called only from bind, after every lookup has succeeded, so each field really is non-null as
     * annotated. The constructor itself stores its arguments without checking them.
     */
    private DialogMemberInputBinding(@NonNull FrameLayout rootView, @NonNull EditText etMemberNo,
            @NonNull ImageView ivBtnDelete, @NonNull ImageView ivMemberInputClose,
            @NonNull LinearLayout memberInputActions, @NonNull LinearLayout memberInputDialogBox,
            @NonNull FrameLayout memberInputDialogMask, @NonNull TextView tvKey0,
            @NonNull TextView tvKey1, @NonNull TextView tvKey2, @NonNull TextView tvKey3,
            @NonNull TextView tvKey4, @NonNull TextView tvKey5, @NonNull TextView tvKey6,
            @NonNull TextView tvKey7, @NonNull TextView tvKey8, @NonNull TextView tvKey9,
            @NonNull TextView tvKeyDot, @NonNull Button tvMemberInputCancel,
            @NonNull Button tvMemberInputConfirm, @NonNull TextView tvMemberInputTitle) {
        this.rootView = rootView;
        this.etMemberNo = etMemberNo;
        this.ivBtnDelete = ivBtnDelete;
        this.ivMemberInputClose = ivMemberInputClose;
        this.memberInputActions = memberInputActions;
        this.memberInputDialogBox = memberInputDialogBox;
        this.memberInputDialogMask = memberInputDialogMask;
        this.tvKey0 = tvKey0;
        this.tvKey1 = tvKey1;
        this.tvKey2 = tvKey2;
        this.tvKey3 = tvKey3;
        this.tvKey4 = tvKey4;
        this.tvKey5 = tvKey5;
        this.tvKey6 = tvKey6;
        this.tvKey7 = tvKey7;
        this.tvKey8 = tvKey8;
        this.tvKey9 = tvKey9;
        this.tvKeyDot = tvKeyDot;
        this.tvMemberInputCancel = tvMemberInputCancel;
        this.tvMemberInputConfirm = tvMemberInputConfirm;
        this.tvMemberInputTitle = tvMemberInputTitle;
    }

    /**
     * Returns the top of the bound tree; if inflate did not attach it, the caller must place it in
     * a container before anything is shown.
     */
    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the root gets no layout params from a container and stays detached;
     * this behaves the same as inflate(inflater, null, false).
     */
    @NonNull
    public static DialogMemberInputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is always inflated with attachToRoot false, so parent only supplies layout params
     * during inflation, and addView attaches the root afterwards on request. Passing
     * attachToParent true with a null parent throws NullPointerException at addView.
     */
    @NonNull
    public static DialogMemberInputBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_member_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the root has been attached, so if a child is missing, the root is
        // already inside parent when the exception leaves this method.
        return bind(root);
    }

    /**
     * Accepts any inflated tree whose root is a FrameLayout. Lookups run in field order, and the
     * first absent id ends the search.
     */
    @NonNull
    public static DialogMemberInputBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out to the error below with its id.
        int id;
        // id always holds the last id tried, so after a break it names the first missing view. For
        // example, if etMemberNo and ivBtnDelete are found but ivMemberInputClose is not, the
        // message names ivMemberInputClose, and the views after it are never searched.
        missingId: {
            id = R.id.etMemberNo;
            // findChildViewById is generic, so the cast to EditText happens at this assignment. A
            // view of another type under this id throws ClassCastException instead of reaching the
            // missing-view error.
            EditText etMemberNo = ViewBindings.findChildViewById(rootView, id);
            if (etMemberNo == null) {
                break missingId;
            }

            id = R.id.ivBtnDelete;
            ImageView ivBtnDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivBtnDelete == null) {
                break missingId;
            }

            id = R.id.ivMemberInputClose;
            ImageView ivMemberInputClose = ViewBindings.findChildViewById(rootView, id);
            if (ivMemberInputClose == null) {
                break missingId;
            }

            id = R.id.memberInputActions;
            LinearLayout memberInputActions = ViewBindings.findChildViewById(rootView, id);
            if (memberInputActions == null) {
                break missingId;
            }

            id = R.id.memberInputDialogBox;
            LinearLayout memberInputDialogBox = ViewBindings.findChildViewById(rootView, id);
            if (memberInputDialogBox == null) {
                break missingId;
            }

            // No lookup happens here and id is not changed: the root is the mask. If bind was
            // handed a view that is not a FrameLayout, this cast throws ClassCastException.
            FrameLayout memberInputDialogMask = (FrameLayout) rootView;

            id = R.id.tvKey0;
            TextView tvKey0 = ViewBindings.findChildViewById(rootView, id);
            if (tvKey0 == null) {
                break missingId;
            }

            id = R.id.tvKey1;
            TextView tvKey1 = ViewBindings.findChildViewById(rootView, id);
            if (tvKey1 == null) {
                break missingId;
            }

            id = R.id.tvKey2;
            TextView tvKey2 = ViewBindings.findChildViewById(rootView, id);
            if (tvKey2 == null) {
                break missingId;
            }

            id = R.id.tvKey3;
            TextView tvKey3 = ViewBindings.findChildViewById(rootView, id);
            if (tvKey3 == null) {
                break missingId;
            }

            id = R.id.tvKey4;
            TextView tvKey4 = ViewBindings.findChildViewById(rootView, id);
            if (tvKey4 == null) {
                break missingId;
            }

            id = R.id.tvKey5;
            TextView tvKey5 = ViewBindings.findChildViewById(rootView, id);
            if (tvKey5 == null) {
                break missingId;
            }

            id = R.id.tvKey6;
            TextView tvKey6 = ViewBindings.findChildViewById(rootView, id);
            if (tvKey6 == null) {
                break missingId;
            }

            id = R.id.tvKey7;
            TextView tvKey7 = ViewBindings.findChildViewById(rootView, id);
            if (tvKey7 == null) {
                break missingId;
            }

            id = R.id.tvKey8;
            TextView tvKey8 = ViewBindings.findChildViewById(rootView, id);
            if (tvKey8 == null) {
                break missingId;
            }

            id = R.id.tvKey9;
            TextView tvKey9 = ViewBindings.findChildViewById(rootView, id);
            if (tvKey9 == null) {
                break missingId;
            }

            id = R.id.tvKeyDot;
            TextView tvKeyDot = ViewBindings.findChildViewById(rootView, id);
            if (tvKeyDot == null) {
                break missingId;
            }

            id = R.id.tvMemberInputCancel;
            Button tvMemberInputCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvMemberInputCancel == null) {
                break missingId;
            }

            id = R.id.tvMemberInputConfirm;
            Button tvMemberInputConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvMemberInputConfirm == null) {
                break missingId;
            }

            id = R.id.tvMemberInputTitle;
            TextView tvMemberInputTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvMemberInputTitle == null) {
                break missingId;
            }

            // Reached only when all nineteen lookups have succeeded. The root is cast again for
            // rootView, so rootView and memberInputDialogMask end up as the same instance.
            return new DialogMemberInputBinding((FrameLayout) rootView, etMemberNo, ivBtnDelete,
                    ivMemberInputClose, memberInputActions, memberInputDialogBox, memberInputDialogMask,
                    tvKey0, tvKey1, tvKey2, tvKey3, tvKey4, tvKey5, tvKey6, tvKey7, tvKey8, tvKey9,
                    tvKeyDot, tvMemberInputCancel, tvMemberInputConfirm, tvMemberInputTitle);
        }
        // Runs only after a break; getResourceName turns the numeric id into its package:type/name
        // form so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        // bind either returns a complete binding or throws; it never hands back an object with
        // some views left null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
