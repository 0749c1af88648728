/*
 * Binds the debug_module_jobs layout, a LinearLayout holding eight buttons, to one public field
 * per button. Callers get an instance either from one of the inflate overloads, which delegate to
 * bind, or by calling bind on a view tree they already have. bind checks the buttons in a fixed
 * order, from start_config_dl_job to start_trusted_dialog_config, and stops at the first one that
 * is missing.
 */
package com.meltarix.portal.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltarix.portal.mail.R;

public final class DebugModuleJobsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button startConfigDlJob;

  @NonNull
  public final Button startFaqConfig;

  @NonNull
  public final Button startLocalPclJob;

  @NonNull
  public final Button startOnboardingWizardConfigDlJob;

  @NonNull
  public final Button startPclJob;

  @NonNull
  public final Button startRatingDialogJob;

  @NonNull
  public final Button startSmartWizardConfig;

  @NonNull
  public final Button startTrustedDialogConfig;

  private DebugModuleJobsBinding(@NonNull LinearLayout rootView, @NonNull Button startConfigDlJob,
      @NonNull Button startFaqConfig, @NonNull Button startLocalPclJob,
      @NonNull Button startOnboardingWizardConfigDlJob, @NonNull Button startPclJob,
      @NonNull Button startRatingDialogJob, @NonNull Button startSmartWizardConfig,
      @NonNull Button startTrustedDialogConfig) {
    this.rootView = rootView;
    this.startConfigDlJob = startConfigDlJob;
    this.startFaqConfig = startFaqConfig;
    this.startLocalPclJob = startLocalPclJob;
    this.startOnboardingWizardConfigDlJob = startOnboardingWizardConfigDlJob;
    this.startPclJob = startPclJob;
    this.startRatingDialogJob = startRatingDialogJob;
    this.startSmartWizardConfig = startSmartWizardConfig;
    this.startTrustedDialogConfig = startTrustedDialogConfig;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugModuleJobsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugModuleJobsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then adding the root by hand lets a single bind call serve both the
    // attached and the detached case.
    View root = inflater.inflate(R.layout.debug_module_jobs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugModuleJobsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in sequence. If start_faq_config is missing, id is left at that value, the
      // remaining six buttons are not searched, and the error names start_faq_config.
      id = R.id.start_config_dl_job;
      Button startConfigDlJob = ViewBindings.findChildViewById(rootView, id);
      if (startConfigDlJob == null) {
        break missingId;
      }

      id = R.id.start_faq_config;
      Button startFaqConfig = ViewBindings.findChildViewById(rootView, id);
      if (startFaqConfig == null) {
        break missingId;
      }

      id = R.id.start_local_pcl_job;
      Button startLocalPclJob = ViewBindings.findChildViewById(rootView, id);
      if (startLocalPclJob == null) {
        break missingId;
      }

      id = R.id.start_onboarding_wizard_config_dl_job;
      Button startOnboardingWizardConfigDlJob = ViewBindings.findChildViewById(rootView, id);
      if (startOnboardingWizardConfigDlJob == null) {
        break missingId;
      }

      id = R.id.start_pcl_job;
      Button startPclJob = ViewBindings.findChildViewById(rootView, id);
      if (startPclJob == null) {
        break missingId;
      }

      id = R.id.start_rating_dialog_job;
      Button startRatingDialogJob = ViewBindings.findChildViewById(rootView, id);
      if (startRatingDialogJob == null) {
        break missingId;
      }

      id = R.id.start_smart_wizard_config;
      Button startSmartWizardConfig = ViewBindings.findChildViewById(rootView, id);
      if (startSmartWizardConfig == null) {
        break missingId;
      }

      id = R.id.start_trusted_dialog_config;
      Button startTrustedDialogConfig = ViewBindings.findChildViewById(rootView, id);
      if (startTrustedDialogConfig == null) {
        break missingId;
      }

      // Reachable only once all eight buttons are non-null; the cast to LinearLayout fails if the
      // root is any other type.
      return new DebugModuleJobsBinding((LinearLayout) rootView, startConfigDlJob, startFaqConfig,
          startLocalPclJob, startOnboardingWizardConfigDlJob, startPclJob, startRatingDialogJob,
          startSmartWizardConfig, startTrustedDialogConfig);
    }
    // The exception reports a layout that lacks a required view, not a null argument, and
    // getResourceName gives the readable id to look for in the layout file.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
