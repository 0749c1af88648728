/*
 * Binds the timepicker_preference_layout, whose root LinearLayout is also exposed as
 * timepickerPreferenceContainer. Both inflate overloads inflate the layout detached, attach it by
 * hand only when asked, and hand the root to bind. bind does no child lookups; it checks for null
 * and casts.
 */
package com.meltarix.portal.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltarix.portal.mail.R;

public final class TimepickerPreferenceLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout timepickerPreferenceContainer;

  private TimepickerPreferenceLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout timepickerPreferenceContainer) {
    this.rootView = rootView;
    this.timepickerPreferenceContainer = timepickerPreferenceContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimepickerPreferenceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimepickerPreferenceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the LinearLayout root itself; parent, if any,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.timepicker_preference_layout, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimepickerPreferenceLayoutBinding bind(@NonNull View rootView) {
    // A cast of null would succeed, so without this check a null view would yield a binding whose
    // fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container and the root are the same LinearLayout object; a root of another type fails
    // with ClassCastException.
    LinearLayout timepickerPreferenceContainer = (LinearLayout) rootView;

    return new TimepickerPreferenceLayoutBinding((LinearLayout) rootView,
        timepickerPreferenceContainer);
  }
}
