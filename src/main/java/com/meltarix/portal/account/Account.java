/*
 * Holds every per-account setting of the mail app and keeps it in shared preferences, where each
 * key is the account UUID followed by a fixed suffix. A stored account is rebuilt by the protected
 * constructor through loadAccount, which also moves a legacy Base64 store URI to the encrypted key
 * and resolves a numeric account id. A new account starts from defaults in the public constructor
 * and is written only when save runs, which also adds its UUID to a comma-separated account list.
 * Most setters change memory only and need a later save, while the store methods and the
 * dialog-shown setters write their single key at once. Brand checks read the stored brand string
 * and fall back on the transport URI and email when it is null. Those checks drive capabilities,
 * service ids, hosts and the authentication method, and the class also creates the Android system
 * account on demand and sets up contact or calendar sync for it.
 */
package com.meltarix.portal.account;

import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.meltarix.davsync.syncservice.SyncSetup;
import com.meltarix.davsync.syncservice.utils.BasicServiceOperationJobQueueFactory;
import com.meltarix.davsync.syncservice.utils.ServiceOperation;
import com.meltarix.davsync.syncservice.utils.ServiceOperationJobQueue;
import com.meltarix.davsync.syncservice.utils.SetupServiceIntents;
import com.meltarix.portal.MailApplication;
import com.meltarix.portal.android.lib.authenticator.EncryptHelper;
import com.meltarix.portal.android.lib.authenticator.oauth2client.JsonOAuth2ClientFactoryFactory;
import com.meltarix.portal.android.lib.moduleintegrator.host.model.Capability;
import com.meltarix.portal.android.lib.moduleintegrator.host.model.HostAccount;
import com.meltarix.portal.android.lib.string.StringUtils;
import com.meltarix.portal.authenticator.OAuthCredentialStore;
import com.meltarix.portal.authorities.AuthorityConfigFactory;
import com.meltarix.portal.authorities.JsonAuthorityConfigFactoryFactory;
import com.meltarix.portal.consents.TracoUserConsentStorage;
import com.meltarix.portal.core.restmail.MailAccountQuota;
import com.meltarix.portal.core.restmail.SpamSetting;
import com.meltarix.portal.database.providers.clients.AccountProviderClient;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.helper.Lazy;
import com.meltarix.portal.helper.Utility;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.manager.MobsiManager;
import com.meltarix.portal.model.UserData;
import com.meltarix.portal.network.auth.LoginTokenProvider;
import com.meltarix.portal.notifications.NotificationSetting;
import com.meltarix.portal.ui.post.PostAviseUserState;

import de.web.mobile.android.mail.R;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import javax.inject.Inject;

import org.apache.commons.collections4.SetUtils;

import timber.log.Timber;

/**
 * Account stores all of the settings for a single account defined by the user. It is able to save and delete itself
 * given a Preferences to work with. Each account is defined by a UUID.
 */
@SuppressWarnings("PMD.ExcessivePublicCount")
@SuppressLint("DefaultLocale")
public class Account implements LoginTokenProvider, HostAccount {
    /**
     * Brand strings stored under the euebrand key. The brand checks and the switches in
     * getUasHost, getOTTLoginUrl and getOTTServiceId compare against these values.
     */
    public static final String BRAND_GMXCOM = "gmxcom";
    public static final String BRAND_GMXNET = "gmxde";
    public static final String BRAND_MAILCOM = "mailcom";
    public static final String BRAND_WEBDE = "webde";
    public static final String BRAND_EUE = "eue";
    public static final String BRAND_UNKNOWN = "unknown";
    /**
     * Delete policy given to new accounts by the public constructor. loadAccount falls back to 0
     * instead when no policy key is stored.
     */
    public static final int DELETE_POLICY_ON_DELETE = 2;
    /**
     * Default folder names that loadAccount uses when no folder name has been stored for the
     * account.
     */
    private static final String ARCHIVE = "Archive";
    private static final String DRAFTS = "Drafts";
    private static final String TRASH = "Trash";
    private static final String SENT = "Sent";
    private static final String OUTBOX = "Outbox";
    /**
     * Interception keys are written at once by the store and clean methods, and also rewritten by
     * every save.
     */
    private static final String INTERCEPTION_URL_PREF = ".interception.url";
    private static final String INTERCEPTION_SHOWN_TIMESTAMP_PREF = ".interception.timestamp";
    private static final String INTERCEPTION_OTT_TIMESTAMP_PREF = ".interception.ott.timestamp";
    /**
     * Global key, not prefixed by a UUID, holding the comma-separated UUIDs of all saved accounts.
     * save appends to it through assignUniqueAccountUUID, and delete rebuilds it without this
     * account.
     */
    private static final String KEY_ACCOUNT_UUIDS = "accountUuids";
    /**
     * Each PREF_ suffix is appended to the account UUID to form the real key, for example
     * "<uuid>.displayCount". The name, email and signature keys get an extra ".0" suffix when they
     * are read and written.
     */
    private static final String PREF_NAME = ".name";
    private static final String PREF_LOGIN_NAME = ".loginName";
    /**
     * The legacy key holds Base64 text. It is removed once
     * getAndMigrateLegacyStoreUriFromPreferences has saved its value encrypted under the second
     * key.
     */
    private static final String PREF_STORE_URI_LEGACY = ".storeUri";
    private static final String PREF_STORE_URI_ENCRYPTED = ".storeUriEncrypted";
    private static final String PREF_TRANSPORT_URI = ".transportUri";
    private static final String PREF_AUTOMATIC_CHECK_INTERVAL_MINUTES = ".automaticCheckIntervalMinutes";
    private static final String PREF_DISPLAY_COUNT = ".displayCount";
    private static final String PREF_LAST_AUTOMATIC_CHECK_TIME = ".lastAutomaticCheckTime";
    private static final String PREF_LATEST_OLD_MESSAGE_SEEN_TIME = ".latestOldMessageSeenTime";
    private static final String PREF_DELETE_POLICY = ".deletePolicy";
    private static final String PREF_INBOX_FOLDER_NAME = ".inboxFolderName";
    private static final String PREF_OUTBOX_FOLDER_NAME = ".outboxFolderName";
    private static final String PREF_DRAFTS_FOLDER_NAME = ".draftsFolderName";
    private static final String PREF_SENT_FOLDER_NAME = ".sentFolderName";
    private static final String PREF_SPAM_FOLDER_NAME = ".spamFolderName";
    private static final String PREF_TRASH_FOLDER_NAME = ".trashFolderName";
    private static final String PREF_ARCHIVE_FOLDER_NAME = ".archiveFolderName";
    private static final String PREF_LOAD_EMAIL_IMAGES = ".loadMailImages";
    private static final String PREF_LAST_LOGIN_FAILED = ".lastLoginFailed";
    private static final String PREF_AUTO_EXPAND_FOLDER_NAME = ".autoExpandFolderName";
    private static final String PREF_ACCOUNT_NUMBER = ".accountNumber";
    private static final String PREF_CHIP_COLOR = ".chipColor";
    private static final String PREF_VIBRATE = ".vibrate";
    private static final String PREF_VIBRATE_PATTERN = ".vibratePattern";
    private static final String PREF_VIBRATE_TIMES = ".vibrateTimes";
    private static final String PREF_RING = ".ring";
    private static final String PREF_RINGTONE = ".ringtone";
    private static final String PREF_LED_COLOR = ".ledColor";
    private static final String PREF_NOTIFY_NEW_MAIL = ".notifyNewMail";
    private static final String PREF_LAST_NOTIFIED_INTERNAL_DATE = ".lastNotifiedInternalDate";
    private static final String PREF_LAST_TIME_USER_ENTERED_ACCOUNT = ".lastTimeUserEnteredAccount";
    private static final String PREF_CAN_USE_CONTACT_SYNC = ".canUseContactSync";
    private static final String PREF_SPAM_SETTING_MODE = ".spamSettingMode";
    private static final String PREF_SPAM_SETTING_NEXT_CHECK = ".spamSettingNextCheck";
    private static final String PREF_EUEBRAND = ".euebrand";
    private static final String PREF_FOLDERS_ETAG = ".foldersEtag";
    private static final String PREF_EMAIL = ".email";
    private static final String PREF_SEND_NAME = ".sendName";
    private static final String PREF_HAS_ANDROID_ACCOUNT = ".hasAndroidAccount";
    private static final String PREF_IS_TRACK_AND_TRACE_ACTIVE = ".isTrackAndTraceActive";
    private static final String PREF_IS_SMART_INBOX_ENERGY_ACTIVE = ".isSmartInboxEnergyActive";
    private static final String PREF_IS_SMART_INBOX_NEWSLETTER_ACTIVE = ".isSmartInboxNewsletterActive";
    private static final String PREF_IS_ORDERS_CATEGORY_ACTIVE = ".isOrdersCategoryActive";
    private static final String PREF_IS_SMART_INBOX_SOCIAL_MEDIA_ACTIVE = ".isSmartInboxSocialMediaActive";
    private static final String PREF_IS_ONE_INBOX_ACTIVE = ".isOneInboxActive";
    private static final String PREF_IS_ONE_INBOX_CHOSEN = ".isOneInboxChosen";
    private static final String PREF_LAST_TIME_USER_TOGGLED_ONE_INBOX = ".lastTimeUserToggledOneInbox";
    private static final String PREF_TEST_GROUP = ".testGroup";
    private static final String PREF_POST_AVISE_USER_STATE = ".postAviseUserState";
    private static final String PREF_IS_ONE_INBOX_ONBOARDING_DIALOG_SHOWN = ".isOneInboxOnBoardingDialogShown";
    private static final String PREF_IS_ONE_INBOX_OFFBOARDING_DIALOG_SHOWN = ".isOOneInboxffBoardingDialogShown";
    private static final String PREF_IS_CATEGORY_NAVIGATION_EXPANDED = ".isCategoryNavigationExpanded";
    private static final String PREF_IS_SMART_INBOX_FOLDER_COLLAPSED = ".isSmartInboxFoldersCollapsed";
    private static final String PREF_IS_ALPHABETIC_SORTING_ENABLED = ".isAlphabeticSortingEnabled";
    private static final String PREF_TC_STRING = ".tcstring";
    private static final String PREF_AC_STRING = ".acstring";
    private static final String PREF_IN_APP_PURCHASE_USER_ID = ".inAppPurchaseUserId";
    private static final String PREF_MIGRATED_FROM_ACCOUNT_PROVIDER_CLIENT = ".isMigratedFromAccountProviderClient";
    /**
     * loadAccountId treats the value -333 under this key as missing.
     */
    private static final String PREF_ACCOUNT_ID = ".idLong";
    private static final String PREF_PGP_POSSIBLE = ".pgpPossible";
    private static final String PREF_PGP_ENABLED = ".pgpEnabled";
    private static final String PREF_PGP_SYNC_ENABLED = ".pgpSyncEnabled";
    private final Preferences preferences;
    private final EncryptHelper encryptionHelper;
    MailProviderClient mailProviderClient;
    /**
     * Both constructors fill the injected fields through ComponentProvider before they touch them.
     * They are null until that call, so the injection must stay the first step.
     */
    @Inject
    TracoUserConsentStorage tracoUserConsentStorage;
    @Inject
    MailApplication application;
    @Inject
    Context context;
    @Inject
    JsonAuthorityConfigFactoryFactory jsonAuthorityConfigFactoryFactory;
    @Inject
    AccountIdProvider accountIdProvider;
    @Inject
    AccountProviderClient accountProviderClient;
    /**
     * Numeric id. It is resolved by loadAccountId for stored accounts, taken from
     * accountIdProvider for new ones, and written by save.
     */
    private long accountId;
    private final String mUuid;
    private int mAutomaticCheckIntervalMinutes;
    private volatile int mDisplayCount;
    private long mLastAutomaticCheckTime;
    private long mLatestOldMessageSeenTime;
    private int mDeletePolicy;
    private String mInboxFolderName = "INBOX";
    private String mOutboxFolderName;
    private String mDraftsFolderName;
    private String mSentFolderName;
    private String mTrashFolderName;
    private String mArchiveFolderName;
    private String mSpamFolderName;
    private String mAutoExpandFolderName;
    /**
     * A new account holds -1 here until assignUniqueAccountUUID picks the lowest free number
     * during its first save.
     */
    private int mAccountNumber;
    private int accountColor;
    private boolean isUsingPush;
    private String mTransportUri;
    private String mStoreUri;
    private boolean signatureUse;
    private String signature;
    private String loginName;
    private String email;
    private long mLastNotifiedInternalDate;
    private long mLastTimeUserEnteredAccount;
    /**
     * True when the store URI starts with "rest", ignoring case. loadAccount and setStoreUri keep
     * it in step, and initCapabilities reads it.
     */
    private boolean isRest;
    private boolean canUseContactSync;
    private SpamSetting.SpamMode spamSettingMode;
    private long spamSettingNextCheck;
    private long interceptionShownTimestamp = 0L;
    private long interceptionOttTimestamp = 0L;
    private boolean hasAndroidAccount = false;
    private boolean isTrackAndTraceActive;
    private boolean isOrdersCategoryActive;
    private boolean isSmartInboxEnergyActive;
    private boolean isSmartInboxNewsletterActive;
    private boolean isSocialMediaCategoryActive;
    private boolean isLoadExternalImagesEnabled = false;
    private boolean isAlphabeticSortingEnabled = false;
    private boolean smartInboxFoldersCollapsed = false;
    private PostAviseUserState postAviseUserState = null;
    private String sendName;
    private NotificationSetting mNotificationSetting = new NotificationSetting();
    private String interceptionUrl;
    private String euebrand = BRAND_UNKNOWN;
    private boolean lastLoginFailed;
    /**
     * While this is set, save returns without writing anything.
     */
    private boolean inDeleteProcess;
    private String foldersEtag = null;
    /**
     * Built at the end of both constructors. The name, hash, country and opt-out getters check it
     * for null.
     */
    private MobsiManager mobsiManager;
    private boolean isOneInboxActive;
    private boolean isOneInboxChosen = true;
    private long lastTimeUserToggledOneInbox;
    private boolean isOneInboxOnBoardingDialogShown;
    private boolean isOneInboxOffBoardingDialogShown;
    /**
     * Memory only: save never writes this flag, so every newly built instance starts with it
     * false.
     */
    private boolean hasRecentlyUpselled;
    private boolean isCategoryNavigationExpanded = true;
    /**
     * Parsed from and saved as the comma-separated string handled by getTestgroupSet and
     * getTestgroupString.
     */
    private Set<String> testgroups;
    private String obfuscatedUserIdForIAP;
    private String tcString;
    private String acString;
    private boolean isMigratedFromAccountProviderClient = false;
    /**
     * Lazy caches filled from mobsiManager on first use. An empty value counts as not loaded, so
     * it is fetched again on later calls.
     */
    private String countryCodeIso;
    private String hashedAccountId;
    private boolean pgpPossible;
    /**
     * The same set instance is returned by getCapabilities, so callers see each later clear and
     * refill done by initCapabilities.
     */
    private final Set<Capability> capabilities;
    private boolean pgpEnabled;
    private boolean pgpSyncEnabled;

    /**
     * Rebuilds a stored account. Injection must come first, because context feeds the encryption
     * helper and loadAccount needs accountProviderClient and accountIdProvider when no id is
     * stored. mUuid must also be set before loadAccount, because every key is built from it.
     */
    protected Account(Preferences prefs, String uuid) {
        this.capabilities = new HashSet<>();
        this.testgroups = new HashSet<>();
        ComponentProvider.getApplicationComponent().inject(this);
        encryptionHelper = EncryptHelper.getInstance(context.getApplicationContext());
        this.mUuid = uuid;
        this.preferences = prefs;
        loadAccount(prefs);
        // mobsiManager is created only after all fields are loaded, so its getters stay guarded
        // against null until this point.
        mobsiManager = new MobsiManager(this);
    }

    /**
     * Creates a new account. This constructor will set the account UUID to a randomly generated
     * UUID.
     */
    public Account() {
        // Creates a new account in memory. The id is taken at once from accountIdProvider, while
        // the UUID and all settings stay unsaved until save runs.
        this.capabilities = new HashSet<>();
        this.testgroups = new HashSet<>();
        ComponentProvider.getApplicationComponent().inject(this);
        this.preferences = ComponentProvider.getApplicationComponent().getPreferences();
        encryptionHelper = EncryptHelper.getInstance(this.context.getApplicationContext());
        this.accountId = accountIdProvider.getNextLongAccountId(this.preferences);
        this.mUuid = UUID.randomUUID().toString();
        // A new account starts with a 180-minute check interval and 25 shown messages. A stored
        // account that has no interval key loads 30 instead.
        this.mAutomaticCheckIntervalMinutes = 180;
        this.mDisplayCount = 25;
        // Starting at -1 makes the gap search in assignUniqueAccountUUID begin at number 0.
        this.mAccountNumber = -1;
        this.mAutoExpandFolderName = "INBOX";
        this.mInboxFolderName = mAutoExpandFolderName;
        // nextInt(15790320) returns 0 to 15790319, so the color is a random negative int from
        // -15790321 to -2. The LED color below reuses it.
        this.accountColor = new Random().nextInt(15790320) - 15790321;
        this.mDeletePolicy = DELETE_POLICY_ON_DELETE;
        this.isUsingPush = false;

        mLastNotifiedInternalDate = 0L;
        this.mLastTimeUserEnteredAccount = 0L;
        this.signatureUse = true;
        this.signature = this.context.getString(R.string.default_signature);
        this.mNotificationSetting = new NotificationSetting();
        mNotificationSetting.setVibrate(false);
        mNotificationSetting.setVibratePattern(0);
        mNotificationSetting.setVibrateTimes(5);
        mNotificationSetting.setRing(true);
        mNotificationSetting.setRingtone("content://settings/system/notification_sound");
        mNotificationSetting.setLedColor(accountColor);
        mNotificationSetting.setMailNotificationEnabled(true);
        // isRest is still false here because no store URI has been set, so only MAIL is added.
        // CLOUD appears only after setStoreUri and another initCapabilities call.
        initCapabilities();
        // euebrand still holds its field default BRAND_UNKNOWN at this point, so the default
        // resolves to TWO_WAY.
        this.spamSettingMode = getDefaultSpamSetting();
        mobsiManager = new MobsiManager(this);
    }

    /**
     * Parses the store URI into UserData on every call. The store URI must be set and valid,
     * because URI.create throws on null or malformed text.
     */
    public String getLoginToken() {
        return getUserData().getLoginToken();
    }

    @Override
    public Set<Capability> getCapabilities() {
        return capabilities;
    }

    /**
     * Reads every setting from the shared preferences, using a default for each missing key. It
     * then resolves the numeric id and rebuilds capabilities, and the order matters because later
     * steps read fields set earlier.
     */
    private void loadAccount(Preferences preferences) {
        SharedPreferences p = preferences.getPreferences();
        // The login name is stored Base64-encoded and is decoded here, matching the encoding done
        // in save.
        this.loginName = Utility.base64Decode(p.getString(mUuid + PREF_LOGIN_NAME, null));
        mStoreUri = getStoreUriFromPreferences(p);
        isRest = mStoreUri != null && mStoreUri.toLowerCase().startsWith("rest");
        mTransportUri = Utility.base64Decode(p.getString(mUuid + PREF_TRANSPORT_URI, null));
        mAutomaticCheckIntervalMinutes = p.getInt(mUuid + PREF_AUTOMATIC_CHECK_INTERVAL_MINUTES, 30);
        // The -1 default marks a missing key. Any negative stored count is replaced by 25.
        mDisplayCount = p.getInt(mUuid + PREF_DISPLAY_COUNT, -1);
        if (mDisplayCount < 0) {
            mDisplayCount = 25;
        }
        mLastAutomaticCheckTime = p.getLong(mUuid + PREF_LAST_AUTOMATIC_CHECK_TIME, 0);
        mLatestOldMessageSeenTime = p.getLong(mUuid + PREF_LATEST_OLD_MESSAGE_SEEN_TIME, 0L);
        mDeletePolicy = p.getInt(mUuid + PREF_DELETE_POLICY, 0);
        mInboxFolderName = p.getString(mUuid + PREF_INBOX_FOLDER_NAME, "INBOX");
        mDraftsFolderName = p.getString(mUuid + PREF_DRAFTS_FOLDER_NAME, DRAFTS);
        mSentFolderName = p.getString(mUuid + PREF_SENT_FOLDER_NAME, SENT);
        mTrashFolderName = p.getString(mUuid + PREF_TRASH_FOLDER_NAME, TRASH);
        mArchiveFolderName = p.getString(mUuid + PREF_ARCHIVE_FOLDER_NAME, ARCHIVE);
        // Unlike the other folders, the spam folder defaults to "-NONE-", the same marker returned
        // by the null checks in its getter.
        mSpamFolderName = p.getString(mUuid + PREF_SPAM_FOLDER_NAME, "-NONE-");
        mOutboxFolderName = p.getString(mUuid + PREF_OUTBOX_FOLDER_NAME, OUTBOX);
        // The push flag uses a literal key that save writes with the same literal.
        isUsingPush = p.getBoolean(mUuid + ".account_rest_push", false);

        mLastNotifiedInternalDate = p.getLong(mUuid + PREF_LAST_NOTIFIED_INTERNAL_DATE, 0L);
        mLastTimeUserEnteredAccount = p.getLong(mUuid + PREF_LAST_TIME_USER_ENTERED_ACCOUNT, 0L);
        email = p.getString(mUuid + PREF_EMAIL + ".0", null);
        signatureUse = p.getBoolean(mUuid + ".signatureUse" + ".0", true);
        signature = p.getString(mUuid + ".signature" + ".0", null);
        canUseContactSync = p.getBoolean(mUuid + PREF_CAN_USE_CONTACT_SYNC, false);
        // getDefaultSpamSetting runs before euebrand is read further down, so its fallback still
        // sees BRAND_UNKNOWN and yields TWO_WAY. A stored name that no longer matches a SpamMode
        // constant makes valueOf throw IllegalArgumentException.
        spamSettingMode = SpamSetting.SpamMode
            .valueOf(p.getString(mUuid + PREF_SPAM_SETTING_MODE, getDefaultSpamSetting().name()));
        spamSettingNextCheck = p.getLong(mUuid + PREF_SPAM_SETTING_NEXT_CHECK, 0L);
        mAutoExpandFolderName = p.getString(mUuid + PREF_AUTO_EXPAND_FOLDER_NAME, "INBOX");
        mAccountNumber = p.getInt(mUuid + PREF_ACCOUNT_NUMBER, 0);
        // The generator is seeded with the account number plus 4, so the same number always gives
        // the same default color. Each channel term draws nextInt(112), a value from 0 to 111, and
        // 0xff000000 sets the top byte.
        Random random = new Random(mAccountNumber + 4L);
        int defaultColor = random.nextInt(112) + random.nextInt(112) * 255 + random.nextInt(112) * 65535 + 0xff000000;
        accountColor = p.getInt(mUuid + PREF_CHIP_COLOR, defaultColor);

        mNotificationSetting.setVibrate(p.getBoolean(mUuid + PREF_VIBRATE, false));
        mNotificationSetting.setVibratePattern(p.getInt(mUuid + PREF_VIBRATE_PATTERN, 0));
        mNotificationSetting.setVibrateTimes(p.getInt(mUuid + PREF_VIBRATE_TIMES, 5));
        mNotificationSetting.setRing(p.getBoolean(mUuid + PREF_RING, true));
        mNotificationSetting.setRingtone(p.getString(mUuid + PREF_RINGTONE, "content://settings/system/notification_sound"));
        // The LED color defaults to the account color, so this line must stay after the color is
        // loaded.
        mNotificationSetting.setLedColor(p.getInt(mUuid + PREF_LED_COLOR, accountColor));
        mNotificationSetting.setMailNotificationEnabled(p.getBoolean(mUuid + PREF_NOTIFY_NEW_MAIL, true));

        isLoadExternalImagesEnabled = p.getBoolean(mUuid + PREF_LOAD_EMAIL_IMAGES, false);
        lastLoginFailed = p.getBoolean(mUuid + PREF_LAST_LOGIN_FAILED, false);

        euebrand = p.getString(mUuid + PREF_EUEBRAND, BRAND_UNKNOWN);
        foldersEtag = p.getString(mUuid + PREF_FOLDERS_ETAG, null);
        interceptionUrl = p.getString(mUuid + INTERCEPTION_URL_PREF, null);
        interceptionShownTimestamp = p.getLong(mUuid + INTERCEPTION_SHOWN_TIMESTAMP_PREF, 0L);
        interceptionOttTimestamp = p.getLong(mUuid + INTERCEPTION_OTT_TIMESTAMP_PREF, 0L);
        sendName = p.getString(mUuid + PREF_SEND_NAME, "");
        hasAndroidAccount = p.getBoolean(mUuid + PREF_HAS_ANDROID_ACCOUNT, false);

        isTrackAndTraceActive = p.getBoolean(mUuid + PREF_IS_TRACK_AND_TRACE_ACTIVE, false);
        isSmartInboxEnergyActive = p.getBoolean(mUuid + PREF_IS_SMART_INBOX_ENERGY_ACTIVE, false);
        isOrdersCategoryActive = p.getBoolean(mUuid + PREF_IS_ORDERS_CATEGORY_ACTIVE, false);
        isSmartInboxNewsletterActive = p.getBoolean(mUuid + PREF_IS_SMART_INBOX_NEWSLETTER_ACTIVE, false);
        isSocialMediaCategoryActive = p.getBoolean(mUuid + PREF_IS_SMART_INBOX_SOCIAL_MEDIA_ACTIVE, false);
        isOneInboxActive = p.getBoolean(mUuid + PREF_IS_ONE_INBOX_ACTIVE, false);
        isOneInboxChosen = p.getBoolean(mUuid + PREF_IS_ONE_INBOX_CHOSEN, true);
        // -1 marks an account that has never toggled One Inbox.
        // getDurationSinceUserToggledOneInbox then returns roughly the current epoch time.
        lastTimeUserToggledOneInbox = p.getLong(mUuid + PREF_LAST_TIME_USER_TOGGLED_ONE_INBOX, -1);
        isOneInboxOnBoardingDialogShown = p.getBoolean(mUuid + PREF_IS_ONE_INBOX_ONBOARDING_DIALOG_SHOWN, false);
        isOneInboxOffBoardingDialogShown = p.getBoolean(mUuid + PREF_IS_ONE_INBOX_OFFBOARDING_DIALOG_SHOWN, false);
        isCategoryNavigationExpanded = p.getBoolean(mUuid + PREF_IS_CATEGORY_NAVIGATION_EXPANDED, true);
        testgroups = getTestgroupSet(p.getString(mUuid + PREF_TEST_GROUP, ""));
        isAlphabeticSortingEnabled = p.getBoolean(mUuid + PREF_IS_ALPHABETIC_SORTING_ENABLED, false);
        smartInboxFoldersCollapsed = p.getBoolean(mUuid + PREF_IS_SMART_INBOX_FOLDER_COLLAPSED, false);

        // The state is stored as an enum ordinal, and -1 means none was saved. Reordering
        // PostAviseUserState changes what stored numbers mean, and an index past the end throws
        // ArrayIndexOutOfBoundsException.
        int postAviseStateIndex = p.getInt(mUuid + PREF_POST_AVISE_USER_STATE, -1);
        if (postAviseStateIndex != -1) {
            postAviseUserState = PostAviseUserState.values()[postAviseStateIndex];
        }

        tcString = p.getString(mUuid + PREF_TC_STRING, "");
        acString = p.getString(mUuid + PREF_AC_STRING, "");
        obfuscatedUserIdForIAP = p.getString(mUuid + PREF_IN_APP_PURCHASE_USER_ID, "");
        pgpPossible = p.getBoolean(mUuid + PREF_PGP_POSSIBLE, false);
        pgpEnabled = p.getBoolean(mUuid + PREF_PGP_ENABLED, false);
        pgpSyncEnabled = p.getBoolean(mUuid + PREF_PGP_SYNC_ENABLED, false);
        isMigratedFromAccountProviderClient = p.getBoolean(mUuid + PREF_MIGRATED_FROM_ACCOUNT_PROVIDER_CLIENT, false);

        // Runs after all other reads and uses the preferences field that the constructor set
        // before calling loadAccount.
        loadAccountId(p);

        // Runs last because it reads isRest and euebrand, which are both loaded above.
        initCapabilities();
    }

    /**
     * Resolves the numeric id in up to three steps: the stored key, then the account provider
     * client's lookup by UUID, then a new id from accountIdProvider. -333 means a miss at each
     * step. The result is written back with apply only when the stored key was missing, so later
     * loads stop at the first step.
     */
    private void loadAccountId(final SharedPreferences prefs) {
        accountId = prefs.getLong(mUuid + PREF_ACCOUNT_ID, -333L);
        if (accountId == -333L) {
            accountId = accountProviderClient.getAccountId(getUuid());
            if (accountId == -333L) {
                accountId = accountIdProvider.getNextLongAccountId(this.preferences);
            }
            prefs.edit().putLong(mUuid + PREF_ACCOUNT_ID, accountId).apply();
        }
    }

    /**
     * Splits the comma list that getTestgroupString produces, so "a,b" gives {a, b}. An empty
     * string gives a set with one empty element, because split returns one empty string. Any
     * exception is logged and the SetUtils empty set is returned.
     */
    private Set<String> getTestgroupSet(final String testgroupString) {
        try {
            return new HashSet<>(Arrays.asList(testgroupString.split(",")));
        } catch (Exception e) {
            Timber.e(e, "Error while loading test groups");
            return SetUtils.emptySet();
        }
    }

    /**
     * Prefers the encrypted key. When its decrypted text is empty it falls back to the legacy key,
     * and that call also migrates the legacy value.
     */
    private String getStoreUriFromPreferences(final SharedPreferences prefs) {
        String encryptedAccountUri = prefs.getString(mUuid + PREF_STORE_URI_ENCRYPTED, null);
        String decryptedAccountUri = encryptionHelper.decryptBase64(encryptedAccountUri);
        //get and migrate account if necessary
        if (StringUtils.isEmpty(decryptedAccountUri)) {
            decryptedAccountUri = getAndMigrateLegacyStoreUriFromPreferences(prefs);
        }
        return decryptedAccountUri;
    }

    /**
     * Decodes the legacy Base64 value. When the result is not empty, it stores the value encrypted
     * and removes the legacy key in one apply, so the next load finds it under the encrypted key.
     * An empty result is returned as is and nothing is written.
     */
    private String getAndMigrateLegacyStoreUriFromPreferences(final SharedPreferences prefs) {
        final String legacyAccountUriBase64 = prefs.getString(mUuid + PREF_STORE_URI_LEGACY, null);
        final String legacyDecryptedUri = Utility.base64Decode(legacyAccountUriBase64);
        if (!StringUtils.isEmpty(legacyDecryptedUri)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(mUuid + PREF_STORE_URI_ENCRYPTED, encryptionHelper.encryptBase64(legacyDecryptedUri));
            editor.remove(mUuid + PREF_STORE_URI_LEGACY);
            editor.apply();
        }
        return legacyDecryptedUri;
    }

    /**
     * Gives THREE_WAY for WEB.DE accounts and TWO_WAY otherwise. The result depends on euebrand at
     * the moment of the call.
     */
    private SpamSetting.SpamMode getDefaultSpamSetting() {
        return isWEBDE() ? SpamSetting.SpamMode.THREE_WAY : SpamSetting.SpamMode.TWO_WAY;
    }

    /**
     * Initialise type of capabilities for account in order to load the appropriate features in UI.
     */
    public void initCapabilities() {
        // Clearing first keeps repeated calls from piling up entries. A REST store URI with brand
        // webde yields {CLOUD, MAIL}, while an EUE or non-REST account yields only {MAIL}.
        capabilities.clear();
        if (isRest && !isEue()) {
            capabilities.add(Capability.CLOUD);
        }
        capabilities.add(Capability.MAIL);
    }

    /**
     * Passes the account UUID and the shared preferences so the quota object writes its own keys.
     * getMailaccountQuota reads them back with the same UUID.
     */
    public void setMailQuota(Preferences preferences, MailAccountQuota mailAccountQuota) {
        mailAccountQuota.writeQoutaToPreferences(this.mUuid, preferences.getPreferences());
    }

    @SuppressLint("ApplySharedPref")
    public void delete(Context context, Preferences preferences) {
        // Rebuilds the list without this UUID and adds commas only between kept entries. For
        // example, deleting b from "a,b,c" stores "a,c".
        String[] uuids = preferences.getPreferences().getString(KEY_ACCOUNT_UUIDS, "").split(",");
        StringBuilder accountUuids = new StringBuilder();
        for (String uuid : uuids) {
            if (!uuid.equals(this.mUuid)) {
                if (accountUuids.length() != 0) {
                    accountUuids.append(',');
                }
                accountUuids.append(uuid);
            }
        }
        final String uuidList = accountUuids.toString();
        final SharedPreferences.Editor edit = preferences.getPreferences().edit();
        edit.putString(KEY_ACCOUNT_UUIDS, uuidList);
        edit.apply();
        preferences.removeAccountFromPreferences(this.mUuid);

        // The unified name comes from in-memory fields, so it is still available after the
        // preference keys are removed. The lookup below runs only after this account has left the
        // stored list.
        String maybeOtherAndroidAccount = getUnifiedLoginName();

        if (ComponentProvider.getApplicationComponent()
            .getPreferences()
            .getAccountByName(maybeOtherAndroidAccount, null) == null) {
            deleteAndroidAccount(context);
        }
    }


    private void deleteAndroidAccount(final Context context) {
        // Builds the system account from the unified login name and the app's account type. The
        // future returned by removeAccount is not awaited, so removal finishes in the background.
        AccountManager.get(context).removeAccount(getShallowAndroidAccount(context), null, null);
    }

    /**
     * Saves with commit, blocking until the write finishes.
     */
    public void save(Preferences preferences) {
        save(preferences, true);
    }

    /**
     * Writes every persisted setting through one editor. It does nothing while inDeleteProcess is
     * set, so no keys are written for an account that is being deleted.
     */
    public void save(Preferences preferences, final boolean synchronously) {
        if (inDeleteProcess) {
            return;
        }
        SharedPreferences.Editor editor = preferences.getPreferences().edit();
        // Registers the UUID when the stored list text does not contain it. That step also assigns
        // the account number, so it must run before the number is put into the editor below.
        if (!preferences.getPreferences().getString(KEY_ACCOUNT_UUIDS, "").contains(mUuid)) {
            assignUniqueAccountUUID(preferences, editor);
        }
        editor.putString(mUuid + PREF_LOGIN_NAME, Utility.base64Encode(loginName));
        // The store URI is written only under the encrypted key, which is the first key
        // getStoreUriFromPreferences reads.
        editor.putString(mUuid + PREF_STORE_URI_ENCRYPTED, encryptionHelper.encryptBase64(mStoreUri));
        editor.putString(mUuid + PREF_TRANSPORT_URI, Utility.base64Encode(mTransportUri));
        editor.putInt(mUuid + PREF_AUTOMATIC_CHECK_INTERVAL_MINUTES, mAutomaticCheckIntervalMinutes);
        editor.putInt(mUuid + PREF_DISPLAY_COUNT, mDisplayCount);
        editor.putLong(mUuid + PREF_LAST_AUTOMATIC_CHECK_TIME, mLastAutomaticCheckTime);
        editor.putLong(mUuid + PREF_LATEST_OLD_MESSAGE_SEEN_TIME, mLatestOldMessageSeenTime);
        editor.putInt(mUuid + PREF_DELETE_POLICY, mDeletePolicy);
        editor.putString(mUuid + PREF_INBOX_FOLDER_NAME, mInboxFolderName);
        editor.putString(mUuid + PREF_DRAFTS_FOLDER_NAME, mDraftsFolderName);
        editor.putString(mUuid + PREF_SENT_FOLDER_NAME, mSentFolderName);
        editor.putString(mUuid + PREF_TRASH_FOLDER_NAME, mTrashFolderName);
        editor.putString(mUuid + PREF_ARCHIVE_FOLDER_NAME, mArchiveFolderName);
        editor.putString(mUuid + PREF_SPAM_FOLDER_NAME, mSpamFolderName);
        editor.putString(mUuid + PREF_OUTBOX_FOLDER_NAME, mOutboxFolderName);

        editor.putString(mUuid + PREF_AUTO_EXPAND_FOLDER_NAME, mAutoExpandFolderName);
        editor.putString(mUuid + PREF_FOLDERS_ETAG, foldersEtag);

        editor.putInt(mUuid + PREF_ACCOUNT_NUMBER, mAccountNumber);
        editor.putInt(mUuid + PREF_CHIP_COLOR, accountColor);
        editor.putLong(mUuid + PREF_LAST_NOTIFIED_INTERNAL_DATE, mLastNotifiedInternalDate);
        editor.putLong(mUuid + PREF_LAST_TIME_USER_ENTERED_ACCOUNT, mLastTimeUserEnteredAccount);

        editor.putBoolean(mUuid + PREF_VIBRATE, mNotificationSetting.shouldVibrate());
        editor.putInt(mUuid + PREF_VIBRATE_PATTERN, mNotificationSetting.getVibratePattern());
        editor.putInt(mUuid + PREF_VIBRATE_TIMES, mNotificationSetting.getVibrateTimes());
        editor.putBoolean(mUuid + PREF_RING, mNotificationSetting.shouldRing());
        editor.putString(mUuid + PREF_RINGTONE, mNotificationSetting.getRingtone());
        editor.putInt(mUuid + PREF_LED_COLOR, mNotificationSetting.getLedColor());
        editor.putBoolean(mUuid + PREF_NOTIFY_NEW_MAIL, mNotificationSetting.isMailNotificationEnabled());
        editor.putString(mUuid + INTERCEPTION_URL_PREF, interceptionUrl);
        editor.putLong(mUuid + INTERCEPTION_SHOWN_TIMESTAMP_PREF, interceptionShownTimestamp);
        editor.putLong(mUuid + INTERCEPTION_OTT_TIMESTAMP_PREF, interceptionOttTimestamp);
        editor.putBoolean(mUuid + PREF_CAN_USE_CONTACT_SYNC, canUseContactSync);
        editor.putString(mUuid + PREF_SPAM_SETTING_MODE, spamSettingMode.name());
        editor.putLong(mUuid + PREF_SPAM_SETTING_NEXT_CHECK, spamSettingNextCheck);

        editor.putBoolean(mUuid + PREF_LOAD_EMAIL_IMAGES, isLoadExternalImagesEnabled);

        editor.putBoolean(mUuid + ".account_rest_push", isUsingPush());

        editor.putBoolean(mUuid + PREF_LAST_LOGIN_FAILED, lastLoginFailed);
        // The brand is written only when it is not empty. Otherwise any previously stored brand
        // stays under the key.
        if (!StringUtils.isEmpty(euebrand)) {
            editor.putString(mUuid + PREF_EUEBRAND, euebrand);
        }
        // The name is written under the ".name.0" key from the sendName field, and sendName is
        // also written under its own key below.
        editor.putString(mUuid + PREF_NAME + ".0", getName());

        editor.putString(mUuid + PREF_EMAIL + ".0", getEmail());
        editor.putBoolean(mUuid + ".signatureUse" + ".0", signatureUse);
        editor.putString(mUuid + ".signature" + ".0", signature);

        editor.putString(mUuid + PREF_SEND_NAME, sendName);
        editor.putBoolean(mUuid + PREF_HAS_ANDROID_ACCOUNT, hasAndroidAccount);

        editor.putBoolean(mUuid + PREF_IS_TRACK_AND_TRACE_ACTIVE, isTrackAndTraceActive);
        editor.putBoolean(mUuid + PREF_IS_ORDERS_CATEGORY_ACTIVE, isOrdersCategoryActive);
        editor.putBoolean(mUuid + PREF_IS_SMART_INBOX_ENERGY_ACTIVE, isSmartInboxEnergyActive);
        editor.putBoolean(mUuid + PREF_IS_SMART_INBOX_NEWSLETTER_ACTIVE, isSmartInboxNewsletterActive);
        editor.putBoolean(mUuid + PREF_IS_SMART_INBOX_SOCIAL_MEDIA_ACTIVE, isSocialMediaCategoryActive);
        editor.putString(mUuid + PREF_TEST_GROUP, getTestgroupString());
        editor.putBoolean(mUuid + PREF_IS_ALPHABETIC_SORTING_ENABLED, isAlphabeticSortingEnabled);
        editor.putBoolean(mUuid + PREF_IS_SMART_INBOX_FOLDER_COLLAPSED, smartInboxFoldersCollapsed);

        // The state is written only when it is set, so a value saved earlier stays when the field
        // is null.
        if (this.postAviseUserState != null) {
            editor.putInt(mUuid + PREF_POST_AVISE_USER_STATE, postAviseUserState.ordinal());
        }

        editor.putString(mUuid + PREF_TC_STRING, tcString);
        editor.putString(mUuid + PREF_AC_STRING, acString);
        editor.putString(mUuid + PREF_IN_APP_PURCHASE_USER_ID, obfuscatedUserIdForIAP);

        editor.putBoolean(mUuid + PREF_IS_ONE_INBOX_ACTIVE, isOneInboxActive);
        editor.putBoolean(mUuid + PREF_IS_ONE_INBOX_CHOSEN, isOneInboxChosen);
        editor.putLong(mUuid + PREF_LAST_TIME_USER_TOGGLED_ONE_INBOX, lastTimeUserToggledOneInbox);
        editor.putLong(mUuid + PREF_ACCOUNT_ID, accountId);
        editor.putBoolean(mUuid + PREF_PGP_ENABLED, pgpEnabled);
        editor.putBoolean(mUuid + PREF_PGP_POSSIBLE, pgpPossible);
        editor.putBoolean(mUuid + PREF_PGP_SYNC_ENABLED, pgpSyncEnabled);
        editor.putBoolean(mUuid + PREF_MIGRATED_FROM_ACCOUNT_PROVIDER_CLIENT, isMigratedFromAccountProviderClient);
        editor.putBoolean(mUuid + PREF_IS_CATEGORY_NAVIGATION_EXPANDED, this.isCategoryNavigationExpanded);
        // commit blocks and returns whether the write succeeded, and that result is only logged.
        // apply queues the write and returns at once.
        if (synchronously) {
            Timber.d("Account synchronously saved? %s", editor.commit());
        } else {
            editor.apply();
        }
    }

    /**
     * Assigns the lowest free account number and appends this UUID to the account list in the
     * caller's editor. The editor is applied later by save, so nothing is written here on its own.
     */
    private void assignUniqueAccountUUID(final Preferences preferences, final SharedPreferences.Editor editor) {
        // Create new Account UUID
        Account[] mAccounts = preferences.getAccounts();
        int[] accountNumbers = new int[mAccounts.length];
        for (int i = 0; i < mAccounts.length; i++) {
            accountNumbers[i] = mAccounts[i].getAccountNumber();
        }
        Arrays.sort(accountNumbers);

        // Walks the sorted numbers while each one is at most one above the current value. Starting
        // from -1 with [0, 1, 3], the value goes 0, then 1, then stops at 3, and the increment
        // below gives 2. An empty list gives 0.
        for (int accountNumber : accountNumbers) {
            if (accountNumber > mAccountNumber + 1) {
                break;
            }
            mAccountNumber = accountNumber;
        }
        mAccountNumber++;

        final String oldUuids = preferences.getPreferences().getString(KEY_ACCOUNT_UUIDS, "");
        final String newUuid = mUuid;
        // Adds a comma only when the list is not empty, so the first account stores just its UUID.
        final String uuids = oldUuids + (oldUuids.length() != 0 ? "," : "") + newUuid;

        editor.putString(KEY_ACCOUNT_UUIDS, uuids);
    }

    public void setLastAutomaticCheckTime(long lastAutomaticCheckTime) {
        this.mLastAutomaticCheckTime = lastAutomaticCheckTime;
    }

    public long getLastAutomaticCheckTime() {
        return mLastAutomaticCheckTime;
    }

    public String getUuid() {
        return mUuid;
    }

    /**
     * Notification channel and group ids are the UUID with a "C-" or "G-" prefix, so they stay the
     * same for an account across restarts.
     */
    public String getNotificationChannelId() {
        return "C-" + mUuid;
    }

    public String getNotificationChannelGroupId() {
        return "G-" + mUuid;
    }

    public Uri getContentUri() {
        return Uri.parse("content://accounts/" + getUuid());
    }

    public String getStoreUri() {
        return mStoreUri;
    }

    public boolean isUsingRestStore() {
        return isRest;
    }

    public boolean isUsingPush() {
        return isUsingPush;
    }

    public void setUsingPush(boolean isUsingPush) {
        this.isUsingPush = isUsingPush;
    }

    /**
     * Recomputes isRest but leaves capabilities unchanged. initCapabilities must be called again
     * for CLOUD to follow the new URI.
     */
    public void setStoreUri(String mStoreUri) {
        this.mStoreUri = mStoreUri;
        isRest = mStoreUri != null && mStoreUri.toLowerCase().startsWith("rest");
    }

    public String getTransportUri() {
        return mTransportUri;
    }

    public void setTransportUri(String transportUri) {
        mTransportUri = transportUri;
    }

    /**
     * getName and setName use the sendName field, which save writes under both the name key and
     * the send-name key.
     */
    public String getName() {
        return this.sendName;
    }

    public void setName(String name) {
        this.sendName = name;
    }

    public boolean isTrackAndTraceActive() {
        return isTrackAndTraceActive;
    }

    public void setIsTrackAndTraceActive(boolean trackAndTraceActive) {
        isTrackAndTraceActive = trackAndTraceActive;
    }

    public boolean isSmartInboxEnergyActive() {
        return isSmartInboxEnergyActive;
    }

    public void setSmartInboxEnergyActive(boolean isSmartInboxEnergyActive) {
        this.isSmartInboxEnergyActive = isSmartInboxEnergyActive;
    }

    public boolean isSmartInboxNewsletterActive() {
        return isSmartInboxNewsletterActive;
    }

    public void setSmartInboxNewsletterActive(boolean smartInboxNewsletterActive) {
        isSmartInboxNewsletterActive = smartInboxNewsletterActive;
    }

    public boolean isOrdersCategoryActive() {
        return isOrdersCategoryActive;
    }

    public void setOrdersCategoryActive(final boolean isOrdersCategoryActive) {
        this.isOrdersCategoryActive = isOrdersCategoryActive;
    }

    public boolean isSocialMediaCategoryActive() {
        return isSocialMediaCategoryActive;
    }

    public void setSocialMediaCategoryActive(boolean socialMediaCategoryActive) {
        isSocialMediaCategoryActive = socialMediaCategoryActive;
    }

    public String getObfuscatedUserIdForIAP() {
        return obfuscatedUserIdForIAP;
    }

    public void setObfuscatedUserIdForIAP(String obfuscatedUserIdForIAP) {
        this.obfuscatedUserIdForIAP = obfuscatedUserIdForIAP;
    }

    public boolean isOneInboxActive() {
        return isOneInboxActive;
    }

    public boolean isOneInboxChosen() {
        return isOneInboxChosen;
    }

    /**
     * Returns milliseconds since the last toggle. With the stored -1 default, the result is the
     * current time plus 1.
     */
    public long getDurationSinceUserToggledOneInbox() {
        return System.currentTimeMillis() - lastTimeUserToggledOneInbox;
    }

    public void setOneInboxActive(boolean oneInboxActive) {
        isOneInboxActive = oneInboxActive;
    }

    public void setOneInboxChosen(boolean oneInboxChosen) {
        isOneInboxChosen = oneInboxChosen;
    }

    public void setLastTimeUserToggledOneInbox(long lastTimeUserToggledOneInbox) {
        this.lastTimeUserToggledOneInbox = lastTimeUserToggledOneInbox;
    }

    public long getLastTimeUserToggledOneInbox() {
        return lastTimeUserToggledOneInbox;
    }

    /**
     * Duplicates collapse because test groups are kept in a set. The change reaches storage only
     * through save.
     */
    public void addTestgroup(String testgroup) {
        testgroups.add(testgroup);
    }

    public void cleanTestgroups() {
        testgroups.clear();
    }

    /**
     * Joins the groups with commas and no trailing comma, so {a, b} gives "a,b" in the set's
     * iteration order and an empty set gives "". getTestgroupSet reverses this on load.
     */
    public String getTestgroupString() {
        StringBuilder sb = new StringBuilder();
        List<String> ls = new ArrayList<>(testgroups);
        for (int i = 0; i < ls.size(); i++) {
            sb.append(ls.get(i));
            if (i != ls.size() - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    public boolean useSignature() {
        return signatureUse;
    }

    public void setSignatureUse(boolean signatureUse) {
        this.signatureUse = signatureUse;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(final String newEmail) {
        this.email = newEmail;
    }

    @Override
    public String getLoginName() {
        // Falls back to the email while no separate login name is set. The unified login name and
        // equalsUsername depend on this fallback.
        return this.loginName == null ? getEmail() : this.loginName;
    }

    @Override
    public String getFirstName() {
        // Returns an empty string instead of null when mobsiManager is missing. getLastName does
        // the same.
        return this.mobsiManager == null ? "" : this.mobsiManager.getFirstName();
    }

    @Override
    public String getLastName() {
        return this.mobsiManager == null ? "" : this.mobsiManager.getLastName();
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public int getAutomaticCheckIntervalMinutes() {
        return mAutomaticCheckIntervalMinutes;
    }

    /**
     * Returns whether the value changed: going from 30 to 60 returns true, and setting 30 to 30
     * returns false.
     */
    public boolean setAutomaticCheckIntervalMinutes(int mAutomaticCheckIntervalMinutes) {
        int oldInterval = this.mAutomaticCheckIntervalMinutes;
        this.mAutomaticCheckIntervalMinutes = mAutomaticCheckIntervalMinutes;
        return (oldInterval != mAutomaticCheckIntervalMinutes);
    }

    public long getLastNotifiedInternalDate() {
        return this.mLastNotifiedInternalDate;
    }

    public void setLastNotifiedInternalDate(final long lastNotifiedInternalDate) {
        this.mLastNotifiedInternalDate = lastNotifiedInternalDate;
    }

    public String getDraftsFolderName() {
        return this.mDraftsFolderName;
    }

    public void setDraftsFolderName(final String draftsFolderName) {
        this.mDraftsFolderName = draftsFolderName;
    }

    public String getSentFolderName() {
        return this.mSentFolderName;
    }

    public void setSentFolderName(final String sentFolderName) {
        this.mSentFolderName = sentFolderName;
    }

    public String getTrashFolderName() {
        return this.mTrashFolderName;
    }

    public void setTrashFolderName(final String trashFolderName) {
        this.mTrashFolderName = trashFolderName;
    }

    public String getArchiveFolderName() {
        // Returns the marker "-NONE-" instead of null. getSpamFolderName does the same.
        return (this.mArchiveFolderName == null) ? "-NONE-" : this.mArchiveFolderName;
    }

    public void setArchiveFolderName(final String archiveFolderName) {
        this.mArchiveFolderName = archiveFolderName;
    }

    public String getSpamFolderName() {
        return (this.mSpamFolderName == null) ? "-NONE-" : this.mSpamFolderName;
    }

    public void setSpamFolderName(String spamFolderName) {
        this.mSpamFolderName = spamFolderName;
    }

    public String getOutboxFolderName() {
        return this.mOutboxFolderName;
    }

    public void setOutboxFolderName(String outboxName) {
        this.mOutboxFolderName = outboxName;
    }

    public int getAccountNumber() {
        return mAccountNumber;
    }

    @Override
    public String toString() {
        // Shows the email when one is set. Otherwise it uses Object's default text.
        return StringUtils.isEmpty(email) ? super.toString() : email;
    }

    @Override
    public boolean equals(Object o) {
        // Identity is the UUID alone, so two instances loaded for the same account are equal.
        // hashCode uses the same field.
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Account account = (Account) o;

        return mUuid.equals(account.mUuid);
    }

    public boolean equalsUsername(final String name) {
        // Matches the login name or the email. Since getLoginName falls back to the email, an
        // account without a login name matches only its email.
        return Objects.equals(getLoginName(), name)
            || Objects.equals(getEmail(), name);
    }

    @Override
    public int hashCode() {
        return mUuid.hashCode();
    }

    public String getInboxFolderName() {
        return this.mInboxFolderName;
    }

    public void setInboxFolderName(String inboxFolderName) {
        this.mInboxFolderName = inboxFolderName;
    }

    public void setLoadExternalContentEnabled(boolean value) {
        isLoadExternalImagesEnabled = value;
    }

    public boolean isLoadExternalImagesEnabled() {
        return isLoadExternalImagesEnabled;
    }

    public NotificationSetting getNotificationSetting() {
        return mNotificationSetting;
    }

    public boolean isEue() {
        // The fallback runs only while euebrand is null. Unlike the other brand checks, it
        // searches the whole transport URI text for the fragments instead of matching the host
        // suffix.
        return (euebrand != null) ? BRAND_EUE.equals(euebrand) : transportUriContains(".1und1.", ".online.de", ".onlinehome.de");
    }

    public boolean isMailcom() {
        // With no brand stored, an account counts as mail.com when the transport host ends in
        // ".mail.com" or the email ends in "@mail.com".
        return (euebrand != null)
            ? BRAND_MAILCOM.equals(euebrand)
            : transportUriHostEndsWith(".mail.com") || (getEmail() != null && getEmail().endsWith("@mail.com"));
    }

    public boolean isWEBDE() {
        return (euebrand != null)
            ? BRAND_WEBDE.equals(euebrand)
            : transportUriHostEndsWith(".web.de") || (getEmail() != null && getEmail().endsWith("@web.de"));
    }

    public boolean isGMXNet() {
        return (euebrand != null)
            ? BRAND_GMXNET.equals(euebrand)
            : transportUriHostEndsWith(".gmx.net") || (getEmail() != null && getEmail().endsWith("@gmx.de"));
    }

    public boolean isGMXCom() {
        // The GMX.com fallback needs both a ".gmx.com" host and an email that is present and does
        // not end in "@mail.com".
        return (euebrand != null)
            ? BRAND_GMXCOM.equals(euebrand)
            : transportUriHostEndsWith(".gmx.com") && (getEmail() != null && !getEmail().endsWith("@mail.com"));
    }

    public boolean isDach() {
        return isWEBDE() || isGMXNet() || isEue();
    }

    public int getBrand() {
        // The order sets priority: EUE 3, mail.com 2, WEB.DE 1, GMX.net 5, GMX.com 6, and 4 when
        // nothing matches. For example, euebrand "webde" returns 1, which getUnifiedLoginName
        // checks for.
        return isEue() ? 3 : isMailcom() ? 2 : isWEBDE() ? 1 : isGMXNet() ? 5 : isGMXCom() ? 6 : 4;
    }

    public boolean supportsMyAccount() {
        return isGMXNet() || isGMXCom() || isMailcom() || isWEBDE();
    }

    @Override
    public android.accounts.Account getAndroidAccount() {
        // Uses the application context from the component and may create the system account, as
        // the Context overload does.
        Context context = ComponentProvider.getApplicationComponent().getApplicationContext();
        return getAndroidAccount(context);
    }

    @Override
    public String getMobileContextEndpoint() {
        // Builds a new credential store and client factory on every call, then picks the client
        // factory by the raw euebrand string.
        OAuthCredentialStore store = new OAuthCredentialStore();
        JsonOAuth2ClientFactoryFactory factoryFactory = new JsonOAuth2ClientFactoryFactory(store);
        return factoryFactory
            .oAuth2ClientFactory(this.euebrand)
            .contextEndpoint();
    }

    public String getEuebrand() {
        return euebrand;
    }

    private boolean transportUriHostEndsWith(String... endsWithWords) {
        // Parses the transport URI and compares its lowercased host, so a host such as "x.web.de"
        // ends with ".web.de". A null URI, a URI without a host, or one that fails to parse
        // (logged) all give false.
        if (mTransportUri == null) {
            return false;
        }

        try {
            URI uri = new URI(mTransportUri);
            String host = uri.getHost();

            if (host == null) {
                return false;
            }

            for (String word : endsWithWords) {
                if (host.toLowerCase(Locale.US).endsWith(word)) {
                    return true;
                }
            }
        } catch (URISyntaxException e) {
            Timber.i(e, "No valid uri");
        }

        return false;
    }

    private boolean transportUriContains(String... words) {
        if (null == mTransportUri) {
            return false;
        }
        // Lowercases the whole URI and looks for each fragment anywhere in it, not only in the
        // host.
        String hostLowerCase = mTransportUri.toLowerCase(Locale.US);
        for (String word : words) {
            if (hostLowerCase.contains(word)) {
                return true;
            }
        }
        return false;
    }

    public boolean canUseTokenLogin() {
        // True for any non-null brand other than "unknown".
        return this.euebrand != null && !"unknown".equals(this.euebrand);
    }

    public long getLastTimeUserEnteredAccount() {
        return mLastTimeUserEnteredAccount;
    }

    public void setLastTimeUserEnteredAccount(final long currentTimeMillis) {
        this.mLastTimeUserEnteredAccount = currentTimeMillis;
    }

    @Override
    public String getRestServiceId() {
        // Checks brands in its own order, WEB.DE first, then takes the matching service id string
        // resource. It returns null when no brand check matches.
        return isWEBDE()
            ? application.getString(R.string.WEBDE_uas_service_id)
            : isMailcom()
            ? application.getString(R.string.MAILCOM_uas_service_id)
            : isEue()
            ? application.getString(R.string.EUE_uas_service_id)
            : isGMXNet()
            ? application.getString(R.string.GMX_uas_service_id)
            : isGMXCom()
            ? application.getString(R.string.GMXCOM_uas_service_id)
            : null;
    }

    /**
     * Sets if the last login failed.
     *
     * @param value True if the last login via token login failed.
     */
    public void setLastLoginFailed(boolean value) {
        this.lastLoginFailed = value;
    }

    public boolean isLastLoginFailed() {
        return lastLoginFailed;
    }

    /**
     * Builds the quota from this UUID and the given preferences, reading the keys that
     * setMailQuota wrote.
     */
    MailAccountQuota getMailaccountQuota(final Preferences preferences) {
        final SharedPreferences sharedPreferences = preferences.getPreferences();
        return new MailAccountQuota(this.mUuid, sharedPreferences);
    }

    public MailAccountQuota getMailaccountQuota() {
        return getMailaccountQuota(this.preferences);
    }

    public boolean isInDeleteProcess() {
        return inDeleteProcess;
    }

    public void setInDeleteProcess(boolean inDeleteProcess) {
        this.inDeleteProcess = inDeleteProcess;
    }

    public void setEuebrand(String euebrand) {
        this.euebrand = euebrand;
    }

    @Override
    public String getUasHost() {
        // Uses the stored brand string only, with no URI or email fallback. It returns null for a
        // null brand or any value outside the five brand constants.
        if (this.euebrand != null) {
            switch (this.euebrand) {
                case BRAND_GMXCOM:
                    return application.getString(R.string.GMXCOM_uas_host);
                case BRAND_MAILCOM:
                    return application.getString(R.string.MAILCOM_uas_host);
                case BRAND_WEBDE:
                    return application.getString(R.string.WEBDE_uas_host);
                case BRAND_GMXNET:
                    return application.getString(R.string.GMX_uas_host);
                case BRAND_EUE:
                    return application.getString(R.string.EUE_uas_host);
                default:
                    break;
            }
        }

        return null;
    }

    public String getHashedAccountId() {
        // Caches the value from mobsiManager. An empty result, including the empty string used
        // when the manager is null, is fetched again on the next call.
        if (StringUtils.isEmpty(hashedAccountId)) {
            hashedAccountId = this.mobsiManager == null ? "" : this.mobsiManager.getHashedAccountId();
        }
        return hashedAccountId;
    }

    @Override
    public int getOptOutFlag() {
        // Reads the opted-out consent flags for this UUID from the consent storage.
        return tracoUserConsentStorage.getFlagsOptedOutInt(this.getUuid(), TracoUserConsentStorage.Companion.getBrainFlags());
    }

    @Deprecated
    public int getTgpOptOutValue(final int errorValue) {
        // Passes errorValue through to mobsiManager, and returns errorValue itself when there is
        // no manager.
        return this.mobsiManager != null ? this.mobsiManager.getTGPOptOut(errorValue) : errorValue;
    }

    public String getCountryCodeIso() {
        if (StringUtils.isEmpty(countryCodeIso)) {
            // Same caching as getHashedAccountId: an empty country code is requested again on the
            // next call.
            countryCodeIso = this.mobsiManager == null ? "" : this.mobsiManager.getAddressCountryIso();
        }
        return countryCodeIso;
    }

    public String getOTTLoginUrl() {
        // Covers four brands. EUE, unknown and null brands get null.
        if (this.euebrand != null) {
            switch (this.euebrand) {
                case BRAND_GMXCOM:
                    return application.getString(R.string.GMXCOM_login_host);
                case BRAND_MAILCOM:
                    return application.getString(R.string.MAILCOM_login_host);
                case BRAND_WEBDE:
                    return application.getString(R.string.WEBDE_login_host);
                case BRAND_GMXNET:
                    return application.getString(R.string.GMX_login_host);
                default:
                    break;
            }
        }

        return null;
    }

    public String getOTTServiceId() {
        // Returns a service id only for mailcom, webde and gmxde. Every other brand, GMX.com and
        // EUE included, gets null.
        if (this.euebrand != null) {
            switch (this.euebrand) {
                case BRAND_MAILCOM:
                    return "interception.ott.mailcom";
                case BRAND_WEBDE:
                    return "interception.ott.webde";
                case BRAND_GMXNET:
                    return "interception.ott.gmx";
                default:
                    break;
            }
        }

        return null;
    }

    private UserData getUserData() {
        // URI.create throws an unchecked exception when the store URI is null or malformed, and
        // that exception reaches callers such as getLoginToken.
        return new UserData(URI.create(getStoreUri()));
    }

    public void storeInterceptionUrl(final String url) {
        // Updates the field and writes the key at once with apply, without waiting for save.
        interceptionUrl = url;
        final SharedPreferences.Editor editor = preferences.getPreferences().edit();
        editor.putString(mUuid + INTERCEPTION_URL_PREF, url);
        editor.apply();
    }

    /**
     * Writes the ordinal at once. state must not be null, because ordinal() is called on it.
     */
    public void storePostAviseState(final PostAviseUserState state) {
        postAviseUserState = state;
        final SharedPreferences.Editor editor = preferences.getPreferences().edit();
        editor.putInt(mUuid + PREF_POST_AVISE_USER_STATE, state.ordinal());
        editor.apply();
    }

    public PostAviseUserState getPostAviseUserState() {
        return this.postAviseUserState;
    }

    public void storeInterceptionOttTimestamp(final long timestamp) {
        interceptionOttTimestamp = timestamp;
        final SharedPreferences.Editor editor = preferences.getPreferences().edit();
        editor.putLong(mUuid + INTERCEPTION_OTT_TIMESTAMP_PREF, interceptionOttTimestamp);
        editor.apply();
    }

    public void storeInterceptionShownTimestamp(final long timestamp) {
        interceptionShownTimestamp = timestamp;
        final SharedPreferences.Editor editor = preferences.getPreferences().edit();
        editor.putLong(mUuid + INTERCEPTION_SHOWN_TIMESTAMP_PREF, interceptionShownTimestamp);
        editor.apply();
    }

    public String getInterceptionUrl() {
        // Rereads the preference while the cached URL is null.
        if (interceptionUrl == null) {
            interceptionUrl = preferences.getPreferences().getString(mUuid + INTERCEPTION_URL_PREF, null);
        }
        return interceptionUrl;
    }

    public long getInterceptionShownTimestamp() {
        // 0 also means not loaded, so a stored value of 0 is read from preferences again on every
        // call. getInterceptionOttTimestamp works the same way.
        if (interceptionShownTimestamp == 0L) {
            interceptionShownTimestamp = preferences.getPreferences().getLong(mUuid + INTERCEPTION_SHOWN_TIMESTAMP_PREF, 0L);
        }
        return interceptionShownTimestamp;
    }

    public long getInterceptionOttTimestamp() {
        if (interceptionOttTimestamp == 0L) {
            interceptionOttTimestamp = preferences.getPreferences().getLong(mUuid + INTERCEPTION_OTT_TIMESTAMP_PREF, 0L);
        }
        return interceptionOttTimestamp;
    }

    /**
     * Clears the field and removes the key at once. The next getInterceptionUrl call then rereads
     * and finds nothing.
     */
    public void cleanInterceptionUrl() {
        interceptionUrl = null;
        final SharedPreferences.Editor editor = preferences.getPreferences().edit();
        editor.remove(mUuid + INTERCEPTION_URL_PREF);
        editor.apply();
    }

    public boolean canUseCalendarSync() {
        // Calendar sync is allowed for every brand except EUE.
        return isCalDavSupportedBrand();
    }

    public boolean canUseContactSync() {
        // Allowed for the four card-capable brands, or for any account whose stored contact-sync
        // flag is set.
        return isCardDavSupportedBrand() || canUseContactSync;
    }

    private boolean isCalDavSupportedBrand() {
        return !isEue();
    }

    private boolean isCardDavSupportedBrand() {
        return isWEBDE() || isGMXNet() || isGMXCom() || isMailcom();
    }

    public void setSpamSettingNextCheck(long millis) {
        spamSettingNextCheck = millis;
    }

    public long getSpamSettingNextCheck() {
        return spamSettingNextCheck;
    }

    public SpamSetting.SpamMode getSpamSettingMode() {
        return spamSettingMode;
    }

    public void setSpamSettingMode(SpamSetting.SpamMode mode) {
        spamSettingMode = mode;
    }

    /**
     * Returns the used authentication method.
     * It depends on what branding the account has.
     */
    public AuthenticationMethod getAuthenticationMethod() {
        // The four web brands use OAuth2. EUE, unknown and null brands fall through to
        // LEGACY_TOKEN.
        if (isWEBDE() || isGMXCom() || isGMXNet() || isMailcom()) {
            return AuthenticationMethod.OAUTH2;
        }

        return AuthenticationMethod.LEGACY_TOKEN;
    }

    public void setCanUseContactSync(boolean canUseContactSync) {
        this.canUseContactSync = canUseContactSync;
    }

    public final boolean hasAndroidAccount() {
        return hasAndroidAccount;
    }

    /**
     * Only builds the account object from the unified login name and the app's account type. It
     * never queries or changes AccountManager.
     */
    public android.accounts.Account getShallowAndroidAccount(Context context) {
        String unifiedLoginName = getUnifiedLoginName();
        return new android.accounts.Account(unifiedLoginName, context.getString(R.string.account_type));
    }

    private String getUnifiedLoginName() {
        String loginName = getLoginName();
        if (this.getBrand() == 1 && loginName.indexOf('@') < 0) {
            loginName += "@web.de";
        }
        return loginName;
    }

    /**
     * Returns the shallow account when AccountManager already has an equal one (same name and
     * type). Otherwise it creates the account.
     */
    public final android.accounts.Account getAndroidAccount(Context context) {
        android.accounts.Account account = getShallowAndroidAccount(context);
        AccountManager accountManager = AccountManager.get(context);
        android.accounts.Account[] accounts = accountManager.getAccountsByType(context.getString(R.string.account_type));

        for (android.accounts.Account accountToCompare : accounts) {
            if (account.equals(accountToCompare)) {
                return account;
            }
        }

        // Creates the account with an empty password and no extras. A false result throws
        // AccountCreationException, while success sets hasAndroidAccount, which is persisted only
        // by the next save.
        if (!accountManager.addAccountExplicitly(account, "", null)) {
            Timber.e("Unable to create account %s", account);
            throw new AccountCreationException(String.format("Couldn't create account %s", account.type));
        } else {
            hasAndroidAccount = true;
        }
        return account;
    }

    public final Lazy<android.accounts.Account> getLazyAndroidAccount(final Context context) {
        // Defers the lookup, and a possible creation, until the Lazy is read. Each read repeats
        // it.
        return () -> getAndroidAccount(context);
    }

    public final void initializeContactSync(Context context, boolean sync) {
        // Uses the contacts authority. initializeCalendarSync passes the calendar authority to the
        // same routine.
        initSync(context, sync, "com.android.contacts");
    }

    public final void initializeCalendarSync(Context context, boolean sync) {
        initSync(context, sync, "com.android.calendar");
    }

    /**
     * Queues one sync-setup job for the authority and blocks until it completes. The job does
     * nothing when the account's authority config lacks that authority.
     */
    private void initSync(Context context, final boolean sync, String authority) {
        AuthorityConfigFactory authorityConfigFactory;
        ServiceOperationJobQueue jobQueue = new BasicServiceOperationJobQueueFactory(context).jobQueue(new SetupServiceIntents(context, authority));
        // Fetched before the try block, so it may create the system account, and an
        // AccountCreationException from it reaches the caller.
        android.accounts.Account androidAccount = getAndroidAccount(context);

        authorityConfigFactory = jsonAuthorityConfigFactoryFactory.authorityConfigFactory(this);
        final AuthorityConfigFactory finalAuthorityConfigFactory = authorityConfigFactory;
        try {
            jobQueue.job((ServiceOperation<SyncSetup>) setup -> {
                if (!finalAuthorityConfigFactory.hasAuthority(authority)) {
                    Timber.d("Do not enable %s sync, because: hasAuthority -> %s", authority,
                        finalAuthorityConfigFactory.hasAuthority(authority));
                    return;
                }

                // The job only switches sync on. Passing false leaves the current sync setting as
                // it is.
                if (sync) {
                    setup.updateSyncEnabled(androidAccount, true);
                }
            }
            );
            // Blocks the calling thread until the queued job has run. Exceptions are logged, and
            // the finally block closes the queue in every case.
            jobQueue.waitForCompletion();
        } catch (Exception exception) {
            Timber.e(exception, "Cannot create account or setup syncing");
        } finally {
            jobQueue.close(context);
        }
    }

    public boolean hasServerSideIdentities() {
        return !isEue();
    }

    public boolean hasRemoteUserData() {
        return !isEue();
    }

    public boolean shouldShowNotifications() {
        // True with push on, or with any check interval of -1 or more. An interval of -1 without
        // push returns false.
        return isUsingPush() || getAutomaticCheckIntervalMinutes() > -1;
    }

    public void setFoldersEtag(final String foldersEtag) {
        this.foldersEtag = foldersEtag;
    }

    public String getFoldersEtag() {
        return this.foldersEtag;
    }

    public void setTcString(final String tcString) {
        this.tcString = tcString;
    }

    public String getTcString() {
        return this.tcString;
    }

    public void setAcString(final String acString) {
        this.acString = acString;
    }

    public String getAcString() {
        return this.acString;
    }

    public void setAlphabeticFolderSorting(boolean isEnabled) {
        this.isAlphabeticSortingEnabled = isEnabled;
    }

    public boolean isAlphabeticSortingEnabled() {
        return this.isAlphabeticSortingEnabled;
    }

    public void setSmartInboxFoldersCollapsed(boolean isCollapsed) {
        this.smartInboxFoldersCollapsed = isCollapsed;
    }

    public boolean isSmartInboxFoldersCollapsed() {
        return this.smartInboxFoldersCollapsed;
    }

    public boolean isOneInboxOnBoardingDialogShown() {
        return isOneInboxOnBoardingDialogShown;
    }

    /**
     * Writes the key at once, unlike most setters. setOneInboxOffBoardingDialogShown does the same
     * with its own key.
     */
    public void setOneInboxOnBoardingDialogShown(boolean value) {
        isOneInboxOnBoardingDialogShown = value;
        final SharedPreferences.Editor editor = preferences.getPreferences().edit();
        editor.putBoolean(mUuid + PREF_IS_ONE_INBOX_ONBOARDING_DIALOG_SHOWN, value);
        editor.apply();
    }

    public boolean isOneInboxOffBoardingDialogShown() {
        return isOneInboxOffBoardingDialogShown;
    }

    public void setOneInboxOffBoardingDialogShown(boolean value) {
        isOneInboxOffBoardingDialogShown = value;
        final SharedPreferences.Editor editor = preferences.getPreferences().edit();
        editor.putBoolean(mUuid + PREF_IS_ONE_INBOX_OFFBOARDING_DIALOG_SHOWN, value);
        editor.apply();
    }

    public boolean isCategoryNavigationExpanded() {
        return isCategoryNavigationExpanded;
    }

    public void setCategoryNavigationExpanded(final boolean isCategoryNavigationExpanded) {
        this.isCategoryNavigationExpanded = isCategoryNavigationExpanded;
    }

    /**
     * Sets the in-memory flag only, so it lasts for the life of this instance.
     */
    public void setRecentlyUpselled() {
        hasRecentlyUpselled = true;
    }

    public boolean hasRecentlyUpselled() {
        return hasRecentlyUpselled;
    }

    /**
     * The numeric id from loadAccountId or accountIdProvider, separate from the UUID used for keys
     * and equality.
     */
    public long getId() {
        return accountId;
    }

    /**
     * Sets whether end-to-end encryption is offered for the account.
     * @param param True: End-to-end encryption is offered in general. False: End-to-end encryption is not offered
     */
    public void setPgpPossible(final boolean param) {
        pgpPossible = param;
    }

    public void setPgpEnabled(final boolean pgpEnabled) {
        this.pgpEnabled = pgpEnabled;
    }

    public boolean isPgpEnabled() {
        return pgpEnabled;
    }

    public boolean isPgpPossible() {
        return pgpPossible;
    }

    public void setPgpSyncEnabled(final boolean param) {
        pgpSyncEnabled = param;
    }

    public boolean isPgpSyncEnabled() {
        return pgpSyncEnabled;
    }

    public void setMigratedFromAccountProviderClient(boolean value) {
        isMigratedFromAccountProviderClient = value;
    }

    public boolean isMigratedFromAccountProviderClient() {
        return isMigratedFromAccountProviderClient;
    }

    /**
     * Returned by getAuthenticationMethod from the brand checks.
     */
    public enum AuthenticationMethod {
        LEGACY_TOKEN,
        OAUTH2
    }

    public enum MessageFormat {
        TEXT,
        HTML
    }

}
