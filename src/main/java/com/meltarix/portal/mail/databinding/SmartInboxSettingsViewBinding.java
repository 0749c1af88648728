/*
 * Holds typed references to the seven views of the smart_inbox_settings_view layout: checkbox,
 * header wrapper, link button, progress bar and three text views. Unlike a binding that returns a
 * new root, inflate adds the layout's views straight into the given parent, and that parent
 * becomes the binding's root. bind searches the given view for each child id in a fixed order and
 * throws a NullPointerException naming the first id it cannot find. Code that calls bind directly
 * must pass the container the layout was inflated into.
 */
package com.meltarix.portal.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;
import com.meltarix.portal.mail.R;

/**
 * Fields are final and set only through the private constructor, which inflate and bind call after
 * all lookups succeed.
 */
public final class SmartInboxSettingsViewBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever container the caller gave to inflate or bind,
   * not a view from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialCheckBox smartInboxSettingsCheckbox;

  @NonNull
  public final ConstraintLayout smartInboxSettingsHeaderWrapper;

  @NonNull
  public final MaterialButton smartInboxSettingsLinkButton;

  @NonNull
  public final MaterialTextView smartInboxSettingsMessageTextView;

  @NonNull
  public final ProgressBar smartInboxSettingsProgressBar;

  @NonNull
  public final MaterialTextView smartInboxSettingsSubtitleTextView;

  @NonNull
  public final MaterialTextView smartInboxSettingsTitleTextView;

  private SmartInboxSettingsViewBinding(@NonNull View rootView,
      @NonNull MaterialCheckBox smartInboxSettingsCheckbox,
      @NonNull ConstraintLayout smartInboxSettingsHeaderWrapper,
      @NonNull MaterialButton smartInboxSettingsLinkButton,
      @NonNull MaterialTextView smartInboxSettingsMessageTextView,
      @NonNull ProgressBar smartInboxSettingsProgressBar,
      @NonNull MaterialTextView smartInboxSettingsSubtitleTextView,
      @NonNull MaterialTextView smartInboxSettingsTitleTextView) {
    this.rootView = rootView;
    this.smartInboxSettingsCheckbox = smartInboxSettingsCheckbox;
    this.smartInboxSettingsHeaderWrapper = smartInboxSettingsHeaderWrapper;
    this.smartInboxSettingsLinkButton = smartInboxSettingsLinkButton;
    this.smartInboxSettingsMessageTextView = smartInboxSettingsMessageTextView;
    this.smartInboxSettingsProgressBar = smartInboxSettingsProgressBar;
    this.smartInboxSettingsSubtitleTextView = smartInboxSettingsSubtitleTextView;
    this.smartInboxSettingsTitleTextView = smartInboxSettingsTitleTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartInboxSettingsViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required here, because the layout's views are added into it and it becomes the
    // root; a null parent fails at once with its name in the message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, this inflate call attaches the inflated content to
    // parent, so there is no attachToParent choice.
    inflater.inflate(R.layout.smart_inbox_settings_view, parent);
    // parent is bound instead of the inflater's return value, so getRoot gives back the same
    // container the caller passed in.
    return bind(parent);
  }

  @NonNull
  public static SmartInboxSettingsViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is written before each lookup, so a break leaves it holding the first missing view's id.
    // For example, if the checkbox is found but the header wrapper is not, the message names
    // smartInboxSettingsHeaderWrapper and the later five lookups never run.
    missingId: {
      id = R.id.smartInboxSettingsCheckbox;
      MaterialCheckBox smartInboxSettingsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (smartInboxSettingsCheckbox == null) {
        break missingId;
      }

      id = R.id.smartInboxSettingsHeaderWrapper;
      ConstraintLayout smartInboxSettingsHeaderWrapper = ViewBindings.findChildViewById(rootView, id);
      if (smartInboxSettingsHeaderWrapper == null) {
        break missingId;
      }

      id = R.id.smartInboxSettingsLinkButton;
      MaterialButton smartInboxSettingsLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (smartInboxSettingsLinkButton == null) {
        break missingId;
      }

      id = R.id.smartInboxSettingsMessageTextView;
      MaterialTextView smartInboxSettingsMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (smartInboxSettingsMessageTextView == null) {
        break missingId;
      }

      id = R.id.smartInboxSettingsProgressBar;
      ProgressBar smartInboxSettingsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (smartInboxSettingsProgressBar == null) {
        break missingId;
      }

      id = R.id.smartInboxSettingsSubtitleTextView;
      MaterialTextView smartInboxSettingsSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (smartInboxSettingsSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.smartInboxSettingsTitleTextView;
      MaterialTextView smartInboxSettingsTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (smartInboxSettingsTitleTextView == null) {
        break missingId;
      }

      // No cast is applied to rootView, so any View type can serve as root as long as it contains
      // all seven ids.
      return new SmartInboxSettingsViewBinding(rootView, smartInboxSettingsCheckbox,
          smartInboxSettingsHeaderWrapper, smartInboxSettingsLinkButton,
          smartInboxSettingsMessageTextView, smartInboxSettingsProgressBar,
          smartInboxSettingsSubtitleTextView, smartInboxSettingsTitleTextView);
    }
    // Reached only through a break, and id then holds the missing view's id; getResourceName turns
    // it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
