/*
 * Sets up the mail app process when Android creates it: the BouncyCastle security provider is
 * added when the class loads, and then onCreate builds the dependency graph, registers crash
 * reporting, injects the fields below and runs the remaining setup in a fixed order, with some
 * steps limited to the main mail process. Slower work runs on the RxJava io scheduler:
 * notification channels, the advertising ID, poll scheduling and account cleanup. Recurring tasks
 * are handed to WorkManager, and this class also supplies WorkManager's configuration. The modules
 * manager comes from the createModulesManager hook through initAfterOnCreate, and it then decides
 * push registration and in-app purchase setup.
 */
package com.meltarix.portal;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.NotificationChannel;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.provider.FontRequest;
import androidx.emoji.text.EmojiCompat;
import androidx.emoji.text.FontRequestEmojiCompatConfig;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.preference.PreferenceManager;
import androidx.work.Configuration;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.meltarix.portal.account.Account;
import com.meltarix.portal.account.ObfuscatedUserIdWorker;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.ads.AdvertisingIdGetter;
import com.meltarix.portal.android.cocos.CocosConfiguration;
import com.meltarix.portal.android.inapppurchase.InAppPurchaseLibInitializer;
import com.meltarix.portal.android.inapppurchase.cocos.entities.PlayStoreDetail;
import com.meltarix.portal.android.lib.LoginLogicConfig;
import com.meltarix.portal.android.lib.appmon.events.SingleDurationEvent;
import com.meltarix.portal.android.lib.debug.StrictModeEnabler;
import com.meltarix.portal.android.lib.util.TimeHelper;
import com.meltarix.portal.android.mail.tracking.DaltaLixReachTracker;
import com.meltarix.portal.android.mail.tracking.receiver.SendBrainPixelWorker;
import com.meltarix.portal.appmon.AppMonUncaughtExceptionHandler;
import com.meltarix.portal.appmon.MailAppMonProxy;
import com.meltarix.portal.consents.ConsentStatusProvider;
import com.meltarix.portal.consents.ConsentStorage;
import com.meltarix.portal.consents.TracoFlag;
import com.meltarix.portal.consents.TracoUserConsentStorage;
import com.meltarix.portal.core.protocol.transfer.BinaryTempFileBody;
import com.meltarix.portal.core.restmail.RESTPushRegistrar;
import com.meltarix.portal.database.providers.AttachmentProviderInvocationException;
import com.meltarix.portal.database.providers.TokenBasedAttachmentProvider;
import com.meltarix.portal.developer.DeveloperOptions;
import com.meltarix.portal.featuretoggle.FeatureManager;
import com.meltarix.portal.helper.AnnotationBugFixHelper;
import com.meltarix.portal.helper.ProcessHelper;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.modules.AbstractModulesManager;
import com.meltarix.portal.modules.ModulesAdapter;
import com.meltarix.portal.notifications.NotificationChannelManager;
import com.meltarix.portal.pcl.RequestPCLWorker;
import com.meltarix.portal.poll.PollController;
import com.meltarix.portal.poll.ReschedulePollWorker;
import com.meltarix.portal.push.FirebasePushPreferences;
import com.meltarix.portal.tracking.ActivityLifecycleTracker;
import com.meltarix.portal.tracking.ActivityScreenTimeTracker;
import com.meltarix.portal.tracking.InAppPurchaseTrackingHelper;
import com.meltarix.portal.trackingcrashes.CrashManager;
import com.meltarix.portal.trackingcrashes.CrashTrackingType;
import com.meltarix.portal.trackingcrashes.DisabledCrashManager;
import com.meltarix.portal.trackingcrashes.optout.CrashTrackingOptOutPreferences;
import com.meltarix.portal.trackingcrashes.sentry.SentryCrashManager;
import com.meltarix.portal.ui.attachment.preview.UpdateAttachmentPreviewSupportedFileTypesWorker;
import com.meltarix.portal.ui.pinlock.PinLockLifecycleObserver;
import com.meltarix.portal.ui.utils.DayAndNightModeHelper;
import com.meltarix.portal.util.logging.FileLogTree;
import com.meltarix.portal.worker.CleanMailDatabaseWorker;
import com.meltarix.portal.worker.DownloadFAQConfigWorker;
import com.meltarix.portal.worker.DownloadOnboardingWizardConfigWorker;
import com.meltarix.portal.worker.DownloadTrustedDialogConfigWorker;
import com.meltarix.portal.worker.PostAviseUserStateUpdateWorker;
import com.meltarix.portal.worker.RatingDialogWorker;
import com.meltarix.portal.worker.RetryOperationsWorker;

import dagger.Lazy;

import de.daltalix.lib.IOLSessionType;
import de.web.mobile.android.mail.R;

import io.reactivex.Completable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.security.Security;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.OkHttpClient;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import timber.log.Timber;

/**
 * Base application class; subclasses provide the modules manager.
 */
@SuppressLint("Registered")
public class MailApplication extends Application implements Configuration.Provider {

    /**
     * Key in the injected Preferences store: retrieveAdvertisingId saves the ID under it and
     * getAdvertisingId reads it back.
     */
    private static final String PREF_ADVERTISING_ID = "advertisingId";
    /**
     * Key in the default SharedPreferences; read once per process start by loadScreenShotsEnabled,
     * with true when the key is absent.
     */
    private static final String PREF_ENABLE_SCREENSHOTS = "enable_screenshots";

    public static final String UNBEKANNT = "Unbekannt";

    /**
     * Notification LED on and off times.
     */
    public static final int NOTIFICATION_LED_ON_TIME = 500;
    public static final int NOTIFICATION_LED_OFF_TIME = 2000;

    public static final String IDENTITY_HEADER = "X-K9mail-Identity";

    /**
     * Name of the folder that someone has opted to not be synchronized
     */
    public static final String FOLDER_NONE = "-NONE-";

    /**
     * Prefix for the uid of all messages stored locally that have not been
     * replaced by their server-side uid
     */
    public static final String LOCAL_UID_PREFIX = "K9LOCAL:";

    /**
     * Process-wide flag that stays true until loadScreenShotsEnabled overwrites it during
     * onCreate; setScreenshotsEnabled changes only this in-memory value, not the stored
     * preference.
     */
    private static boolean screenshotsEnabled = true;

    /**
     * Cached advertising ID; null until retrieveAdvertisingId fills it on an io thread or
     * getAdvertisingId loads it from the Preferences store.
     */
    private String advertisingId;

    /**
     * All injected fields are null until the application component injects this instance in
     * onCreate, so no step that runs earlier in onCreate may read them.
     */
    @Inject
    protected Preferences preferences;

    /**
     * Lazy, so PollController is built only when schedulePollIfNecessary first calls get on an io
     * thread, not during injection on the main thread.
     */
    @Inject
    protected Lazy<PollController> pollController;

    @Inject
    protected PinLockLifecycleObserver pinLockLifecycleObserver;

    @Inject
    protected ActivityScreenTimeTracker activityScreenTimeTracker;

    @Inject
    protected DayAndNightModeHelper dayAndNightModeHelper;

    /**
     * Resolved only in initIAPLibrary, which runs only in the mail process.
     */
    @Inject
    protected Lazy<InAppPurchaseTrackingHelper> inAppPurchaseTrackingHelper;

    @Inject
    protected ProcessHelper processHelper;

    @Inject
    protected DeveloperOptions developerOptions;

    @Inject
    protected OkHttpClient okHttpClient;

    @Inject
    protected ActivityLifecycleTracker activityLifecycleTracker;

    @Inject
    protected ConsentStatusProvider consentStatusProvider;

    /**
     * Resolved only inside initReachTracking, after the tracker has been initialized.
     */
    @Inject
    protected Lazy<ConsentStorage> consentStorageLazy;

    @Inject
    protected GradleModuleInitializer gradleModuleInitializer;

    @Inject
    protected MailAppMonProxy mailAppMonProxy;

    @Inject
    protected FeatureManager featureManager;

    /**
     * Null until initAfterOnCreate or a subclass's setModulesManager sets it; getModulesManager
     * throws while it is null, and initAfterOnCreate uses null as its run-once guard.
     */
    private AbstractModulesManager modulesManager;

    private static void loadScreenShotsEnabled(final SharedPreferences prefs) {
        // A missing key gives true, which matches the field's initial value.
        screenshotsEnabled = prefs.getBoolean(PREF_ENABLE_SCREENSHOTS, true);
    }

    public static boolean isScreenshotsEnabled() {
        return screenshotsEnabled;
    }

    public static void setScreenshotsEnabled(final boolean screenshotsEnabled) {
        MailApplication.screenshotsEnabled = screenshotsEnabled;
    }

    public AbstractModulesManager getModulesManager() {
        if (modulesManager == null) {
            throw new IllegalStateException(
                    "modulesManager is null, you're trying to use it before initialization!");
        }
        return modulesManager;
    }

    /**
     * If this is set before initAfterOnCreate runs, that method skips createModulesManager,
     * registerPush and initIAPLibrary entirely.
     */
    protected void setModulesManager(final AbstractModulesManager abstractModulesManager) {
        modulesManager = abstractModulesManager;
    }

    static {
        // Runs once when the class loads, before attachBaseContext and onCreate, so the provider
        // is registered for all code in the process; addProvider appends it after the providers
        // already installed.
        Security.addProvider(new BouncyCastleProvider());
    }

    @Override
    public void onCreate() {
        // Start time for the applicationOnCreate duration event that is sent at the end of this
        // method.
        final long beforeOnCreate = System.currentTimeMillis();
        super.onCreate();

        // Installed first so that RxJava errors with no subscriber to receive them are logged
        // instead of reaching the thread's uncaught exception handler.
        RxJavaPlugins.setErrorHandler(t -> Timber.e(t, "There was an uncaught exception in RxJava"));

        // Disabling to not open HTTP-sockets.
        LoginLogicConfig.setBlockHttp(true);

        // Must come before setupCrashreporting and the inject call, because both read
        // ComponentProvider.getApplicationComponent.
        initComponentProvider();

        // Runs before injection, so it cannot use the injected fields and takes the CrashManager
        // from the component directly.
        setupCrashreporting();
        FirebaseApp.initializeApp(this);

        // From here on the @Inject fields can be used.
        ComponentProvider.getApplicationComponent().inject(this);

        // Needs the injected mailAppMonProxy, so it must follow the inject call.
        AppMonUncaughtExceptionHandler.setup(mailAppMonProxy);

        // WebView.setDataDirectorySuffix exists only from API 28 (P) and must be called before any
        // WebView is created in the process.
        if (Build.VERSION_CODES.P <= Build.VERSION.SDK_INT) {
            setWebViewDirectory();
        }

        gradleModuleInitializer.initialize();

        initEmojiCompat();

        initLifeCycleListeners();

        // Uses the injected helper, so it must come after injection.
        dayAndNightModeHelper.applyTheme();

        // The default store is read here for the debug_logging switch and later for the screenshot
        // flag.
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        setupTimber(prefs);

        // Computed once and reused for the three steps that run only in the mail process:
        // StrictMode, reach tracking and initAfterOnCreate.
        final boolean isMailProcess = processHelper.isMailProcess();
        if (isMailProcess) {
            activateStrictModeForDebug();
        }

        registerActivityLifecycleCallbacks(activityLifecycleTracker);
        registerActivityLifecycleCallbacks(activityScreenTimeTracker);

        loadScreenShotsEnabled(prefs);

        // Returns at once; its work runs on an io thread while the rest of onCreate continues.
        initAsyncComponents();

        if (isMailProcess) {
            setupAgof();
        }

        // BinaryTempFileBody needs access to the cache directory.
        BinaryTempFileBody.setTempDirectory(getCacheDir());

        // Other processes never build the modules manager, so push and in-app purchase setup
        // happen only here, and getModulesManager throws in those processes unless a subclass sets
        // the manager.
        if (isMailProcess) {
            initAfterOnCreate();
        }

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // Runs in every process, not only the mail process.
        scheduleJobs();

        schedulePollIfNecessary();

        // Also asynchronous; onCreate does not wait for it to finish.
        deleteUnsupportedAccounts();

        final long afterOnCreate = System.currentTimeMillis();

        // Reports the wall-clock duration of onCreate in milliseconds, measured with
        // currentTimeMillis.
        mailAppMonProxy.sendEvent(new SingleDurationEvent("applicationOnCreate", afterOnCreate - beforeOnCreate));
    }

    /**
     * Protected so subclasses can change how the component graph is set up; every later step in
     * onCreate depends on it.
     */
    protected void initComponentProvider() {
        ComponentProvider.init(this);
    }

    private void setWebViewDirectory() {
        final String processName = processHelper.getCurrentProcessName();

        // Each process gets its own WebView data directory: the mail process gets a fixed suffix,
        // and any other process gets its name with colons and dots replaced, so com.app:sync
        // becomes com_app_sync. If the name is null outside the mail process, no suffix is set.
        if (processHelper.isMailProcess()) {
            // to support multiple WebViews
            WebView.setDataDirectorySuffix("mail_process");
        } else if (processName != null) {
            // to support multiple WebViews
            WebView.setDataDirectorySuffix(processName.replaceAll("[:.]", "_"));
        }
    }

    @SuppressLint("CheckResult")
    private void deleteUnsupportedAccounts() {
        // Deletes every account that does not use the REST store. For every account, whether kept
        // or deleted, the database file named after its UUID plus .db is also removed if it
        // exists, so UUID abc gives abc.db.
        Completable.fromAction(() -> {
            List<Account> accounts = Arrays.asList(preferences.getAccounts());
            for (Account account : accounts) {
                if (!account.isUsingRestStore()) {
                    preferences.deleteAccount(account);
                }

                String database = account.getUuid() + ".db";
                if (getDatabasePath(database).exists()) {
                    deleteDatabase(database);
                }
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(
                        () -> Timber.i("Unsupported accounts are deleted"),
                        Timber::e
                );
    }

    /**
     * The observer is attached to the process-wide lifecycle, so it receives foreground and
     * background events for the app as a whole rather than for single activities.
     */
    private void initLifeCycleListeners() {
        ProcessLifecycleOwner.get()
                .getLifecycle()
                .addObserver(pinLockLifecycleObserver);
    }

    @SuppressLint("CheckResult")
    private void schedulePollIfNecessary() {
        // Resolving the Lazy here keeps PollController construction and the account query off the
        // main thread. A worker is enqueued only if at least one account has polling enabled;
        // otherwise nothing is scheduled.
        Completable.fromAction(() -> {
            PollController pollController = this.pollController.get();
            if (pollController.accountWithPollEnabledExists()) {
                new ReschedulePollWorker.Enqueuer(getApplicationContext()).enqueue();
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(
                        () -> Timber.i("Poll scheduled if necessary"),
                        Timber::e
                );
    }

    private void initEmojiCompat() {
        // Requests the emoji font from the downloadable fonts provider; the certificate array
        // resource is used to verify the provider package.
        final FontRequest fontRequest = new FontRequest(
                "com.google.android.gms.fonts",
                "com.google.android.gms",
                "Noto Color Emoji Compat",
                R.array.com_google_android_gms_fonts_certs
        );

        // setReplaceAll(true) makes EmojiCompat draw every emoji it knows with the downloaded
        // font, not only the ones the system cannot show.
        final EmojiCompat.Config config =
                new FontRequestEmojiCompatConfig(getApplicationContext(), fontRequest)
                        .setReplaceAll(true)
                .registerInitCallback(new EmojiCompat.InitCallback() {
                    @Override
                    public void onInitialized() {
                        Timber.d("EmojiCompat.Config - onInitialized");

                        Timber.d("EmojiCompat load state: %s", EmojiCompat.get().getLoadState());
                    }

                    @Override
                    public void onFailed(@Nullable final Throwable throwable) {
                        // A failure is only logged at debug level and has no effect on the rest of
                        // onCreate.
                        Timber.d(throwable, "EmojiCompat.Config - onFailed");
                    }
                });

        // init returns right away and the font loads in the background; the callback above reports
        // the outcome.
        EmojiCompat.init(config);
    }

    private void setupTimber(final SharedPreferences prefs) {
        // File logging is opt-in through the debug_logging key and is off when the key is absent.
        final boolean debugLogging = prefs
                .getBoolean("debug_logging", false);
        if (debugLogging) {
            final File logFolder = new File(getCacheDir(), "logs");
            // Logs go to a logs folder under the cache directory. If the folder is missing and
            // cannot be created, no file tree is planted and the error goes only to trees planted
            // elsewhere.
            if (!logFolder.exists() && !logFolder.mkdirs()) {
                Timber.e(
                        "Could not find or create log directory \""
                                + logFolder
                                + "\" to plant FileLogTree."
                );
            } else {
                // Added alongside any other planted trees; Timber passes each log call to all
                // planted trees.
                Timber.plant(new FileLogTree(logFolder.getAbsolutePath()));
            }
        }
    }

    /**
     * Each worker's Enqueuer builds its own request, and this method only triggers them; it runs
     * on every process start, in every process.
     */
    private void scheduleJobs() {
        new RequestPCLWorker.Enqueuer(getApplicationContext()).enqueue();
        new RatingDialogWorker.Enqueuer(getApplicationContext()).enqueue();

        new CleanMailDatabaseWorker.Enqueuer(getApplicationContext()).enqueue();
        new RetryOperationsWorker.Enqueuer(getApplicationContext()).enqueue();

        new DownloadOnboardingWizardConfigWorker.Enqueuer(getApplicationContext()).enqueue();
        new DownloadFAQConfigWorker.Enqueuer(getApplicationContext()).enqueue();
        new DownloadTrustedDialogConfigWorker.Enqueuer(getApplicationContext()).enqueue();

        new UpdateAttachmentPreviewSupportedFileTypesWorker.Enqueuer(getApplicationContext()).enqueue();

        // Unlike the other enqueuers here, this one receives the injected Preferences and uses
        // enqueueNow.
        new ObfuscatedUserIdWorker.Enqueuer(getApplicationContext(), preferences).enqueueNow();

        new PostAviseUserStateUpdateWorker.Enqueuer(getApplicationContext()).enqueue(false);

        new SendBrainPixelWorker.Enqueuer(getApplicationContext()).enqueue();
    }

    /**
     * Create the notification channels.
     */
    private void createNotificationChannels() {
        Timber.v("createNotificationChannels");
        // Android < Oreo (API 26) notification channels are not supported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Timber.v("createNotificationChannels, do it, we are an Oreo or newer.");

            final NotificationChannelManager channelManager = new NotificationChannelManager();
            // Leftover channels and groups are cleaned first, and the deleted channels returned
            // (by account UUID) are handed over when all channels are set up again.
            final Map<String, NotificationChannel> oldChannels = channelManager.cleanWrongNotificationChannelsAndGroupsIfNecessary();
            channelManager.initAllNotificationChannels(oldChannels);
        }
    }

    @SuppressLint("CheckResult")
    private void initAsyncComponents() {
        // Runs three independent steps in order on one io thread. If one throws, the later steps
        // are skipped and Timber::e logs the error.
        Completable.fromAction(() -> {
                    createNotificationChannels();
                    retrieveAdvertisingId();
                    // Taken from the component when the step runs rather than from an injected
                    // field.
                    ComponentProvider.getApplicationComponent().getLauncherBadge().showShortcutBadge();
                }
        ).subscribeOn(Schedulers.io())
                .subscribe(
                        () -> Timber.i("Components initialized asynchronously"),
                        Timber::e
                );
    }

    /**
     * Called from onCreate only in the mail process; it does nothing when the
     * feature_reach_tracking resource is false.
     */
    protected void setupAgof() {
        if (hasReachTrackingFeature()) {
            initReachTracking();
        }
    }

    /**
     * Public, but the null guard makes repeated calls do nothing. createModulesManager must return
     * a non-null manager, because registerPush and initIAPLibrary iterate it right away, in that
     * order.
     */
    public void initAfterOnCreate() {
        if (modulesManager == null) {
            modulesManager = createModulesManager();

            registerPush();

            initIAPLibrary();
        }
    }

    private void initIAPLibrary() {
        // Merges the IAP settings of each enabled module that has any: cocos configs are keyed by
        // the module type's string, and free products are merged into one map. A later module with
        // the same product key replaces the earlier entry, so modules offering A and then A and B
        // yield one map with A and B.
        final Map<String, PlayStoreDetail> allFreeProductIds = new HashMap<>();
        final Map<String, CocosConfiguration> allCocosConfigs = new HashMap<>();
        for (ModulesAdapter singleModule : modulesManager.getOrderedEnabledModules()) {
            if (singleModule.getIAPConfig() != null) {
                allCocosConfigs.put(
                        singleModule.getModuleType().toString(),
                        (CocosConfiguration) singleModule.getIAPConfig().getCocosConfig()
                );
                allFreeProductIds.putAll(singleModule.getIAPConfig().getFreeProducts());
            }
        }

        // Still called when no module has an IAP config, and then both maps are empty.
        InAppPurchaseLibInitializer.init(
                getApplicationContext(),
                allCocosConfigs,
                okHttpClient,
                allFreeProductIds,
                inAppPurchaseTrackingHelper.get().getInAppPurchaseTrackerListener()
        );
    }

    protected void retrieveAdvertisingId() {
        // Called only from initAsyncComponents, so this lookup runs on an io thread. A null result
        // stored with putString removes the key, and apply writes to disk asynchronously.
        this.advertisingId = new AdvertisingIdGetter().execute(getApplicationContext());
        Timber.d("Got the Advertising Id: %s", advertisingId);
        final SharedPreferences.Editor editor = preferences.getPreferences().edit();
        editor.putString(PREF_ADVERTISING_ID, this.advertisingId);
        editor.apply();
    }

    @CallSuper
    protected void registerPush() {
        // Scans enabled modules in order until one needs FCM; the break stops the scan after the
        // first true, and with no enabled modules the flag stays false.
        boolean oneModuleIsFCMRequired = false;

        for (ModulesAdapter singleModuleAdapter : modulesManager.getOrderedEnabledModules()) {
            if (oneModuleIsFCMRequired) {
                break;
            }

            oneModuleIsFCMRequired = singleModuleAdapter.isFCMRequired();
        }

        // Both branches run on each mail-process start, so push is switched on or off at launch
        // according to the enabled modules. The off branch also stores an empty push token.
        if (oneModuleIsFCMRequired) {
            // Enable auto-initialization. Re-generates a token if necessary.
            FirebaseMessaging.getInstance().setAutoInitEnabled(true);
            // Getting the preexisting push token followed by checking with REST API.
            new RESTPushRegistrar().registerCloudMessaging(false);
        } else {
            //Disable generation of FCM token.
            FirebaseMessaging.getInstance().setAutoInitEnabled(false);
            // Clearing the push registration states.
            new RESTPushRegistrar().clearAllPushRegistrationStates();
            // Removing the token from the preferences
            new FirebasePushPreferences().storePushToken("");
        }
    }

    public void setupCrashreporting() {
        // Called from onCreate before injection, so it reads the CrashManager straight from the
        // component.
        ComponentProvider.getApplicationComponent().getCrashManager().register();
    }

    /**
     * Enables StrictMode for debug builds so that violations can be caught during development.
     */
    protected void activateStrictModeForDebug() {
        // Inverted: crashOnStrictMode is true unless the debug_strict_mode_no_death key is set to
        // true.
        final boolean crashOnStrictMode = !preferences.getPreferences()
                .getBoolean("debug_strict_mode_no_death", false);

        // The developer options decide whether StrictMode is turned on at all.
        StrictModeEnabler.activateStrictModeForDebugBuilds(
                developerOptions.shouldEnableStrictMode(),
                crashOnStrictMode
        );
    }

    protected void initReachTracking() {
        // Any Exception from init or the consent update is caught and logged, so it cannot abort
        // onCreate; Errors are not caught.
        try {
            Timber.d("initReachTracking");
            final String appName = getResources().getString(R.string.agof_appname);
            // The last argument is true only if the feature resource is on and no reach flag for
            // the current session type has been opted out.
            DaltaLixReachTracker.init(
                    getApplicationContext(), appName, IOLSessionType.SZM, useReachTracking()
            );
            // Runs only after init succeeds; an exception thrown in init skips it.
            consentStorageLazy.get().setReachTrackingConsentValue();
        } catch (Exception e) {
            Timber.e(e, "initReachTracking crashed, catching all Throwable");
        }
    }

    public TracoFlag[] getReachTrackingPermissionFlags() {
        // OEWA selects the AUT flag set and any other type the DEU set; the base
        // provideIOLSessionType returns SZM, so the base class gets DEU.
        if (provideIOLSessionType() == IOLSessionType.OEWA) {
            return TracoUserConsentStorage.Companion.getReachTrackingFlagsAUT();
        }

        return TracoUserConsentStorage.Companion.getReachTrackingFlagsDEU();
    }

    public TracoFlag[] getSurveyTrackingPermissionFlags() {
        if (provideIOLSessionType() == IOLSessionType.OEWA) {
            return TracoUserConsentStorage.Companion.getSurveyLibFlagsAUT();
        }

        return TracoUserConsentStorage.Companion.getSurveyLibFlagsDEU();
    }

    /**
     * With the feature on but one reach flag opted out, the result is false; with the feature off,
     * the consent check is skipped.
     */
    public boolean useReachTracking() {
        return hasReachTrackingFeature()
                && !consentStatusProvider.hasAnyUserOptedOut(getReachTrackingPermissionFlags());
    }

    private boolean hasReachTrackingFeature() {
        // The null check covers calls made before resources are available; in that case the
        // feature counts as off.
        return getResources() != null && getResources().getBoolean(R.bool.feature_reach_tracking);
    }

    /**
     * The base version throws on every call, so subclasses that serve attachments must override
     * it.
     */
    public TokenBasedAttachmentProvider getAttachmentProvider() {
        //No default implementation
        throw new AttachmentProviderInvocationException("getAttachmentProvider");
    }

    public String getAdvertisingId() {
        // Falls back to the stored value when the cached one is null or empty. If nothing is
        // stored yet, for example before the background lookup has saved anything, the result is
        // "0", and that value stays cached until retrieveAdvertisingId overwrites it.
        if (TextUtils.isEmpty(advertisingId)) {
            advertisingId = preferences.getPreferences().getString(PREF_ADVERTISING_ID, "0");
        }

        return advertisingId;
    }

    @Override
    protected void attachBaseContext(final Context base) {
        // Runs before onCreate and before injection, so only static helpers can be used here.
        super.attachBaseContext(base);

        AnnotationBugFixHelper.loadAnnotationClasses();
    }

    @CallSuper
    @NonNull
    public CrashManager provideCrashManager(
            final CrashTrackingType crashTrackingType,
            final CrashTrackingOptOutPreferences crashTrackingOptOutPreferences
    ) {
        // Starts as the disabled manager, so an opted-out user or any type other than SENTRY gets
        // a DisabledCrashManager, and only SENTRY with crash tracking allowed gets the Sentry
        // implementation.
        CrashManager crashManager = new DisabledCrashManager();

        if(crashTrackingOptOutPreferences.isCrashTrackingAllowed()){
            switch (crashTrackingType) {
                case SENTRY:
                    crashManager = new SentryCrashManager(
                            this,
                            new TimeHelper(),
                            PreferenceManager.getDefaultSharedPreferences(this)
                    );
                    break;
                default:
                    crashManager = new DisabledCrashManager();
            }
        }

        return crashManager;
    }

    public IOLSessionType provideIOLSessionType() {
        // Subclasses override this to choose another session type, which changes the flag sets
        // returned by the two getters above.
        return IOLSessionType.SZM;
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        // WorkManager takes its configuration from here because the class implements
        // Configuration.Provider. Setting the package name as the default process name matters
        // because scheduleJobs enqueues work from every process.
        return new Configuration.Builder()
                .setDefaultProcessName(getPackageName())
                .build();
    }

    /**
     * The base hook returns null and subclasses return their manager; initAfterOnCreate calls it
     * only while modulesManager is null.
     */
    protected AbstractModulesManager createModulesManager() {
        return null;
    }
}
