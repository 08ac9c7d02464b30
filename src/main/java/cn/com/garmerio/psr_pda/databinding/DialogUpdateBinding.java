/*
 * Gives typed access to the views of the dialog_update layout: a title, a message, two text views
 * whose IDs mark them as cancel and confirm buttons, a divider and the box holding them. Either
 * inflate overload creates the layout root and hands it to bind, which finds each child by ID and
 * returns the instance, or throws naming the first ID not found. The root FrameLayout doubles as
 * updateDialogMask, so that field and getRoot return one object.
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
 * A view Binding object class for the layout dialog_update.xml.
 * It has direct references to all views that have an ID
 */
public final class DialogUpdateBinding implements ViewBinding {
    /**
     * Layout root returned by getRoot; bind stores the same object in updateDialogMask.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView tvUpdateBtnCancel;

    @NonNull
    public final TextView tvUpdateBtnConfirm;

    @NonNull
    public final TextView tvUpdateMessage;

    @NonNull
    public final TextView tvUpdateTitle;

    @NonNull
    public final LinearLayout updateDialogBox;

    @NonNull
    public final FrameLayout updateDialogMask;

    /**
     * Declared as a plain View, so any view type carrying this ID satisfies the lookup, and only
     * View methods are available through the field.
     */
    @NonNull
    public final View vUpdateDivider;

    /**
     * Private; instances come only from bind, after every child lookup has returned a non-null
     * view.
     */
    private DialogUpdateBinding(@NonNull FrameLayout rootView,
            @NonNull TextView tvUpdateBtnCancel, @NonNull TextView tvUpdateBtnConfirm,
            @NonNull TextView tvUpdateMessage, @NonNull TextView tvUpdateTitle,
            @NonNull LinearLayout updateDialogBox, @NonNull FrameLayout updateDialogMask,
            @NonNull View vUpdateDivider) {
        this.rootView = rootView;
        this.tvUpdateBtnCancel = tvUpdateBtnCancel;
        this.tvUpdateBtnConfirm = tvUpdateBtnConfirm;
        this.tvUpdateMessage = tvUpdateMessage;
        this.tvUpdateTitle = tvUpdateTitle;
        this.updateDialogBox = updateDialogBox;
        this.updateDialogMask = updateDialogMask;
        this.vUpdateDivider = vUpdateDivider;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the layout root, not the parent, which
        // bind requires; the parent still supplies layout parameters.
        View root = inflater.inflate(R.layout.dialog_update, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogUpdateBinding bind(@NonNull View rootView) {
        int id;
        // Any failed lookup breaks out here with id set to the view that was absent, so the code
        // after the block can report it.
        missingId: {
            id = R.id.tvUpdateBtnCancel;
            TextView tvUpdateBtnCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvUpdateBtnCancel == null) {
                break missingId;
            }

            id = R.id.tvUpdateBtnConfirm;
            TextView tvUpdateBtnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvUpdateBtnConfirm == null) {
                break missingId;
            }

            id = R.id.tvUpdateMessage;
            TextView tvUpdateMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvUpdateMessage == null) {
                break missingId;
            }

            id = R.id.tvUpdateTitle;
            TextView tvUpdateTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvUpdateTitle == null) {
                break missingId;
            }

            id = R.id.updateDialogBox;
            LinearLayout updateDialogBox = ViewBindings.findChildViewById(rootView, id);
            if (updateDialogBox == null) {
                break missingId;
            }

            // The root holds the mask's ID itself and child searches skip the root, so it is cast
            // instead of looked up; a non-FrameLayout root throws ClassCastException.
            FrameLayout updateDialogMask = (FrameLayout) rootView;

            id = R.id.vUpdateDivider;
            View vUpdateDivider = ViewBindings.findChildViewById(rootView, id);
            if (vUpdateDivider == null) {
                break missingId;
            }

            return new DialogUpdateBinding((FrameLayout) rootView, tvUpdateBtnCancel, tvUpdateBtnConfirm, tvUpdateMessage, tvUpdateTitle, updateDialogBox, updateDialogMask, vUpdateDivider);
        }
        // For example, if vUpdateDivider is absent, id still equals R.id.vUpdateDivider here and
        // the message ends with that entry's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
