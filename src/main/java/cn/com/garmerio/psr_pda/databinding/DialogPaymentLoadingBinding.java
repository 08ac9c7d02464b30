/*
 * Binds the views of the dialog_payment_loading layout: an ImageView, two TextViews, a
 * ProgressBar, a plain View, and the box that contains them. inflate builds the tree and passes
 * its root to bind. bind finds each child by id, throws at the first one missing, and otherwise
 * hands them all to the private constructor. The root must be a FrameLayout and is exposed both by
 * getRoot() and as paymentLoadingDialogMask. The binding only holds these references; showing,
 * hiding or updating the views is up to the caller.
 */
package cn.com.garmerio.psr_pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.garmerio.psr_pda.R;

public final class DialogPaymentLoadingBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivPaymentResultIcon;

    @NonNull
    public final TextView loadingTip;

    @NonNull
    public final LinearLayout paymentLoadingDialogBox;

    /**
     * This field is not found by id: bind sets it to the root view, so it is the same object that
     * getRoot() returns.
     */
    @NonNull
    public final FrameLayout paymentLoadingDialogMask;

    /**
     * Held as a ProgressBar; nothing in this class changes its visibility or progress.
     */
    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView tvPaymentBtnConfirm;

    @NonNull
    public final View vPaymentLoadingSep;

    private DialogPaymentLoadingBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView ivPaymentResultIcon, @NonNull TextView loadingTip,
            @NonNull LinearLayout paymentLoadingDialogBox,
            @NonNull FrameLayout paymentLoadingDialogMask, @NonNull ProgressBar progressBar,
            @NonNull TextView tvPaymentBtnConfirm, @NonNull View vPaymentLoadingSep) {
        this.rootView = rootView;
        this.ivPaymentResultIcon = ivPaymentResultIcon;
        this.loadingTip = loadingTip;
        this.paymentLoadingDialogBox = paymentLoadingDialogBox;
        this.paymentLoadingDialogMask = paymentLoadingDialogMask;
        this.progressBar = progressBar;
        this.tvPaymentBtnConfirm = tvPaymentBtnConfirm;
        this.vPaymentLoadingSep = vPaymentLoadingSep;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPaymentLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated detached, with parent used only for layout params, and is added by
     * addView when attachToParent is true. A null parent in that case throws NullPointerException,
     * and if bind then fails, the root is already attached.
     */
    @NonNull
    public static DialogPaymentLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_payment_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPaymentLoadingBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out to the error below with its id.
        int id;
        // Lookups run in this order, and the first failure ends them. For example, if
        // ivPaymentResultIcon is found but loadingTip is not, id holds R.id.loadingTip at the
        // break, and the message names it.
        missingId: {
            id = R.id.ivPaymentResultIcon;
            ImageView ivPaymentResultIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivPaymentResultIcon == null) {
                break missingId;
            }

            id = R.id.loadingTip;
            TextView loadingTip = ViewBindings.findChildViewById(rootView, id);
            if (loadingTip == null) {
                break missingId;
            }

            id = R.id.paymentLoadingDialogBox;
            LinearLayout paymentLoadingDialogBox = ViewBindings.findChildViewById(rootView, id);
            if (paymentLoadingDialogBox == null) {
                break missingId;
            }

            // The root serves as the mask, so no lookup is needed. A root that is not a
            // FrameLayout throws ClassCastException here, after three lookups have already run.
            FrameLayout paymentLoadingDialogMask = (FrameLayout) rootView;

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tvPaymentBtnConfirm;
            TextView tvPaymentBtnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvPaymentBtnConfirm == null) {
                break missingId;
            }

            id = R.id.vPaymentLoadingSep;
            // Because this is typed as plain View, any widget under this id passes without a cast
            // failure; only its absence stops binding.
            View vPaymentLoadingSep = ViewBindings.findChildViewById(rootView, id);
            if (vPaymentLoadingSep == null) {
                break missingId;
            }

            // Reached only after all six lookups have succeeded; the root is passed as both
            // rootView and paymentLoadingDialogMask.
            return new DialogPaymentLoadingBinding((FrameLayout) rootView, ivPaymentResultIcon,
                    loadingTip, paymentLoadingDialogBox, paymentLoadingDialogMask, progressBar,
                    tvPaymentBtnConfirm, vPaymentLoadingSep);
        }
        // Runs only after a break; getResourceName turns the failing id into a readable name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
