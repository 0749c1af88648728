/*
 * Wraps a layout made of a single MaterialTextView, exposed as helpAndFeedbackItem. bind
 * null-checks and casts the root with no child lookup, so getRoot() and helpAndFeedbackItem are
 * one and the same view.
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

public final class RowHelpAndFeedbackItemBinding implements ViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  @NonNull
  public final MaterialTextView helpAndFeedbackItem;

  private RowHelpAndFeedbackItemBinding(@NonNull MaterialTextView rootView,
      @NonNull MaterialTextView helpAndFeedbackItem) {
    this.rootView = rootView;
    this.helpAndFeedbackItem = helpAndFeedbackItem;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowHelpAndFeedbackItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowHelpAndFeedbackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used to give the root layout params. It is attached separately below and must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.row_help_and_feedback_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowHelpAndFeedbackItemBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a MaterialTextView.
    MaterialTextView helpAndFeedbackItem = (MaterialTextView) rootView;

    return new RowHelpAndFeedbackItemBinding((MaterialTextView) rootView, helpAndFeedbackItem);
  }
}
