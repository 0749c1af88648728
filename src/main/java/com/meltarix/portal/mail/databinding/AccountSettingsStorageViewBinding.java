/*
 * Holds typed references to the views of the account_settings_storage_view layout so callers need
 * not look each one up by ID. Either inflate overload builds the layout and hands its root to
 * bind. bind finds nine required child views by ID in a fixed order, and only when all are present
 * does it cast the root to ConstraintLayout and pass everything to the private constructor. The
 * first absent view stops the lookups and becomes a NullPointerException naming that view's
 * resource. All fields are final and set once.
 */
package com.meltarix.portal.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.meltarix.portal.mail.R;

/**
 * Every field is non-null once bind returns, so callers may use the views without null checks.
 */
public final class AccountSettingsStorageViewBinding implements ViewBinding {
  /**
   * The root of the inflated layout, exposed only through getRoot; its type is ConstraintLayout
   * because bind casts the root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View accountSettingsStorageViewDivider;

  @NonNull
  public final View accountSettingsStorageViewDividerBottom;

  @NonNull
  public final ProgressBar accountSettingsStorageViewProgress;

  @NonNull
  public final MaterialTextView accountSettingsStorageViewSpaceAvailable;

  @NonNull
  public final MaterialTextView accountSettingsStorageViewTotalSpace;

  @NonNull
  public final MaterialButton accountSettingsStorageViewUpgradeButton;

  @NonNull
  public final MaterialTextView accountSettingsStorageViewUpgradeDescription;

  /**
   * A ConstraintLayout Group; changing its visibility applies to the views it references, so those
   * views can be shown or hidden together.
   */
  @NonNull
  public final Group accountSettingsStorageViewUpgradeGroup;

  @NonNull
  public final MaterialTextView accountSettingsStorageViewUpgradeTitle;

  /**
   * Private, so the only way to build an instance is through bind, which has already checked that
   * every argument was found.
   */
  private AccountSettingsStorageViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull View accountSettingsStorageViewDivider,
      @NonNull View accountSettingsStorageViewDividerBottom,
      @NonNull ProgressBar accountSettingsStorageViewProgress,
      @NonNull MaterialTextView accountSettingsStorageViewSpaceAvailable,
      @NonNull MaterialTextView accountSettingsStorageViewTotalSpace,
      @NonNull MaterialButton accountSettingsStorageViewUpgradeButton,
      @NonNull MaterialTextView accountSettingsStorageViewUpgradeDescription,
      @NonNull Group accountSettingsStorageViewUpgradeGroup,
      @NonNull MaterialTextView accountSettingsStorageViewUpgradeTitle) {
    this.rootView = rootView;
    this.accountSettingsStorageViewDivider = accountSettingsStorageViewDivider;
    this.accountSettingsStorageViewDividerBottom = accountSettingsStorageViewDividerBottom;
    this.accountSettingsStorageViewProgress = accountSettingsStorageViewProgress;
    this.accountSettingsStorageViewSpaceAvailable = accountSettingsStorageViewSpaceAvailable;
    this.accountSettingsStorageViewTotalSpace = accountSettingsStorageViewTotalSpace;
    this.accountSettingsStorageViewUpgradeButton = accountSettingsStorageViewUpgradeButton;
    this.accountSettingsStorageViewUpgradeDescription = accountSettingsStorageViewUpgradeDescription;
    this.accountSettingsStorageViewUpgradeGroup = accountSettingsStorageViewUpgradeGroup;
    this.accountSettingsStorageViewUpgradeTitle = accountSettingsStorageViewUpgradeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout params are not resolved against any container, and the
   * caller must add the root to a hierarchy itself.
   */
  @NonNull
  public static AccountSettingsStorageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountSettingsStorageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout params suited to
    // that parent while leaving the attach to the step below.
    View root = inflater.inflate(R.layout.account_settings_storage_view, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountSettingsStorageViewBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that it still holds the last ID tried when a lookup
    // breaks out.
    int id;
    // Any break skips the return and falls through to the error path, so reaching the return means
    // all nine views were found.
    missingId: {
      id = R.id.account_settings_storage_view_divider;
      // findChildViewById searches below rootView and its generic result is cast on assignment, so
      // a view with this ID but of another class throws ClassCastException instead of the
      // missing-ID error.
      View accountSettingsStorageViewDivider = ViewBindings.findChildViewById(rootView, id);
      if (accountSettingsStorageViewDivider == null) {
        break missingId;
      }

      id = R.id.account_settings_storage_view_divider_bottom;
      View accountSettingsStorageViewDividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (accountSettingsStorageViewDividerBottom == null) {
        break missingId;
      }

      // Example: if both dividers are found but this ID is absent, id stays at the progress ID and
      // the block exits. The message then names that resource, and the six later views are never
      // checked.
      id = R.id.account_settings_storage_view_progress;
      ProgressBar accountSettingsStorageViewProgress = ViewBindings.findChildViewById(rootView, id);
      if (accountSettingsStorageViewProgress == null) {
        break missingId;
      }

      id = R.id.account_settings_storage_view_space_available;
      MaterialTextView accountSettingsStorageViewSpaceAvailable = ViewBindings.findChildViewById(rootView, id);
      if (accountSettingsStorageViewSpaceAvailable == null) {
        break missingId;
      }

      id = R.id.account_settings_storage_view_total_space;
      MaterialTextView accountSettingsStorageViewTotalSpace = ViewBindings.findChildViewById(rootView, id);
      if (accountSettingsStorageViewTotalSpace == null) {
        break missingId;
      }

      id = R.id.account_settings_storage_view_upgrade_button;
      MaterialButton accountSettingsStorageViewUpgradeButton = ViewBindings.findChildViewById(rootView, id);
      if (accountSettingsStorageViewUpgradeButton == null) {
        break missingId;
      }

      id = R.id.account_settings_storage_view_upgrade_description;
      MaterialTextView accountSettingsStorageViewUpgradeDescription = ViewBindings.findChildViewById(rootView, id);
      if (accountSettingsStorageViewUpgradeDescription == null) {
        break missingId;
      }

      id = R.id.account_settings_storage_view_upgrade_group;
      Group accountSettingsStorageViewUpgradeGroup = ViewBindings.findChildViewById(rootView, id);
      if (accountSettingsStorageViewUpgradeGroup == null) {
        break missingId;
      }

      id = R.id.account_settings_storage_view_upgrade_title;
      MaterialTextView accountSettingsStorageViewUpgradeTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountSettingsStorageViewUpgradeTitle == null) {
        break missingId;
      }

      // The root is cast only after every child lookup succeeds; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new AccountSettingsStorageViewBinding((ConstraintLayout) rootView,
          accountSettingsStorageViewDivider, accountSettingsStorageViewDividerBottom,
          accountSettingsStorageViewProgress, accountSettingsStorageViewSpaceAvailable,
          accountSettingsStorageViewTotalSpace, accountSettingsStorageViewUpgradeButton,
          accountSettingsStorageViewUpgradeDescription, accountSettingsStorageViewUpgradeGroup,
          accountSettingsStorageViewUpgradeTitle);
    }
    // Turns the numeric ID into its full package:type/entry name so the message can be read.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null makes a layout that lacks a required view fail at
    // bind time rather than at its first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
