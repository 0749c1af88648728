/*
 * Binds the energy_smart_view_fragment layout, whose root is itself a SmartInboxHeaderView, so
 * there are no children to look up. inflate builds the tree, and bind only casts the root and
 * exposes it through both getRoot and the smartInboxHeaderView field.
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

public final class EnergySmartViewFragmentBinding implements ViewBinding {
  @NonNull
  private final SmartInboxHeaderView rootView;

  @NonNull
  public final SmartInboxHeaderView smartInboxHeaderView;

  private EnergySmartViewFragmentBinding(@NonNull SmartInboxHeaderView rootView,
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
  public static EnergySmartViewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnergySmartViewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.energy_smart_view_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnergySmartViewFragmentBinding bind(@NonNull View rootView) {
    // Checked explicitly because no child lookup follows that would reject a bad argument; a null
    // root fails here with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same object backs both fields; a root of any other type fails this cast with
    // ClassCastException.
    SmartInboxHeaderView smartInboxHeaderView = (SmartInboxHeaderView) rootView;

    return new EnergySmartViewFragmentBinding((SmartInboxHeaderView) rootView,
        smartInboxHeaderView);
  }
}
