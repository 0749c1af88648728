/*
 * Gives typed access to the settings screen: the account list, the rows for about, add account,
 * general settings, help and feedback and in-app update, their container, and an included toolbar.
 * inflate builds the layout and forwards its root to bind. bind finds each view by ID in field
 * order and wraps the included toolbar in its own ToolbarWrapperBinding. It either returns a
 * binding with all fields set or throws naming the first missing ID.
 */
package com.meltarix.portal.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.meltarix.portal.mail.R;
import com.meltarix.portal.ui.settings.customview.SettingsItemWithIndicator;

public final class SettingsLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialTextView settingsAboutTheApp;

  @NonNull
  public final RecyclerView settingsAccountList;

  @NonNull
  public final MaterialTextView settingsAddAccount;

  @NonNull
  public final LinearLayout settingsContainer;

  @NonNull
  public final MaterialTextView settingsGeneralSettings;

  @NonNull
  public final MaterialTextView settingsHelpAndFeedback;

  @NonNull
  public final SettingsItemWithIndicator settingsInAppUpdateRow;

  /**
   * This field holds a nested binding for the included toolbar, not a plain view, so callers reach
   * the toolbar's children through it.
   */
  @NonNull
  public final ToolbarWrapperBinding toolbarInclude;

  private SettingsLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialTextView settingsAboutTheApp, @NonNull RecyclerView settingsAccountList,
      @NonNull MaterialTextView settingsAddAccount, @NonNull LinearLayout settingsContainer,
      @NonNull MaterialTextView settingsGeneralSettings,
      @NonNull MaterialTextView settingsHelpAndFeedback,
      @NonNull SettingsItemWithIndicator settingsInAppUpdateRow,
      @NonNull ToolbarWrapperBinding toolbarInclude) {
    this.rootView = rootView;
    this.settingsAboutTheApp = settingsAboutTheApp;
    this.settingsAccountList = settingsAccountList;
    this.settingsAddAccount = settingsAddAccount;
    this.settingsContainer = settingsContainer;
    this.settingsGeneralSettings = settingsGeneralSettings;
    this.settingsHelpAndFeedback = settingsHelpAndFeedback;
    this.settingsInAppUpdateRow = settingsInAppUpdateRow;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only sizes the root through layout params. The root is attached separately, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.settings_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsLayoutBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so the error can name the missing one.
    int id;
    // Each failed lookup breaks out of this block with id holding the ID that was searched for.
    // Because the lookups run in declaration order, if both settings_about_the_app and
    // settings_container are absent, only settings_about_the_app is reported.
    missingId: {
      id = R.id.settings_about_the_app;
      MaterialTextView settingsAboutTheApp = ViewBindings.findChildViewById(rootView, id);
      if (settingsAboutTheApp == null) {
        break missingId;
      }

      id = R.id.settings_account_list;
      RecyclerView settingsAccountList = ViewBindings.findChildViewById(rootView, id);
      if (settingsAccountList == null) {
        break missingId;
      }

      id = R.id.settings_add_account;
      MaterialTextView settingsAddAccount = ViewBindings.findChildViewById(rootView, id);
      if (settingsAddAccount == null) {
        break missingId;
      }

      id = R.id.settings_container;
      LinearLayout settingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsContainer == null) {
        break missingId;
      }

      id = R.id.settings_general_settings;
      MaterialTextView settingsGeneralSettings = ViewBindings.findChildViewById(rootView, id);
      if (settingsGeneralSettings == null) {
        break missingId;
      }

      id = R.id.settings_help_and_feedback;
      MaterialTextView settingsHelpAndFeedback = ViewBindings.findChildViewById(rootView, id);
      if (settingsHelpAndFeedback == null) {
        break missingId;
      }

      id = R.id.settings_in_app_update_row;
      SettingsItemWithIndicator settingsInAppUpdateRow = ViewBindings.findChildViewById(rootView, id);
      if (settingsInAppUpdateRow == null) {
        break missingId;
      }

      // The include is found as an untyped View, because its children are bound by
      // ToolbarWrapperBinding rather than here.
      id = R.id.toolbar_include;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // This runs only after the include itself was found. Anything ToolbarWrapperBinding.bind
      // throws comes from that call, not from the missing-ID path below.
      ToolbarWrapperBinding binding_toolbarInclude = ToolbarWrapperBinding.bind(toolbarInclude);

      // This cast throws ClassCastException if the layout root is not a CoordinatorLayout.
      return new SettingsLayoutBinding((CoordinatorLayout) rootView, settingsAboutTheApp,
          settingsAccountList, settingsAddAccount, settingsContainer, settingsGeneralSettings,
          settingsHelpAndFeedback, settingsInAppUpdateRow, binding_toolbarInclude);
    }
    // getResourceName turns the last ID assigned before the break into its package:type/name form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
