/*
 * Binds the activity_screenlock layout to typed fields. The inflate methods build the layout and
 * pass its root to bind. bind looks up seven required children by ID and then wraps them together
 * with the ConstraintLayout root. Lookups run in a fixed order, and the first missing one ends the
 * search with a NullPointerException naming that resource.
 */
package com.meltarix.portal.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.meltarix.portal.mail.R;
import com.meltarix.portal.ui.pinlock.PinPadView;
import com.meltarix.portal.ui.pinlock.ScreenLockIndicatorDotsView;

/**
 * The two custom widget types are found by ID like any other view, so the layout must declare them
 * with matching classes.
 */
public final class ActivityScreenlockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScreenLockIndicatorDotsView dotIndicators;

  @NonNull
  public final MaterialButton logout;

  @NonNull
  public final MaterialTextView messageBottom;

  @NonNull
  public final MaterialTextView messageTop;

  @NonNull
  public final PinPadView pinlockView;

  @NonNull
  public final MaterialTextView subtitle;

  @NonNull
  public final MaterialTextView title;

  /**
   * Only reached from bind, after all seven lookups have succeeded.
   */
  private ActivityScreenlockBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScreenLockIndicatorDotsView dotIndicators, @NonNull MaterialButton logout,
      @NonNull MaterialTextView messageBottom, @NonNull MaterialTextView messageTop,
      @NonNull PinPadView pinlockView, @NonNull MaterialTextView subtitle,
      @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.dotIndicators = dotIndicators;
    this.logout = logout;
    this.messageBottom = messageBottom;
    this.messageTop = messageTop;
    this.pinlockView = pinlockView;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScreenlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScreenlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout params; attaching happens below,
    // and only when asked.
    View root = inflater.inflate(R.layout.activity_screenlock, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScreenlockBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup so that the error path can report it after a break.
    int id;
    missingId: {
      id = R.id.dot_indicators;
      // A view with this ID but of another class fails with ClassCastException at this assignment,
      // not with the missing-ID message.
      ScreenLockIndicatorDotsView dotIndicators = ViewBindings.findChildViewById(rootView, id);
      if (dotIndicators == null) {
        break missingId;
      }

      id = R.id.logout;
      MaterialButton logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.message_bottom;
      MaterialTextView messageBottom = ViewBindings.findChildViewById(rootView, id);
      if (messageBottom == null) {
        break missingId;
      }

      id = R.id.message_top;
      MaterialTextView messageTop = ViewBindings.findChildViewById(rootView, id);
      if (messageTop == null) {
        break missingId;
      }

      id = R.id.pinlock_view;
      PinPadView pinlockView = ViewBindings.findChildViewById(rootView, id);
      if (pinlockView == null) {
        break missingId;
      }

      id = R.id.subtitle;
      MaterialTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // Example: if every other view is present and there is no title view, id ends as the title
      // ID and the thrown message names that entry.
      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, and that cast is checked only after all children have
      // been found.
      return new ActivityScreenlockBinding((ConstraintLayout) rootView, dotIndicators, logout,
          messageBottom, messageTop, pinlockView, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
