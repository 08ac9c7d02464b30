/*
 * Binds the views of the dialog_payment_action_sheet layout. Either inflate overload builds the
 * tree from that layout and passes the root to bind. bind looks up actionSheetBox, four llBtn
 * LinearLayouts and tvActionSheetTitle by id, stopping with an exception at the first one that is
 * absent. The root must be a FrameLayout and is stored both as rootView and as actionSheetMask.
 * All fields are final, and the binding attaches no listeners.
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

public final class DialogPaymentActionSheetBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout actionSheetBox;

    /**
     * bind fills this with the root view rather than a looked-up child, so it is the same
     * FrameLayout that getRoot() returns.
     */
    @NonNull
    public final FrameLayout actionSheetMask;

    @NonNull
    public final LinearLayout llBtnAlipay;

    @NonNull
    public final LinearLayout llBtnCash;

    @NonNull
    public final LinearLayout llBtnMemberBalance;

    @NonNull
    public final LinearLayout llBtnWechat;

    @NonNull
    public final TextView tvActionSheetTitle;

    private DialogPaymentActionSheetBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout actionSheetBox, @NonNull FrameLayout actionSheetMask,
            @NonNull LinearLayout llBtnAlipay, @NonNull LinearLayout llBtnCash,
            @NonNull LinearLayout llBtnMemberBalance, @NonNull LinearLayout llBtnWechat,
            @NonNull TextView tvActionSheetTitle) {
        this.rootView = rootView;
        this.actionSheetBox = actionSheetBox;
        this.actionSheetMask = actionSheetMask;
        this.llBtnAlipay = llBtnAlipay;
        this.llBtnCash = llBtnCash;
        this.llBtnMemberBalance = llBtnMemberBalance;
        this.llBtnWechat = llBtnWechat;
        this.tvActionSheetTitle = tvActionSheetTitle;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPaymentActionSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated with attachToRoot false, then added to parent by addView when
     * requested, so parent only provides layout params during inflation. attachToParent true with
     * a null parent throws NullPointerException, and a failing bind after addView leaves the root
     * already attached.
     */
    @NonNull
    public static DialogPaymentActionSheetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_payment_action_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPaymentActionSheetBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out to the error below with its id.
        int id;
        // The order of lookups decides which id is reported. For example, with llBtnAlipay and
        // llBtnCash found but llBtnMemberBalance missing, id is R.id.llBtnMemberBalance at the
        // break, so that name is reported and the last two lookups never run.
        missingId: {
            id = R.id.actionSheetBox;
            LinearLayout actionSheetBox = ViewBindings.findChildViewById(rootView, id);
            if (actionSheetBox == null) {
                break missingId;
            }

            // The mask is the root itself, so id is not updated. A root that is not a FrameLayout
            // throws ClassCastException at this cast.
            FrameLayout actionSheetMask = (FrameLayout) rootView;

            id = R.id.llBtnAlipay;
            LinearLayout llBtnAlipay = ViewBindings.findChildViewById(rootView, id);
            if (llBtnAlipay == null) {
                break missingId;
            }

            id = R.id.llBtnCash;
            LinearLayout llBtnCash = ViewBindings.findChildViewById(rootView, id);
            if (llBtnCash == null) {
                break missingId;
            }

            id = R.id.llBtnMemberBalance;
            LinearLayout llBtnMemberBalance = ViewBindings.findChildViewById(rootView, id);
            if (llBtnMemberBalance == null) {
                break missingId;
            }

            id = R.id.llBtnWechat;
            LinearLayout llBtnWechat = ViewBindings.findChildViewById(rootView, id);
            if (llBtnWechat == null) {
                break missingId;
            }

            id = R.id.tvActionSheetTitle;
            TextView tvActionSheetTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvActionSheetTitle == null) {
                break missingId;
            }

            // All six lookups have succeeded here. The root is passed twice, once as rootView and
            // once as actionSheetMask.
            return new DialogPaymentActionSheetBinding((FrameLayout) rootView, actionSheetBox,
                    actionSheetMask, llBtnAlipay, llBtnCash, llBtnMemberBalance, llBtnWechat,
                    tvActionSheetTitle);
        }
        // Reached only through a break. The message carries the resource name of the first view
        // that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
