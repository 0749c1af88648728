/*
 * View binding for a merge layout. inflate adds the layout's children straight into the given
 * parent. bind then looks up both expanding indicators under that parent and keeps the parent as
 * the root. The lookup stops at the first indicator not found and throws with its resource name.
 */
package com.meltarix.portal.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textview.MaterialTextView;
import com.meltarix.portal.mail.R;

/**
 * Binding for mail_list_categories_header_content, merged into a parent; the root is that parent.
 */
public final class MailListCategoriesHeaderContentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialTextView expandingIndicatorWithNewMails;

  @NonNull
  public final ImageView expandingIndicatorWithoutNewMails;

  private MailListCategoriesHeaderContentBinding(@NonNull View rootView, @NonNull MaterialTextView expandingIndicatorWithNewMails, @NonNull ImageView expandingIndicatorWithoutNewMails) {
    this.rootView = rootView;
    this.expandingIndicatorWithNewMails = expandingIndicatorWithNewMails;
    this.expandingIndicatorWithoutNewMails = expandingIndicatorWithoutNewMails;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MailListCategoriesHeaderContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Merge content needs a parent to attach to, so a null parent fails at once despite the
    // non-null annotation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This always attaches. The root is the parent itself, so getRoot returns the container rather
    // than a view of this layout.
    inflater.inflate(R.layout.mail_list_categories_header_content, parent);
    return bind(parent);
  }

  @NonNull
  public static MailListCategoriesHeaderContentBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the missing view's id,
    // which the lines below turn into a resource name.
    missingId: {
      id = R.id.expanding_indicator_with_new_mails;
      MaterialTextView expandingIndicatorWithNewMails = ViewBindings.findChildViewById(rootView, id);
      if (expandingIndicatorWithNewMails == null) {
        break missingId;
      }

      id = R.id.expanding_indicator_without_new_mails;
      ImageView expandingIndicatorWithoutNewMails = ViewBindings.findChildViewById(rootView, id);
      if (expandingIndicatorWithoutNewMails == null) {
        break missingId;
      }

      return new MailListCategoriesHeaderContentBinding(rootView, expandingIndicatorWithNewMails, expandingIndicatorWithoutNewMails);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
