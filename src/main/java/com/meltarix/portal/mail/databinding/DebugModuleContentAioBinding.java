/*
 * Binds the debug_module_content_aio layout, rooted at a GridLayout, to typed fields for a text
 * input, two check boxes, two switches and a button. inflate produces the view tree and hands it
 * to bind. bind looks the six children up one by one in field order and builds the binding only
 * when all six exist; otherwise it throws an exception naming the first missing one. The returned
 * object only holds these references, so listeners and values are left to its callers.
 */
package com.meltarix.portal.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltarix.portal.mail.R;

public final class DebugModuleContentAioBinding implements ViewBinding {
  @NonNull
  private final GridLayout rootView;

  /**
   * Declared as EditText, so the view with this id must be an EditText or a subclass; otherwise
   * the generic lookup in bind fails on assignment with ClassCastException.
   */
  @NonNull
  public final EditText debugCocosBucketSetting;

  @NonNull
  public final CheckBox debugDisableStrictModeSwitch;

  @NonNull
  public final SwitchCompat debugIapEnabledSwitch;

  @NonNull
  public final SwitchCompat debugTrackingToastStageSwitch;

  @NonNull
  public final CheckBox debugTrackingToastSwitch;

  @NonNull
  public final Button exportAllDbPrefs;

  private DebugModuleContentAioBinding(@NonNull GridLayout rootView,
      @NonNull EditText debugCocosBucketSetting, @NonNull CheckBox debugDisableStrictModeSwitch,
      @NonNull SwitchCompat debugIapEnabledSwitch,
      @NonNull SwitchCompat debugTrackingToastStageSwitch,
      @NonNull CheckBox debugTrackingToastSwitch, @NonNull Button exportAllDbPrefs) {
    this.rootView = rootView;
    this.debugCocosBucketSetting = debugCocosBucketSetting;
    this.debugDisableStrictModeSwitch = debugDisableStrictModeSwitch;
    this.debugIapEnabledSwitch = debugIapEnabledSwitch;
    this.debugTrackingToastStageSwitch = debugTrackingToastStageSwitch;
    this.debugTrackingToastSwitch = debugTrackingToastSwitch;
    this.exportAllDbPrefs = exportAllDbPrefs;
  }

  @Override
  @NonNull
  public GridLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugModuleContentAioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used for layout params and, only when attachToParent is true, as the target of
   * addView; passing null with true fails there.
   */
  @NonNull
  public static DebugModuleContentAioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.debug_module_content_aio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugModuleContentAioBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns every failed lookup into a break to the shared error path below, so
    // the six checks need no nested ifs. id is overwritten before each search, so it always names
    // the view being looked for.
    missingId: {
      id = R.id.debug_cocos_bucket_setting;
      EditText debugCocosBucketSetting = ViewBindings.findChildViewById(rootView, id);
      if (debugCocosBucketSetting == null) {
        break missingId;
      }

      id = R.id.debug_disable_strict_mode_switch;
      CheckBox debugDisableStrictModeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (debugDisableStrictModeSwitch == null) {
        break missingId;
      }

      id = R.id.debug_iap_enabled_switch;
      SwitchCompat debugIapEnabledSwitch = ViewBindings.findChildViewById(rootView, id);
      if (debugIapEnabledSwitch == null) {
        break missingId;
      }

      id = R.id.debug_tracking_toast_stage_switch;
      SwitchCompat debugTrackingToastStageSwitch = ViewBindings.findChildViewById(rootView, id);
      if (debugTrackingToastStageSwitch == null) {
        break missingId;
      }

      id = R.id.debug_tracking_toast_switch;
      CheckBox debugTrackingToastSwitch = ViewBindings.findChildViewById(rootView, id);
      if (debugTrackingToastSwitch == null) {
        break missingId;
      }

      id = R.id.export_all_db_prefs;
      Button exportAllDbPrefs = ViewBindings.findChildViewById(rootView, id);
      if (exportAllDbPrefs == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast requires the layout's root to be a
      // GridLayout.
      return new DebugModuleContentAioBinding((GridLayout) rootView, debugCocosBucketSetting,
          debugDisableStrictModeSwitch, debugIapEnabledSwitch, debugTrackingToastStageSwitch,
          debugTrackingToastSwitch, exportAllDbPrefs);
    }
    // getResourceName maps id back to its name. If the IAP switch is absent, the message is
    // "Missing required view with ID:" followed by a name ending in id/debug_iap_enabled_switch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
