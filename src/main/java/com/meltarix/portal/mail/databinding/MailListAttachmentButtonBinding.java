/*
 * Binds a layout made of a single MaterialButton, so the binding holds only that root and getRoot
 * returns it. inflate creates the view and passes it to bind, which rejects null and casts.
 */
package com.meltarix.portal.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.meltarix.portal.mail.R;

public final class MailListAttachmentButtonBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  private MailListAttachmentButtonBinding(@NonNull MaterialButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static MailListAttachmentButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the button is created detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailListAttachmentButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mail_list_attachment_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailListAttachmentButtonBinding bind(@NonNull View rootView) {
    // The annotation does not block a null at run time, so the null check is made explicitly here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Fails with ClassCastException when the view is not a MaterialButton.
    return new MailListAttachmentButtonBinding((MaterialButton) rootView);
  }
}
