/*
 * Builds a bottom sheet dialog from a layout in which each direct child of the navigation root
 * reports its own view id to the parent fragment when clicked. onCreateDialog inflates the layout,
 * wires the click listeners and sets the content view. It then raises the peek height on the
 * BottomSheetBehavior of the container that wraps the content. The parent fragment must implement
 * OnEntryClickListener, or creating the dialog throws.
 */
package com.meltarix.portal.android.onlinestorage.fragment.resourcelist.bottomsheet;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.meltarix.portal.android.onlinestorage.module.R;

/**
 * Bottom Sheet of action entries; clicks are reported to the parent fragment
 */
public class ActionBottomSheetDialogFragment extends BottomSheetDialogFragment {

    public static final String TAG = ActionBottomSheetDialogFragment.class.getName();

    public static ActionBottomSheetDialogFragment newInstance() {
        return new ActionBottomSheetDialogFragment();
    }

    /**
     * Only the navigation root's direct children get listeners, so a clickable view nested deeper
     * reports nothing.
     */
    private void setOnClickListeners(View rootView) {
        ViewGroup navigationRoot = rootView.findViewById(R.id.bottom_sheet_navigation_root);
        // The listener is resolved once, before the loop, and every lambda shares it, so a missing
        // interface throws even when the root has no children.
        final OnEntryClickListener onClickListener = getOnClickListener();
        for (int index = 0; index < navigationRoot.getChildCount(); index++) {
            navigationRoot.getChildAt(index).setOnClickListener(view -> onClickListener.onClickBottomSheet(view.getId()));
        }
    }

    private OnEntryClickListener getOnClickListener() {
        final Fragment parentFragment = getParentFragment();
        // instanceof is also false for null, so a sheet shown without a parent fragment throws
        // here as well.
        if (!(parentFragment instanceof OnEntryClickListener)) {
            throw new IllegalArgumentException("ParentFragment has to implement onClickListener");
        }

        return (OnEntryClickListener) parentFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(requireContext());
        View contentView = View.inflate(getContext(), R.layout.cloud_bottom_navigation_dialog, null);
        setOnClickListeners(contentView);
        bottomSheetDialog.setContentView(contentView);
        // The content view has a parent only after setContentView, so this lookup must follow it;
        // the cast assumes that parent's layout params are CoordinatorLayout ones.
        CoordinatorLayout.LayoutParams layoutParams =
                (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        if (behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setPeekHeight(
                    getResources().getDimensionPixelSize(R.dimen.cloud_bottom_sheet_height));
        }
        return bottomSheetDialog;
    }

    public interface OnEntryClickListener {
        /**
         * layoutId is the id of the clicked child view, taken from the inflated layout.
         */
        void onClickBottomSheet(@IdRes int layoutId);
    }
}
