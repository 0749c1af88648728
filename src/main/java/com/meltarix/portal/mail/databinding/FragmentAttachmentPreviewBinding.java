/*
 * Holds direct references to the views of the attachment preview layout, so callers avoid repeated
 * id lookups. A caller either inflates the layout through one of the two inflate methods, which
 * both end in bind, or passes an already inflated root to bind. bind looks up each of nine
 * required child views by id in a fixed order and builds an instance only when all of them are
 * found; otherwise it throws, naming the first absent id. The fields never change after
 * construction, and getRoot hands back the FrameLayout at the top of the layout.
 */
package com.meltarix.portal.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.meltarix.portal.mail.R;

public final class FragmentAttachmentPreviewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind casts the supplied view to FrameLayout, so
   * a layout whose top element is another type fails there with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout attachmentPreviewImageNoThumb;

  @NonNull
  public final PhotoView attachmentPreviewImageView;

  @NonNull
  public final ImageView attachmentPreviewImageViewFallback;

  @NonNull
  public final MaterialButton attachmentUnsupportedButton;

  @NonNull
  public final MaterialTextView attachmentUnsupportedDescription;

  @NonNull
  public final MaterialTextView attachmentUnsupportedTextview;

  @NonNull
  public final ConstraintLayout pdfDownloadProgress;

  @NonNull
  public final ProgressBar pdfDownloadProgressImage;

  @NonNull
  public final PDFView pdfView;

  /**
   * Private, so every instance comes from bind, which has already checked that none of these
   * arguments is null.
   */
  private FragmentAttachmentPreviewBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout attachmentPreviewImageNoThumb,
      @NonNull PhotoView attachmentPreviewImageView,
      @NonNull ImageView attachmentPreviewImageViewFallback,
      @NonNull MaterialButton attachmentUnsupportedButton,
      @NonNull MaterialTextView attachmentUnsupportedDescription,
      @NonNull MaterialTextView attachmentUnsupportedTextview,
      @NonNull ConstraintLayout pdfDownloadProgress,
      @NonNull ProgressBar pdfDownloadProgressImage, @NonNull PDFView pdfView) {
    this.rootView = rootView;
    this.attachmentPreviewImageNoThumb = attachmentPreviewImageNoThumb;
    this.attachmentPreviewImageView = attachmentPreviewImageView;
    this.attachmentPreviewImageViewFallback = attachmentPreviewImageViewFallback;
    this.attachmentUnsupportedButton = attachmentUnsupportedButton;
    this.attachmentUnsupportedDescription = attachmentUnsupportedDescription;
    this.attachmentUnsupportedTextview = attachmentUnsupportedTextview;
    this.pdfDownloadProgress = pdfDownloadProgress;
    this.pdfDownloadProgressImage = pdfDownloadProgressImage;
    this.pdfView = pdfView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAttachmentPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a parent and stays detached until
    // the caller adds getRoot to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAttachmentPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true, so the parent still
    // supplies layout params but the returned view is the layout root rather than the parent;
    // attaching is then done by hand below.
    View root = inflater.inflate(R.layout.fragment_attachment_preview, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so freshly inflated views get the same missing-view check as
    // views passed straight to bind.
    return bind(root);
  }

  @NonNull
  public static FragmentAttachmentPreviewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // id is assigned before every lookup, so when the block is left early it still holds the id
    // that failed; lookups stop at the first miss, and the order of the nine blocks decides which
    // id is reported when several are absent.
    missingId: {
      id = R.id.attachment_preview_image_no_thumb;
      // findChildViewById searches below rootView, so a null here means the inflated layout has no
      // descendant with this id.
      ConstraintLayout attachmentPreviewImageNoThumb = ViewBindings.findChildViewById(rootView, id);
      if (attachmentPreviewImageNoThumb == null) {
        break missingId;
      }

      id = R.id.attachment_preview_image_view;
      PhotoView attachmentPreviewImageView = ViewBindings.findChildViewById(rootView, id);
      if (attachmentPreviewImageView == null) {
        break missingId;
      }

      id = R.id.attachment_preview_image_view_fallback;
      ImageView attachmentPreviewImageViewFallback = ViewBindings.findChildViewById(rootView, id);
      if (attachmentPreviewImageViewFallback == null) {
        break missingId;
      }

      id = R.id.attachment_unsupported_button;
      MaterialButton attachmentUnsupportedButton = ViewBindings.findChildViewById(rootView, id);
      if (attachmentUnsupportedButton == null) {
        break missingId;
      }

      id = R.id.attachment_unsupported_description;
      MaterialTextView attachmentUnsupportedDescription = ViewBindings.findChildViewById(rootView, id);
      if (attachmentUnsupportedDescription == null) {
        break missingId;
      }

      id = R.id.attachment_unsupported_textview;
      MaterialTextView attachmentUnsupportedTextview = ViewBindings.findChildViewById(rootView, id);
      if (attachmentUnsupportedTextview == null) {
        break missingId;
      }

      id = R.id.pdf_download_progress;
      ConstraintLayout pdfDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (pdfDownloadProgress == null) {
        break missingId;
      }

      id = R.id.pdf_download_progress_image;
      ProgressBar pdfDownloadProgressImage = ViewBindings.findChildViewById(rootView, id);
      if (pdfDownloadProgressImage == null) {
        break missingId;
      }

      id = R.id.pdfView;
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast assumes the top element of the
      // layout is a FrameLayout.
      return new FragmentAttachmentPreviewBinding((FrameLayout) rootView,
          attachmentPreviewImageNoThumb, attachmentPreviewImageView,
          attachmentPreviewImageViewFallback, attachmentUnsupportedButton,
          attachmentUnsupportedDescription, attachmentUnsupportedTextview, pdfDownloadProgress,
          pdfDownloadProgressImage, pdfView);
    }
    // Turns the numeric id into its full resource name, for example a name of the form
    // package:id/pdfView when only the PDF view is missing, and reports it as a
    // NullPointerException whose message starts with "Missing required view with ID: ".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
