/*
 * Debug-drawer panel of buttons that start background work on demand. onCreateView binds each
 * button to a method that does one of three things: enqueues a worker through its Enqueuer with
 * enqueueNow, runs the config command through RxCommandExecutor, or opens
 * DebugSmartInboxWizardConfigActivity. Most of these methods then show a toast. The lifecycle
 * callbacks are empty, so the module keeps no state beyond the context and collaborators passed to
 * its constructor.
 */
package com.meltarix.portal.debug;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.meltarix.portal.android.lib.commands.RxCommandExecutor;
import com.meltarix.portal.commands.CocosCommandProvider;
import com.meltarix.portal.pcl.RequestPCLWorker;
import com.meltarix.portal.worker.DownloadFAQConfigWorker;
import com.meltarix.portal.worker.DownloadOnboardingWizardConfigWorker;
import com.meltarix.portal.worker.DownloadTrustedDialogConfigWorker;
import com.meltarix.portal.worker.LocalPCLWorker;
import com.meltarix.portal.worker.RatingDialogWorker;

import de.web.mobile.android.mail.R;

import io.palaima.debugdrawer.base.DebugModule;

public class JobsModule implements DebugModule {
    /**
     * The same context is passed to every Enqueuer, every toast and the activity start.
     */
    private final Context context;
    private final RxCommandExecutor rxCommandExecutor;
    private final CocosCommandProvider cocosCommandProvider;

    public JobsModule(Context context, RxCommandExecutor rxCommandExecutor, CocosCommandProvider cocosCommandProvider) {
        this.context = context;
        this.rxCommandExecutor = rxCommandExecutor;
        this.cocosCommandProvider = cocosCommandProvider;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        View result = inflater.inflate(R.layout.debug_module_jobs, parent, false);
        result.findViewById(R.id.start_pcl_job).setOnClickListener(v -> startPCLJob());
        result.findViewById(R.id.start_rating_dialog_job).setOnClickListener(v -> startRatingDialogJob());
        result.findViewById(R.id.start_config_dl_job).setOnClickListener(v -> startConfigDownload());
        result.findViewById(R.id.start_onboarding_wizard_config_dl_job).setOnClickListener(v -> startOnboardingWizardConfigDownload());
        result.findViewById(R.id.start_local_pcl_job).setOnClickListener(v -> startLocalPclJob());
        result.findViewById(R.id.start_smart_wizard_config).setOnClickListener(v -> startSmartInboxWizardConfig());
        result.findViewById(R.id.start_faq_config).setOnClickListener(v -> startFaqConfig());
        result.findViewById(R.id.start_trusted_dialog_config).setOnClickListener(v -> startTrustedDialogConfig());
        return result;
    }

    @Override
    public void onOpened() {

    }

    @Override
    public void onClosed() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    private void startPCLJob() {
        // The toast appears right after enqueueing, so it confirms the request, not that the work
        // has run or finished.
        new RequestPCLWorker.Enqueuer(context).enqueueNow();
        Toast.makeText(context, "PCL Job running right now...", Toast.LENGTH_SHORT).show();
    }

    private void startRatingDialogJob() {
        new RatingDialogWorker.Enqueuer(context).enqueueNow();
        Toast.makeText(context, "Rating dialog job running right now...", Toast.LENGTH_SHORT).show();
    }

    private void startConfigDownload() {
        // The command is fetched from the provider on each click and handed to the executor, so
        // this path does not go through a worker Enqueuer.
        rxCommandExecutor.execute(cocosCommandProvider.getCocosConfigCommand());
        Toast.makeText(context, "Download config job running right now...", Toast.LENGTH_SHORT).show();
    }

    private void startOnboardingWizardConfigDownload() {
        new DownloadOnboardingWizardConfigWorker.Enqueuer(context).enqueueNow();
        Toast.makeText(context, "Download onboarding wizard config job running right now...", Toast.LENGTH_SHORT).show();

    }

    private void startLocalPclJob() {
        new LocalPCLWorker.Enqueuer(context).enqueueNow();
        Toast.makeText(context, "Local PCL job running right now...", Toast.LENGTH_SHORT).show();
    }

    private void startSmartInboxWizardConfig() {
        // Opens a screen instead of starting a job, so no toast is shown.
        context.startActivity(new Intent(context, DebugSmartInboxWizardConfigActivity.class));
    }

    /**
     * Public, unlike the other handlers, so it can also be called from outside the button
     * bindings.
     */
    public void startFaqConfig() {
        new DownloadFAQConfigWorker.Enqueuer(context).enqueueNow();
        Toast.makeText(context, "Download FAQ config job running right now...", Toast.LENGTH_SHORT).show();
    }

    private void startTrustedDialogConfig() {
        // Here the toast comes before enqueueing; the order affects only when the message appears.
        Toast.makeText(context, "Starting Trusted Dialog Config...", Toast.LENGTH_SHORT).show();
        new DownloadTrustedDialogConfigWorker.Enqueuer(context).enqueueNow();
    }
}
