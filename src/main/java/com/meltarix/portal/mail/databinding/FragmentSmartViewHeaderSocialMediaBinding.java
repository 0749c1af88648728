/*
 * Wraps a layout whose single top element is a SmartInboxHeaderView and exposes it both through
 * getRoot and through the smartInboxHeaderView field, which refer to the same object. No child
 * lookups happen, so bind only checks for null and casts.
 */
package com.meltarix.portal.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltarix.portal.mail.R;
import com.meltarix.portal.smartinbox.ui.SmartInboxHeaderView;

public final class FragmentSmartViewHeaderSocialMediaBinding implements ViewBinding {
  @NonNull
  private final SmartInboxHeaderView rootView;

  @NonNull
  public final SmartInboxHeaderView smartInboxHeaderView;

  private FragmentSmartViewHeaderSocialMediaBinding(
      @NonNull SmartInboxHeaderView rootView,
      @NonNull SmartInboxHeaderView smartInboxHeaderView) {
    this.rootView = rootView;
    this.smartInboxHeaderView = smartInboxHeaderView;
  }

  @Override
  @NonNull
  public SmartInboxHeaderView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmartViewHeaderSocialMediaBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmartViewHeaderSocialMediaBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_smart_view_header_social_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmartViewHeaderSocialMediaBinding bind(@NonNull View rootView) {
    // The NonNull annotation does not stop a null at run time, so this check is made explicitly,
    // and the message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the supplied view is not a SmartInboxHeaderView; the
    // same object then becomes both the root and the public field.
    SmartInboxHeaderView smartInboxHeaderView = (SmartInboxHeaderView) rootView;

    return new FragmentSmartViewHeaderSocialMediaBinding((SmartInboxHeaderView) rootView,
        smartInboxHeaderView);
  }
}
