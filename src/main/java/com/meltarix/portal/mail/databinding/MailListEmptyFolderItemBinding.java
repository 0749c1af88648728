/*
 * Binds the four views of the empty-folder row to typed fields. inflate builds the row without
 * attaching it, adds it to the parent only when asked, and passes the row to bind. bind looks up
 * the button, divider, image and text in that order and fails on the first one missing.
 */
package com.meltarix.portal.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.meltarix.portal.mail.R;

/**
 * View binding for the mail_list_empty_folder_item layout, the header row of trash and spam.
 */
public final class MailListEmptyFolderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button emptyFolderButton;

  @NonNull
  public final View emptyFolderDivider;

  @NonNull
  public final ImageView emptyFolderImage;

  @NonNull
  public final TextView emptyFolderText;

  private MailListEmptyFolderItemBinding(@NonNull LinearLayout rootView, @NonNull Button emptyFolderButton, @NonNull View emptyFolderDivider, @NonNull ImageView emptyFolderImage, @NonNull TextView emptyFolderText) {
    this.rootView = rootView;
    this.emptyFolderButton = emptyFolderButton;
    this.emptyFolderDivider = emptyFolderDivider;
    this.emptyFolderImage = emptyFolderImage;
    this.emptyFolderText = emptyFolderText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailListEmptyFolderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout attributes from the layout file are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailListEmptyFolderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false, so the parent only supplies layout params. Attaching
    // happens separately below, which lets bind receive the row itself rather than the parent.
    View root = inflater.inflate(R.layout.mail_list_empty_folder_item, parent, false);
    if (attachToParent) {
      // Passing true with a null parent throws here, so a parent must be given whenever attaching
      // is requested.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailListEmptyFolderItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.empty_folder_button;
      Button emptyFolderButton = ViewBindings.findChildViewById(rootView, id);
      if (emptyFolderButton == null) {
        break missingId;
      }

      id = R.id.empty_folder_divider;
      View emptyFolderDivider = ViewBindings.findChildViewById(rootView, id);
      if (emptyFolderDivider == null) {
        break missingId;
      }

      id = R.id.empty_folder_image;
      ImageView emptyFolderImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyFolderImage == null) {
        break missingId;
      }

      id = R.id.empty_folder_text;
      TextView emptyFolderText = ViewBindings.findChildViewById(rootView, id);
      if (emptyFolderText == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout; any other root view throws
      // ClassCastException.
      return new MailListEmptyFolderItemBinding((LinearLayout) rootView, emptyFolderButton, emptyFolderDivider, emptyFolderImage, emptyFolderText);
    }
    // id still holds the lookup that failed. For example, a row without the divider reports
    // empty_folder_divider by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
