/*
 * Binds the toolbar_wrapper layout, whose root AppBarLayout is exposed both through getRoot and as
 * toolbarWrapperAppbar. The inflate overloads inflate without attaching, add the root to parent
 * only when attachToParent is true, and delegate to bind. bind checks for null and casts, with no
 * search for children.
 */
package com.meltarix.portal.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.meltarix.portal.mail.R;

public final class ToolbarWrapperBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final AppBarLayout toolbarWrapperAppbar;

  private ToolbarWrapperBinding(@NonNull AppBarLayout rootView,
      @NonNull AppBarLayout toolbarWrapperAppbar) {
    this.rootView = rootView;
    this.toolbarWrapperAppbar = toolbarWrapperAppbar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false, so the returned view is the AppBarLayout root rather than parent.
    View root = inflater.inflate(R.layout.toolbar_wrapper, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarWrapperBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so this explicit check makes a null view fail instead of
    // producing a binding with null references.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be an AppBarLayout; both fields end up holding this same instance.
    AppBarLayout toolbarWrapperAppbar = (AppBarLayout) rootView;

    return new ToolbarWrapperBinding((AppBarLayout) rootView, toolbarWrapperAppbar);
  }
}
