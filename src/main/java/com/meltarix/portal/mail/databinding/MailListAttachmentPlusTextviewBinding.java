/*
 * Binds a layout made of a single MaterialTextView, kept as the root with no child fields. inflate
 * creates the view and hands it to bind, which rejects a null view and casts any other.
 */
package com.meltarix.portal.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.meltarix.portal.mail.R;

public final class MailListAttachmentPlusTextviewBinding implements ViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  private MailListAttachmentPlusTextviewBinding(@NonNull MaterialTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MailListAttachmentPlusTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailListAttachmentPlusTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; addView below attaches it only when asked, and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.mail_list_attachment_plus_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailListAttachmentPlusTextviewBinding bind(@NonNull View rootView) {
    // The annotation does not stop a null at run time, so the null check is made explicitly.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A view of any other type fails the cast with ClassCastException.
    return new MailListAttachmentPlusTextviewBinding((MaterialTextView) rootView);
  }
}
