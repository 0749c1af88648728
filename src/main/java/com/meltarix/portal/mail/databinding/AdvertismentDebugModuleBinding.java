/*
 * Binds the advertisment_debug_module layout: a GridLayout root holding a checkbox, two text input
 * fields and a spinner. The inflate overloads build the layout and call bind. bind finds the four
 * views by ID in order and, if one is missing, throws a NullPointerException naming the first one
 * not found.
 */
package com.meltarix.portal.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.meltarix.portal.mail.R;

/**
 * Holds references only; reading and writing the controls' values is left to callers.
 */
public final class AdvertismentDebugModuleBinding implements ViewBinding {
  @NonNull
  private final GridLayout rootView;

  @NonNull
  public final MaterialCheckBox bypassPppTimeout;

  @NonNull
  public final TextInputEditText debugIbaTimeout;

  @NonNull
  public final Spinner debugPppMode;

  @NonNull
  public final TextInputEditText pppForcedLayer;

  private AdvertismentDebugModuleBinding(@NonNull GridLayout rootView,
      @NonNull MaterialCheckBox bypassPppTimeout, @NonNull TextInputEditText debugIbaTimeout,
      @NonNull Spinner debugPppMode, @NonNull TextInputEditText pppForcedLayer) {
    this.rootView = rootView;
    this.bypassPppTimeout = bypassPppTimeout;
    this.debugIbaTimeout = debugIbaTimeout;
    this.debugPppMode = debugPppMode;
    this.pppForcedLayer = pppForcedLayer;
  }

  @Override
  @NonNull
  public GridLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdvertismentDebugModuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdvertismentDebugModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root; addView below does that when requested, and it needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.advertisment_debug_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdvertismentDebugModuleBinding bind(@NonNull View rootView) {
    // Tracks the ID under lookup so the error message can name it.
    int id;
    missingId: {
      id = R.id.bypass_ppp_timeout;
      MaterialCheckBox bypassPppTimeout = ViewBindings.findChildViewById(rootView, id);
      if (bypassPppTimeout == null) {
        break missingId;
      }

      id = R.id.debug_iba_timeout;
      TextInputEditText debugIbaTimeout = ViewBindings.findChildViewById(rootView, id);
      if (debugIbaTimeout == null) {
        break missingId;
      }

      id = R.id.debug_ppp_mode;
      // A view with this ID that is not a Spinner fails with ClassCastException at this
      // assignment.
      Spinner debugPppMode = ViewBindings.findChildViewById(rootView, id);
      if (debugPppMode == null) {
        break missingId;
      }

      id = R.id.ppp_forced_layer;
      TextInputEditText pppForcedLayer = ViewBindings.findChildViewById(rootView, id);
      if (pppForcedLayer == null) {
        break missingId;
      }

      // The root must be a GridLayout; this cast is checked only after all four lookups succeed.
      return new AdvertismentDebugModuleBinding((GridLayout) rootView, bypassPppTimeout,
          debugIbaTimeout, debugPppMode, pppForcedLayer);
    }
    // Example: if the checkbox is present but there is no debug_iba_timeout view, id holds that ID
    // and the message names its resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
