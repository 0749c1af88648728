/*
 * Gives typed access to the drawer toolbar's logo image, logo text and settings button. inflate
 * creates the layout and forwards its root to bind; bind can also be called on a toolbar that is
 * already inflated. bind checks that each of the three IDs is present under the root before it
 * builds an instance, so every public field of a returned binding is non-null.
 */
package com.meltarix.portal.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.meltarix.portal.mail.R;

public final class NavigationDrawerToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView toolbarLogoImageView;

  @NonNull
  public final MaterialTextView toolbarLogoTextView;

  @NonNull
  public final ImageButton toolbarSettingsImageButton;

  private NavigationDrawerToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView toolbarLogoImageView, @NonNull MaterialTextView toolbarLogoTextView,
      @NonNull ImageButton toolbarSettingsImageButton) {
    this.rootView = rootView;
    this.toolbarLogoImageView = toolbarLogoImageView;
    this.toolbarLogoTextView = toolbarLogoTextView;
    this.toolbarSettingsImageButton = toolbarSettingsImageButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationDrawerToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither sized for a container nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationDrawerToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build matching layout params; attaching is done by hand
    // afterwards, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.navigation_drawer_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationDrawerToolbarBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so the error can name the missing one.
    int id;
    // Each missing view breaks out with id naming it, and control falls through to the throw. Only
    // the first absent ID in lookup order (logo image, logo text, settings button) is reported.
    missingId: {
      id = R.id.toolbarLogoImageView;
      ImageView toolbarLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLogoImageView == null) {
        break missingId;
      }

      id = R.id.toolbarLogoTextView;
      MaterialTextView toolbarLogoTextView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLogoTextView == null) {
        break missingId;
      }

      id = R.id.toolbarSettingsImageButton;
      ImageButton toolbarSettingsImageButton = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSettingsImageButton == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new NavigationDrawerToolbarBinding((ConstraintLayout) rootView, toolbarLogoImageView,
          toolbarLogoTextView, toolbarSettingsImageButton);
    }
    // The numeric ID is resolved to its resource name so the exception message shows which view
    // was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
