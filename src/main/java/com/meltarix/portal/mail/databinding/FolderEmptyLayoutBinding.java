/*
 * Binds the folder_empty_layout layout, rooted at a ConstraintLayout, to typed fields for a
 * barrier, a Lottie animation view, title and text views, and two included item layouts. inflate
 * builds the tree and calls bind. bind looks up the required children in order, throws an
 * exception naming the first missing one, and wraps each included item root by calling that item
 * binding's own bind. The root is exposed twice, through getRoot and as folderEmptyLayoutRoot. The
 * two text-view fields are nullable because bind stores whatever their lookups return, null
 * included.
 */
package com.meltarix.portal.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textview.MaterialTextView;
import com.meltarix.portal.mail.R;

public final class FolderEmptyLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier emptyLayoutHeaderBarrier;

  @NonNull
  public final LottieAnimationView folderEmptyLayoutImageView;

  /**
   * Same instance as the value getRoot returns.
   */
  @NonNull
  public final ConstraintLayout folderEmptyLayoutRoot;

  @Nullable
  public final MaterialTextView folderEmptyLayoutTextTextView;

  @Nullable
  public final MaterialTextView folderEmptyLayoutTextTextView1;

  @NonNull
  public final MaterialTextView folderEmptyLayoutTitleTextView;

  /**
   * Holds the binding built from the included view, not the view itself.
   */
  @NonNull
  public final MailListEmptyFolderItemBinding mailListEmptyFolderLayout;

  @NonNull
  public final MailListExpireDaysInfoItemBinding mailListExpireDaysLayout;

  private FolderEmptyLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier emptyLayoutHeaderBarrier,
      @NonNull LottieAnimationView folderEmptyLayoutImageView,
      @NonNull ConstraintLayout folderEmptyLayoutRoot,
      @Nullable MaterialTextView folderEmptyLayoutTextTextView,
      @Nullable MaterialTextView folderEmptyLayoutTextTextView1,
      @NonNull MaterialTextView folderEmptyLayoutTitleTextView,
      @NonNull MailListEmptyFolderItemBinding mailListEmptyFolderLayout,
      @NonNull MailListExpireDaysInfoItemBinding mailListExpireDaysLayout) {
    this.rootView = rootView;
    this.emptyLayoutHeaderBarrier = emptyLayoutHeaderBarrier;
    this.folderEmptyLayoutImageView = folderEmptyLayoutImageView;
    this.folderEmptyLayoutRoot = folderEmptyLayoutRoot;
    this.folderEmptyLayoutTextTextView = folderEmptyLayoutTextTextView;
    this.folderEmptyLayoutTextTextView1 = folderEmptyLayoutTextTextView1;
    this.folderEmptyLayoutTitleTextView = folderEmptyLayoutTitleTextView;
    this.mailListEmptyFolderLayout = mailListEmptyFolderLayout;
    this.mailListExpireDaysLayout = mailListExpireDaysLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FolderEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FolderEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.folder_empty_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FolderEmptyLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.empty_layout_header_barrier;
      Barrier emptyLayoutHeaderBarrier = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayoutHeaderBarrier == null) {
        break missingId;
      }

      id = R.id.folderEmptyLayoutImageView;
      LottieAnimationView folderEmptyLayoutImageView = ViewBindings.findChildViewById(rootView, id);
      if (folderEmptyLayoutImageView == null) {
        break missingId;
      }

      // No lookup is needed because the root itself fills this field. A root that is not a
      // ConstraintLayout fails this cast before the later lookups run.
      ConstraintLayout folderEmptyLayoutRoot = (ConstraintLayout) rootView;

      // Optional views: present only in some layout variants
      MaterialTextView folderEmptyLayoutTextTextView = ViewBindings.findChildViewById(rootView, R.id.folderEmptyLayoutTextTextView);

      MaterialTextView folderEmptyLayoutTextTextView1 = ViewBindings.findChildViewById(rootView, R.id.folderEmptyLayoutTextTextView);

      // Unlike the two text views above, the title is required and goes to the error path when
      // absent.
      id = R.id.folderEmptyLayoutTitleTextView;
      MaterialTextView folderEmptyLayoutTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (folderEmptyLayoutTitleTextView == null) {
        break missingId;
      }

      // The included layout is found as a plain View first; only after the null check is it passed
      // to MailListEmptyFolderItemBinding.bind.
      id = R.id.mail_list_empty_folder_layout;
      View mailListEmptyFolderLayout = ViewBindings.findChildViewById(rootView, id);
      if (mailListEmptyFolderLayout == null) {
        break missingId;
      }
      MailListEmptyFolderItemBinding binding_mailListEmptyFolderLayout = MailListEmptyFolderItemBinding.bind(mailListEmptyFolderLayout);

      id = R.id.mail_list_expire_days_layout;
      View mailListExpireDaysLayout = ViewBindings.findChildViewById(rootView, id);
      if (mailListExpireDaysLayout == null) {
        break missingId;
      }
      MailListExpireDaysInfoItemBinding binding_mailListExpireDaysLayout = MailListExpireDaysInfoItemBinding.bind(mailListExpireDaysLayout);

      // The item bindings are passed instead of the raw included views, so callers receive the
      // bindings.
      return new FolderEmptyLayoutBinding((ConstraintLayout) rootView, emptyLayoutHeaderBarrier,
          folderEmptyLayoutImageView, folderEmptyLayoutRoot, folderEmptyLayoutTextTextView,
          folderEmptyLayoutTextTextView1, folderEmptyLayoutTitleTextView,
          binding_mailListEmptyFolderLayout, binding_mailListExpireDaysLayout);
    }
    // id holds the required lookup that failed. If only the mail_list_expire_days_layout include
    // is missing, it holds mail_list_expire_days_layout; the optional text-view lookups never
    // change it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
