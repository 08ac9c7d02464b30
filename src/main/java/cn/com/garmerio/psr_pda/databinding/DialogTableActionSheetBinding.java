/*
 * Gives typed access to the views of the dialog_table_action_sheet layout: a title, a box and
 * three LinearLayouts whose IDs begin with llBtn. inflate creates the root and passes it to bind,
 * which finds each child by ID and builds the instance, or throws with the name of the first
 * missing ID. The root FrameLayout is stored twice, as rootView and as actionSheetMask.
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

/**
 * A view Binding object class for the layout dialog_table_action_sheet.xml.
 * It has direct references to all views that have an ID
 */
public final class DialogTableActionSheetBinding implements ViewBinding {
    /**
     * Layout root returned by getRoot; the same object as actionSheetMask.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout actionSheetBox;

    @NonNull
    public final FrameLayout actionSheetMask;

    @NonNull
    public final LinearLayout llBtnAddFood;

    @NonNull
    public final LinearLayout llBtnNewOrder;

    @NonNull
    public final LinearLayout llBtnViewOrder;

    @NonNull
    public final TextView tvActionSheetTitle;

    /**
     * Only bind calls this, after all four child lookups returned non-null views.
     */
    private DialogTableActionSheetBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout actionSheetBox, @NonNull FrameLayout actionSheetMask,
            @NonNull LinearLayout llBtnAddFood, @NonNull LinearLayout llBtnNewOrder,
            @NonNull LinearLayout llBtnViewOrder, @NonNull TextView tvActionSheetTitle) {
        this.rootView = rootView;
        this.actionSheetBox = actionSheetBox;
        this.actionSheetMask = actionSheetMask;
        this.llBtnAddFood = llBtnAddFood;
        this.llBtnNewOrder = llBtnNewOrder;
        this.llBtnViewOrder = llBtnViewOrder;
        this.tvActionSheetTitle = tvActionSheetTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogTableActionSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTableActionSheetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the returned view is the layout root that bind needs, not
        // the parent; the parent only supplies layout parameters, and attaching happens by hand on
        // the next lines.
        View root = inflater.inflate(R.layout.dialog_table_action_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTableActionSheetBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still holding the absent view's ID,
        // reaching the shared throw below.
        missingId: {
            id = R.id.actionSheetBox;
            LinearLayout actionSheetBox = ViewBindings.findChildViewById(rootView, id);
            if (actionSheetBox == null) {
                break missingId;
            }

            // Taken from the root by a cast rather than a search, since findChildViewById looks
            // only at descendants; a root that is not a FrameLayout throws ClassCastException
            // here.
            FrameLayout actionSheetMask = (FrameLayout) rootView;

            id = R.id.llBtnAddFood;
            LinearLayout llBtnAddFood = ViewBindings.findChildViewById(rootView, id);
            if (llBtnAddFood == null) {
                break missingId;
            }

            id = R.id.llBtnNewOrder;
            LinearLayout llBtnNewOrder = ViewBindings.findChildViewById(rootView, id);
            if (llBtnNewOrder == null) {
                break missingId;
            }

            id = R.id.llBtnViewOrder;
            LinearLayout llBtnViewOrder = ViewBindings.findChildViewById(rootView, id);
            if (llBtnViewOrder == null) {
                break missingId;
            }

            id = R.id.tvActionSheetTitle;
            TextView tvActionSheetTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvActionSheetTitle == null) {
                break missingId;
            }

            return new DialogTableActionSheetBinding((FrameLayout) rootView, actionSheetBox,
                    actionSheetMask, llBtnAddFood, llBtnNewOrder, llBtnViewOrder, tvActionSheetTitle);
        }
        // Converts the stored ID to its resource name so the exception names, for example,
        // llBtnNewOrder when that child is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
