/*
 * Binds the change_expire_days_bottom_sheet layout, whose root is a ScrollView, to typed fields
 * for two text views and a spinner. Both inflate overloads lead into bind. The one-argument form
 * inflates with no parent. The three-argument form inflates detached and adds the root to the
 * parent afterwards only when asked. bind resolves each required child in turn and either builds
 * the binding or throws an exception naming the first view it could not find.
 */
package com.meltarix.portal.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.meltarix.portal.mail.R;

public final class ChangeExpireDaysBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialTextView changeExpireDaysDescription;

  @NonNull
  public final MaterialTextView changeExpireDaysFolderName;

  @NonNull
  public final Spinner changeExpireDaysSpinner;

  private ChangeExpireDaysBottomSheetBinding(@NonNull ScrollView rootView,
      @NonNull MaterialTextView changeExpireDaysDescription,
      @NonNull MaterialTextView changeExpireDaysFolderName, @NonNull Spinner changeExpireDaysSpinner
  ) {
    this.rootView = rootView;
    this.changeExpireDaysDescription = changeExpireDaysDescription;
    this.changeExpireDaysFolderName = changeExpireDaysFolderName;
    this.changeExpireDaysSpinner = changeExpireDaysSpinner;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeExpireDaysBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeExpireDaysBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the parent supply layout params without
    // attaching the view. When attachToParent is true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.change_expire_days_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeExpireDaysBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so after a break id still holds the first
    // missing view. For example, if the folder-name text is absent, id is
    // change_expire_days_folder_name and the spinner is never looked up.
    missingId: {
      id = R.id.change_expire_days_description;
      MaterialTextView changeExpireDaysDescription = ViewBindings.findChildViewById(rootView, id);
      if (changeExpireDaysDescription == null) {
        break missingId;
      }

      id = R.id.change_expire_days_folder_name;
      MaterialTextView changeExpireDaysFolderName = ViewBindings.findChildViewById(rootView, id);
      if (changeExpireDaysFolderName == null) {
        break missingId;
      }

      id = R.id.change_expire_days_spinner;
      Spinner changeExpireDaysSpinner = ViewBindings.findChildViewById(rootView, id);
      if (changeExpireDaysSpinner == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ScrollView; any other root type raises
      // ClassCastException here.
      return new ChangeExpireDaysBottomSheetBinding((ScrollView) rootView,
          changeExpireDaysDescription, changeExpireDaysFolderName, changeExpireDaysSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
