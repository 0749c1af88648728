/*
 * Shows and edits the settings of one mail account as a preference screen. onCreate resolves the
 * account from the UUID argument and wires every preference from the account, feature toggles and
 * injected helpers. Most edits change the in-memory account at once, while onPause reads several
 * checkboxes and the poll interval back, reschedules push and poll workers and saves the account
 * in one call. Contact and calendar sync run through runtime permission requests, confirmation
 * dialogs and background authority tasks, with request codes telling enabling apart from wiping. A
 * ViewModel created in onViewCreated supplies upsell, post avise and error state, and smart inbox
 * permissions are reloaded on every onStart.
 */
package com.meltarix.portal.ui.preferences;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.CheckBoxPreference;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceScreen;

import com.google.android.material.snackbar.Snackbar;
import com.meltarix.portal.account.Account;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.inapppurchase.data.EntryPointIntentData;
import com.meltarix.portal.android.inapppurchase.ui.InAppPurchaseActivityResultContract;
import com.meltarix.portal.android.lib.commands.RxCommandExecutor;
import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi;
import com.meltarix.portal.android.lib.ott.OTTJump;
import com.meltarix.portal.android.lib.ott.OTTJumpProgressFragment;
import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.android.ui.ColoredSnackbar;
import com.meltarix.portal.authorities.AbstractAuthorityAsyncTask;
import com.meltarix.portal.authorities.EnableAuthorityAsyncTask;
import com.meltarix.portal.authorities.JsonAuthorityConfigFactoryFactory;
import com.meltarix.portal.authorities.WipeAuthorityAsyncTask;
import com.meltarix.portal.core.restmail.RESTStore;
import com.meltarix.portal.featuretoggle.FeatureEnum;
import com.meltarix.portal.featuretoggle.FeatureManager;
import com.meltarix.portal.helper.IntentHelper;
import com.meltarix.portal.iap.EntryPoint;
import com.meltarix.portal.manager.CalDavConfigBlock;
import com.meltarix.portal.manager.CardDavConfigBlock;
import com.meltarix.portal.manager.PayMailManager;
import com.meltarix.portal.modules.di.MailHostApiComponentProvider;
import com.meltarix.portal.notifications.NotificationSetting;
import com.meltarix.portal.oneinbox.OneInboxPreferences;
import com.meltarix.portal.poll.ReschedulePollWorker;
import com.meltarix.portal.push.PlayStoreAvailabilityHelper;
import com.meltarix.portal.push.RestartPushWorker;
import com.meltarix.portal.tracking.MailTrackerHelper;
import com.meltarix.portal.tracking.MailTrackerSections;
import com.meltarix.portal.ui.dialog.ChangeSenderNameProgressFragment;
import com.meltarix.portal.ui.inapppurchase.InAppPurchaseSuccessDialog;
import com.meltarix.portal.ui.pgp.keychain.PGPKeysListActivity;
import com.meltarix.portal.ui.pgp.setup.PGPSetupActivity;
import com.meltarix.portal.ui.post.PostAviseWebviewActivity;
import com.meltarix.portal.ui.preferences.viewmodel.AccountSettingsViewModel;
import com.meltarix.portal.ui.preferences.viewmodel.AccountSettingsViewModelFactory;
import com.meltarix.portal.ui.smartinbox.PermissionData;
import com.meltarix.portal.ui.smartinbox.PermissionVersionStringConverter;
import com.meltarix.portal.ui.smartinbox.SmartInboxPermissionStore;
import com.meltarix.portal.ui.smartinbox.SmartInboxSettingsData;
import com.meltarix.portal.ui.smartinbox.SmartInboxSettingsHelper;
import com.meltarix.portal.ui.smartinbox.SmartInboxSettingsOverviewActivity;
import com.meltarix.portal.worker.PacsRequestWorker;

import de.web.mobile.android.mail.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.inject.Inject;

import timber.log.Timber;

import static com.meltarix.portal.tracking.MailTrackerSections.ACCOUNT_SETTINGS_CAL_DAV_DISABLE;
import static com.meltarix.portal.tracking.MailTrackerSections.ACCOUNT_SETTINGS_CAL_DAV_ENABLE;
import static com.meltarix.portal.tracking.MailTrackerSections.ACCOUNT_SETTINGS_UPGRADE_CLICK;
import static com.meltarix.portal.tracking.MailTrackerSections.ACCOUNT_SETTINGS_UPGRADE_VIEW;
import static com.meltarix.portal.tracking.MailTrackerSections.PERMISSION_CALENDAR_SETTINGS_DENIED;
import static com.meltarix.portal.tracking.MailTrackerSections.PERMISSION_CALENDAR_SETTINGS_GRANTED;
import static com.meltarix.portal.tracking.MailTrackerSections.PERMISSION_CONTACT_SETTINGS_DENIED;
import static com.meltarix.portal.tracking.MailTrackerSections.PERMISSION_CONTACT_SETTINGS_GRANTED;
import static com.meltarix.portal.tracking.MailTrackerSections.POST_AVISE_SETTINGS_ENTRY_CLICK;
import static com.meltarix.portal.tracking.MailTrackerSections.POST_AVISE_SETTINGS_ENTRY_SHOWN;
import static com.meltarix.portal.tracking.MailTrackerSections.PUSH_NOTIFICATION_DISABLED;
import static com.meltarix.portal.tracking.MailTrackerSections.PUSH_NOTIFICATION_ENABLED;
import static com.meltarix.portal.tracking.MailTrackerSections.PUSH_NOTIFICATION_OS_SETTINGS_OPENED;

/**
 * Implements the two dialog callbacks, removeContacts and removeCalendar, which run after the user
 * confirms switching a sync off. It also implements StoragePreference.Listener, so the storage
 * entry can report when it has loaded, when its upgrade options are shown and when upgrade is
 * clicked.
 */
public class AccountSettingsFragment extends BasePreferenceFragment
        implements DisableContactSyncRemoveContactsDialog.Callback, DisableContactSyncRemoveCalendarDialog.Callback, StoragePreference.Listener {

    /**
     * Account key
     */
    public static final String ACCOUNT_UUID = "ACCOUNT_UUID";

    /**
     * Preference keys
     */
    private static final String POP_UP_TAG = "sync_settings_pop_up";
    /**
     * These keys must match the keys in R.xml.account_settings. findPreference returns null for an
     * unknown key, and most init methods use the result directly, so renaming a key on one side
     * only makes the matching init method throw.
     */
    private static final String PREFERENCE_STORAGE = "account_settings_storage";
    private static final String PREFERENCE_PERSONAL_SETTINGS_CATEGORY = "account_settings_personal";
    private static final String PREFERENCE_NAME = "account_settings_name";
    private static final String PREFERENCE_SIGNATURE = "account_settings_signature";
    private static final String PREFERENCE_MY_EMAIL_SETTINGS = "my_email_settings";
    private static final String PREFERENCE_SMART_INBOX_SETTINGS = "smart_inbox_settings";
    private static final String PREFERENCE_POST_AVISE_SETTINGS = "post_avise_settings";
    private static final String PREFERENCE_SERVICES_CATEGORY = "services_settings_category";

    private static final String PREFERENCE_NOTIFY = "account_notify";
    private static final String PREFERENCE_NOTIFICATION_SETTINGS = "android_notification_settings";
    private static final String PREFERENCE_VIBRATE = "account_vibrate";
    private static final String PREFERENCE_RINGTONE = "account_ringtone";
    private static final String PREFERENCE_LOAD_EXTERNAL_CONTENT = "account_load_external_images";
    private static final String PREFERENCE_PGP_SETUP = "account_security_setup_pgp";
    private static final String PREFERENCE_PGP_LIST_KEYS = "account_security_list_keys";
    private static final String PREFERENCE_CAL_DAV = "activate_cal_dav";
    private static final String PREFERENCE_CARD_DAV = "create_sync_service";
    private static final String PREFERENCE_SYNC_CATEGORY = "account_settings_sync";
    private static final String PREFERENCE_CALENDAR_PERMISSION_REVOKED = "calendar_sync_permission_revoked";
    private static final String PREFERENCE_CONTACT_PERMISSION_REVOKED = "contact_sync_permission_revoked";
    private static final String PREFERENCE_ACCOUNT_DEFAULT = "account_default";
    private static final String PREFERENCE_REST_PUSH_ERROR = "account_rest_push_error";
    /**
     * Public, unlike its neighbours, so the push checkbox can be addressed by key from outside
     * this fragment. Inside it the key is only used once, to look up accountSyncPreference in
     * onCreate.
     */
    public static final String PREFERENCE_ACCOUNT_SYNC_PUSH = "account_rest_push";
    private static final String PREFERENCE_FREQUENCY = "account_check_frequency";
    /**
     * The campaign name is sent with both upgrade tracking events in the non-IAP path, and
     * upsellStorage passes it into the OTT jump.
     */
    private static final String OTT_JUMP_CAMPAIGN = "premium_accountsettings_mailstorage";

    /**
     * Permission requests
     */
    private static final int REQUEST_CONTACTS = 1;
    /**
     * REQ_PGP_SETUP returns through onActivityResult. The other four codes return through
     * onRequestPermissionsResult, where 1 and 3 continue an enable flow and 2 and 4 continue a
     * wipe flow for contacts and calendar respectively.
     */
    private static final int REQ_PGP_SETUP = 1010;
    private static final int REQUEST_CONTACTS_REMOVAL = 2;
    private static final int REQUEST_CALENDAR = 3;
    private static final int REQUEST_CALENDAR_REMOVAL = 4;

    /**
     * Read and write are always requested together. onRequestPermissionsResult treats a
     * grantResults array shorter than this two-element array as a cancelled request.
     */
    private static final String[] PERMISSIONS_CONTACT = {
            "android.permission.READ_CONTACTS",
            "android.permission.WRITE_CONTACTS"
    };

    /**
     * Same pairing for calendar access, checked against grantResults the same way in the
     * REQUEST_CALENDAR and REQUEST_CALENDAR_REMOVAL branches.
     */
    private static final String[] PERMISSIONS_CALENDAR = {
            "android.permission.READ_CALENDAR",
            "android.permission.WRITE_CALENDAR"
    };

    /**
     * first x words of signature as overview in preference
     */
    private static final int WORD_COUNT_IN_SIGNATURE_PREVIEW = 7;

    @Inject
    Preferences preferences;

    @Inject
    HostApi hostApi;

    @Inject
    PlayStoreAvailabilityHelper playStoreAvailabilityHelper;

    @Inject
    Tracker trackerHelper;

    @Inject
    JsonAuthorityConfigFactoryFactory jsonAuthorityConfigFactoryFactory;

    @Inject
    CalDavConfigBlock calDavConfigBlock;

    @Inject
    CardDavConfigBlock cardDavConfigBlock;

    @Inject
    FeatureManager featureManager;

    @Inject
    SmartInboxPermissionStore smartInboxPermissionStore;

    @Inject
    AccountSettingsViewModelFactory viewModelFactory;

    @Inject
    OneInboxPreferences oneInboxPreferences;

    @Inject
    PayMailManager payMailManager;

    /**
     * Created in onViewCreated, so it is still null while onCreate runs the init methods. The
     * signature change listener uses it, but that listener can only fire after the view exists.
     */
    private AccountSettingsViewModel viewModel;

    /**
     * Null when the UUID argument is missing or matches no account. In that case onCreate returns
     * before any preference is wired, and persistAccount checks for null before saving.
     */
    private Account account;
    /**
     * Taken from the account in onCreate. The notification checkboxes, the ringtone code and the
     * onPause save methods all read and change this object rather than fetching it again.
     */
    private NotificationSetting notificationSetting;
    /**
     * Looked up once in onCreate. The contact and calendar boxes may later be removed from
     * accountSyncCategory, but these fields keep the references and later calls still go to the
     * same objects.
     */
    private CheckBoxPreference accountSyncPreference;
    private CheckBoxPreference contactSyncPreference;
    private CheckBoxPreference calendarSyncPreference;
    private PreferenceCategory servicesCategory;
    private Preference contactPermissionRevokedPreferences;
    private Preference calendarPermissionRevokedPreferences;
    private PreferenceCategory accountSyncCategory;

    /**
     * Holds the smart inbox download subscriptions. A new one is added on every onStart, and all
     * of them are disposed together in onDestroy.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Registered in onCreate only when an account was found. onUpgradeClicked launches it, and the
     * result arrives in the callback registered there.
     */
    private ActivityResultLauncher<EntryPointIntentData> inAppPurchaseActivityLauncher;

    /**
     * Null until the first successful permission download. The smart inbox click listener ignores
     * clicks while it is null, and each new download replaces it with a fresh copy.
     */
    private ArrayList<PermissionData> permissionDataList;

    /**
     * The UUID travels in the arguments bundle, so the fragment can still find its account after
     * the system recreates it.
     */
    public static AccountSettingsFragment newInstance(String accountUuid) {
        Bundle args = new Bundle();
        args.putString(ACCOUNT_UUID, accountUuid);
        AccountSettingsFragment fragment = new AccountSettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before anything else in onCreate, since every injected field, starting with
        // preferences on the next lines, is null until it does.
        MailHostApiComponentProvider.getMailHostApiComponent().inject(this);
        if (getArguments() != null) {
            // Missing key yields an empty UUID, which is then looked up like any other and
            // normally leads to handleNoAccountFound.
            String accountUuid = getArguments().getString(ACCOUNT_UUID, "");
            account = preferences.getAccount(accountUuid);

            if (account == null) {
                handleNoAccountFound();
                return;
            }

            notificationSetting = account.getNotificationSetting();
            // The XML must be inflated before any findPreference call; every lookup and init
            // method below works on the hierarchy it creates.
            addPreferencesFromResource(R.xml.account_settings);

            Account[] accounts = preferences.getAccounts();

            // Cached before the init calls because the inits depend on them.
            // initPostAvisePreference and initPGPPreference show servicesCategory,
            // initPushPreference uses accountSyncPreference, and the sync inits remove boxes from
            // accountSyncCategory.
            accountSyncCategory = findPreference(PREFERENCE_SYNC_CATEGORY);
            contactSyncPreference = findPreference(PREFERENCE_CARD_DAV);
            calendarSyncPreference = findPreference(PREFERENCE_CAL_DAV);
            contactPermissionRevokedPreferences = findPreference(PREFERENCE_CONTACT_PERMISSION_REVOKED);
            calendarPermissionRevokedPreferences = findPreference(PREFERENCE_CALENDAR_PERMISSION_REVOKED);
            accountSyncPreference = findPreference(PREFERENCE_ACCOUNT_SYNC_PUSH);
            servicesCategory = findPreference(PREFERENCE_SERVICES_CATEGORY);

            // The order matters in a few places. initPushPreference ends by initialising the poll
            // frequency with the same Play services result, and initDefaultAccountPreference needs
            // the account array read above.
            initStoragePreference();
            initUserNamePreference();
            initSignaturePreference();
            initMyEmailPreference();
            initPostAvisePreference();
            initNotificationPreferences();
            initExternalContentPreference();
            initPGPPreference();
            initPushPreference();
            initContactSyncPreference();
            initCalendarSyncPreference();
            initDefaultAccountPreference(accounts);

            // registerForActivityResult has to be called while the fragment is being created,
            // before it is started, which is why the launcher is set up here and not in
            // onUpgradeClicked.
            inAppPurchaseActivityLauncher = registerForActivityResult(new InAppPurchaseActivityResultContract(), result -> {
                Timber.d("Got result from InAppPurchaseActivityResultContract: %s", result);
                switch (result) {
                    case PURCHASE_SUCCESS:
                        // On success the dialog is shown in the child fragment manager and a
                        // PacsRequestWorker job is queued for this account. Errors and unknown
                        // results are only logged.
                        InAppPurchaseSuccessDialog.newInstance().show(getChildFragmentManager(), "InAppPurchaseSuccessDialog");
                        new PacsRequestWorker.Enqueuer(requireContext()).enqueue(account.getId(), true);
                        break;
                    case ERROR_EXCEPTION_THROWN:
                        Timber.e("Exception thrown");
                        break;
                    case ERROR_NO_PRODUCTS:
                        Timber.w("No products found");
                        break;
                    default:
                        Timber.w("Unknown result");
                        break;
                }
            });

        } else {
            // Reached when the fragment was created without arguments; handled the same way as a
            // UUID with no matching account.
            handleNoAccountFound();
        }
    }

    /**
     * Uses the login name as the title, but only when hosted by AccountSettingsActivity and that
     * activity has an action bar; any other host keeps its own title.
     */
    private void setToolbarTitle() {
        if (requireActivity() instanceof AccountSettingsActivity) {
            AccountSettingsActivity accountSettingsActivity = (AccountSettingsActivity) requireActivity();
            if (accountSettingsActivity.getSupportActionBar() != null) {
                accountSettingsActivity.getSupportActionBar().setTitle(account.getLoginName());
            }
        }
    }

    /**
     * Runs after onCreate, so account is already resolved. The ViewModel is scoped to this
     * fragment through viewModelFactory, and initLiveData is called before the observers below
     * start reading its LiveData.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(this, viewModelFactory).get(AccountSettingsViewModel.class);
        viewModel.initLiveData(account);
        // Starts the upsell check. Its answer arrives through getShouldShowUpSellingLiveData,
        // which is observed below with the view lifecycle so updates stop when the view is
        // destroyed.
        viewModel.getShouldShowUpSelling(account);
        setToolbarTitle();
        observePostAviseUserState();

        viewModel.getShouldShowUpSellingLiveData().observe(getViewLifecycleOwner(), shouldShowUpSelling -> {
            // Looked up on each emission and null-checked, so an upsell value arriving for a
            // storage entry that is not in the hierarchy is ignored.
            StoragePreference preference = findPreference(PREFERENCE_STORAGE);
            if (preference != null) {
                preference.showUpgradeOptions(shouldShowUpSelling);
            }
        });
    }

    /**
     * Sends the user back to the parent activity with a "no_matching_account" flag. When the
     * activity declares no parent, nothing happens and the screen stays open with no preferences.
     */
    private void handleNoAccountFound() {
        Intent parentIntent = requireActivity().getParentActivityIntent();
        if (parentIntent != null) {
            parentIntent.putExtra("no_matching_account", true);
        } else {
            return;
        }

        // When the parent is not already below this activity in the task, or this activity is the
        // task root, a new back stack with the parent is built; otherwise the activity navigates
        // up within the current task.
        if (requireActivity().shouldUpRecreateTask(parentIntent) || requireActivity().isTaskRoot()) {
            TaskStackBuilder.create(requireActivity())
                    .addNextIntentWithParentStack(parentIntent)
                    .startActivities();
        } else {
            requireActivity().navigateUpTo(parentIntent);
        }
    }

    /**
     * Registers this fragment as listener; the storage entry then calls onUpgradePreferenceLoaded,
     * onUpgradeOptionsShown and onUpgradeClicked further down.
     */
    private void initStoragePreference() {
        StoragePreference preference = findPreference(PREFERENCE_STORAGE);
        preference.setListener(this);
    }

    /**
     * The edit box and the summary both start from the stored name.
     */
    public void initUserNamePreference() {
        final EditTextPreference nameSetting = findPreference(PREFERENCE_NAME);
        String name = account.getName();
        nameSetting.setText(name);
        nameSetting.setSummary(name);
        nameSetting.setOnPreferenceChangeListener((preference, value) -> {
            final String newName = (String) value;
            boolean isValid = true;

            // An empty name is rejected with a toast. Returning false keeps the old text in the
            // preference.
            if (newName.length() < 1) {
                Toast.makeText(requireActivity().getApplicationContext(),
                        R.string.account_settings_sent_name_too_short, Toast.LENGTH_LONG).show();
                isValid = false;
            } else {
                // A non-empty name opens ChangeSenderNameProgressFragment with the account and the
                // new name. The summary is updated at once and true lets the preference store the
                // text.
                ChangeSenderNameProgressFragment.newInstance(account, newName)
                        .show(getFragmentManager(), "ChangeSender");
                nameSetting.setSummary(newName);
            }
            return isValid;
        });
    }

    /**
     * The first summary shows the full stored signature. Only edits made later go through
     * shortenSignatureToSummary.
     */
    private void initSignaturePreference() {
        final EditTextPreference signaturePreference =
                findPreference(PREFERENCE_SIGNATURE);
        signaturePreference.setText(account.getSignature());
        signaturePreference.setSummary(account.getSignature());
        signaturePreference.setOnPreferenceChangeListener((preference, value) -> {
            // Each edit is written to the account and saved at once, then handed to the ViewModel
            // for the identities. A signature that is empty or only whitespace turns signature use
            // off; for example "  " trims to length 0.
            final String signature = value.toString();
            account.setSignature(signature);
            account.setSignatureUse(signature.trim().length() > 0);
            persistAccount();
            viewModel.updateSignatureForIdentities(account, signature);
            signaturePreference.setSummary(shortenSignatureToSummary(account.getSignature()));
            return true;
        });
    }

    /**
     * Shows a link to the web account settings only when the account supports it, and otherwise
     * removes the entry from the personal category.
     */
    private void initMyEmailPreference() {
        PreferenceCategory personalCategory = findPreference(PREFERENCE_PERSONAL_SETTINGS_CATEGORY);
        Preference myEmailPreference = findPreference(PREFERENCE_MY_EMAIL_SETTINGS);

        if (account.supportsMyAccount()) {
            String myEmailSettingsTitle;
            String myEmailSettingsUrl;

            // Each provider check selects a title and URL resource pair; an account matching none
            // of the three checks falls through to the last pair.
            if (account.isGMXNet()) {
                myEmailSettingsTitle = getString(R.string.account_settings_my_mail_title_gmx);
                myEmailSettingsUrl = requireContext().getString(R.string.my_account_url_gmx);
            } else if (account.isGMXCom()) {
                myEmailSettingsTitle = getString(R.string.account_settings_my_mail_title_gmx);
                myEmailSettingsUrl = getString(R.string.my_account_url_gmx_com);
            } else if (account.isWEBDE()) {
                myEmailSettingsTitle = getString(R.string.account_settings_my_mail_title_webde);
                myEmailSettingsUrl = getString(R.string.my_account_url_web);
            } else {
                myEmailSettingsTitle = getString(R.string.account_settings_my_mail_title_mailcom);
                myEmailSettingsUrl = getString(R.string.my_account_url_mail_com);
            }

            myEmailPreference.setTitle(myEmailSettingsTitle);
            myEmailPreference.setSummary(getString(R.string.account_settings_my_mail_summary));
            myEmailPreference.setOnPreferenceClickListener(preference -> {
                // The URL picked above is captured by the lambda and opened in a custom tab when
                // the entry is clicked.
                IntentHelper.openInCustomTabs(getActivity(), Uri.parse(myEmailSettingsUrl));
                return true;
            });
        } else {
            personalCategory.removePreference(myEmailPreference);
        }
    }

    /**
     * Called only from the permission download result. The entry is shown only when the caller
     * passes true and the SMART_INBOX_SETUP feature is active for the account.
     */
    private void initSmartInboxPreference(boolean enabled) {
        Preference myEmailPreference = findPreference(PREFERENCE_SMART_INBOX_SETTINGS);

        if (enabled && featureManager.isFeatureActivatedForAccount(account, FeatureEnum.SMART_INBOX_SETUP)) {
            // This loading text is normally replaced straight away by the on/off summary that
            // loadSmartInboxPermissions sets after this call.
            myEmailPreference.setSummary(requireContext().getString(R.string.account_settings_smart_inbox_loading));
            myEmailPreference.setVisible(true);
            servicesCategory.setVisible(true);
        } else {
            myEmailPreference.setVisible(false);
        }

        // The click listener is attached whether or not the entry is visible. It opens the
        // overview with the last downloaded permission list and does nothing before the first
        // download succeeds.
        myEmailPreference.setOnPreferenceClickListener(preference -> {
            if (permissionDataList != null) {
                startActivity(
                        SmartInboxSettingsOverviewActivity.getIntent(requireContext(), account.getUuid(), permissionDataList));
            }
            return true;
        });
    }

    /**
     * The entry and its shown-tracking event depend only on the POST_AVISE feature flag. The
     * tracking call runs each time onCreate wires the screen, not when the entry scrolls into
     * view.
     */
    private void initPostAvisePreference() {
        Preference myEmailPreference = findPreference(PREFERENCE_POST_AVISE_SETTINGS);

        if (featureManager.isFeatureActivatedForAccount(account, FeatureEnum.POST_AVISE)) {
            myEmailPreference.setVisible(true);
            servicesCategory.setVisible(true);
            trackerHelper.callTracker(account.getId(), POST_AVISE_SETTINGS_ENTRY_SHOWN,
                    "campaign=" + "postavise_mailsettings" + "&variant=" + "PostAvise_Sunrise");
            myEmailPreference.setOnPreferenceClickListener(preference -> {
                // Both tracking events send the same campaign and variant pair; the campaign
                // string also goes to the web view activity.
                startActivity(PostAviseWebviewActivity.getIntent(requireContext(), account.getId(), "postavise_mailsettings"));
                trackerHelper.callTracker(account.getId(), POST_AVISE_SETTINGS_ENTRY_CLICK,
                        "campaign=" + "postavise_mailsettings" + "&variant=" + "PostAvise_Sunrise");
                return true;
            });

        } else {
            myEmailPreference.setVisible(false);
        }
    }

    /**
     * Both refreshes run on every start, so the smart inbox and post avise summaries are reloaded
     * when the user returns from the screens they open. viewModel already exists because
     * onViewCreated runs before onStart.
     */
    @Override
    public void onStart() {
        super.onStart();
        loadSmartInboxPermissions();
        updatePostAviseUserState();
    }

    /**
     * The state is only requested when the feature is active; it arrives through the LiveData
     * observed in observePostAviseUserState.
     */
    private void updatePostAviseUserState() {
        if (featureManager.isFeatureActivatedForAccount(account, FeatureEnum.POST_AVISE)) {
            viewModel.getPostAviseUserState(account);
        }
    }

    private void observePostAviseUserState() {
        // Only resource IDs above -1 trigger a snackbar; -1 or lower emits nothing visible.
        viewModel.getErrorLiveData().observe(getViewLifecycleOwner(), errorResId -> {
            if (errorResId > -1) {
                ColoredSnackbar.make(requireView(), errorResId, Snackbar.LENGTH_LONG).show();
            }
        });
        viewModel.getPostAviseUserStateLiveData().observe(getViewLifecycleOwner(), state -> {
            Preference myEmailPreference = findPreference(PREFERENCE_POST_AVISE_SETTINGS);
            // Both TAN_REQUESTED states share the waiting text. Any other state leaves the summary
            // as it is.
            switch (state) {
                case UNKNOWN:
                    // The inactive subtitle has a placeholder that is filled with the
                    // R.string.label text.
                    myEmailPreference.setSummary(getString(R.string.account_settings_post_avise_subtitle_inactive, getString(R.string.label)));
                    break;
                case TAN_REQUESTED:
                case TAN_REQUESTED_SHOW_REMINDER:
                    myEmailPreference.setSummary(getString(R.string.account_settings_post_avise_subtitle_waiting));
                    break;
                case TAN_VERIFIED:
                    myEmailPreference.setSummary(getString(R.string.account_settings_post_avise_subtitle_active));
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Downloads the account's smart inbox permissions on an IO thread, collects every emitted item
     * into one list and handles it on the main thread. The subscription is kept in
     * compositeDisposable.
     */
    private void loadSmartInboxPermissions() {
        if (featureManager.isFeatureActivatedForAccount(account, FeatureEnum.SMART_INBOX_SETUP)) {
            Preference myEmailPreference = findPreference(PREFERENCE_SMART_INBOX_SETTINGS);

            compositeDisposable.add(smartInboxPermissionStore.downloadPermissions(account.getUuid())
                    .toList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(permissionDataChunkList -> {
                        // The list is copied into the field, so later downloads replace it instead
                        // of changing a list that was handed to an earlier overview intent.
                        List<PermissionData> permissionDataList = new ArrayList<>(permissionDataChunkList);
                        this.permissionDataList = new ArrayList<>(permissionDataList);
                        int smartInboxScopeVersionInt = PermissionVersionStringConverter.computeVersionNameInt(
                                SmartInboxSettingsData.getSmartInboxPermissionVersion(permissionDataList));
                        SmartInboxSettingsData settingsData = SmartInboxSettingsData.fromPermissionsList(permissionDataList);

                        // The entry is hidden only when the feature is off and the permission
                        // version is older than SI_PERMISSION_VERSION_INT. For example, feature
                        // off with a version below it hides the entry, while feature off with a
                        // version at or above it shows the entry with the "off" summary.
                        if (!settingsData.isSmartInboxFeatureEnabled() && smartInboxScopeVersionInt < SmartInboxSettingsHelper.SI_PERMISSION_VERSION_INT) {
                            initSmartInboxPreference(false);
                        } else {
                            initSmartInboxPreference(true);

                            if (settingsData.isSmartInboxFeatureEnabled()) {
                                myEmailPreference.setSummary(requireContext().getString(R.string.account_settings_smart_inbox_on));
                            } else {
                                myEmailPreference.setSummary(requireContext().getString(R.string.account_settings_smart_inbox_off));
                            }
                        }
                    }, throwable -> {
                        // On a failed download the entry keeps its current visibility and shows
                        // the error summary; permissionDataList keeps the value from an earlier
                        // download, if there was one.
                        myEmailPreference.setSummary(requireContext().getString(R.string.account_settings_smart_inbox_error));
                        RxCommandExecutor.LogErrorAction errorFallback = new RxCommandExecutor.LogErrorAction(this);
                    }));
        }
    }

    /**
     * On API 26 and above the old notify, vibrate and ringtone entries are hidden and the system
     * settings link is shown; below 26 it is the other way round.
     */
    private void initNotificationPreferences() {
        CheckBoxPreference accountNotify = findPreference(PREFERENCE_NOTIFY);
        CheckBoxPreference accountVibrate = findPreference(PREFERENCE_VIBRATE);
        MaterialRingtonePreference accountRingtone = findPreference(PREFERENCE_RINGTONE);
        Preference accountNotificationSettings = findPreference(PREFERENCE_NOTIFICATION_SETTINGS);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            initAndroidSystemNotificationSettingJump(accountNotificationSettings);
            // hide the old notification settings preferences
            accountNotify.setVisible(false);
            accountVibrate.setVisible(false);
            accountRingtone.setVisible(false);
        } else {
            initNewMailNotification(accountNotify);
            initRingtone(accountRingtone);
            initVibrate(accountVibrate);
            // hide the android notification settings preference
            accountNotificationSettings.setVisible(false);
        }
    }

    /**
     * Opens the system notification settings for the account's channel. The app package and the
     * channel ID have to be passed as extras for the system to open the right channel page.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void initAndroidSystemNotificationSettingJump(Preference accountNotificationSettings) {
        accountNotificationSettings.setOnPreferenceClickListener(preference -> {
            trackerHelper.callTracker(account.getId(), PUSH_NOTIFICATION_OS_SETTINGS_OPENED);
            Intent intent = new Intent(android.provider.Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
            intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, requireContext().getApplicationContext().getPackageName());
            intent.putExtra(android.provider.Settings.EXTRA_CHANNEL_ID, account.getNotificationChannelId());
            startActivity(intent);
            return true;
        });
    }

    /**
     * Each change is applied to notificationSetting and saved at once; saveNotifyNewMail writes
     * the flag again in onPause.
     */
    private void initNewMailNotification(CheckBoxPreference accountNotify) {
        accountNotify.setChecked(notificationSetting.isMailNotificationEnabled());
        accountNotify.setOnPreferenceChangeListener((preference, o) -> {
            notificationSetting.setMailNotificationEnabled((boolean) o);
            persistAccount();
            return true;
        });
    }

    /**
     * setFragment lets the ringtone preference work through this fragment, which forwards every
     * activity result to it in onActivityResult.
     */
    private void initRingtone(MaterialRingtonePreference accountRingtone) {
        accountRingtone.setFragment(this);
        SharedPreferences preferences = getPreferenceManager().getSharedPreferences();

        // The current ringtone is mirrored into the preference's shared preferences under its own
        // key, where the preference and saveRingtone read it. When ringing is off the value is
        // null, and putString with null removes the key.
        final String ringtoneUri = notificationSetting.shouldRing() ? notificationSetting.getRingtone() : null;
        preferences.edit().putString(PREFERENCE_RINGTONE, ringtoneUri).apply();
    }

    /**
     * Works like the new-mail checkbox: the change is applied and saved at once, and saveVibration
     * writes it again in onPause.
     */
    private void initVibrate(CheckBoxPreference accountVibrate) {
        accountVibrate.setChecked(notificationSetting.shouldVibrate());
        accountVibrate.setOnPreferenceChangeListener((preference, o) -> {
            notificationSetting.setVibrate((boolean) o);
            persistAccount();
            return true;
        });
    }


    /**
     * The flag is only changed in memory; it is written by the persistAccount call at the end of
     * onPause.
     */
    private void initExternalContentPreference() {
        final CheckBoxPreference loadExternalImages = findPreference(PREFERENCE_LOAD_EXTERNAL_CONTENT);
        loadExternalImages.setChecked(account.isLoadExternalImagesEnabled());
        loadExternalImages.setOnPreferenceChangeListener((preference, newValue) -> {
            account.setLoadExternalContentEnabled((boolean) newValue);
            return true;
        });
    }

    private void initPGPPreference() {
        final Preference pgpSetup = findPreference(PREFERENCE_PGP_SETUP);
        Preference pgpListKeys = findPreference(PREFERENCE_PGP_LIST_KEYS);

        // The entries are shown when one of the three provider checks passes. For the second
        // provider type they additionally need isPgpPossible.
        boolean isAccountSupported = account.isGMXNet() || account.isGMXCom() || account.isWEBDE();
        boolean isPGPPossible = account.isPgpPossible();
        // Truth table: no provider match means hidden. Second provider type with PGP not possible
        // means hidden. Any other match means shown, with a summary that depends on isPgpPossible.
        if (!isAccountSupported || (account.isGMXCom() && !isPGPPossible)) {
            pgpSetup.setVisible(false);
            pgpListKeys.setVisible(false);
        } else {
            servicesCategory.setVisible(true);
            pgpSetup.setVisible(true);
            boolean isPGPEnabled = account.isPgpEnabled();
            // The key list is visible exactly when PGP is enabled; the guard only skips the call
            // when the visibility is already right.
            if (pgpListKeys.isVisible() != isPGPEnabled) {
                pgpListKeys.setVisible(isPGPEnabled);
            }

            if (account.isPgpPossible()) {
                pgpSetup.setSummary(R.string.account_settings_pgp_setup_summary_possible);
            } else {
                pgpSetup.setSummary(R.string.account_settings_pgp_setup_summary_not_possible);
            }

            pgpSetup.setOnPreferenceClickListener(preference -> {
                Intent wizard = new Intent(requireContext(), PGPSetupActivity.class);
                wizard.putExtra("accountIDKey", account.getId());
                // Started for a result so that onActivityResult can show the success snackbar and
                // run this method again to refresh both entries.
                startActivityForResult(wizard, REQ_PGP_SETUP);
                return true;
            });

            pgpListKeys.setOnPreferenceClickListener(preference -> {
                Intent listKeys = new Intent(requireContext(), PGPKeysListActivity.class);
                listKeys.putExtra("account_id", account.getId());
                startActivity(listKeys);
                return true;
            });
        }
    }

    private void initPushPreference() {
        // The error entry appears only when Play services are unavailable and the helper reports a
        // user-resolvable error; clicking it starts the resolution flow.
        PreferenceScreen errorScreen = findPreference(PREFERENCE_REST_PUSH_ERROR);
        boolean arePlayServicesAvailable = playStoreAvailabilityHelper.isGooglePlayServiceAvailable();
        boolean isPlayServicesMissing = playStoreAvailabilityHelper.isGooglePlayServiceMissing();
        errorScreen.setVisible(!arePlayServicesAvailable && playStoreAvailabilityHelper.isUserResolvableError());
        errorScreen.setOnPreferenceClickListener(preference -> {
            playStoreAvailabilityHelper.startErrorResolvingIntent(requireActivity());
            return true;
        });

        boolean isPushCapable;
        // Any exception while creating the REST store or asking it for push support counts as "not
        // push capable", which leaves the push box unchecked.
        try {
            RESTStore remoteStore = new RESTStore(account);
            isPushCapable = remoteStore.isPushCapable();
        } catch (Exception e) {
            Timber.e(e, "Could not get remote store");
            isPushCapable = false;
        }

        // The push box is hidden only when Play services are missing, and shown but disabled when
        // they are present yet unavailable. It is checked only when the store supports push and
        // the account uses push.
        accountSyncPreference.setVisible(!isPlayServicesMissing);
        accountSyncPreference.setEnabled(arePlayServicesAvailable);
        accountSyncPreference.setChecked(isPushCapable && account.isUsingPush());

        accountSyncPreference.setOnPreferenceChangeListener((preference, newValue) -> {
            boolean isChecked = ((Boolean) newValue);
            trackerHelper.callTracker(account.getId(), isChecked ? PUSH_NOTIFICATION_ENABLED : PUSH_NOTIFICATION_DISABLED);
            account.setUsingPush(isChecked);

            // The interval is changed here, but savePollInterval in onPause works it out again
            // from the push flag and the frequency list.
            if (isChecked) {
                // Set automatic check interval to 3 hours if push is active.
                account.setAutomaticCheckIntervalMinutes(180);
            } else {
                account.setAutomaticCheckIntervalMinutes(0);
            }

            return true;
        });
        // Passing the same availability result keeps the two entries mutually exclusive: polling
        // frequency is shown exactly when Play services are not available.
        initPollingFreqPreference(arePlayServicesAvailable);
    }

    private void initPollingFreqPreference(boolean arePlayServicesAvailable) {
        final ListPreference frequency = findPreference(PREFERENCE_FREQUENCY);
        // The entries always come from the no-push arrays. The current interval is selected by its
        // string form, for example 30 minutes becomes "30".
        frequency.setEntries(R.array.account_settings_check_frequency_entries_no_push);
        frequency.setEntryValues(R.array.account_settings_check_frequency_values_no_push);
        int checkInterval = account.getAutomaticCheckIntervalMinutes();
        frequency.setValue(String.valueOf(checkInterval));
        frequency.setOnPreferenceChangeListener((preference, newValue) -> {
            final String regvalue = newValue.toString();
            // Entry values are parsed as whole minutes; a value that is not an integer would make
            // parseInt throw.
            account.setAutomaticCheckIntervalMinutes(Integer.parseInt(regvalue));
            return true;
        });
        frequency.setVisible(!arePlayServicesAvailable);
    }

    @SuppressLint("StaticFieldLeak")
    private void initCalendarSyncPreference() {
        // The summary text has a placeholder that is filled with the R.string.label text.
        String summary = getString(R.string.account_settings_activate_cal_dav_summary, getString(R.string.label));
        calendarSyncPreference.setSummary(summary);
        calendarSyncPreference.setOnPreferenceChangeListener((preference, newValue) -> handleCalendarSyncPrefChanged((Boolean) newValue));
        final boolean enableCalDAV = calDavConfigBlock.isCalDavEnabled();
        calendarPermissionRevokedPreferences.setOnPreferenceClickListener(preference -> {
            requestCalendarPermissions(REQUEST_CALENDAR);
            return true;
        });

        // The calendar box stays only when the account's authority config lists the calendar
        // authority, CalDAV is enabled in config and the account can use calendar sync; otherwise
        // it is disabled and removed from the category.
        if (hasCalendarSyncAuthority() && enableCalDAV && account.canUseCalendarSync()) {
            new AbstractAuthorityAsyncTask(
                    requireContext(),
                    setup -> {
                        // The task reports the sync setup from the background. isAdded guards
                        // against a fragment that was detached in the meantime, and the UI changes
                        // are posted to the main thread.
                        if (isAdded()) {
                            requireActivity().runOnUiThread(() -> {
                                final android.accounts.Account[] androidAccounts =
                                        new android.accounts.Account[]{account.getShallowAndroidAccount(requireContext())};
                                // Despite its name, the flag holds the system's current sync state
                                // for this account, and it becomes the checkbox state.
                                boolean isValueDifferentFromCurrentSetting = setup.isSyncEnabled(androidAccounts[0]);
                                calendarSyncPreference.setChecked(isValueDifferentFromCurrentSetting);
                                // The permission check only matters while sync is on. Without
                                // calendar permission the box is disabled and the revoked entry
                                // appears, and clicking that entry asks for permission with
                                // REQUEST_CALENDAR.
                                if (isValueDifferentFromCurrentSetting) {
                                    boolean canWriteAndReadCalendar = isCalendarPermissionAvailable();

                                    calendarSyncPreference.setEnabled(canWriteAndReadCalendar);
                                    calendarPermissionRevokedPreferences
                                            .setVisible(!canWriteAndReadCalendar);
                                }
                            });
                        }
                    }) {
            }.execute("com.android.calendar");
        } else {
            calendarSyncPreference.setEnabled(false);
            accountSyncCategory.removePreference(calendarSyncPreference);
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void initContactSyncPreference() {
        contactSyncPreference.setOnPreferenceChangeListener((preference, newValue) -> handleContactSyncPrefChanged((Boolean) newValue));
        final boolean enableCardDAV = cardDavConfigBlock.isCardDavEnabled();
        contactPermissionRevokedPreferences.setOnPreferenceClickListener(preference -> {
            requestContactsPermissions(REQUEST_CONTACTS);
            return true;
        });

        // Same gating and asynchronous state read as the calendar preference, using the contacts
        // authority and the CardDAV config.
        if (hasContactSyncAuthority() && enableCardDAV && account.canUseContactSync()) {
            new AbstractAuthorityAsyncTask(requireContext(), setup -> {
                if (isAdded()) {
                    requireActivity().runOnUiThread(() -> {
                        final android.accounts.Account[] androidAccounts =
                                new android.accounts.Account[]{account.getShallowAndroidAccount(requireContext())};
                        boolean isValueDifferentFromCurrentSetting = setup.isSyncEnabled(androidAccounts[0]);
                        contactSyncPreference.setChecked(isValueDifferentFromCurrentSetting);
                        if (isValueDifferentFromCurrentSetting) {
                            boolean canWriteAndReadContact = isContactPermissionAvailable();
                            contactSyncPreference.setEnabled(canWriteAndReadContact);
                            contactPermissionRevokedPreferences
                                    .setVisible(!canWriteAndReadContact);
                        }
                    });
                }
            }) {
            }.execute("com.android.contacts");
        } else {
            contactSyncPreference.setEnabled(false);
            accountSyncCategory.removePreference(contactSyncPreference);
        }
    }

    private void initDefaultAccountPreference(Account[] accounts) {
        CheckBoxPreference accountDefaultPreference = findPreference(PREFERENCE_ACCOUNT_DEFAULT);
        accountDefaultPreference.setChecked(account.equals(preferences.getDefaultAccount()));
        if ((accounts == null) || (accounts.length < 2)) {
            accountDefaultPreference.setEnabled(false);
            PreferenceCategory personalCategory = findPreference(PREFERENCE_PERSONAL_SETTINGS_CATEGORY);
            personalCategory.removePreference(accountDefaultPreference);
        }
        accountDefaultPreference.setOnPreferenceChangeListener((preference, newValue) -> {
            if ((Boolean) newValue) {
                Account acct = (Account) account;
                preferences.setDefaultAccount(acct);
            }
            return true;
        });
    }

    /**
     * The return value decides whether the checkbox takes the new state. Unchecking always returns
     * false, so the box stays checked until the confirm dialog's removeContacts unchecks it.
     */
    private boolean handleContactSyncPrefChanged(Boolean aBoolean) {
        boolean isValueDifferentFromCurrentSetting = false;
        try {
            boolean newSetting = aBoolean;
            if (!newSetting) {
                DisableContactSyncRemoveContactsDialog.newInstance(account.getUuid(), getContext())
                        .show(getChildFragmentManager(), POP_UP_TAG);
            } else {
                // With both permissions held, sync is enabled in the background and true is
                // returned. Without them the request is made and false is returned;
                // onRequestPermissionsResult checks the box once access is granted.
                if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_CONTACTS)
                        == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_CONTACTS)
                        == PackageManager.PERMISSION_GRANTED) {
                    // Permission Client have given
                    new EnableAuthorityAsyncTask(requireContext(), account
                            .getLazyAndroidAccount(requireContext())).
                            execute("com.android.contacts");
                    isValueDifferentFromCurrentSetting = true;
                } else {
                    requestContactsPermissions(REQUEST_CONTACTS);
                }
            }
        } catch (Exception e) {
            // Any exception keeps the return value false, so the checkbox stays as it was.
            Timber.e(e, "Cannot setup syncing");
        }

        return isValueDifferentFromCurrentSetting;
    }

    /**
     * Mirrors handleContactSyncPrefChanged for calendar. It also tracks the enable event and
     * returns true only when enabling starts right away.
     */
    private boolean handleCalendarSyncPrefChanged(Boolean aBoolean) {
        boolean isValueDifferentFromCurrentSetting = false;
        try {
            boolean newSetting = aBoolean;
            if (newSetting) {
                if (isCalendarPermissionAvailable()) {
                    // Permission Client have given
                    new EnableAuthorityAsyncTask(requireContext(), account.getLazyAndroidAccount(requireContext())).
                            execute("com.android.calendar");
                    trackerHelper.callTracker(account.getId(), ACCOUNT_SETTINGS_CAL_DAV_ENABLE);
                    isValueDifferentFromCurrentSetting = true;
                } else {
                    requestCalendarPermissions(REQUEST_CALENDAR);
                }
            } else {
                // Unchecking opens the confirm dialog and returns false; removeCalendar later
                // wipes and unchecks the box.
                DisableContactSyncRemoveCalendarDialog.newInstance(account.getUuid(), getContext())
                        .show(getChildFragmentManager(),
                                DisableContactSyncRemoveCalendarDialog.class.getSimpleName());
            }
        } catch (Exception e) {
            Timber.e(e, "Cannot setup syncing");
        }

        return isValueDifferentFromCurrentSetting;
    }

    /**
     * The request code is passed through so the result, or the rationale snackbar, knows whether
     * this is an enable or a removal flow.
     */
    private void requestContactsPermissions(int requestCode) {
        if (shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)
                || shouldShowRequestPermissionRationale(Manifest.permission.WRITE_CONTACTS)) {

            // When a rationale is due and there is no view, nothing is shown and no request is
            // made.
            if (getView() != null) {
                showContactPermissionRequestSnackBar(requestCode);
            }

        } else {
            // You can directly ask for the permission.
            requestPermissions(PERMISSIONS_CONTACT, requestCode);
        }
    }

    /**
     * Same flow as requestContactsPermissions, for the calendar permission pair.
     */
    private void requestCalendarPermissions(int requestCode) {
        if (shouldShowRequestPermissionRationale(
                Manifest.permission.READ_CALENDAR)
                || shouldShowRequestPermissionRationale(Manifest.permission.WRITE_CALENDAR)) {

            if (getView() != null) {
                showCalendarPermissionRequestSnackBar(requestCode);
            }
        } else {
            // You can directly ask for the permission.
            requestPermissions(PERMISSIONS_CALENDAR, requestCode);
        }
    }

    /**
     * A request counts as granted only when grantResults has an entry for both permissions and
     * checkSelfPermission confirms both are held at that moment.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CONTACTS:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length < PERMISSIONS_CONTACT.length
                        || !isContactPermissionAvailable()) {
                    // Permission has been denied by User

                    showNoContactPermissionSnackBar(REQUEST_CONTACTS,
                            R.string.contactsync_read_write_contacts_permission_not_granted_goto_settings);
                    // Denial shows either a rationale snackbar with a retry action or a
                    // go-to-settings message, depending on whether the system will still show its
                    // permission dialog.
                    trackerHelper.callTracker(account.getId(), PERMISSION_CONTACT_SETTINGS_DENIED);
                } else {
                    // Yes Permission is given
                    contactSyncPreference.setChecked(true);
                    // After access is granted the box is checked, sync is enabled in the
                    // background, and the revoked entry is hidden again.
                    new EnableAuthorityAsyncTask(requireContext(), account.getLazyAndroidAccount(requireContext())).
                            execute("com.android.contacts");
                    trackerHelper.callTracker(account.getId(), PERMISSION_CONTACT_SETTINGS_GRANTED);
                    contactPermissionRevokedPreferences.setVisible(false);
                    contactSyncPreference.setEnabled(true);
                }
                break;
            case REQUEST_CONTACTS_REMOVAL:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length < PERMISSIONS_CONTACT.length
                        || !isContactPermissionAvailable()) {
                    // Permission has been denied by User
                    showNoContactPermissionSnackBar(REQUEST_CONTACTS_REMOVAL,
                            R.string.contactsync_contacts_removal_read_write_contacts_permission_not_granted_goto_settings);
                } else {
                    // Yes Permission is given
                    new WipeAuthorityAsyncTask(requireContext(), account.getLazyAndroidAccount(requireContext()))
                            .execute("com.android.contacts");
                    // For removal the contacts are wiped and carDavSettingsChangedInPopUp unchecks
                    // the box, removing it when CardDAV is no longer enabled in config.
                    carDavSettingsChangedInPopUp(false);
                    contactPermissionRevokedPreferences.setVisible(false);
                    contactSyncPreference.setEnabled(true);
                }
                break;
            // Calendar branches mirror the contact branches; only the enable branch sends granted
            // and denied tracking events.
            case REQUEST_CALENDAR:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length < PERMISSIONS_CALENDAR.length
                        || !isCalendarPermissionAvailable()) {
                    // Permission has been denied by User
                    showNoCalendarPermissionSnackBar(REQUEST_CALENDAR,
                            R.string.calendarsync_read_write_calendar_permission_not_granted_goto_settings);
                    trackerHelper.callTracker(account.getId(), PERMISSION_CALENDAR_SETTINGS_DENIED);
                } else {
                    // Yes Permission is given
                    calendarSyncPreference.setChecked(true);
                    calendarPermissionRevokedPreferences.setVisible(false);
                    calendarSyncPreference.setEnabled(true);
                    new EnableAuthorityAsyncTask(requireContext(), account.getLazyAndroidAccount(requireContext())).
                            execute("com.android.calendar");
                    trackerHelper.callTracker(account.getId(), PERMISSION_CALENDAR_SETTINGS_GRANTED);
                }
                break;
            case REQUEST_CALENDAR_REMOVAL:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length < PERMISSIONS_CALENDAR.length
                        || !isCalendarPermissionAvailable()) {
                    // Permission has been denied by User
                    showNoCalendarPermissionSnackBar(REQUEST_CALENDAR_REMOVAL,
                            R.string.calendarsync_calendar_removal_read_write_calendar_permission_not_granted_goto_settings);
                } else {
                    // Yes Permission is given for Calendar Removal
                    new WipeAuthorityAsyncTask(requireContext(), account.getLazyAndroidAccount(requireContext()))
                            .execute("com.android.calendar");
                    calDavSettingsChangedInPopUp(false);
                    calendarPermissionRevokedPreferences.setVisible(false);
                    calendarSyncPreference.setEnabled(true);
                }
                break;
            default:
                //Do nothing
        }
    }

    /**
     * After a denial, if neither permission wants a rationale, the system will not show its dialog
     * again, so only a text pointing to the settings appears. Otherwise the rationale snackbar
     * offers a retry.
     */
    private void showNoContactPermissionSnackBar(final int requestCode, int textAsResource) {
        if (getView() != null) {
            //denied by Android System
            if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)
                    && !shouldShowRequestPermissionRationale(Manifest.permission.WRITE_CONTACTS)) {

               ColoredSnackbar.make(getView(), textAsResource, Snackbar.LENGTH_LONG).show();

            } else {
                //denied by User
                showContactPermissionRequestSnackBar(requestCode);

            }
        }
    }

    /**
     * Calendar counterpart of showNoContactPermissionSnackBar, with the same decision.
     */
    private void showNoCalendarPermissionSnackBar(final int requestCode, int textAsResource) {
        if (getView() != null) {
            //denied by Android System
            if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_CALENDAR)
                    && !shouldShowRequestPermissionRationale(Manifest.permission.WRITE_CALENDAR)) {

                ColoredSnackbar.make(getView(), textAsResource, Snackbar.LENGTH_LONG).show();
            } else {
                //denied by User
                showCalendarPermissionRequestSnackBar(requestCode);
            }
        }
    }

    /**
     * REQUEST_CONTACTS gets the enable rationale text and any other code gets the removal text.
     * The snackbar stays until dismissed, and OK requests the permissions again with the same
     * code.
     */
    private void showContactPermissionRequestSnackBar(final int requestCode) {
        int textRes = requestCode == REQUEST_CONTACTS ? R.string.contactsync_read_write_contacts_permission_rational
                : R.string.contactsync_contacts_removal_read_write_contacts_permission_rational;
        ColoredSnackbar.make(requireView(), textRes, Snackbar.LENGTH_INDEFINITE)
                .setAction(android.R.string.ok,
                        v -> requestPermissions(
                                PERMISSIONS_CONTACT, requestCode))
                .show();
    }

    /**
     * Same as the contact version: REQUEST_CALENDAR selects the enable text, and any other code
     * selects the removal text.
     */
    private void showCalendarPermissionRequestSnackBar(final int requestCode) {
        int permissionRational = requestCode == REQUEST_CALENDAR
                ? R.string.calendarsync_read_write_calendar_permission_rational
                : R.string.calendarsync_calendar_removal_read_write_calendar_permission_rational;
        ColoredSnackbar.make(
                requireView(),
                permissionRational,
                Snackbar.LENGTH_INDEFINITE)
                .setAction(android.R.string.ok,
                        v -> requestPermissions(
                                PERMISSIONS_CALENDAR, requestCode))
                .show();
    }

    /**
     * When sync is switched off and CardDAV is disabled in config, the box is removed from the
     * category. It is then set to the given state either way.
     */
    void carDavSettingsChangedInPopUp(boolean newSettings) {
        if (!newSettings) {
            final boolean removeIcon = !cardDavConfigBlock.isCardDavEnabled();
            if (removeIcon) {
                accountSyncCategory.removePreference(contactSyncPreference);
            }

        }
        contactSyncPreference.setChecked(newSettings);
    }

    /**
     * Calendar counterpart of carDavSettingsChangedInPopUp, checking the CalDAV config.
     */
    void calDavSettingsChangedInPopUp(boolean newSettings) {
        if (!newSettings) {
            final boolean removeIcon = !calDavConfigBlock.isCalDavEnabled();
            if (removeIcon) {
                accountSyncCategory.removePreference(calendarSyncPreference);
            }

        }
        calendarSyncPreference.setChecked(newSettings);
    }

    /**
     * Get the short/partial signature as summary from full signature
     *
     * @param signature String how the summary should be created. Should correspond to the content
     *                  of the full signature
     * @return The short summary for the signature. It showing the first x words
     */
    private static String shortenSignatureToSummary(String signature) {
        // Null, empty and whitespace-only signatures all give "": the first two through this
        // check, the last because the tokenizer finds no token.
        if (signature == null || signature.length() <= 0) {
            return "";
        } else {
            String delimiter = " ";
            // StringTokenizer splits on any whitespace, newlines included, so a multi-line
            // signature is joined with single spaces.
            StringTokenizer st = new StringTokenizer(signature);
            StringBuilder summary = new StringBuilder();
            for (int i = 0; i < WORD_COUNT_IN_SIGNATURE_PREVIEW; i++) {
                if (st.hasMoreTokens()) {
                    if (summary.length() > 0) {
                        summary.append(delimiter);
                    }
                    summary.append(st.nextToken());
                } else {
                    break;
                }
            }
            // The ellipsis is added only when words remain after the limit. For example, ten words
            // give the first seven plus " ...", and exactly seven give those seven alone.
            if (st.hasMoreTokens()) {
                summary.append(" ...");
            }
            return summary.toString();
        }
    }

    /**
     * A config factory is built for the account on each call; the calendar init uses the result to
     * decide whether its preference stays.
     */
    private boolean hasCalendarSyncAuthority() {
        return jsonAuthorityConfigFactoryFactory.authorityConfigFactory(account)
                .hasAuthority("com.android.calendar");
    }

    private boolean hasContactSyncAuthority() {
        return jsonAuthorityConfigFactoryFactory.authorityConfigFactory(account)
                .hasAuthority("com.android.contacts");
    }

    /**
     * The order matters: savePush sets the push flag that savePollInterval reads, and
     * persistAccount runs last so all changes are written in one save.
     */
    @Override
    public void onPause() {
        super.onPause();
        saveDefaultAccount();
        saveNotifyNewMail();
        saveVibration();
        saveRingtone();
        savePush();
        savePollInterval();
        persistAccount();
    }

    /**
     * Skipped when no account was found, since onPause still runs for that empty screen.
     */
    private void persistAccount() {
        if (account != null) {
            account.save(preferences);
        }
    }

    /**
     * Only a checked box is written; unchecking never clears the default. When the box was removed
     * for a single account, findPreference returns null and nothing happens.
     */
    private void saveDefaultAccount() {
        CheckBoxPreference preference = findPreference(PREFERENCE_ACCOUNT_DEFAULT);
        if (preferences != null && preference != null && preference.isChecked()) {
            preferences.setDefaultAccount(account);
        }
    }

    private void saveNotifyNewMail() {
        CheckBoxPreference preference = findPreference(PREFERENCE_NOTIFY);
        // Only a checked box is written here; unchecking is written by the change listener from
        // initNewMailNotification.
        if (account != null && preference != null && preference.isChecked()) {
            notificationSetting.setMailNotificationEnabled(preference.isChecked());
        }
    }

    private void saveRingtone() {
        MaterialRingtonePreference preference =
                findPreference(PREFERENCE_RINGTONE);
        // On API 26 and above the ringtone entry is hidden but still in the hierarchy, so this
        // still reads the mirrored value.
        if (account != null && preference != null) {
            SharedPreferences sharedPreferences = getPreferenceManager().getSharedPreferences();
            String ringtoneUri = sharedPreferences.getString(PREFERENCE_RINGTONE, null);

            // A stored URI turns ringing on and sets the tone. With no URI, a tone is cleared only
            // while ringing was on, and the ring flag itself is left as it is.
            if (ringtoneUri != null) {
                notificationSetting.setRing(true);
                notificationSetting.setRingtone(ringtoneUri);
            } else {
                if (notificationSetting.shouldRing()) {
                    notificationSetting.setRingtone(null);
                }
            }
        }
    }

    /**
     * Runs on every pause whether or not the box changed. A box that was never found counts as
     * unchecked.
     */
    private void savePush() {
        if (account != null) {
            boolean isChecked = false;
            if (accountSyncPreference != null) {
                isChecked = accountSyncPreference.isChecked();
            }
            account.setUsingPush(isChecked);
            // Push on requests Firebase initialization and queues a restart of the push worker;
            // push off requests removal of the instance ID.
            if (isChecked) {
                hostApi.requestFirebaseInitialization();
            } else {
                hostApi.requestInstanceIdRemoval();
            }
            if (isChecked) {
                schedulePushJob();
            }
        }
    }

    private void saveVibration() {
        CheckBoxPreference preference = findPreference(PREFERENCE_VIBRATE);
        if (account != null && preference != null && preference.isChecked()) {
            notificationSetting.setVibrate(preference.isChecked());
        }
    }

    private void schedulePushJob() {
        // The application context is used for queueing, so the work request does not hold on to
        // the activity.
        new RestartPushWorker.Enqueuer(getContext().getApplicationContext()).enqueue(true);
    }

    /**
     * Examples: push on gives 180 minutes. Push off with the frequency list visible and set to
     * "60" gives 60. Push off with the list hidden gives 0. The poll worker is rescheduled in all
     * three cases.
     */
    private void savePollInterval() {
        if (account != null) {
            final ListPreference frequency = findPreference(PREFERENCE_FREQUENCY);

            int pollInterval = 0;
            if (account.isUsingPush()) {
                // Set automatic check interval to 3 hours if push is active.
                pollInterval = 180;
            } else if (frequency.isVisible() && !account.isUsingPush()) {
                pollInterval = Integer.parseInt(frequency.getValue());
            }
            account.setAutomaticCheckIntervalMinutes(pollInterval);
            schedulePollJob();
        }
    }

    private void schedulePollJob() {
        new ReschedulePollWorker.Enqueuer(getContext().getApplicationContext()).enqueue();
    }

    @Override
    public void onCreatePreferences(@Nullable Bundle savedInstanceState, @Nullable String rootKey) {
        // Preferences are added in onCreate
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to the ringtone preference first, whatever its request code.
        super.onActivityResult(requestCode, resultCode, data);

        MaterialRingtonePreference ringtone = findPreference(PREFERENCE_RINGTONE);
        ringtone.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_PGP_SETUP) {
            //Setup Account for PGP
            if (resultCode == Activity.RESULT_OK) {
                String snackBarMessage =
                        getString(R.string.pgp_setup_finished_headline_first_line)
                                + "\n"
                                + getString(R.string.pgp_setup_finished_headline_second_line);

               ColoredSnackbar.make(requireView(), snackBarMessage, Snackbar.LENGTH_LONG).show();

            }
            // Runs again after the PGP wizard returns, whatever its result, so the entries reflect
            // the new PGP state.
            initPGPPreference();
        }
        // Runs after any returning activity, so push and poll entries reflect the current Play
        // services state. Each run attaches fresh listeners.
        initPushPreference();
    }

    @Override
    public void removeContacts() {
        // if permission is there and remove  sync Contacts
        if (isContactPermissionAvailable()) {
            // Called after the user confirms in the contacts dialog. With both permissions held
            // the contacts are wiped and the box is unchecked; otherwise removal continues in
            // onRequestPermissionsResult under REQUEST_CONTACTS_REMOVAL.
            new WipeAuthorityAsyncTask(requireContext(), account.getLazyAndroidAccount(requireContext())).execute("com.android.contacts");
            carDavSettingsChangedInPopUp(false);
        } else { //if permission is not granted ask Permission
            requestContactsPermissions(REQUEST_CONTACTS_REMOVAL);
        }

    }

    @Override
    public void removeCalendar() {
        // if permission is there and remove  sync Calendar
        if (isCalendarPermissionAvailable()) {
            // Calendar counterpart of removeContacts, which also sends the CalDAV disable tracking
            // event.
            new WipeAuthorityAsyncTask(requireContext(), account.getLazyAndroidAccount(requireContext())).execute("com.android.calendar");
            trackerHelper.callTracker(account.getId(), ACCOUNT_SETTINGS_CAL_DAV_DISABLE);
            calDavSettingsChangedInPopUp(false);
        } else {
            //if permission is not granted ask Permission
            requestCalendarPermissions(REQUEST_CALENDAR_REMOVAL);
        }


    }

    @Override
    public void onDestroy() {
        // Disposing ends any pending permission download, so its callbacks stop touching the
        // preferences after the fragment is destroyed.
        if (!compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Both read and write have to be granted; one of them alone counts as unavailable.
     */
    private boolean isContactPermissionAvailable() {
        return ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_CONTACTS)
                == PackageManager.PERMISSION_GRANTED;
    }

    private boolean isCalendarPermissionAvailable() {
        return ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_CALENDAR)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_CALENDAR)
                == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onUpgradePreferenceLoaded(StoragePreference preference) {
        // Hands the account's quota to the storage entry, which works out its own display from it.
        preference.calculateStorage(account.getMailaccountQuota());
    }

    @Override
    public void onUpgradeOptionsShown(StoragePreference.Status status) {
        String variant = MailTrackerHelper.getVariantFromStorageIndicator(status);

        // With IAP_UPSELLING on, the view is tracked through the ViewModel with the IAP media
        // code. Otherwise a plain event is sent, for example
        // campaign=premium_accountsettings_mailstorage&variant=<variant>.
        if (featureManager.isFeatureEnabled(FeatureEnum.IAP_UPSELLING)) {
            viewModel.trackIapEntryPoint(MailTrackerSections.ACCOUNT_SETTINGS_UPGRADE_VIEW, account,
                    getString(R.string.iap_media_code), variant);
        } else {
            trackerHelper.callTracker(account.getId(), ACCOUNT_SETTINGS_UPGRADE_VIEW,
                    MessageFormat.format("campaign={0}&variant={1}", OTT_JUMP_CAMPAIGN, variant));
        }
    }

    @Override
    public void onUpgradeClicked(StoragePreference.Status status) {
        if (featureManager.isFeatureEnabled(FeatureEnum.IAP_UPSELLING)) {
            String variant = MailTrackerHelper.getVariantFromStorageIndicator(status);
            viewModel.trackIapEntryPoint(MailTrackerSections.ACCOUNT_SETTINGS_UPGRADE_CLICK, account,
                    getString(R.string.iap_media_code), variant);

            // A missing email or user ID becomes "", while the sixth argument is passed as null.
            EntryPointIntentData iapData = new EntryPointIntentData(
                    account.getEmail() != null ? account.getEmail() : "",
                    EntryPoint.getEntryPointForAccount(account, EntryPoint.MAIL_ACCOUNT_SETTINGS),
                    account.getObfuscatedUserIdForIAP() != null ? account.getObfuscatedUserIdForIAP() : "",
                    getString(R.string.brand),
                    "freeMail",
                    null,
                    variant);

            // The purchase result comes back to the callback registered in onCreate.
            inAppPurchaseActivityLauncher.launch(iapData);

        } else {
            // Without IAP, the click is tracked with the same campaign query as the view event,
            // and the storage upsell opens through an OTT jump.
            String variant = MailTrackerHelper.getVariantFromStorageIndicator(status);
            trackerHelper.callTracker(account.getId(), ACCOUNT_SETTINGS_UPGRADE_CLICK,
                    MessageFormat.format("campaign={0}&variant={1}", OTT_JUMP_CAMPAIGN, variant));

            upsellStorage(variant);
        }
    }

    /**
     * Shows the jump progress dialog in the activity's fragment manager, using the resolved
     * toolbar colour and the loading text for both text arguments.
     */
    private void upsellStorage(String variant) {
        String relativeUrl = getString(R.string.account_settings_storage_up_selling_link);
        OTTJump jumpData = new OTTJump(relativeUrl, OTT_JUMP_CAMPAIGN, variant);
        OTTJumpProgressFragment.newInstance(account.getAndroidAccount(requireActivity()),
                account.getOTTLoginUrl(), jumpData, getToolbarColor(),
                R.string.txtLoading, R.string.txtLoading).show(
                requireActivity().getSupportFragmentManager(), "OTTJumpProgress");
    }

    private int getToolbarColor()
    {
        TypedValue typedValue = new TypedValue();
        Context context = requireContext();
        Resources.Theme theme = context.getTheme();
        // resolveAttribute is asked to follow references, so a colour attribute gives its colour
        // in data. If the theme lacks the attribute, data keeps its default of 0.
        theme.resolveAttribute(R.attr.colorToolbar, typedValue, true);
        return typedValue.data;
    }

}
