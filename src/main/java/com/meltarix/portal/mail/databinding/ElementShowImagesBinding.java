/*
 * Binds the element_show_images layout, a LinearLayout, to its two Material buttons
 * show_external_content and show_external_content_always. inflate builds the tree and passes it to
 * bind, which resolves both buttons in order and throws an exception naming the first one that is
 * absent.
 */
package com.meltarix.portal.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.meltarix.portal.mail.R;

public final class ElementShowImagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton showExternalContent;

  @NonNull
  public final MaterialButton showExternalContentAlways;

  private ElementShowImagesBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton showExternalContent,
      @NonNull MaterialButton showExternalContentAlways) {
    this.rootView = rootView;
    this.showExternalContent = showExternalContent;
    this.showExternalContentAlways = showExternalContentAlways;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementShowImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElementShowImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null; with false, adding the root to a
    // container is left to the caller.
    View root = inflater.inflate(R.layout.element_show_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElementShowImagesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so if both buttons are missing the error names show_external_content. id
      // carries the last attempted lookup into the throw below.
      id = R.id.show_external_content;
      MaterialButton showExternalContent = ViewBindings.findChildViewById(rootView, id);
      if (showExternalContent == null) {
        break missingId;
      }

      id = R.id.show_external_content_always;
      MaterialButton showExternalContentAlways = ViewBindings.findChildViewById(rootView, id);
      if (showExternalContentAlways == null) {
        break missingId;
      }

      // Both buttons have been found by this point; the root is cast to LinearLayout and must be
      // one.
      return new ElementShowImagesBinding((LinearLayout) rootView, showExternalContent,
          showExternalContentAlways);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
