/*
 * Debug preference screen with two actions: sending an extended feedback mail and toggling debug
 * logging. Tapping the feedback entry opens a multi-choice dialog whose ticks fill selectedItems.
 * Confirming turns those choices into attachments, builds the feedback text on an IO thread and
 * starts a mail intent on the main thread. Changing the logging switch shows a lasting snackbar
 * whose action restarts the app by launching a fresh task and then ending the process.
 * selectedItems is cleared on abort and on every resume, and a pending feedback subscription is
 * disposed in onDestroy.
 */
package com.meltarix.portal.ui.preferences;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.preference.Preference;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.meltarix.portal.android.ui.ColoredSnackbar;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.oneinbox.OneInboxPreferences;
import com.meltarix.portal.ui.compose.FeedbackBuilder;
import com.meltarix.portal.ui.compose.MailFeedbackIntentHelper;

import de.web.mobile.android.mail.R;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import timber.log.Timber;

public class DebugSettingsFragment extends BasePreferenceFragment {

    public static final String EXTENDED_FEEDBACK_MAIL_PREF = "extended_feedback_mail";
    public static final String DEBUG_LOGGING_PREF = "debug_logging";

    protected FeedbackBuilder mailFeedbackBuilder;

    private static final String EXTRA_IS_EXTENDED_FEEDBACK = "is_extended_feedback";
    /**
     * These are the dialog labels; their positions are the indices the multi-choice callback
     * receives, and the chosen labels themselves are passed to DebugFileProvider.debugFiles.
     */
    private final CharSequence[] items = {"Logfile",
            "MailDatabase"
    };

    protected OneInboxPreferences oneInboxPreferences;

    private final Set<CharSequence> selectedItems = new HashSet<>();

    private Disposable disposable;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.debug_settings);
        // Injection runs after the preference XML is loaded but before any listener can fire, so
        // mailFeedbackBuilder is set by the time a feedback send reads it.
        ComponentProvider.getApplicationComponent().inject(this);

        final Preference feedbackPref = findPreference(EXTENDED_FEEDBACK_MAIL_PREF);
        feedbackPref.setOnPreferenceClickListener(preference -> {
            showExtendedFeedbackDialog();
            return true;
        });

        final Preference debugLogging = findPreference(DEBUG_LOGGING_PREF);
        // The listener returns the result of showSnackBarForRebirth, which is always true, so
        // every change to the logging switch is accepted and stored.
        debugLogging.setOnPreferenceChangeListener((preference, newValue) -> showSnackBarForRebirth());
    }

    private boolean showSnackBarForRebirth() {
        ColoredSnackbar.make(requireView(), R.string.debug_restart_snackbar_text, BaseTransientBottomBar.LENGTH_INDEFINITE)
                .setAction(
                        R.string.debug_restart_snackbar_action_text, view -> triggerRebirth(requireContext()))
                .show();
        // Returning true keeps the preference change; the restart itself is left to the user
        // through the snackbar action.
        return true;
    }

    private void showExtendedFeedbackDialog() {
        // No item starts ticked because the checked array is null. For example, ticking "Logfile",
        // then "MailDatabase", then unticking "Logfile" leaves selectedItems as {"MailDatabase"}.
        // The dialog is not cancelable, so it closes only through send or abort.
        new MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.debug_extended_feedback_title)
                .setMultiChoiceItems(items, null, (dialogInterface, index, selected) -> {
                    if (selected) {
                        selectedItems.add(items[index]);
                    } else {
                        selectedItems.remove(items[index]);
                    }
                })
                .setPositiveButton(R.string.send_action, (dialogInterface, i) -> sendExtendedFeedback())
                .setNegativeButton(R.string.alert_abort, (dialog, which) -> selectedItems.clear())
                .setCancelable(false)
                .create()
                .show();
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The send button does not clear the set, so this reset drops the previous choices when
        // the user comes back from the mail app.
        selectedItems.clear();
    }

    private void sendExtendedFeedback() {
        if (getActivity() == null) {
            return;
        }

        // Attachments are collected here on the calling thread, before the asynchronous part
        // starts.
        ArrayList<? extends Parcelable> attachments = DebugFileProvider.debugFiles(getActivity(), selectedItems);

        disposable = Single.fromCallable(() -> mailFeedbackBuilder.getFeedbackText())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(feedbackText -> {
                    final MailFeedbackIntentHelper helper = new MailFeedbackIntentHelper();
                    Intent intent = helper.getFeedbackIntent(getActivity(), feedbackText);
                    // An empty selection sends only the text, with no EXTRA_STREAM entry.
                    if (!attachments.isEmpty()) {
                        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, attachments);
                    }
                    intent.putExtra(EXTRA_IS_EXTENDED_FEEDBACK, true);
                    startActivity(intent);
                }, Timber::e);
    }

    private void triggerRebirth(Context context) {
        // makeRestartActivityTask clears the existing task for the launcher component; the
        // activity is started before exit(0) ends the process, and that order is what lets the app
        // come back up.
        Intent intent = Intent.makeRestartActivityTask(context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName())
                .getComponent());
        context.startActivity(intent);
        Runtime.getRuntime().exit(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing here stops the subscriber from starting an activity after the fragment is
        // gone.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
