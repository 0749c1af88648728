/*
 * Holds typed references to the smart inbox header's progress bar, label text, label click area
 * and action button. inflate puts the view_smart_inbox_header views directly into the given parent
 * and binds that parent, so the container the caller supplies becomes the root. bind finds the
 * four children by id in a fixed order and builds the binding only when all are present; otherwise
 * it throws a NullPointerException naming the first missing id. Callers that use bind directly
 * must pass the container that already holds these views.
 */
package com.meltarix.portal.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.meltarix.portal.mail.R;

public final class ViewSmartInboxHeaderBinding implements ViewBinding {
  /**
   * Typed as View since the root is the caller's container, not a view created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ProgressBar circularProgressBar;

  @NonNull
  public final MaterialTextView labelTextView;

  /**
   * A separate FrameLayout from labelTextView, so click handling and text can be set on different
   * views.
   */
  @NonNull
  public final FrameLayout labelTextViewClickArea;

  @NonNull
  public final MaterialButton smartInboxActionButton;

  private ViewSmartInboxHeaderBinding(@NonNull View rootView,
      @NonNull ProgressBar circularProgressBar, @NonNull MaterialTextView labelTextView,
      @NonNull FrameLayout labelTextViewClickArea,
      @NonNull MaterialButton smartInboxActionButton) {
    this.rootView = rootView;
    this.circularProgressBar = circularProgressBar;
    this.labelTextView = labelTextView;
    this.labelTextViewClickArea = labelTextViewClickArea;
    this.smartInboxActionButton = smartInboxActionButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSmartInboxHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Required because the layout's views are added into parent and parent becomes the root; null
    // fails at once with the parameter name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root this inflate call attaches the content to parent, so there is no
    // attachToParent option.
    inflater.inflate(R.layout.view_smart_inbox_header, parent);
    // parent, not the inflater's return value, is bound, so getRoot returns the caller's
    // container.
    return bind(parent);
  }

  @NonNull
  public static ViewSmartInboxHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step writes its id before the lookup, so on a break id names the missing view; if
    // circularProgressBar and labelTextView are found but labelTextViewClickArea is not, the
    // message names labelTextViewClickArea and the button is never searched.
    missingId: {
      id = R.id.circularProgressBar;
      ProgressBar circularProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (circularProgressBar == null) {
        break missingId;
      }

      id = R.id.labelTextView;
      MaterialTextView labelTextView = ViewBindings.findChildViewById(rootView, id);
      if (labelTextView == null) {
        break missingId;
      }

      id = R.id.labelTextViewClickArea;
      FrameLayout labelTextViewClickArea = ViewBindings.findChildViewById(rootView, id);
      if (labelTextViewClickArea == null) {
        break missingId;
      }

      id = R.id.smartInboxActionButton;
      MaterialButton smartInboxActionButton = ViewBindings.findChildViewById(rootView, id);
      if (smartInboxActionButton == null) {
        break missingId;
      }

      // rootView is passed without a cast, so any container type works as long as all four ids are
      // present.
      return new ViewSmartInboxHeaderBinding(rootView, circularProgressBar, labelTextView,
          labelTextViewClickArea, smartInboxActionButton);
    }
    // Reached only through a break; getResourceName turns the stored id into its readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
