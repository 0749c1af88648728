/*
 * Builds the app-wide settings screen from the global_settings XML and links each entry to its
 * backing store. onCreate injects the dependencies first, then inflates the XML, then runs three
 * groups of setup. Setup sets each checkbox's starting state from an injected preferences object
 * or a static MailApplication flag, and adds listeners. The listeners write changes back, log them
 * through the tracker, or open another screen. Quiet-time values are kept in fields and written to
 * QuietTimeManager only when the fragment pauses. On API 26 and later, those entries are hidden
 * and a Do Not Disturb entry opens the system settings in their place.
 */
package com.meltarix.portal.ui.preferences;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.google.android.material.snackbar.Snackbar;
import com.meltarix.portal.MailApplication;
import com.meltarix.portal.android.mail.compose.ui.dialog.AttachmentsPreviewMailListPreferences;
import com.meltarix.portal.android.mail.compose.ui.dialog.DeleteDraftDialogPreferences;
import com.meltarix.portal.android.mail.tracking.MailModuleTracker;
import com.meltarix.portal.android.mail.tracking.TrackerSection;
import com.meltarix.portal.android.ui.ColoredSnackbar;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.notifications.QuietTimeManager;
import com.meltarix.portal.tracking.MailTrackerSections;
import com.meltarix.portal.ui.dialog.ConfirmDeletePreferences;
import com.meltarix.portal.ui.dialog.DeleteNotUndoableSwipesPreferences;
import com.meltarix.portal.ui.utils.DayAndNightModeHelper;

import javax.inject.Inject;

import de.web.mobile.android.mail.R;

import timber.log.Timber;

/**
 * The setup methods need the injected fields and the inflated preference tree, so they work only
 * after onCreate has reached them.
 */
public class GeneralSettingsFragment extends BasePreferenceFragment {
    public static final String TAG = "GeneralSettingsFragment.TAG";

    /**
     * Keys used with findPreference. They must match the keys in the global_settings XML. Entries
     * looked up with a null check are skipped when their key is absent.
     */
    private static final String PREFERENCE_DIRECTLY_DELETE_SWIPED_MAILS = "settings_directly_delete_not_undoable_swipes";
    private static final String PREFERENCE_SHOW_ATTACHMENT_IN_MAIL_LIST = "settings_mail_list_show_attachments";
    private static final String PREFERENCE_QUIET_TIME_ENABLED = "quiet_time_enabled";
    private static final String PREFERENCE_QUIET_TIME_STARTS = "quiet_time_starts";
    private static final String PREFERENCE_QUIET_TIME_ENDS = "quiet_time_ends";
    private static final String PREFERENCE_DO_NOT_DISTURB = "do_not_disturb";
    private static final String PREFERENCE_DELETE_MAIL_CONFIRMATION = "settings_confirm_mail_deletion";
    private static final String PREFERENCE_DELETE_DRAFT_CONFIRMATION = "settings_confirm_draft_deletion";
    private static final String PREFERENCE_SCREENSHOTS_ENABLED = "enable_screenshots";
    private static final String PREFERENCE_LOCK_SCREEN = "lock_screen";

    /**
     * Public, unlike the other keys, so code outside this class can refer to the theme entry's
     * key.
     */
    public static final String PREFERENCE_THEME = "theme";

    /**
     * The injected fields stay null until the inject call in onCreate, and every listener below
     * depends on them.
     */
    @Inject
    AttachmentsPreviewMailListPreferences attachmentsPreviewMailListPreference;

    @Inject
    ConfirmDeletePreferences confirmDeletePreferences;

    @Inject
    DeleteNotUndoableSwipesPreferences notUndoableSwipesPreferences;

    @Inject
    DeleteDraftDialogPreferences deleteDraftDialogPreferences;

    @Inject
    MailModuleTracker trackerHelper;

    @Inject
    DayAndNightModeHelper dayAndNightModeHelper;

    /**
     * All five fields are set in initAndSetQuietTimesPreferences. saveSettings reads the manager
     * and the three quiet-time entries again on every pause.
     */
    private QuietTimeManager quietTimeManager;
    private CheckBoxPreference quietTimeEnabled;
    private TimePickerPreference quietTimeStarts;
    private TimePickerPreference quietTimeEnds;
    private Preference doNotDisturb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen before the setup calls below, because they read the injected
        // preference helpers and tracker.
        ComponentProvider.getApplicationComponent().inject(this);
        // The tree has to be inflated before any findPreference call. Otherwise every lookup
        // returns null.
        addPreferencesFromResource(R.xml.global_settings);

        initAndSetQuietTimesPreferences();
        initPrivacyPreferences();
        initMiscellaneousPreferences();
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

    }

    private void initScreenshotsPreference() {
        final CheckBoxPreference enableScreenshotCheckbox = (CheckBoxPreference) findPreference(PREFERENCE_SCREENSHOTS_ENABLED);
        if (enableScreenshotCheckbox != null) {
            // Starts from the static MailApplication flag rather than the value stored under this
            // checkbox's own key.
            enableScreenshotCheckbox.setChecked(MailApplication.isScreenshotsEnabled());
            enableScreenshotCheckbox.setOnPreferenceChangeListener((preference, newValue) -> {
                Timber.d("Screenshots enabled: \"" + newValue + "\"");
                // newValue is a boxed Boolean, so equals(true) is true only for Boolean.TRUE.
                // Returning true lets the checkbox keep the new state.
                MailApplication.setScreenshotsEnabled(newValue.equals(true));
                ColoredSnackbar.make(requireView(), R.string.setting_screenshot_info, Snackbar.LENGTH_LONG).show();
                return true;
            });
        }
    }

    private void initAndSetQuietTimesPreferences() {
        // These four entries are cast and used without null checks, so all four keys must exist in
        // the XML and have the matching types.
        quietTimeEnabled = (CheckBoxPreference) findPreference(PREFERENCE_QUIET_TIME_ENABLED);
        quietTimeStarts = (TimePickerPreference) findPreference(PREFERENCE_QUIET_TIME_STARTS);
        quietTimeEnds = (TimePickerPreference) findPreference(PREFERENCE_QUIET_TIME_ENDS);
        doNotDisturb = findPreference(PREFERENCE_DO_NOT_DISTURB);

        // Reads the framework default SharedPreferences for the host activity, together with the
        // app's Preferences object.
        quietTimeManager = new QuietTimeManager(PreferenceManager.getDefaultSharedPreferences(getActivity()),
                ComponentProvider.getApplicationComponent().getPreferences());

        // API 26 and later show only the Do Not Disturb entry. Older versions show only the three
        // quiet-time entries. The manager is created in both cases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            initDoNotDisturb();

            quietTimeEnabled.setVisible(false);
            quietTimeStarts.setVisible(false);
            quietTimeEnds.setVisible(false);
        } else {
            initQuietTimeEnabled();
            initQuietTimeStarts();
            initQuietTimeEnds();
            doNotDisturb.setVisible(false);
        }
    }

    private void initDoNotDisturb() {
        doNotDisturb.setOnPreferenceClickListener(preference -> {
            // Implicit intent for the system action string. If no activity on the device handles
            // it, startActivity throws ActivityNotFoundException.
            final Intent dndIntent = new Intent(getDoNotDisturbAction());
            startActivity(dndIntent);

            return true;
        });
    }

    private void initQuietTimeEnabled() {
        quietTimeEnabled.setChecked(quietTimeManager.getQuietTimeEnabled());
    }

    private void initQuietTimeStarts() {
        // The default value and the summary both come from the manager's stored start time, so the
        // picker opens on that time.
        quietTimeStarts.setDefaultValue(quietTimeManager.getQuietTimeStarts());
        quietTimeStarts.setSummary(quietTimeStarts.format(quietTimeManager.getQuietTimeStarts()));

        quietTimeStarts.setOnPreferenceChangeListener((preference, newValue) -> {
            Timber.d("quiet time starts: \"" + newValue + "\"");

            // The time picker reports its value as a String. The summary is reformatted from it,
            // and returning true lets the change persist.
            String timeAsString = (String) newValue;
            quietTimeStarts.setSummary(quietTimeStarts.format(timeAsString));
            return true;
        });
    }

    private void initQuietTimeEnds() {
        // Formats with quietTimeStarts, so initQuietTimeStarts's field has to be assigned before
        // this runs. The order in initAndSetQuietTimesPreferences ensures that.
        quietTimeEnds.setSummary(quietTimeStarts.format(quietTimeManager.getQuietTimeEnds()));
        quietTimeEnds.setDefaultValue(quietTimeManager.getQuietTimeEnds());

        quietTimeEnds.setOnPreferenceChangeListener((preference, newValue) -> {
            Timber.d("quiet time ends: \"" + newValue + "\"");

            String timeAsString = (String) newValue;
            quietTimeEnds.setSummary(quietTimeStarts.format(timeAsString));
            return true;
        });
    }

    private void initPrivacyPreferences() {
        // The lock-screen entry is set up before the screenshot checkbox. Each one is skipped on
        // its own if its key is missing.
        initLockScreenPreference();
        initScreenshotsPreference();
    }

    private void initMiscellaneousPreferences() {
        initShowAttachmentsInMailListPreference();
        initDeletionConfirmPreference();
        initDirectlyDeleteNotUndoableSwipesPreference();
        initDraftDeletionConfirmPreference();
        initThemePreference();
    }

    private void initThemePreference() {
        final ListPreference themePref = (ListPreference) findPreference(PREFERENCE_THEME);
        if (themePref != null) {
            // On a new selection, the theme is applied first and then tracked. Returning true lets
            // the ListPreference store the value.
            themePref.setOnPreferenceChangeListener((preference, preferenceObject) -> {
                String themeValue = (String) preferenceObject;
                dayAndNightModeHelper.applyTheme(themeValue);
                trackSelectedTheme(themeValue);
                return true;
            });

            themePref.setOnPreferenceClickListener(preference -> {
                // Logs that the theme dialog was viewed, on each click of the entry, before any
                // selection is made.
                trackerHelper.callAccountIndependentTracker(MailTrackerSections.SETTINGS_THEME_DAY_NIGHT_DIALOG_VIEW);
                return false;
            });

            // Gives the summary text to dayAndNightModeHelper, which therefore has to implement
            // Preference.SummaryProvider.
            themePref.setSummaryProvider(dayAndNightModeHelper);
        }
    }

    private void trackSelectedTheme(String themeValue) {
        TrackerSection trackerSection;
        // Maps the stored list values to tracking sections. For example, "2" logs
        // FORCE_NIGHT_SELECTED. "0" and any unknown value both log FOLLOW_SYSTEM_SELECTED.
        switch (themeValue) {
            case "1":
                trackerSection = MailTrackerSections.SETTINGS_THEME_DAY_NIGHT_FORCE_DAY_SELECTED;
                break;
            case "2":
                trackerSection = MailTrackerSections.SETTINGS_THEME_DAY_NIGHT_FORCE_NIGHT_SELECTED;
                break;
            case "0":
                trackerSection = MailTrackerSections.SETTINGS_THEME_DAY_NIGHT_FOLLOW_SYSTEM_SELECTED;
                break;
            default:
                trackerSection = MailTrackerSections.SETTINGS_THEME_DAY_NIGHT_FOLLOW_SYSTEM_SELECTED;
                break;
        }
        trackerHelper.callAccountIndependentTracker(trackerSection);
    }

    private void initShowAttachmentsInMailListPreference() {
        CheckBoxPreference enableAttachmentsForImageCb = (CheckBoxPreference) findPreference(PREFERENCE_SHOW_ATTACHMENT_IN_MAIL_LIST);
        if (enableAttachmentsForImageCb != null) {
            enableAttachmentsForImageCb.setChecked(attachmentsPreviewMailListPreference.getShowAttachmentsInMailList());

            enableAttachmentsForImageCb.setOnPreferenceChangeListener((preference, newValue) -> {
                // The enable or disable event is logged before the new value is stored in the
                // injected attachments preference.
                if (newValue.equals(true)) {
                    trackerHelper.callAccountIndependentTracker(MailTrackerSections.SETTINGS_ATTACHMENT_PREVIEW_ENABLE);
                } else {
                    trackerHelper.callAccountIndependentTracker(MailTrackerSections.SETTINGS_ATTACHMENT_PREVIEW_DISABLE);
                }

                attachmentsPreviewMailListPreference.setShowAttachmentsInMailList(newValue.equals(true));
                return true;
            });
        }
    }

    private void initDeletionConfirmPreference() {
        CheckBoxPreference confirmDeleteCb = (CheckBoxPreference) findPreference(PREFERENCE_DELETE_MAIL_CONFIRMATION);
        if (confirmDeleteCb != null) {
            // Starts from the injected confirmation setting, and each change is written back to
            // it. The checkbox and the store stay in step only through this listener.
            confirmDeleteCb.setChecked(confirmDeletePreferences.getShowDeleteConfirmation());

            confirmDeleteCb.setOnPreferenceChangeListener((preference, newValue) -> {
                confirmDeletePreferences.setShowDeleteConfirmation(newValue.equals(true));
                return true;
            });
        }
    }

    private void initDirectlyDeleteNotUndoableSwipesPreference() {
        CheckBoxPreference deleteNotUndoableSwipesCb = (CheckBoxPreference) findPreference(PREFERENCE_DIRECTLY_DELETE_SWIPED_MAILS);
        if (deleteNotUndoableSwipesCb != null) {
            // Same pattern: the injected swipe preference is both the source of the checkbox state
            // and the place where changes are written.
            deleteNotUndoableSwipesCb.setChecked(notUndoableSwipesPreferences.getDirectlyDeleteNotUndoableSwipes());

            deleteNotUndoableSwipesCb.setOnPreferenceChangeListener((preference, newValue) -> {
                notUndoableSwipesPreferences.setDirectlyDeleteNotUndoableSwipes(newValue.equals(true));
                return true;
            });
        }
    }

    private void initDraftDeletionConfirmPreference() {
        CheckBoxPreference confirmDeleteCb = (CheckBoxPreference) findPreference(PREFERENCE_DELETE_DRAFT_CONFIRMATION);
        if (confirmDeleteCb != null) {
            // Uses the draft-dialog preference object, not confirmDeletePreferences, although the
            // local variable name is the same as in the mail deletion setup.
            confirmDeleteCb.setChecked(deleteDraftDialogPreferences.getShowDeleteDraftDialog());

            confirmDeleteCb.setOnPreferenceChangeListener((preference, newValue) -> {
                deleteDraftDialogPreferences.setShowDeleteDraftDialog(newValue.equals(true));
                return true;
            });
        }
    }

    private void initLockScreenPreference() {
        final Preference lockScreenPref = findPreference(PREFERENCE_LOCK_SCREEN);
        if (lockScreenPref != null) {
            lockScreenPref.setOnPreferenceClickListener(preference -> {
                // Opens PinSettingsActivity on each click. The lock-screen entry has no value of
                // its own to show.
                final Intent intent = new Intent(getActivity(), PinSettingsActivity.class);
                startActivity(intent);
                return false;
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Quiet-time values are written only here, so changes made while the fragment is visible
        // are stored once it leaves the foreground.
        saveSettings();
    }

    private void saveSettings() {
        // Skips saving when onCreate never created the manager. When the manager does exist, the
        // three entry fields are assumed to be non-null.
        if (quietTimeManager != null) {
            // On API 26 and later these entries are hidden, but their current values are still
            // written back on each pause.
            quietTimeManager.setQuietTimeEnabled(quietTimeEnabled.isChecked());
            quietTimeManager.setQuietTimeStarts(quietTimeStarts.getTime());
            quietTimeManager.setQuietTimeEnds(quietTimeEnds.getTime());

            // The setters above only stage the values. save is called last to commit them
            // together.
            quietTimeManager.save();
        }
    }

    private String getDoNotDisturbAction() {
        // The system settings action for Do Not Disturb, used only by the click listener in
        // initDoNotDisturb.
        return "android.settings.ZEN_MODE_SETTINGS";
    }
}
