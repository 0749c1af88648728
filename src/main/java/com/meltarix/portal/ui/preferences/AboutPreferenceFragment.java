/*
 * Builds the About settings screen from the about_preferences XML and wires each entry to its
 * behaviour: a crash-tracking opt-out checkbox, a feedback checkbox stored in a private
 * SharedPreferences file, a licences dialog, a version summary, and privacy links whose URLs come
 * from the view model. onCreate runs the setup in a fixed order, since injection supplies the
 * factory for the view model, and the shared-preferences and opt-out objects must exist before the
 * init methods read them. Debug settings start hidden unless a persisted flag says otherwise.
 * Repeated clicks on the version entry reveal them and set that flag.
 */
package com.meltarix.portal.ui.preferences;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.meltarix.portal.android.lib.brand.BrandHelper;
import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.core.restmail.RESTPushRegistrar;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.tracking.MailTrackerSections;
import com.meltarix.portal.trackingcrashes.optout.CrashTrackingOptOutPreferences;
import com.meltarix.portal.ui.preferences.viewmodel.AboutPreferencesViewModel;
import com.meltarix.portal.ui.preferences.viewmodel.AboutPreferencesViewModelFactory;

import javax.inject.Inject;

import de.psdev.licensesdialog.LicenseResolver;
import de.psdev.licensesdialog.LicensesDialogFragment;
import de.psdev.licensesdialog.licenses.BSD2ClauseLicense;
import de.psdev.licensesdialog.licenses.License;
import de.web.mobile.android.mail.R;

import timber.log.Timber;

/**
 * Settings screen with information about the app: version, licences, privacy and debug settings.
 */
public class AboutPreferenceFragment extends BasePreferenceFragment {

    /**
     * Public name of the private SharedPreferences file that holds the debug-visibility flag and
     * the feedback choice.
     */
    public static final String PREFERENCES = "GeneralPreferencePreferences";
    private static final String FEEDBACK_INCLUDE_SETTINGS_PREF = "feedback_include_settings";
    public static final String PREFERENCE_PRIVACY_LEGAL = "legal_preferences_privacy";
    public static final String PREFERENCE_PRIVACY_LEGAL_CCPA = "legal_preferences_privacy_ccpa";
    public static final String PREFERENCE_USE_CRASHTRACKING = "preference_use_crashtracking";
    private static final String LICENCES_PREFERENCE = "licences_preference";
    private static final String APP_VERSION_PREFERENCE = "app_version";
    /**
     * Key under which the feedback checkbox's state is stored in the PREFERENCES file; it differs
     * from the checkbox's own key FEEDBACK_INCLUDE_SETTINGS_PREF.
     */
    public static final String PREF_KEY_FEEDBACK_SETTINGS = "feedback_settings";
    private static final String DEBUG_SETTINGS_PREF = "debug_settings";
    private static final String DEBUG_SETTINGS_LINK_PREF = "debug_settings_link";
    /**
     * Key of the persisted flag that keeps debug settings visible on later creations of this
     * screen once they have been unlocked.
     */
    private static final String DEBUG_SETTINGS_VISIBLE = "debug_settings_visible";
    /**
     * Count that a version click must already see before it reveals debug settings; because the
     * check comes before the increment, the first reveal happens on click 11 (clicks 1 to 10 raise
     * the counter from 0 to 10, then click 11 sees 10 >= 10).
     */
    private static final int DEBUG_SETTINGS_CLICK_THRESHOLD = 10;

    @Inject
    AboutPreferencesViewModelFactory viewModelFactory;

    @Inject
    Tracker tracker;

    /**
     * Version-label clicks seen by this fragment instance; it is not saved, so it restarts at 0
     * whenever the fragment is recreated.
     */
    private int numberOfVersionClicks;

    private PreferenceCategory debugSettings;

    private CrashTrackingOptOutPreferences crashTrackingOptOutPreferences;

    private SharedPreferences sharedPreferences;

    private Preference debugSettingsLink;

    private AboutPreferencesViewModel viewModel;

    /**
     * Has no body; the preference hierarchy is added in onCreate instead.
     */
    @Override
    public void onCreatePreferences(@Nullable Bundle savedInstanceState, String rootKey) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every key looked up by the init methods below must exist in this XML, because their
        // findPreference results are used without null checks.
        addPreferencesFromResource(R.xml.about_preferences);
        // Injection has to come first, since viewModelFactory and tracker are null until it runs
        // and the next line passes the factory on.
        ComponentProvider.getApplicationComponent().inject(this);
        viewModel = new ViewModelProvider(this, viewModelFactory).get(AboutPreferencesViewModel.class);
        // Must be set before initDebugPreferences and initFeedbackPreferencesPreference, which
        // both read it.
        sharedPreferences = getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        crashTrackingOptOutPreferences = new CrashTrackingOptOutPreferences(getContext().getApplicationContext());
        // Runs before initVersionInfoPreference so that debugSettings and debugSettingsLink are
        // assigned before any version click can reach handleVersionLabelClick.
        initDebugPreferences();
        initLicencesPreference();
        initVersionInfoPreference();
        initFeedbackPreferencesPreference();
        initCrashTrackingPreference();
        // Runs after viewModel exists, because it asks the view model whether to show the CCPA
        // entry.
        initPrivacyPreferences();
    }

    private void initCrashTrackingPreference() {
        CheckBoxPreference checkBoxPreference = findPreference(PREFERENCE_USE_CRASHTRACKING);
        // The checkbox starts from the opt-out store's value and each change is written back to
        // that store; returning true accepts the change so the checkbox shows it.
        checkBoxPreference.setChecked(crashTrackingOptOutPreferences.isCrashTrackingAllowed());
        checkBoxPreference.setOnPreferenceChangeListener((preference, newValue) -> {
            crashTrackingOptOutPreferences.setCrashTrackingAllowed((Boolean) newValue);
            return true;
        });
    }

    private void initDebugPreferences() {
        // Defaults to hidden when the flag has never been written.
        boolean debugSettingsVisible = sharedPreferences.getBoolean(DEBUG_SETTINGS_VISIBLE, false);
        debugSettings = findPreference(DEBUG_SETTINGS_PREF);
        debugSettings.setVisible(debugSettingsVisible);
        debugSettingsLink = findPreference(DEBUG_SETTINGS_LINK_PREF);
        debugSettingsLink.setVisible(debugSettingsVisible);
    }

    private void initLicencesPreference() {
        Preference licences = findPreference(LICENCES_PREFERENCE);
        licences.setOnPreferenceClickListener(preference -> {
            buildLicenseDialogFragment().show(getParentFragmentManager(), null);
            return true;
        });
    }

    private void initFeedbackPreferencesPreference() {
        CheckBoxPreference checkBoxPreference = findPreference(FEEDBACK_INCLUDE_SETTINGS_PREF);
        // Defaults to checked when nothing has been stored yet.
        checkBoxPreference.setChecked(sharedPreferences.getBoolean(PREF_KEY_FEEDBACK_SETTINGS, true));
        checkBoxPreference.setOnPreferenceChangeListener((preference, newValue) -> {
            boolean checked = (boolean) newValue;
            sharedPreferences.edit()
                    .putBoolean(PREF_KEY_FEEDBACK_SETTINGS, checked)
                    .apply();
            return true;
        });
    }

    private void initVersionInfoPreference() {
        Preference generalAppVersionPreference = findPreference(APP_VERSION_PREFERENCE);
        // Starts from a brand label and appends version details, e.g. label L, versionName 6.2 and
        // versionCode 41 give "L 6.2 (41)", with a fixed suffix added without a space when push
        // registration is active.
        String version = getBrandForVersionSummary();
        try {
            PackageInfo info = getActivity().getPackageManager()
                    .getPackageInfo(getActivity().getPackageName(), 0);
            version += " " + info.versionName + " (" + info.versionCode + ")";
            boolean registeredForCloudMessaging = new RESTPushRegistrar().isRegisteredForCloudMessaging();
            if (registeredForCloudMessaging) {
                version += "(GCM)";
            }
        } catch (PackageManager.NameNotFoundException e) {
            Timber.d(e, "Exception while getting version info");
        }
        generalAppVersionPreference.setSummary(version);
        generalAppVersionPreference.setOnPreferenceClickListener(preference -> {
            handleVersionLabelClick();
            return true;
        });
    }

    private void handleVersionLabelClick() {
        // On reaching the threshold, both debug entries become visible, the flag is persisted so
        // initDebugPreferences shows them next time, and the counter restarts; the increment below
        // then leaves it at 1, so after the first reveal on click 11 the reveal repeats every 10th
        // click.
        if (numberOfVersionClicks >= DEBUG_SETTINGS_CLICK_THRESHOLD) {
            numberOfVersionClicks = 0;
            debugSettings.setVisible(true);
            debugSettingsLink.setVisible(true);
            sharedPreferences.edit()
                    .putBoolean(DEBUG_SETTINGS_VISIBLE, true)
                    .apply();
        }
        numberOfVersionClicks++;
    }

    @SuppressLint("SwitchIntDef")
    private String getBrandForVersionSummary() {
        String brandForVersionSummary;
        // Maps the brand code that BrandHelper derives from the package name to a fixed display
        // label; any code other than the four handled falls back to an empty label.
        switch (BrandHelper.detectBrand(getActivity().getPackageName())) {
            case 0:
                brandForVersionSummary = "GMX Mail";
                break;
            case 1:
                brandForVersionSummary = "WEB.DE Mail";
                break;
            case 2:
                brandForVersionSummary = "mail.com Mail";
                break;
            case 3:
                brandForVersionSummary = "1und1 Mail";
                break;
            default:
                brandForVersionSummary = "";
                break;
        }
        return brandForVersionSummary;
    }

    private void initPrivacyPreferences() {
        // The general privacy entry is always wired, and its URL is read from the view model at
        // click time, not at setup.
        findPreference(PREFERENCE_PRIVACY_LEGAL)
                .setOnPreferenceClickListener(preference -> {
                    startActivity(
                            DataPrivacyActivity.newIntent(requireActivity(),
                                    R.string.privacy_pref_title,
                                    viewModel.getPrivacyUrl())
                    );
                    return true;
                });

        // The CCPA entry is made visible and clickable only when the view model allows it;
        // otherwise its visibility is left as the XML declares.
        if (viewModel.shouldShowCcpaLink()) {
            Preference preference = findPreference(PREFERENCE_PRIVACY_LEGAL_CCPA);
            preference.setVisible(true);
            preference.setOnPreferenceClickListener(preference1 -> {
                // The click is tracked before the privacy screen is started.
                tracker.callAccountIndependentTracker(MailTrackerSections.SETTINGS_ABOUT_CCPA_CLICK);
                startActivity(DataPrivacyActivity.newIntent(
                        requireActivity(),
                        R.string.ccpa_privacy_pref_title,
                        viewModel.getCcpaPrivacyUrl()
                ));
                return true;
            });
        }
    }

    /**
     * Registers the two custom licence classes below before building the dialog so the notices
     * read from R.raw.libs can resolve them; the registration repeats on every click of the
     * licences entry.
     */
    private LicensesDialogFragment buildLicenseDialogFragment() {
        LicenseResolver.registerLicense(new BSD2ClauseExcept3rdPartyLicense());
        LicenseResolver.registerLicense(new CommonDevelopmentAndDistributionLicense());

        return new LicensesDialogFragment
                .Builder(requireActivity())
                .setNotices(R.raw.libs)
                .build();
    }

    /**
     * Keeps the parent BSD 2-clause type but replaces its summary and full text with app raw
     * resources, and reports its own name and URL.
     */
    private static class BSD2ClauseExcept3rdPartyLicense extends BSD2ClauseLicense {
        @Override
        public String readSummaryTextFromResources(Context context) {
            return getContent(context, R.raw.license_bsd2_except_third_party_summary);
        }

        @Override
        public String readFullTextFromResources(Context context) {
            return getContent(context, R.raw.license_bsd2_except_third_party);
        }

        @Override
        public String getName() {
            return "BSD, part MIT and Apache 2.0";
        }

        @Override
        public String getUrl() {
            return "https://github.com/bumptech/glide/blob/master/LICENSE";
        }
    }

    /**
     * Licence whose summary and full text come from raw resources, with a fixed name, URL and
     * version of 1.0.
     */
    private static class CommonDevelopmentAndDistributionLicense extends License {
        @Override
        public String readSummaryTextFromResources(Context context) {
            return getContent(context, R.raw.license_ccdl_summary);
        }

        @Override
        public String readFullTextFromResources(Context context) {
            return getContent(context, R.raw.license_ccdl);
        }

        @Override
        public String getName() {
            return "Common Development and Distribution License (CDDL) Version 1.0";
        }

        @Override
        public String getUrl() {
            return "http://opensource.org/licenses/CDDL-1.0";
        }

        @Override
        public String getVersion() {
            return "1.0";
        }
    }
}
