/*
 * Binds the native ad list item layout, whose top element is a NativeAdView, to typed fields for
 * its badge, inner container, separator and four text views. inflate creates the layout and calls
 * bind, which finds the seven children by id in order and throws, naming the first one that is
 * absent. The naming differs from the other bindings. The private root field is the NativeAdView
 * returned by getRoot, while the public rootView field is an inner ConstraintLayout with id
 * root_view.
 */
package com.meltarix.portal.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.textview.MaterialTextView;
import com.meltarix.portal.mail.R;
import com.meltarix.portal.ui.contactview.ContactBadge;

public final class MailListGoogleNativeInboxItemBinding implements ViewBinding {
  /**
   * This is the NativeAdView at the top of the layout; it is named root because the name rootView
   * is taken by the child field below.
   */
  @NonNull
  private final NativeAdView root;

  @NonNull
  public final ContactBadge contactBadge;

  /**
   * This is a descendant found by id root_view, not the binding root; code that needs the top view
   * should call getRoot instead.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View separator;

  @NonNull
  public final MaterialTextView txtAdBody;

  @NonNull
  public final MaterialTextView txtAdFrom;

  @NonNull
  public final MaterialTextView txtAdLabel;

  @NonNull
  public final MaterialTextView txtAdSubject;

  /**
   * Private, so all instances pass through the lookups in bind.
   */
  private MailListGoogleNativeInboxItemBinding(@NonNull NativeAdView root,
      @NonNull ContactBadge contactBadge, @NonNull ConstraintLayout rootView,
      @NonNull View separator, @NonNull MaterialTextView txtAdBody,
      @NonNull MaterialTextView txtAdFrom, @NonNull MaterialTextView txtAdLabel,
      @NonNull MaterialTextView txtAdSubject) {
    this.root = root;
    this.contactBadge = contactBadge;
    this.rootView = rootView;
    this.separator = separator;
    this.txtAdBody = txtAdBody;
    this.txtAdFrom = txtAdFrom;
    this.txtAdLabel = txtAdLabel;
    this.txtAdSubject = txtAdSubject;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return root;
  }

  @NonNull
  public static MailListGoogleNativeInboxItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailListGoogleNativeInboxItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; addView below attaches it when asked, and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.mail_list_google_native_inbox_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailListGoogleNativeInboxItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // id is set before each of the seven lookups, so an early break leaves it on the first one
    // that failed.
    missingId: {
      id = R.id.contact_badge;
      ContactBadge contactBadge = ViewBindings.findChildViewById(rootView, id);
      if (contactBadge == null) {
        break missingId;
      }

      id = R.id.root_view;
      // The trailing underscore keeps this local apart from the rootView parameter, which is still
      // needed as the search root and for the cast below.
      ConstraintLayout rootView_ = ViewBindings.findChildViewById(rootView, id);
      if (rootView_ == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.txt_ad_body;
      MaterialTextView txtAdBody = ViewBindings.findChildViewById(rootView, id);
      if (txtAdBody == null) {
        break missingId;
      }

      id = R.id.txt_ad_from;
      MaterialTextView txtAdFrom = ViewBindings.findChildViewById(rootView, id);
      if (txtAdFrom == null) {
        break missingId;
      }

      id = R.id.txt_ad_label;
      MaterialTextView txtAdLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtAdLabel == null) {
        break missingId;
      }

      id = R.id.txt_ad_subject;
      MaterialTextView txtAdSubject = ViewBindings.findChildViewById(rootView, id);
      if (txtAdSubject == null) {
        break missingId;
      }

      // The parameter rootView, cast to NativeAdView, becomes the private root, while rootView_
      // fills the public rootView field; a top element of another type fails with
      // ClassCastException.
      return new MailListGoogleNativeInboxItemBinding((NativeAdView) rootView, contactBadge,
          rootView_, separator, txtAdBody, txtAdFrom, txtAdLabel, txtAdSubject);
    }
    // For example, if txt_ad_label is missing, the first five lookups pass and the message ends
    // with the resource name for that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
