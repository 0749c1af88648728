/*
 * Wraps a layout that consists of a single MaterialTextView, the onboarding feature list item.
 * bind checks the root for null and casts it, with no child lookup. Both getRoot() and
 * onboardingFeatureListItemTextView therefore refer to that one view.
 */
package com.meltarix.portal.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.meltarix.portal.mail.R;

public final class OnboardingFeatureListItemBinding implements ViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  @NonNull
  public final MaterialTextView onboardingFeatureListItemTextView;

  private OnboardingFeatureListItemBinding(@NonNull MaterialTextView rootView,
      @NonNull MaterialTextView onboardingFeatureListItemTextView) {
    this.rootView = rootView;
    this.onboardingFeatureListItemTextView = onboardingFeatureListItemTextView;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingFeatureListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingFeatureListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; it is attached below, and only when attachToParent
    // is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.onboarding_feature_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingFeatureListItemBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message "rootView" before any cast is
    // tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This cast throws ClassCastException if the layout root is not a MaterialTextView.
    MaterialTextView onboardingFeatureListItemTextView = (MaterialTextView) rootView;

    return new OnboardingFeatureListItemBinding((MaterialTextView) rootView,
        onboardingFeatureListItemTextView);
  }
}
