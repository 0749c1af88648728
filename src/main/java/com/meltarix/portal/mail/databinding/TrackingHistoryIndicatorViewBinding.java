/*
 * Binds the tracking_history_indicator_view layout, whose single view is a MaterialTextView that
 * serves both as root and as headerTitle. inflate creates it without attaching, adds it to parent
 * only when asked, and bind checks it for null and casts it.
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

public final class TrackingHistoryIndicatorViewBinding implements ViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  @NonNull
  public final MaterialTextView headerTitle;

  private TrackingHistoryIndicatorViewBinding(@NonNull MaterialTextView rootView,
      @NonNull MaterialTextView headerTitle) {
    this.rootView = rootView;
    this.headerTitle = headerTitle;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TrackingHistoryIndicatorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrackingHistoryIndicatorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the text view itself, which bind needs in order to
    // cast it.
    View root = inflater.inflate(R.layout.tracking_history_indicator_view, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrackingHistoryIndicatorViewBinding bind(@NonNull View rootView) {
    // A null view would pass the cast below without error, so it is rejected here instead of
    // producing a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup by id: headerTitle is the root itself, and a root that is not a MaterialTextView
    // throws ClassCastException.
    MaterialTextView headerTitle = (MaterialTextView) rootView;

    return new TrackingHistoryIndicatorViewBinding((MaterialTextView) rootView, headerTitle);
  }
}
