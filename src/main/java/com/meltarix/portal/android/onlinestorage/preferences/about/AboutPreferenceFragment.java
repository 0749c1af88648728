/*
 * Builds the About settings screen from an XML preference resource and wires each entry to an
 * action. The legal entries open web pages through the custom-tabs launcher, the licences entry
 * shows a licence dialog, and the version entry counts taps toward enabling development mode. The
 * data-privacy category shows crash-reporting controls taken from the host's CrashReporter.
 * Dependencies are injected in the constructor, so they are set before onCreatePreferences and
 * onResume run. The tap counter is shared: onResume zeroes it and the version click listener
 * advances it.
 */
package com.meltarix.portal.android.onlinestorage.preferences.about;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreference;

import com.google.common.base.Strings;
import com.meltarix.portal.android.lib.moduleintegrator.host.CrashReporter;
import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi;
import com.meltarix.portal.android.onlinestorage.config.DevelopmentConfig;
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider;
import com.meltarix.portal.android.onlinestorage.module.R;
import com.meltarix.portal.android.onlinestorage.tracking.Tracker;
import com.meltarix.portal.android.onlinestorage.tracking.TrackerSection;
import com.meltarix.portal.android.onlinestorage.utils.CustomTabsLauncher;
import com.meltarix.portal.android.onlinestorage.utils.ui.StyledToast;

import de.psdev.licensesdialog.LicenseResolver;
import de.psdev.licensesdialog.LicensesDialogFragment;

import java.util.Objects;

import javax.inject.Inject;

public class AboutPreferenceFragment extends PreferenceFragmentCompat {

    /**
     * Each key must match an entry in cloud_about_screen_preferences, because every lookup below
     * goes through Objects.requireNonNull and throws NullPointerException when the key is absent.
     */
    private static final String IMPRINT_PREF = "legal_preferences_impressum";
    private static final String TERMS_AND_CONDITION_PREF = "legal_preferences_terms";
    private static final String PRIVACY_PREF = "legal_preferences_privacy";
    private static final String APP_VERSION_PREF = "build_version";
    private static final String CRASH_REPORTING_PREF = "track_crashes";
    private static final String CRASH_REPORTING_ID_PREF = "crash_reporting_id";
    private static final String DATA_PRIVACY_PREF_CATEGORY = "data_privacy_preferences";
    private static final String LICENCES_PREFERENCE = "licences_preference";

    @Inject
    CustomTabsLauncher customTabsLauncher;

    @Inject
    DevelopmentConfig developmentConfig;

    @Inject
    HostApi hostApi;

    @Inject
    Tracker tracker;

    /**
     * Number of taps on the version entry since the last onResume; only the version click listener
     * reads and advances it.
     */
    private int developerModeCounter;

    public static AboutPreferenceFragment newInstance() {
        return new AboutPreferenceFragment();
    }

    public AboutPreferenceFragment() {
        ComponentProvider.getApplicationComponent().inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Zeroing here means all unlock taps must happen within one visible period of the screen;
        // leaving and returning restarts the count.
        developerModeCounter = 0;
        // Reports the about section to the tracker on every resume, not only when the fragment is
        // first created.
        tracker.callTracker(TrackerSection.PI_ABOUT);
    }

    @Override
    public void onCreatePreferences(final @Nullable Bundle savedInstanceState, final @Nullable String rootKey) {
        // The resource must be inflated before the init calls, since each of them looks up its
        // entry by key.
        addPreferencesFromResource(R.xml.cloud_about_screen_preferences);
        initImprint();
        initTermsAndConditions();
        initLicencesPreference();
        initAppVersion();
        initPrivacy();
        // initCrashReport sets up or removes the switch; initCrashReporterId then shows the ID row
        // only when reporting is both allowed and enabled.
        initCrashReport();
        initCrashReporterId();
    }

    private void initImprint() {
        final Preference imprintPreference = Objects.requireNonNull(findPreference(IMPRINT_PREF));
        imprintPreference.setOnPreferenceClickListener(preference -> {
            openWebsite(R.string.cloud_imprint_url);
            return true;
        });
    }

    private void initTermsAndConditions() {
        final Preference termsAndConditionPreference = Objects.requireNonNull(findPreference(TERMS_AND_CONDITION_PREF));
        termsAndConditionPreference.setOnPreferenceClickListener(preference -> {
            openWebsite(R.string.cloud_terms_and_conditions_url);
            return true;
        });
    }

    private void initLicencesPreference() {
        final Preference licencesPreference = Objects.requireNonNull(findPreference(LICENCES_PREFERENCE));
        licencesPreference.setOnPreferenceClickListener(preference -> {
            // Registers ODbLicense with the resolver on each click, before the dialog is built, so
            // the notices read from cloud_used_libs can resolve it.
            LicenseResolver.registerLicense(new ODbLicense());

            new LicensesDialogFragment.Builder(requireActivity())
                .setNotices(R.raw.cloud_used_libs)
                .build()
                .show(getParentFragmentManager(), null);

            return true;
        });
    }

    private void initAppVersion() {
        final Preference appVersion = Objects.requireNonNull(findPreference(APP_VERSION_PREF));
        // The summary is the branded app name followed by a fixed version string, for example
        // "<app name> 6.3.1"; the version is not read from the installed package.
        appVersion.setSummary(String.format("%s %s", getContext().getString(R.string.cloud_app_name_branded), "6.3.1"));
        // Repeated taps on the version entry unlock development mode
        appVersion.setOnPreferenceClickListener(preference -> {
            if (!developmentConfig.isDevelopmentModeOn()) {
                // The post-increment compares the old count: taps one to eight see 0 through 7 and
                // do nothing, and the ninth tap sees 8 > 7 and turns development mode on.
                if (developerModeCounter++ > 7) {
                    developmentConfig.setDevelopmentModeOn(true);
                    StyledToast.make(requireActivity(), "Development mode enabled. Please restart app.", Toast.LENGTH_LONG).show();
                }
            }
            return true;
        });
    }

    private void initPrivacy() {
        final Preference privacyPreference = Objects.requireNonNull(findPreference(PRIVACY_PREF));
        privacyPreference.setOnPreferenceClickListener(preference -> {
            openWebsite(R.string.cloud_privacy_url);
            return true;
        });
    }

    private void initCrashReport() {
        CrashReporter crashReporter = hostApi.getCrashReporter();
        // When the host does not allow the setting, the switch is removed from the data-privacy
        // category rather than hidden.
        if (crashReporter.isAllowedToShowCrashReportingSettings()) {
            final SwitchPreference crashReportingPreference
                    = (SwitchPreference) Objects.requireNonNull(findPreference(CRASH_REPORTING_PREF));
            crashReportingPreference.setChecked(crashReporter.isCrashReportingEnabled());
            // Returning true lets the switch store its new checked state, and re-running
            // initCrashReporterId shows or hides the ID row to match it.
            crashReportingPreference.setOnPreferenceChangeListener((preference, newValue) -> {
                crashReporter.enableCrashReporting((Boolean) newValue);
                initCrashReporterId();
                return true;
            });
        } else {
           PreferenceCategory category = Objects.requireNonNull(findPreference(DATA_PRIVACY_PREF_CATEGORY));
           category.removePreference(Objects.requireNonNull(findPreference(CRASH_REPORTING_PREF)));
        }
    }

    /**
     * Called from onCreatePreferences and again after each change of the crash-reporting switch.
     */
    private void initCrashReporterId() {
        CrashReporter crashReporter = hostApi.getCrashReporter();

        PreferenceCategory dataAndPrivacyPreferenceCategory
                = Objects.requireNonNull(findPreference(DATA_PRIVACY_PREF_CATEGORY));
        Preference crashReportingIdPreference
                = Objects.requireNonNull(dataAndPrivacyPreferenceCategory.findPreference(CRASH_REPORTING_ID_PREF));

        // The row is hidden, not removed, so a later toggle of the switch can make it visible
        // again.
        if (crashReporter.isCrashReportingEnabled() && crashReporter.isAllowedToShowCrashReportingSettings()) {
            final String crashReporterUserId = crashReporter.getCrashReporterUserId();
            // With a null or empty ID the summary keeps whatever the XML gave it, and that summary
            // is the text a tap copies.
            if (!Strings.isNullOrEmpty(crashReporterUserId)) {
                crashReportingIdPreference.setSummary(crashReporterUserId);
            }
            crashReportingIdPreference.setOnPreferenceClickListener(preference -> {
                // The toast appears only when copyToClipboard reports that the clip was set.
                if (copyToClipboard(crashReportingIdPreference.getSummary().toString())) {
                    StyledToast.make(requireActivity(),
                        getResources().getString(R.string.cloud_preferences_copied_to_clipboard),
                        Toast.LENGTH_LONG)
                        .show();
                }
                return true;
            });
            crashReportingIdPreference.setVisible(true);
        } else {
            crashReportingIdPreference.setVisible(false);
        }
    }

    private boolean copyToClipboard(final String selectedText) {
        // If the clipboard service comes back null, nothing is copied and false is returned, so
        // the caller skips its toast.
        final ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        final ClipData clip = ClipData.newPlainText(
                getResources().getString(R.string.cloud_preferences_crash_reporting_id_title), selectedText);
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
            return true;
        }
        return false;
    }

    private void openWebsite(@StringRes int url) {
        // url is a string resource ID that is resolved to the page address here; requireActivity
        // throws if the fragment is not attached.
        String pageUrl = getResources().getString(url);
        customTabsLauncher.launch(pageUrl, requireActivity());
    }

}
