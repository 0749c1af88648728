/*
 * Binds one category folder row of the one inbox: the outer LinearLayout plus an inner content
 * layout, icon, name, new label, preview and separator. inflate creates the row unattached, adds
 * it to the parent only on request, and hands it to bind. bind resolves the six children in order
 * and throws on the first one missing, naming its resource, so a layout change that drops any of
 * them fails on the first bind.
 */
package com.meltarix.portal.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.meltarix.portal.mail.R;

/**
 * View binding for the mail_list_one_inbox_folder_item layout: one category folder row of the one inbox.
 */
public final class MailListOneInboxFolderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Inner LinearLayout found by id under the row, separate from rootView.
   */
  @NonNull
  public final LinearLayout contentFolderItem;

  @NonNull
  public final ImageView mailListFolderIcon;

  @NonNull
  public final TextView mailListFolderName;

  @NonNull
  public final TextView mailListFolderNewLabel;

  @NonNull
  public final TextView mailListFolderPreview;

  @NonNull
  public final View separator;

  private MailListOneInboxFolderItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentFolderItem, @NonNull ImageView mailListFolderIcon, @NonNull TextView mailListFolderName, @NonNull TextView mailListFolderNewLabel, @NonNull TextView mailListFolderPreview, @NonNull View separator) {
    this.rootView = rootView;
    this.contentFolderItem = contentFolderItem;
    this.mailListFolderIcon = mailListFolderIcon;
    this.mailListFolderName = mailListFolderName;
    this.mailListFolderNewLabel = mailListFolderNewLabel;
    this.mailListFolderPreview = mailListFolderPreview;
    this.separator = separator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailListOneInboxFolderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the row's own layout attributes are ignored; a RecyclerView-style caller
    // would pass its parent with attach set to false instead.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailListOneInboxFolderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is handled by the flag, so bind always
    // receives the row itself.
    View root = inflater.inflate(R.layout.mail_list_one_inbox_folder_item, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailListOneInboxFolderItemBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup. If, say, the new label is missing, the loop exits with
    // mail_list_folder_new_label and the name lookup before it has already succeeded.
    missingId: {
      id = R.id.content_folder_item;
      LinearLayout contentFolderItem = ViewBindings.findChildViewById(rootView, id);
      if (contentFolderItem == null) {
        break missingId;
      }

      id = R.id.mail_list_folder_icon;
      ImageView mailListFolderIcon = ViewBindings.findChildViewById(rootView, id);
      if (mailListFolderIcon == null) {
        break missingId;
      }

      id = R.id.mail_list_folder_name;
      TextView mailListFolderName = ViewBindings.findChildViewById(rootView, id);
      if (mailListFolderName == null) {
        break missingId;
      }

      id = R.id.mail_list_folder_new_label;
      TextView mailListFolderNewLabel = ViewBindings.findChildViewById(rootView, id);
      if (mailListFolderNewLabel == null) {
        break missingId;
      }

      id = R.id.mail_list_folder_preview;
      TextView mailListFolderPreview = ViewBindings.findChildViewById(rootView, id);
      if (mailListFolderPreview == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // The cast requires the row root to be a LinearLayout.
      return new MailListOneInboxFolderItemBinding((LinearLayout) rootView, contentFolderItem, mailListFolderIcon, mailListFolderName, mailListFolderNewLabel, mailListFolderPreview, separator);
    }
    // Turns the failed id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
