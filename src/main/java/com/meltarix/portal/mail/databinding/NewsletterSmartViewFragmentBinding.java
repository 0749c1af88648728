/*
 * Wraps a layout whose root view is itself a SmartInboxHeaderView. bind does no child lookup; it
 * checks for null and casts the root, so getRoot() and smartInboxHeaderView return the same
 * object.
 */
package com.meltarix.portal.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltarix.portal.mail.R;
import com.meltarix.portal.smartinbox.ui.SmartInboxHeaderView;

public final class NewsletterSmartViewFragmentBinding implements ViewBinding {
  @NonNull
  private final SmartInboxHeaderView rootView;

  @NonNull
  public final SmartInboxHeaderView smartInboxHeaderView;

  private NewsletterSmartViewFragmentBinding(@NonNull SmartInboxHeaderView rootView,
      @NonNull SmartInboxHeaderView smartInboxHeaderView) {
    this.rootView = rootView;
    this.smartInboxHeaderView = smartInboxHeaderView;
  }

  @Override
  @NonNull
  public SmartInboxHeaderView getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsletterSmartViewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsletterSmartViewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because addView is called on it.
    // Otherwise parent is used only to give the root suitable layout params.
    View root = inflater.inflate(R.layout.newsletter_smart_view_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsletterSmartViewFragmentBinding bind(@NonNull View rootView) {
    // A null root fails early with a NullPointerException whose message names the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a SmartInboxHeaderView; any other type throws ClassCastException.
    SmartInboxHeaderView smartInboxHeaderView = (SmartInboxHeaderView) rootView;

    return new NewsletterSmartViewFragmentBinding((SmartInboxHeaderView) rootView,
        smartInboxHeaderView);
  }
}
