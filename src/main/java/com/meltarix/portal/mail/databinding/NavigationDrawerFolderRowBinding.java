/*
 * Gives typed access to the four views of the navigation drawer folder row: the count, folder
 * icon, folder name and test label. inflate builds the layout and passes its root to bind, or a
 * caller can use bind on a row that is already inflated. bind looks up every child by ID and
 * either returns a binding with all fields set or throws, so a binding never exists with a view
 * missing.
 */
package com.meltarix.portal.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.meltarix.portal.mail.R;

public final class NavigationDrawerFolderRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView navigationDrawerCountTextView;

  @NonNull
  public final ImageView navigationDrawerFolderImageView;

  @NonNull
  public final MaterialTextView navigationDrawerFolderNameTextView;

  @NonNull
  public final TextView navigationDrawerTestLabelTextView;

  private NavigationDrawerFolderRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView navigationDrawerCountTextView,
      @NonNull ImageView navigationDrawerFolderImageView,
      @NonNull MaterialTextView navigationDrawerFolderNameTextView,
      @NonNull TextView navigationDrawerTestLabelTextView) {
    this.rootView = rootView;
    this.navigationDrawerCountTextView = navigationDrawerCountTextView;
    this.navigationDrawerFolderImageView = navigationDrawerFolderImageView;
    this.navigationDrawerFolderNameTextView = navigationDrawerFolderNameTextView;
    this.navigationDrawerTestLabelTextView = navigationDrawerTestLabelTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationDrawerFolderRowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationDrawerFolderRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater size the root for parent, and
    // the attach happens separately below. When attachToParent is true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.navigation_drawer_folder_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationDrawerFolderRowBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so the error can name the missing one.
    int id;
    // A failed lookup breaks out of this block with id still holding the ID that was searched for,
    // which skips the return. Lookups run in field order, so if both the count and the image view
    // are absent, the error names the count view.
    missingId: {
      id = R.id.navigationDrawerCountTextView;
      MaterialTextView navigationDrawerCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (navigationDrawerCountTextView == null) {
        break missingId;
      }

      id = R.id.navigationDrawerFolderImageView;
      ImageView navigationDrawerFolderImageView = ViewBindings.findChildViewById(rootView, id);
      if (navigationDrawerFolderImageView == null) {
        break missingId;
      }

      id = R.id.navigationDrawerFolderNameTextView;
      MaterialTextView navigationDrawerFolderNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (navigationDrawerFolderNameTextView == null) {
        break missingId;
      }

      id = R.id.navigationDrawerTestLabelTextView;
      TextView navigationDrawerTestLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (navigationDrawerTestLabelTextView == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout; any other root type throws ClassCastException
      // here.
      return new NavigationDrawerFolderRowBinding((ConstraintLayout) rootView,
          navigationDrawerCountTextView, navigationDrawerFolderImageView,
          navigationDrawerFolderNameTextView, navigationDrawerTestLabelTextView);
    }
    // getResourceName turns the numeric ID into its package:type/name form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
