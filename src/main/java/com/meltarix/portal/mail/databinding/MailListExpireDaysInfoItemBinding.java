/*
 * Binds the expiry notice row, a text and a settings button, to typed fields. inflate creates the
 * row unattached, optionally adds it to the parent, then calls bind. bind finds the button first
 * and then the text, and throws naming whichever is absent.
 */
package com.meltarix.portal.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.meltarix.portal.mail.R;

/**
 * View binding for the mail_list_expire_days_info_item layout, the expiry notice of a folder.
 */
public final class MailListExpireDaysInfoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button expireDaysSettingsButton;

  @NonNull
  public final TextView expireDaysText;

  private MailListExpireDaysInfoItemBinding(@NonNull LinearLayout rootView, @NonNull Button expireDaysSettingsButton, @NonNull TextView expireDaysText) {
    this.rootView = rootView;
    this.expireDaysSettingsButton = expireDaysSettingsButton;
    this.expireDaysText = expireDaysText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailListExpireDaysInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless variant, so the row's own layout attributes are dropped until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailListExpireDaysInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params here; attaching is decided by the flag below.
    View root = inflater.inflate(R.layout.mail_list_expire_days_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailListExpireDaysInfoItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, and the first null one breaks out with its id kept for the
    // message.
    missingId: {
      id = R.id.expire_days_settings_button;
      Button expireDaysSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (expireDaysSettingsButton == null) {
        break missingId;
      }

      id = R.id.expire_days_text;
      TextView expireDaysText = ViewBindings.findChildViewById(rootView, id);
      if (expireDaysText == null) {
        break missingId;
      }

      // bind accepts only a LinearLayout root; a differently typed view fails on this cast.
      return new MailListExpireDaysInfoItemBinding((LinearLayout) rootView, expireDaysSettingsButton, expireDaysText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
