package com.meltarix.portal.injection;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;
import com.google.common.collect.ImmutableSet;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi;
import com.meltarix.portal.android.mail.contracts.AccountDataHolder;
import com.meltarix.portal.android.mail.feedbackdialog.di.FeedbackDialogInjectionModule;
import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.cleaning.AccountDataCleaner;
import com.meltarix.portal.cleaning.AccountDataCleanerPostWorker;
import com.meltarix.portal.commands.login.OAuth2LoginController;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.featuretoggle.FeatureManager;
import com.meltarix.portal.injection.modules.AccountCleanupModule;
import com.meltarix.portal.injection.modules.AccountCleanupModule_ProvideAccountDataCleanerFactory;
import com.meltarix.portal.injection.modules.AccountCleanupModule_ProvideAccountDeletionHelperFactory;
import com.meltarix.portal.injection.modules.AccountCleanupModule_ProvideAccountUuidFactory;
import com.meltarix.portal.injection.modules.AccountCleanupModule_ProvideDraftsDbCleanerFactory;
import com.meltarix.portal.injection.modules.AccountCleanupModule_ProvideMagazinePreferenceManagerFactory;
import com.meltarix.portal.injection.modules.AccountCleanupModule_ProvideNotificationManagerFactory;
import com.meltarix.portal.injection.modules.AccountCleanupModule_ProvideOutboxAccountCleanerFactory;
import com.meltarix.portal.injection.modules.AccountCleanupModule_ProvideRestPushRegistrarFactory;
import com.meltarix.portal.injection.modules.AccountCleanupModule_ProvideTrackAndTraceDbCleanerFactory;
import com.meltarix.portal.injection.modules.AccountCleanupModule_ProvideTracoConsentStorageFactory;
import com.meltarix.portal.injection.modules.AppMonModule;
import com.meltarix.portal.injection.modules.AppWidgetModule;
import com.meltarix.portal.injection.modules.ApplicationModule;
import com.meltarix.portal.injection.modules.CocosModule;
import com.meltarix.portal.injection.modules.ComposeDaggerModule;
import com.meltarix.portal.injection.modules.ComposeDaggerModule_ProvideIdentityRepoFactory;
import com.meltarix.portal.injection.modules.DatabaseDaggerModule;
import com.meltarix.portal.injection.modules.DeveloperModule;
import com.meltarix.portal.injection.modules.DraftSyncDaggerModule;
import com.meltarix.portal.injection.modules.FAQCocosModule;
import com.meltarix.portal.injection.modules.InboxAdModule;
import com.meltarix.portal.injection.modules.KnownReceiversDaggerModule;
import com.meltarix.portal.injection.modules.LoginDaggerModule;
import com.meltarix.portal.injection.modules.MailListExtensionModule;
import com.meltarix.portal.injection.modules.MailOperationQueueModule;
import com.meltarix.portal.injection.modules.MailSearchModule;
import com.meltarix.portal.injection.modules.MailTrustedDialogModule;
import com.meltarix.portal.injection.modules.NetworkModule;
import com.meltarix.portal.injection.modules.OnboardingWizardCocosModule;
import com.meltarix.portal.injection.modules.OutboxSyncDaggerModule;
import com.meltarix.portal.injection.modules.PgpDaggerModule;
import com.meltarix.portal.injection.modules.TrackAndTraceModule;
import com.meltarix.portal.injection.modules.TrackerModule;
import com.meltarix.portal.magazine.preferences.MagazinePreferenceManager;
import com.meltarix.portal.magazine.preferences.MagazinePreferenceManager_MembersInjector;
import com.meltarix.portal.magazine.preferences.MagazinePushAccountManager;
import com.meltarix.portal.manager.CalDavConfigBlock;
import com.meltarix.portal.manager.CardDavConfigBlock;
import com.meltarix.portal.manager.PayMailManager;
import com.meltarix.portal.modules.di.MailHostApiComponent;
import com.meltarix.portal.modules.di.MailHostApiModule;
import com.meltarix.portal.modules.di.MailHostApiModule_ProvideHostApiFactory;
import com.meltarix.portal.notifications.NotificationChannelManager;
import com.meltarix.portal.ui.preferences.AccountSettingsFragment;
import com.meltarix.portal.ui.preferences.AccountSettingsFragment_MembersInjector;
import com.meltarix.portal.ui.preferences.viewmodel.AccountSettingsViewModelFactory;
import com.meltarix.portal.ui.smartinbox.SmartInboxPermissionStore;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import java.util.Set;

import javax.inject.Provider;

/**
 * The root component. Its Provider fields are shared by the two inner subcomponents, so a binding
 * resolved here is the one their injections receive.
 */
public final class DaggerLiveApplicationComponent implements LiveApplicationComponent {
    private final ApplicationModule applicationModule;

    private final AppWidgetModule appWidgetModule;

    private final ComposeDaggerModule composeDaggerModule;

    private final DatabaseDaggerModule databaseDaggerModule;

    private final InboxAdModule inboxAdModule;

    private final DraftSyncDaggerModule draftSyncDaggerModule;

    private final OutboxSyncDaggerModule outboxSyncDaggerModule;

    private final KnownReceiversDaggerModule knownReceiversDaggerModule;

    private Provider<FolderProviderClient> provideFolderProviderClientProvider;

    private Provider<FeatureManager> provideFeatureManagerProvider;

    private Provider<NotificationChannelManager> notificationChannelManagerProvider;

    private Provider<Tracker> provideTrackerProvider;

    private Provider<OAuth2LoginController> oAuth2LoginControllerProvider;

    private Provider<CardDavConfigBlock> cardDavConfigBlockProvider;

    private Provider<CalDavConfigBlock> calDavConfigBlockProvider;

    private Provider<PayMailManager> providePayMailManagerProvider;

    private Provider<SmartInboxPermissionStore> smartInboxPermissionStoreProvider;

    private Provider<Preferences> providePreferencesProvider;

    private Provider<AccountSettingsViewModelFactory> accountSettingsViewModelFactoryProvider;

    private Provider<MagazinePushAccountManager> magazinePushAccountManagerProvider;

    private Provider<Context> provideApplicationContextProvider;

/**
 * This is an inner, non-static class so it can read the root component's providers directly. Each
 * instance is tied to exactly one AccountCleanupModule, which is fixed at construction.
 */
private final class AccountCleanupComponentImpl implements AccountCleanupComponent {
    private final AccountCleanupModule accountCleanupModule;

    private AccountCleanupComponentImpl(AccountCleanupModule accountCleanupModule) {
        this.accountCleanupModule = accountCleanupModule;
    }

    private AccountDataHolder getProvideTracoConsentStorage() {
        return AccountCleanupModule_ProvideTracoConsentStorageFactory.provideTracoConsentStorage(
                accountCleanupModule,
                getTracoUserConsentStorage()
        );
    }

    /**
     * The set is rebuilt on every call. ImmutableSet rejects null elements, so a holder provider
     * that returns null fails here with a NullPointerException. Holders that are equal by equals()
     * are kept once. Iteration follows the order listed here.
     */
    private Set<AccountDataHolder> getSetOfAccountDataHolder() {
        return ImmutableSet.<AccountDataHolder>of(
                getProvideMobsiManager(),
                AccountCleanupModule_ProvideRestPushRegistrarFactory.provideRestPushRegistrar(accountCleanupModule),
                AccountCleanupModule_ProvideTrackAndTraceDbCleanerFactory.provideTrackAndTraceDbCleaner(accountCleanupModule),
                AccountCleanupModule_ProvideDraftsDbCleanerFactory.provideDraftsDbCleaner(accountCleanupModule),
                AccountCleanupModule_ProvideOutboxAccountCleanerFactory.provideOutboxAccountCleaner(accountCleanupModule),
                getProvideTracoConsentStorage()
        );
    }

    /**
     * Built from the application context, so it does not hold on to an Activity.
     */
    private NotificationManagerCompat getNotificationManagerCompat() {
        return AccountCleanupModule_ProvideNotificationManagerFactory.provideNotificationManager(
                accountCleanupModule,
                provideApplicationContextProvider.get()
        );
    }

    /**
     * A new Enqueuer is created for every accountDataCleaner() call. Nothing is shared between
     * cleaners.
     */
    private AccountDataCleanerPostWorker.Enqueuer getEnqueuer() {
        return new AccountDataCleanerPostWorker.Enqueuer(provideApplicationContextProvider.get());
    }

    @Override
    public AccountDataCleaner accountDataCleaner() {
        // Nothing here is cached. Every call assembles a new cleaner from the module's factory
        // methods and the root providers. The account UUID comes from the module, so the cleaner
        // works on whichever account that module was built for. The root singletons, such as
        // Preferences and the application Context, are the same for every cleanup component.
        return AccountCleanupModule_ProvideAccountDataCleanerFactory.provideAccountDataCleaner(
                accountCleanupModule,
                provideApplicationContextProvider.get(),
                providePreferencesProvider.get(),
                AccountCleanupModule_ProvideAccountUuidFactory.provideAccountUuid(accountCleanupModule),
                getSetOfAccountDataHolder(),
                getRestNonPersistedCommandsExecutor(),
                magazinePushAccountManagerProvider.get(),
                AccountCleanupModule_ProvideMagazinePreferenceManagerFactory.provideMagazinePreferenceManager(accountCleanupModule),
                getNotificationManagerCompat(),
                notificationChannelManagerProvider.get(),
                oAuth2LoginControllerProvider.get(),
                AccountCleanupModule_ProvideAccountDeletionHelperFactory.provideAccountDeletionHelper(accountCleanupModule),
                getEnqueuer(),
                ComposeDaggerModule_ProvideIdentityRepoFactory.provideIdentityRepo(DaggerLiveApplicationComponent.this.composeDaggerModule),
                provideFolderProviderClientProvider.get()
        );
    }
}

/**
 * A fresh builder is needed for each cleanup component. build() wraps the module last passed in.
 * Calling accountCleanupModule again before build() replaces the earlier one.
 */
private final class AccountCleanupComponentBuilder implements AccountCleanupComponent.Builder {
    private AccountCleanupModule accountCleanupModule;

    @Override
    public AccountCleanupComponentBuilder accountCleanupModule(AccountCleanupModule accountCleanupModule) {
        // A null module fails here with a NullPointerException rather than later inside build().
        this.accountCleanupModule = Preconditions.checkNotNull(accountCleanupModule);
        return this;
    }

    @Override
    public AccountCleanupComponent build() {
        // Throws IllegalStateException if accountCleanupModule(...) was never called. This module
        // has no default, unlike most of the root builder's modules.
        Preconditions.checkBuilderRequirement(accountCleanupModule, AccountCleanupModule.class);
        return new AccountCleanupComponentImpl(accountCleanupModule);
    }
}

private final class MailHostApiComponentImpl implements MailHostApiComponent {
    private Provider<HostApi> provideHostApiProvider;

    /**
     * The module is used only to create the HostApi provider. It is not stored as a field.
     */
    private MailHostApiComponentImpl(MailHostApiModule mailHostApiModuleParam) {
        initialize(mailHostApiModuleParam);
    }

    private void initialize(final MailHostApiModule mailHostApiModuleParam) {

      // DoubleCheck makes this provider create the HostApi once, on first use, and return that
      // same instance afterwards, even across threads. getHostApi and both inject methods
      // therefore share one HostApi per MailHostApiComponentImpl. A second
      // MailHostApiComponentImpl gets its own.
      this.provideHostApiProvider = DoubleCheck.provider(MailHostApiModule_ProvideHostApiFactory.create(mailHostApiModuleParam));
    }

    @Override
    public HostApi getHostApi() {
      return provideHostApiProvider.get();
    }

    @Override
    public void inject(AccountSettingsFragment accountSettingsFragment) {
      injectAccountSettingsFragment(accountSettingsFragment);
    }

    @Override
    public void inject(MagazinePreferenceManager magazinePreferenceManager) {
      injectMagazinePreferenceManager(magazinePreferenceManager);
    }

    /**
     * Every field is set from a provider, in this order. The HostApi comes from this
     * subcomponent's memoized provider. All other values come from the root component. Returns the
     * same instance it was given.
     */
    private AccountSettingsFragment injectAccountSettingsFragment(AccountSettingsFragment instance) {
      // Qualified with DaggerLiveApplicationComponent.this because the providers live on the
      // enclosing root component.
      AccountSettingsFragment_MembersInjector.injectTrackerHelper(instance, DaggerLiveApplicationComponent.this.provideTrackerProvider.get());
      AccountSettingsFragment_MembersInjector.injectPreferences(instance, DaggerLiveApplicationComponent.this.providePreferencesProvider.get());
      AccountSettingsFragment_MembersInjector.injectHostApi(instance, provideHostApiProvider.get());
      AccountSettingsFragment_MembersInjector.injectFeatureManager(instance, DaggerLiveApplicationComponent.this.provideFeatureManagerProvider.get());
      AccountSettingsFragment_MembersInjector.injectSmartInboxPermissionStore(instance, DaggerLiveApplicationComponent.this.smartInboxPermissionStoreProvider.get());
      AccountSettingsFragment_MembersInjector.injectCardDavConfigBlock(instance, DaggerLiveApplicationComponent.this.cardDavConfigBlockProvider.get());
      AccountSettingsFragment_MembersInjector.injectCalDavConfigBlock(instance, DaggerLiveApplicationComponent.this.calDavConfigBlockProvider.get());
      AccountSettingsFragment_MembersInjector.injectPayMailManager(instance, DaggerLiveApplicationComponent.this.providePayMailManagerProvider.get());
      AccountSettingsFragment_MembersInjector.injectViewModelFactory(instance, DaggerLiveApplicationComponent.this.accountSettingsViewModelFactoryProvider.get());
      AccountSettingsFragment_MembersInjector.injectPlayStoreAvailabilityHelper(instance, DaggerLiveApplicationComponent.this.getPlayStoreAvailabilityHelper());
      AccountSettingsFragment_MembersInjector.injectOneInboxPreferences(instance, DaggerLiveApplicationComponent.this.getOneInboxPreferences());
      AccountSettingsFragment_MembersInjector.injectJsonAuthorityConfigFactoryFactory(instance, DaggerLiveApplicationComponent.this.getJsonAuthorityConfigFactoryFactory());
      return instance;
    }

    /**
     * Gets the same HostApi instance that getHostApi() returns from this subcomponent.
     */
    private MagazinePreferenceManager injectMagazinePreferenceManager(MagazinePreferenceManager instance) {
      MagazinePreferenceManager_MembersInjector.injectHostApi(instance, provideHostApiProvider.get());
      return instance;
    }
  }

/**
 * All setters return this for chaining. Each one throws NullPointerException on a null module
 * instead of treating null as "use the default".
 */
public static final class Builder {
    private ApplicationModule applicationModule;

    private NetworkModule networkModule;

    private AppWidgetModule appWidgetModule;

    private TrackerModule trackerModule;

    private DeveloperModule developerModule;

    private CocosModule cocosModule;

    private OnboardingWizardCocosModule onboardingWizardCocosModule;

    private FAQCocosModule fAQCocosModule;

    private MailSearchModule mailSearchModule;

    private KnownReceiversDaggerModule knownReceiversDaggerModule;

    private ComposeDaggerModule composeDaggerModule;

    private DraftSyncDaggerModule draftSyncDaggerModule;

    private MailOperationQueueModule mailOperationQueueModule;

    private AppMonModule appMonModule;

    private TrackAndTraceModule trackAndTraceModule;

    private DatabaseDaggerModule databaseDaggerModule;

    private MailTrustedDialogModule mailTrustedDialogModule;

    private OutboxSyncDaggerModule outboxSyncDaggerModule;

    private MailListExtensionModule mailListExtensionModule;

    private InboxAdModule inboxAdModule;

    /**
     * Private, so code outside this class cannot create a builder with new.
     */
    private Builder() {
    }
/**
 * The argument is null-checked and then dropped, not stored. Calling this has no effect on the
 * built component, but passing null still throws.
 */
@Deprecated
public Builder loginDaggerModule(LoginDaggerModule loginDaggerModule) {
      Preconditions.checkNotNull(loginDaggerModule);
      return this;
    }

/**
 * Same as loginDaggerModule: the argument is only null-checked and then discarded.
 */
@Deprecated
public Builder feedbackDialogInjectionModule(FeedbackDialogInjectionModule feedbackDialogInjectionModule) {
      Preconditions.checkNotNull(feedbackDialogInjectionModule);
      return this;
    }

/**
 * Same as loginDaggerModule: the argument is only null-checked and then discarded.
 */
@Deprecated
public Builder pgpDaggerModule(PgpDaggerModule pgpDaggerModule) {
      Preconditions.checkNotNull(pgpDaggerModule);
      return this;
    }
/**
 * The only module build() insists on. Every other module falls back to a no-argument instance.
 */
public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

public Builder appWidgetModule(AppWidgetModule appWidgetModule) {
      this.appWidgetModule = Preconditions.checkNotNull(appWidgetModule);
      return this;
    }

public Builder trackerModule(TrackerModule trackerModule) {
      this.trackerModule = Preconditions.checkNotNull(trackerModule);
      return this;
    }

public Builder developerModule(DeveloperModule developerModule) {
      this.developerModule = Preconditions.checkNotNull(developerModule);
      return this;
    }

public Builder cocosModule(CocosModule cocosModule) {
      this.cocosModule = Preconditions.checkNotNull(cocosModule);
      return this;
    }

public Builder onboardingWizardCocosModule(OnboardingWizardCocosModule onboardingWizardCocosModule) {
      this.onboardingWizardCocosModule = Preconditions.checkNotNull(onboardingWizardCocosModule);
      return this;
    }

public Builder fAQCocosModule(FAQCocosModule fAQCocosModule) {
      this.fAQCocosModule = Preconditions.checkNotNull(fAQCocosModule);
      return this;
    }

public Builder mailSearchModule(MailSearchModule mailSearchModule) {
      this.mailSearchModule = Preconditions.checkNotNull(mailSearchModule);
      return this;
    }

public Builder knownReceiversDaggerModule(KnownReceiversDaggerModule knownReceiversDaggerModule) {
      this.knownReceiversDaggerModule = Preconditions.checkNotNull(knownReceiversDaggerModule);
      return this;
    }

public Builder composeDaggerModule(ComposeDaggerModule composeDaggerModule) {
      this.composeDaggerModule = Preconditions.checkNotNull(composeDaggerModule);
      return this;
    }

public Builder draftSyncDaggerModule(DraftSyncDaggerModule draftSyncDaggerModule) {
      this.draftSyncDaggerModule = Preconditions.checkNotNull(draftSyncDaggerModule);
      return this;
    }

public Builder mailOperationQueueModule(MailOperationQueueModule mailOperationQueueModule) {
      this.mailOperationQueueModule = Preconditions.checkNotNull(mailOperationQueueModule);
      return this;
    }

public Builder appMonModule(AppMonModule appMonModule) {
      this.appMonModule = Preconditions.checkNotNull(appMonModule);
      return this;
    }

public Builder trackAndTraceModule(TrackAndTraceModule trackAndTraceModule) {
      this.trackAndTraceModule = Preconditions.checkNotNull(trackAndTraceModule);
      return this;
    }

public Builder databaseDaggerModule(DatabaseDaggerModule databaseDaggerModule) {
      this.databaseDaggerModule = Preconditions.checkNotNull(databaseDaggerModule);
      return this;
    }

public Builder mailTrustedDialogModule(MailTrustedDialogModule mailTrustedDialogModule) {
      this.mailTrustedDialogModule = Preconditions.checkNotNull(mailTrustedDialogModule);
      return this;
    }

public Builder outboxSyncDaggerModule(OutboxSyncDaggerModule outboxSyncDaggerModule) {
      this.outboxSyncDaggerModule = Preconditions.checkNotNull(outboxSyncDaggerModule);
      return this;
    }

public Builder mailListExtensionModule(MailListExtensionModule mailListExtensionModule) {
      this.mailListExtensionModule = Preconditions.checkNotNull(mailListExtensionModule);
      return this;
    }

public Builder inboxAdModule(InboxAdModule inboxAdModule) {
      this.inboxAdModule = Preconditions.checkNotNull(inboxAdModule);
      return this;
    }

/**
 * Only ApplicationModule must be set. Leaving it unset throws IllegalStateException here. Every
 * module below that was not supplied is replaced by a new default instance. A module set through
 * its method is used as given. Each call to build() creates a new root component, with its own
 * providers and singletons.
 */
public LiveApplicationComponent build() {
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      // A default is created only when none was supplied. Any module passed in earlier is never
      // overwritten.
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (appWidgetModule == null) {
        this.appWidgetModule = new AppWidgetModule();
      }
      if (trackerModule == null) {
        this.trackerModule = new TrackerModule();
      }
      if (developerModule == null) {
        this.developerModule = new DeveloperModule();
      }
      if (cocosModule == null) {
        this.cocosModule = new CocosModule();
      }
      if (onboardingWizardCocosModule == null) {
        this.onboardingWizardCocosModule = new OnboardingWizardCocosModule();
      }
      if (fAQCocosModule == null) {
        this.fAQCocosModule = new FAQCocosModule();
      }
      if (mailSearchModule == null) {
        this.mailSearchModule = new MailSearchModule();
      }
      if (knownReceiversDaggerModule == null) {
        this.knownReceiversDaggerModule = new KnownReceiversDaggerModule();
      }
      if (composeDaggerModule == null) {
        this.composeDaggerModule = new ComposeDaggerModule();
      }
      if (draftSyncDaggerModule == null) {
        this.draftSyncDaggerModule = new DraftSyncDaggerModule();
      }
      if (mailOperationQueueModule == null) {
        this.mailOperationQueueModule = new MailOperationQueueModule();
      }
      if (appMonModule == null) {
        this.appMonModule = new AppMonModule();
      }
      if (trackAndTraceModule == null) {
        this.trackAndTraceModule = new TrackAndTraceModule();
      }
      if (databaseDaggerModule == null) {
        this.databaseDaggerModule = new DatabaseDaggerModule();
      }
      if (mailTrustedDialogModule == null) {
        this.mailTrustedDialogModule = new MailTrustedDialogModule();
      }
      if (outboxSyncDaggerModule == null) {
        this.outboxSyncDaggerModule = new OutboxSyncDaggerModule();
      }
      if (mailListExtensionModule == null) {
        this.mailListExtensionModule = new MailListExtensionModule();
      }
      if (inboxAdModule == null) {
        this.inboxAdModule = new InboxAdModule();
      }
      // The arguments are positional. Their order must match the constructor's parameter list, and
      // swapping two of the same type would not be caught at compile time.
      return new DaggerLiveApplicationComponent(applicationModule, networkModule, appWidgetModule, trackerModule, developerModule, cocosModule, onboardingWizardCocosModule, fAQCocosModule, mailSearchModule, knownReceiversDaggerModule, composeDaggerModule, draftSyncDaggerModule, mailOperationQueueModule, appMonModule, trackAndTraceModule, databaseDaggerModule, mailTrustedDialogModule, outboxSyncDaggerModule, mailListExtensionModule, inboxAdModule);
    }
}
}
