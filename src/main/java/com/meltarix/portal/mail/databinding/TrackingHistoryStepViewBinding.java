/*
 * Holds typed references to the date, time and description views of the tracking_history_step_view
 * layout. inflate adds the layout's views directly into the given parent and binds that parent, so
 * the root is the caller's container and not a view from the layout. bind searches for the three
 * ids in order and throws a NullPointerException naming the first one it cannot find.
 */
package com.meltarix.portal.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.meltarix.portal.mail.R;

public final class TrackingHistoryStepViewBinding implements ViewBinding {
  /**
   * Plain View, because the root is the container given to inflate or bind and may be of any type.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialTextView dateView;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final MaterialTextView timeView;

  private TrackingHistoryStepViewBinding(@NonNull View rootView,
      @NonNull MaterialTextView dateView, @NonNull TextView descriptionView,
      @NonNull MaterialTextView timeView) {
    this.rootView = rootView;
    this.dateView = dateView;
    this.descriptionView = descriptionView;
    this.timeView = timeView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TrackingHistoryStepViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The views are added into parent and parent becomes the root, so a null parent is rejected
    // with its name in the message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate with a non-null root attaches the content to parent, so callers
    // get no choice about attaching.
    inflater.inflate(R.layout.tracking_history_step_view, parent);
    // Binding parent means getRoot returns the caller's container, and the lookups search within
    // it.
    return bind(parent);
  }

  @NonNull
  public static TrackingHistoryStepViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is written before each lookup so that on a break it names the missing view; if date_view
    // is found but description_view is not, the message names description_view and time_view is
    // never searched.
    missingId: {
      id = R.id.date_view;
      MaterialTextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.description_view;
      // descriptionView is typed as TextView, not MaterialTextView, so code using it can only rely
      // on TextView members.
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.time_view;
      MaterialTextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      // No cast of rootView happens, so any container holding all three ids can be bound.
      return new TrackingHistoryStepViewBinding(rootView, dateView, descriptionView, timeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
