/*
 * Binds the views of the dialog_order_description layout. inflate builds the tree and passes its
 * root to bind, which finds foodQuantityDialogBox, rvDescription and the two TextViews by id and
 * hands them to the private constructor; the first missing id stops the process with an exception.
 * The root must be a FrameLayout and serves as both getRoot() and foodQuantityDialogMask. The
 * binding holds references only and configures none of the views.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.garmerio.psr_pda.R;

public final class DialogOrderDescriptionBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout foodQuantityDialogBox;

    /**
     * This field is not looked up by id: bind assigns the root view itself, so it is identical to
     * getRoot().
     */
    @NonNull
    public final FrameLayout foodQuantityDialogMask;

    /**
     * Only the reference is held here. No adapter or layout manager is set, so the caller must
     * supply both before the list can show any items.
     */
    @NonNull
    public final RecyclerView rvDescription;

    @NonNull
    public final TextView tvFoodQuantityBtnCancel;

    @NonNull
    public final TextView tvFoodQuantityBtnConfirm;

    private DialogOrderDescriptionBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout foodQuantityDialogBox,
            @NonNull FrameLayout foodQuantityDialogMask, @NonNull RecyclerView rvDescription,
            @NonNull TextView tvFoodQuantityBtnCancel,
            @NonNull TextView tvFoodQuantityBtnConfirm) {
        this.rootView = rootView;
        this.foodQuantityDialogBox = foodQuantityDialogBox;
        this.foodQuantityDialogMask = foodQuantityDialogMask;
        this.rvDescription = rvDescription;
        this.tvFoodQuantityBtnCancel = tvFoodQuantityBtnCancel;
        this.tvFoodQuantityBtnConfirm = tvFoodQuantityBtnConfirm;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogOrderDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is always inflated detached, with parent used only for layout params, and is added
     * afterwards when attachToParent is true. That case needs a non-null parent, or addView throws
     * NullPointerException.
     */
    @NonNull
    public static DialogOrderDescriptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_order_description, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogOrderDescriptionBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out to the error below with its id.
        int id;
        // Lookups run in order, so the first missing view determines the message. If
        // foodQuantityDialogBox and rvDescription are found but tvFoodQuantityBtnCancel is not, id
        // equals R.id.tvFoodQuantityBtnCancel at the break and the confirm lookup never runs.
        missingId: {
            id = R.id.foodQuantityDialogBox;
            LinearLayout foodQuantityDialogBox = ViewBindings.findChildViewById(rootView, id);
            if (foodQuantityDialogBox == null) {
                break missingId;
            }

            // The root itself serves as the mask, and id keeps its previous value. A root that is
            // not a FrameLayout throws ClassCastException here.
            FrameLayout foodQuantityDialogMask = (FrameLayout) rootView;

            id = R.id.rvDescription;
            // The cast to RecyclerView happens at this assignment, so a different view type under
            // this id throws ClassCastException instead of the missing-view error.
            RecyclerView rvDescription = ViewBindings.findChildViewById(rootView, id);
            if (rvDescription == null) {
                break missingId;
            }

            id = R.id.tvFoodQuantityBtnCancel;
            TextView tvFoodQuantityBtnCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvFoodQuantityBtnCancel == null) {
                break missingId;
            }

            id = R.id.tvFoodQuantityBtnConfirm;
            TextView tvFoodQuantityBtnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvFoodQuantityBtnConfirm == null) {
                break missingId;
            }

            return new DialogOrderDescriptionBinding((FrameLayout) rootView, foodQuantityDialogBox,
                    foodQuantityDialogMask, rvDescription, tvFoodQuantityBtnCancel,
                    tvFoodQuantityBtnConfirm);
        }
        // Reached only through a break; getResourceName converts the numeric id into its resource
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
