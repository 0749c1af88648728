package com.meltarix.portal.ui.maillist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;

/**
 * Moves the LinearLayout up so it stays clear of a Snackbar, or follows the AppBarLayout as it
 * scrolls.
 */
public class FabAndAdBehavior extends CoordinatorLayout.Behavior<LinearLayout> {

    /**
     * Needed so the behavior can be attached from layout XML; both arguments are ignored.
     */
    public FabAndAdBehavior(Context context, AttributeSet attrs) {
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, LinearLayout child, View dependency) {
        // Only Snackbar and AppBarLayout changes reach onDependentViewChanged, which is why its
        // else branch can treat the dependency as the app bar.
        return dependency instanceof Snackbar.SnackbarLayout || dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, LinearLayout child, View dependency) {
        if (dependency instanceof Snackbar.SnackbarLayout) {
            // A SnackBar is shown. The whole view is moved up with translationY so that it
            // stays above the SnackBar and never covers it; it is never moved down:
            child.setTranslationY(Math.min(0, dependency.getTranslationY() - dependency.getHeight()));
        } else {
            // The AppBarLayout has moved.

            // Get the bottom margin of the child view:
            int marginDp = ((CoordinatorLayout.LayoutParams) child.getLayoutParams()).bottomMargin;

            // Ratio of the AppBarLayout's Y position to its height:
            float percentOfAdViewHeight = dependency.getY() / dependency.getHeight();

            // Translate the child by its full height plus margin, scaled by that ratio:
            child.setTranslationY(-(child.getHeight() + marginDp) * percentOfAdViewHeight);
        }
        // Returns true because the child's translation may have changed.
        return true;
    }

    @Override
    public void onDependentViewRemoved(CoordinatorLayout parent, LinearLayout child, View dependency) {
        // Once a Snackbar or the app bar is removed, the offset is cleared so the view returns to
        // its laid-out position.
        child.setTranslationY(0f);
    }
}
