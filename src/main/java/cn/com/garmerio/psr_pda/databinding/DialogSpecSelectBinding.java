/*
 * Holds typed references to the views of the dialog_spec_select layout so callers reach them
 * without repeated lookups. A caller either inflates the layout through one of the two inflate
 * overloads, which both end in bind, or passes an already inflated root straight to bind. bind
 * looks up every required child by ID in a fixed order and builds the instance only when all are
 * found; otherwise it throws, naming the first missing ID. Once built, the object holds only final
 * references, so it points at the same views for its whole life.
 */
package cn.com.garmerio.psr_pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.garmerio.psr_pda.R;

/**
 * A view Binding object class for the layout dialog_spec_select.xml.
 * It has direct references to all views that have an ID
 */
public final class DialogSpecSelectBinding implements ViewBinding {
    /**
     * The inflated layout root, returned by getRoot; bind sets it to the same FrameLayout object
     * that specDialogMask refers to.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Each public field below is final and set once in the constructor to a view that bind found
     * under the root with the matching R.id, so none of them is null on a built instance.
     */
    @NonNull
    public final ImageView ivSpecBtnAdd;

    @NonNull
    public final ImageView ivSpecBtnDelete;

    @NonNull
    public final ImageView ivSpecBtnReduce;

    /**
     * rvOptions, rvSpecDescriptions and rvSpecs are only located here; adapters and layout
     * managers must be attached by the caller.
     */
    @NonNull
    public final RecyclerView rvOptions;

    @NonNull
    public final RecyclerView rvSpecDescriptions;

    @NonNull
    public final RecyclerView rvSpecs;

    @NonNull
    public final Space spSpecBtnGiftGap;

    @NonNull
    public final LinearLayout specDialogBox;

    /**
     * Not found by a child lookup: bind casts the root itself into this field, so it is the same
     * object getRoot returns.
     */
    @NonNull
    public final FrameLayout specDialogMask;

    @NonNull
    public final TextView tvOptionSectionLabel;

    @NonNull
    public final TextView tvSpecBtnCancel;

    @NonNull
    public final TextView tvSpecBtnConfirm;

    @NonNull
    public final TextView tvSpecBtnGift;

    @NonNull
    public final TextView tvSpecDescriptionLabel;

    @NonNull
    public final TextView tvSpecFoodName;

    /**
     * tvSpecNum0 through tvSpecNum9 and tvSpecNumDot follow the same rule as every other field:
     * bind fails if any one of these eleven views is absent.
     */
    @NonNull
    public final TextView tvSpecNum0;

    @NonNull
    public final TextView tvSpecNum1;

    @NonNull
    public final TextView tvSpecNum2;

    @NonNull
    public final TextView tvSpecNum3;

    @NonNull
    public final TextView tvSpecNum4;

    @NonNull
    public final TextView tvSpecNum5;

    @NonNull
    public final TextView tvSpecNum6;

    @NonNull
    public final TextView tvSpecNum7;

    @NonNull
    public final TextView tvSpecNum8;

    @NonNull
    public final TextView tvSpecNum9;

    @NonNull
    public final TextView tvSpecNumDot;

    @NonNull
    public final TextView tvSpecQuantity;

    @NonNull
    public final TextView tvSpecSectionLabel;

    @NonNull
    public final TextView tvSpecSubtotalPrice;

    @NonNull
    public final TextView tvSpecUnitPrice;

    /**
     * Private, so instances come only from bind, which passes every argument already checked for
     * null; the parameter order must match the argument list at the end of bind.
     */
    private DialogSpecSelectBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivSpecBtnAdd,
            @NonNull ImageView ivSpecBtnDelete, @NonNull ImageView ivSpecBtnReduce,
            @NonNull RecyclerView rvOptions, @NonNull RecyclerView rvSpecDescriptions,
            @NonNull RecyclerView rvSpecs, @NonNull Space spSpecBtnGiftGap,
            @NonNull LinearLayout specDialogBox, @NonNull FrameLayout specDialogMask,
            @NonNull TextView tvOptionSectionLabel, @NonNull TextView tvSpecBtnCancel,
            @NonNull TextView tvSpecBtnConfirm, @NonNull TextView tvSpecBtnGift,
            @NonNull TextView tvSpecDescriptionLabel, @NonNull TextView tvSpecFoodName,
            @NonNull TextView tvSpecNum0, @NonNull TextView tvSpecNum1, @NonNull TextView tvSpecNum2,
            @NonNull TextView tvSpecNum3, @NonNull TextView tvSpecNum4, @NonNull TextView tvSpecNum5,
            @NonNull TextView tvSpecNum6, @NonNull TextView tvSpecNum7, @NonNull TextView tvSpecNum8,
            @NonNull TextView tvSpecNum9, @NonNull TextView tvSpecNumDot,
            @NonNull TextView tvSpecQuantity, @NonNull TextView tvSpecSectionLabel,
            @NonNull TextView tvSpecSubtotalPrice, @NonNull TextView tvSpecUnitPrice) {
        // Plain assignments with no copying or further checks; the references point at the live
        // views in the inflated hierarchy.
        this.rootView = rootView;
        this.ivSpecBtnAdd = ivSpecBtnAdd;
        this.ivSpecBtnDelete = ivSpecBtnDelete;
        this.ivSpecBtnReduce = ivSpecBtnReduce;
        this.rvOptions = rvOptions;
        this.rvSpecDescriptions = rvSpecDescriptions;
        this.rvSpecs = rvSpecs;
        this.spSpecBtnGiftGap = spSpecBtnGiftGap;
        this.specDialogBox = specDialogBox;
        this.specDialogMask = specDialogMask;
        this.tvOptionSectionLabel = tvOptionSectionLabel;
        this.tvSpecBtnCancel = tvSpecBtnCancel;
        this.tvSpecBtnConfirm = tvSpecBtnConfirm;
        this.tvSpecBtnGift = tvSpecBtnGift;
        this.tvSpecDescriptionLabel = tvSpecDescriptionLabel;
        this.tvSpecFoodName = tvSpecFoodName;
        this.tvSpecNum0 = tvSpecNum0;
        this.tvSpecNum1 = tvSpecNum1;
        this.tvSpecNum2 = tvSpecNum2;
        this.tvSpecNum3 = tvSpecNum3;
        this.tvSpecNum4 = tvSpecNum4;
        this.tvSpecNum5 = tvSpecNum5;
        this.tvSpecNum6 = tvSpecNum6;
        this.tvSpecNum7 = tvSpecNum7;
        this.tvSpecNum8 = tvSpecNum8;
        this.tvSpecNum9 = tvSpecNum9;
        this.tvSpecNumDot = tvSpecNumDot;
        this.tvSpecQuantity = tvSpecQuantity;
        this.tvSpecSectionLabel = tvSpecSectionLabel;
        this.tvSpecSubtotalPrice = tvSpecSubtotalPrice;
        this.tvSpecUnitPrice = tvSpecUnitPrice;
    }

    /**
     * Returns the root as a FrameLayout, narrowing the View return type of the ViewBinding
     * interface, so callers can use FrameLayout methods without a cast.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the root gets no layout parameters from a
     * container; the caller must add it to a window or parent itself.
     */
    @NonNull
    public static DialogSpecSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is handed to the inflater only so the root receives fitting layout parameters.
     */
    @NonNull
    public static DialogSpecSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false because with true the inflater would return the parent rather
        // than the layout root, and bind needs the layout root both to search its children and to
        // cast it to FrameLayout.
        View root = inflater.inflate(R.layout.dialog_spec_select, parent, false);
        // Attaching is done by hand afterwards so the same root object both joins the parent and
        // is passed to bind.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any already inflated root of this layout; the root must be a FrameLayout, or the
     * cast for specDialogMask throws ClassCastException before any missing-ID message can be
     * produced.
     */
    @NonNull
    public static DialogSpecSelectBinding bind(@NonNull View rootView) {
        // Holds the ID being looked up; because it is assigned before each lookup, after a break
        // it still names the view that was not found.
        int id;
        // Every failed lookup leaves this labeled block with break, skipping the return, so
        // control falls through to the single error path below instead of repeating the throw for
        // each view.
        missingId: {
            id = R.id.ivSpecBtnAdd;
            // ViewBindings.findChildViewById searches the root's descendants, not the root itself,
            // and returns null when nothing with that ID exists.
            ImageView ivSpecBtnAdd = ViewBindings.findChildViewById(rootView, id);
            if (ivSpecBtnAdd == null) {
                break missingId;
            }

            id = R.id.ivSpecBtnDelete;
            ImageView ivSpecBtnDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivSpecBtnDelete == null) {
                break missingId;
            }

            id = R.id.ivSpecBtnReduce;
            ImageView ivSpecBtnReduce = ViewBindings.findChildViewById(rootView, id);
            if (ivSpecBtnReduce == null) {
                break missingId;
            }

            id = R.id.rvOptions;
            RecyclerView rvOptions = ViewBindings.findChildViewById(rootView, id);
            if (rvOptions == null) {
                break missingId;
            }

            id = R.id.rvSpecDescriptions;
            RecyclerView rvSpecDescriptions = ViewBindings.findChildViewById(rootView, id);
            if (rvSpecDescriptions == null) {
                break missingId;
            }

            id = R.id.rvSpecs;
            RecyclerView rvSpecs = ViewBindings.findChildViewById(rootView, id);
            if (rvSpecs == null) {
                break missingId;
            }

            id = R.id.spSpecBtnGiftGap;
            Space spSpecBtnGiftGap = ViewBindings.findChildViewById(rootView, id);
            if (spSpecBtnGiftGap == null) {
                break missingId;
            }

            id = R.id.specDialogBox;
            LinearLayout specDialogBox = ViewBindings.findChildViewById(rootView, id);
            if (specDialogBox == null) {
                break missingId;
            }

            // The root carries the mask's ID, and a child search would never match the root, so
            // the root is reused by a cast instead of looked up; no null check is needed here.
            FrameLayout specDialogMask = (FrameLayout) rootView;

            id = R.id.tvOptionSectionLabel;
            TextView tvOptionSectionLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvOptionSectionLabel == null) {
                break missingId;
            }

            id = R.id.tvSpecBtnCancel;
            TextView tvSpecBtnCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvSpecBtnCancel == null) {
                break missingId;
            }

            id = R.id.tvSpecBtnConfirm;
            TextView tvSpecBtnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvSpecBtnConfirm == null) {
                break missingId;
            }

            id = R.id.tvSpecBtnGift;
            TextView tvSpecBtnGift = ViewBindings.findChildViewById(rootView, id);
            if (tvSpecBtnGift == null) {
                break missingId;
            }

            id = R.id.tvSpecDescriptionLabel;
            TextView tvSpecDescriptionLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvSpecDescriptionLabel == null) {
                break missingId;
            }

            id = R.id.tvSpecFoodName;
            TextView tvSpecFoodName = ViewBindings.findChildViewById(rootView, id);
            if (tvSpecFoodName == null) {
                break missingId;
            }

            // Lookup order only decides which ID is reported when several are missing: if both
            // tvSpecNum3 and tvSpecUnitPrice were absent, the chain stops at tvSpecNum3 and
            // reports that one.
            id = R.id.tvSpecNum0;
            TextView tvSpecNum0 = ViewBindings.findChildViewById(rootView, id);
            if (tvSpecNum0 == null) {
                break missingId;
            }

            id = R.id.tvSpecNum1;
            TextView tvSpecNum1 = ViewBindings.findChildViewById(rootView, id);
            if (tvSpecNum1 == null) {
                break missingId;
            }

            id = R.id.tvSpecNum2;
            TextView tvSpecNum2 = ViewBindings.findChildViewById(rootView, id);
            if (tvSpecNum2 == null) {
                break missingId;
            }

            id = R.id.tvSpecNum3;
            TextView tvSpecNum3 = ViewBindings.findChildViewById(rootView, id);
            if (tvSpecNum3 == null) {
                break missingId;
            }

            id = R.id.tvSpecNum4;
            TextView tvSpecNum4 = ViewBindings.findChildViewById(rootView, id);
            if (tvSpecNum4 == null) {
                break missingId;
            }

            id = R.id.tvSpecNum5;
            TextView tvSpecNum5 = ViewBindings.findChildViewById(rootView, id);
            if (tvSpecNum5 == null) {
                break missingId;
            }

            id = R.id.tvSpecNum6;
            TextView tvSpecNum6 = ViewBindings.findChildViewById(rootView, id);
            if (tvSpecNum6 == null) {
                break missingId;
            }

            id = R.id.tvSpecNum7;
            TextView tvSpecNum7 = ViewBindings.findChildViewById(rootView, id);
            if (tvSpecNum7 == null) {
                break missingId;
            }

            id = R.id.tvSpecNum8;
            TextView tvSpecNum8 = ViewBindings.findChildViewById(rootView, id);
            if (tvSpecNum8 == null) {
                break missingId;
            }

            id = R.id.tvSpecNum9;
            TextView tvSpecNum9 = ViewBindings.findChildViewById(rootView, id);
            if (tvSpecNum9 == null) {
                break missingId;
            }

            id = R.id.tvSpecNumDot;
            TextView tvSpecNumDot = ViewBindings.findChildViewById(rootView, id);
            if (tvSpecNumDot == null) {
                break missingId;
            }

            id = R.id.tvSpecQuantity;
            TextView tvSpecQuantity = ViewBindings.findChildViewById(rootView, id);
            if (tvSpecQuantity == null) {
                break missingId;
            }

            id = R.id.tvSpecSectionLabel;
            TextView tvSpecSectionLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvSpecSectionLabel == null) {
                break missingId;
            }

            id = R.id.tvSpecSubtotalPrice;
            TextView tvSpecSubtotalPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvSpecSubtotalPrice == null) {
                break missingId;
            }

            id = R.id.tvSpecUnitPrice;
            TextView tvSpecUnitPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvSpecUnitPrice == null) {
                break missingId;
            }

            // Reached only when all 29 lookups succeeded, so every argument here is non-null; the
            // root is cast again for the rootView parameter and is the same object as
            // specDialogMask.
            return new DialogSpecSelectBinding((FrameLayout) rootView, ivSpecBtnAdd,
                    ivSpecBtnDelete, ivSpecBtnReduce, rvOptions, rvSpecDescriptions, rvSpecs,
                    spSpecBtnGiftGap, specDialogBox, specDialogMask, tvOptionSectionLabel,
                    tvSpecBtnCancel, tvSpecBtnConfirm, tvSpecBtnGift, tvSpecDescriptionLabel,
                    tvSpecFoodName, tvSpecNum0, tvSpecNum1, tvSpecNum2, tvSpecNum3, tvSpecNum4,
                    tvSpecNum5, tvSpecNum6, tvSpecNum7, tvSpecNum8, tvSpecNum9, tvSpecNumDot,
                    tvSpecQuantity, tvSpecSectionLabel, tvSpecSubtotalPrice, tvSpecUnitPrice);
        }
        // getResourceName turns the numeric ID back into its full package:type/entry name, for
        // example one ending in id/tvSpecNum3, so the message says which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null makes a layout that lacks any required view fail at
        // bind time rather than later at the first use of a field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
