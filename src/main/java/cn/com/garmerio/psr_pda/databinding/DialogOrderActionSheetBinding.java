/*
 * Binds the views of the dialog_order_action_sheet layout. inflate builds the tree and passes its
 * root to bind, which looks up actionSheetBox, llBtnReturnFood, llBtnUrgeFood and
 * tvActionSheetTitle by id and hands them to the private constructor. The root must be a
 * FrameLayout; it doubles as actionSheetMask and as the value of getRoot(). No field changes after
 * binding.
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

public final class DialogOrderActionSheetBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout actionSheetBox;

    /**
     * bind sets this to the root view rather than looking it up, so it is the same object that
     * getRoot() returns.
     */
    @NonNull
    public final FrameLayout actionSheetMask;

    @NonNull
    public final LinearLayout llBtnReturnFood;

    @NonNull
    public final LinearLayout llBtnUrgeFood;

    @NonNull
    public final TextView tvActionSheetTitle;

    private DialogOrderActionSheetBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout actionSheetBox, @NonNull FrameLayout actionSheetMask,
            @NonNull LinearLayout llBtnReturnFood, @NonNull LinearLayout llBtnUrgeFood,
            @NonNull TextView tvActionSheetTitle) {
        this.rootView = rootView;
        this.actionSheetBox = actionSheetBox;
        this.actionSheetMask = actionSheetMask;
        this.llBtnReturnFood = llBtnReturnFood;
        this.llBtnUrgeFood = llBtnUrgeFood;
        this.tvActionSheetTitle = tvActionSheetTitle;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogOrderActionSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated with attachToRoot false and added to parent only when requested. A true
     * flag with a null parent throws NullPointerException at addView, and if bind then fails, the
     * root has already been added.
     */
    @NonNull
    public static DialogOrderActionSheetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_order_action_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogOrderActionSheetBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out to the error below with its id.
        int id;
        // Lookups run in this order, which decides the error message. For example, with
        // actionSheetBox present but llBtnReturnFood absent, id still holds R.id.llBtnReturnFood
        // at the break, so the message names that view.
        missingId: {
            id = R.id.actionSheetBox;
            LinearLayout actionSheetBox = ViewBindings.findChildViewById(rootView, id);
            if (actionSheetBox == null) {
                break missingId;
            }

            // The root serves as the mask. A root that is not a FrameLayout throws
            // ClassCastException here, before the remaining lookups run.
            FrameLayout actionSheetMask = (FrameLayout) rootView;

            id = R.id.llBtnReturnFood;
            LinearLayout llBtnReturnFood = ViewBindings.findChildViewById(rootView, id);
            if (llBtnReturnFood == null) {
                break missingId;
            }

            id = R.id.llBtnUrgeFood;
            LinearLayout llBtnUrgeFood = ViewBindings.findChildViewById(rootView, id);
            if (llBtnUrgeFood == null) {
                break missingId;
            }

            id = R.id.tvActionSheetTitle;
            TextView tvActionSheetTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvActionSheetTitle == null) {
                break missingId;
            }

            return new DialogOrderActionSheetBinding((FrameLayout) rootView, actionSheetBox,
                    actionSheetMask, llBtnReturnFood, llBtnUrgeFood, tvActionSheetTitle);
        }
        // Reached only through a break. The resource name gives a readable form of the failing id,
        // and no partial binding is returned.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
