/*
 * Gives typed access to the views of the activity_smart_inbox_settings_overview layout, whose root
 * is a LinearLayout. The inflate overloads build the layout and pass its root to bind. bind looks
 * up nineteen children by ID in a fixed order. For the toolbar container it binds the found view
 * again with ToolbarWrapperBinding, so callers get a nested binding instead of a plain view. Only
 * when every lookup succeeds are the results handed to the private constructor; the first miss
 * raises a NullPointerException naming the missing resource.
 */
package com.meltarix.portal.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.meltarix.portal.mail.R;

/**
 * Every public field refers to a descendant of rootView, found by searching from that root.
 */
public final class ActivitySmartInboxSettingsOverviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton descriptionLinkButton;

  @NonNull
  public final MaterialTextView descriptionTextView;

  @NonNull
  public final MaterialTextView descriptionTitleTextView;

  @NonNull
  public final View dividerView;

  /**
   * Package tracking, smart ad and smart inbox each have a LinearLayout, a text view, a subtitle
   * text view and a ProgressBar bound here; bind only finds these views and sets no link between
   * them.
   */
  @NonNull
  public final LinearLayout packageTrackingSettingsLayout;

  @NonNull
  public final MaterialTextView packageTrackingSubtitleTextView;

  @NonNull
  public final MaterialTextView packageTrackingTextView;

  /**
   * Looked up by R.id.packetTrackProgressBar, so the layout must carry that exact ID even though
   * the neighbouring fields use packageTracking.
   */
  @NonNull
  public final ProgressBar packetTrackProgressBar;

  @NonNull
  public final MaterialTextView servicesTitleTextView;

  @NonNull
  public final ProgressBar smartAdProgressBar;

  @NonNull
  public final LinearLayout smartAdSettingsLayout;

  @NonNull
  public final MaterialTextView smartAdSubtitleTextView;

  @NonNull
  public final MaterialTextView smartAdTextView;

  /**
   * Bound like any other child; findChildViewById reaches it, and any view nested inside it,
   * because it searches the whole subtree below rootView.
   */
  @NonNull
  public final ScrollView smartInboxOverviewScrollView;

  @NonNull
  public final ProgressBar smartInboxProgressBar;

  @NonNull
  public final LinearLayout smartInboxSettingsLayout;

  @NonNull
  public final MaterialTextView smartInboxSubtitleTextView;

  @NonNull
  public final MaterialTextView smartInboxTextView;

  /**
   * A nested binding rather than a View, so callers reach the toolbar's own views through this
   * object.
   */
  @NonNull
  public final ToolbarWrapperBinding toolbarContainer;

  /**
   * Takes twenty arguments in the same order as the fields; bind supplies them only after all
   * checks pass.
   */
  private ActivitySmartInboxSettingsOverviewBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton descriptionLinkButton,
      @NonNull MaterialTextView descriptionTextView,
      @NonNull MaterialTextView descriptionTitleTextView, @NonNull View dividerView,
      @NonNull LinearLayout packageTrackingSettingsLayout,
      @NonNull MaterialTextView packageTrackingSubtitleTextView,
      @NonNull MaterialTextView packageTrackingTextView,
      @NonNull ProgressBar packetTrackProgressBar, @NonNull MaterialTextView servicesTitleTextView,
      @NonNull ProgressBar smartAdProgressBar, @NonNull LinearLayout smartAdSettingsLayout,
      @NonNull MaterialTextView smartAdSubtitleTextView, @NonNull MaterialTextView smartAdTextView,
      @NonNull ScrollView smartInboxOverviewScrollView,
      @NonNull ProgressBar smartInboxProgressBar, @NonNull LinearLayout smartInboxSettingsLayout,
      @NonNull MaterialTextView smartInboxSubtitleTextView,
      @NonNull MaterialTextView smartInboxTextView,
      @NonNull ToolbarWrapperBinding toolbarContainer) {
    this.rootView = rootView;
    this.descriptionLinkButton = descriptionLinkButton;
    this.descriptionTextView = descriptionTextView;
    this.descriptionTitleTextView = descriptionTitleTextView;
    this.dividerView = dividerView;
    this.packageTrackingSettingsLayout = packageTrackingSettingsLayout;
    this.packageTrackingSubtitleTextView = packageTrackingSubtitleTextView;
    this.packageTrackingTextView = packageTrackingTextView;
    this.packetTrackProgressBar = packetTrackProgressBar;
    this.servicesTitleTextView = servicesTitleTextView;
    this.smartAdProgressBar = smartAdProgressBar;
    this.smartAdSettingsLayout = smartAdSettingsLayout;
    this.smartAdSubtitleTextView = smartAdSubtitleTextView;
    this.smartAdTextView = smartAdTextView;
    this.smartInboxOverviewScrollView = smartInboxOverviewScrollView;
    this.smartInboxProgressBar = smartInboxProgressBar;
    this.smartInboxSettingsLayout = smartInboxSettingsLayout;
    this.smartInboxSubtitleTextView = smartInboxSubtitleTextView;
    this.smartInboxTextView = smartInboxTextView;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root's layout params are not derived from any container and nothing is
   * attached.
   */
  @NonNull
  public static ActivitySmartInboxSettingsOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmartInboxSettingsOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when a parent is given, so the root is added only by
    // the explicit addView below.
    View root = inflater.inflate(R.layout.activity_smart_inbox_settings_overview, parent, false);
    // Requires a non-null parent when the flag is true; a null parent here throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySmartInboxSettingsOverviewBinding bind(@NonNull View rootView) {
    // Stays at the ID being tried, so after a break it identifies the first view that was not
    // found.
    int id;
    missingId: {
      id = R.id.descriptionLinkButton;
      // The result type is inferred from the variable, so a view of another class with this ID
      // throws ClassCastException here instead of reaching the error path.
      MaterialButton descriptionLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLinkButton == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      MaterialTextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.descriptionTitleTextView;
      MaterialTextView descriptionTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTitleTextView == null) {
        break missingId;
      }

      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.packageTrackingSettingsLayout;
      LinearLayout packageTrackingSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (packageTrackingSettingsLayout == null) {
        break missingId;
      }

      id = R.id.packageTrackingSubtitleTextView;
      MaterialTextView packageTrackingSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (packageTrackingSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.packageTrackingTextView;
      MaterialTextView packageTrackingTextView = ViewBindings.findChildViewById(rootView, id);
      if (packageTrackingTextView == null) {
        break missingId;
      }

      // Example: if the seven lookups above succeed and this one returns null, id equals
      // R.id.packetTrackProgressBar and the block is left. The remaining eleven lookups, including
      // the toolbar, never run.
      id = R.id.packetTrackProgressBar;
      ProgressBar packetTrackProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (packetTrackProgressBar == null) {
        break missingId;
      }

      id = R.id.servicesTitleTextView;
      MaterialTextView servicesTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (servicesTitleTextView == null) {
        break missingId;
      }

      id = R.id.smartAdProgressBar;
      ProgressBar smartAdProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (smartAdProgressBar == null) {
        break missingId;
      }

      id = R.id.smartAdSettingsLayout;
      LinearLayout smartAdSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartAdSettingsLayout == null) {
        break missingId;
      }

      id = R.id.smartAdSubtitleTextView;
      MaterialTextView smartAdSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (smartAdSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.smartAdTextView;
      MaterialTextView smartAdTextView = ViewBindings.findChildViewById(rootView, id);
      if (smartAdTextView == null) {
        break missingId;
      }

      id = R.id.smartInboxOverviewScrollView;
      ScrollView smartInboxOverviewScrollView = ViewBindings.findChildViewById(rootView, id);
      if (smartInboxOverviewScrollView == null) {
        break missingId;
      }

      id = R.id.smartInboxProgressBar;
      ProgressBar smartInboxProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (smartInboxProgressBar == null) {
        break missingId;
      }

      id = R.id.smartInboxSettingsLayout;
      LinearLayout smartInboxSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartInboxSettingsLayout == null) {
        break missingId;
      }

      id = R.id.smartInboxSubtitleTextView;
      MaterialTextView smartInboxSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (smartInboxSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.smartInboxTextView;
      MaterialTextView smartInboxTextView = ViewBindings.findChildViewById(rootView, id);
      if (smartInboxTextView == null) {
        break missingId;
      }

      id = R.id.toolbarContainer;
      // Looked up as a plain View first, because the next step binds it again with
      // ToolbarWrapperBinding to get the nested binding.
      View toolbarContainerView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainerView == null) {
        break missingId;
      }
      // Any exception from this nested bind is not caught here; it passes straight to the caller
      // and bypasses this method's missing-ID message.
      ToolbarWrapperBinding toolbarContainer = ToolbarWrapperBinding.bind(toolbarContainerView);

      // The cast to LinearLayout happens last, so a root of another type fails with
      // ClassCastException only after every child has been found.
      return new ActivitySmartInboxSettingsOverviewBinding((LinearLayout) rootView,
          descriptionLinkButton, descriptionTextView, descriptionTitleTextView, dividerView,
          packageTrackingSettingsLayout, packageTrackingSubtitleTextView, packageTrackingTextView,
          packetTrackProgressBar, servicesTitleTextView, smartAdProgressBar, smartAdSettingsLayout,
          smartAdSubtitleTextView, smartAdTextView, smartInboxOverviewScrollView,
          smartInboxProgressBar, smartInboxSettingsLayout, smartInboxSubtitleTextView,
          smartInboxTextView, toolbarContainer);
    }
    // getResourceName gives the full package:type/entry name of the ID that failed, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
