/*
 * Gives typed access to the bottom navigation bar in the animatable_botton_navigation_bar layout.
 * inflate adds the layout's views straight into a caller-supplied parent and then calls bind on
 * that parent, so the parent itself becomes the binding's root.
 */
package com.meltarix.portal.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.meltarix.portal.mail.R;

import java.util.Objects;

public final class AnimatableBottonNavigationBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  private AnimatableBottonNavigationBarBinding(@NonNull View rootView,
      @NonNull BottomNavigationView bottomNavigation) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AnimatableBottonNavigationBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front with the message "parent", because the two-argument
    // inflate attaches the new views to it and bind then searches it.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.animatable_botton_navigation_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static AnimatableBottonNavigationBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      return new AnimatableBottonNavigationBarBinding(rootView, bottomNavigation);
    }
    // Reached only when the lookup inside the labeled block fails; getResourceName turns the
    // numeric id back into its name, so the message ends in id/bottom_navigation.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
