/*
 * Binds application-level objects for Dagger around the one Application passed to the constructor:
 * its context, preferences, database clients and DAOs, executors and dispatchers, crash reporting
 * and update checks. The object-creating methods carry no scope annotation, so each injection
 * reruns them and receives a new object.
 */
package com.meltarix.portal.injection.modules;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

import androidx.room.Room;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.meltarix.android.pcl.persistance.PCLProvider;
import com.meltarix.android.pcl.persistance.PclDatabaseProvider;
import com.meltarix.portal.IsInstrumentationTest;
import com.meltarix.portal.MailApplication;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.account.permissions.PermissionDao;
import com.meltarix.portal.account.permissions.PermissionsDatabase;
import com.meltarix.portal.android.database.DatabaseModule;
import com.meltarix.portal.android.database.dao.AttachmentDao;
import com.meltarix.portal.android.database.dao.MailDao;
import com.meltarix.portal.android.lib.commands.RxCommandExecutor;
import com.meltarix.portal.database.providers.clients.AccountProviderClient;
import com.meltarix.portal.database.providers.clients.AttachmentProviderClient;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.database.providers.clients.VirtualFolderQueryProvider;
import com.meltarix.portal.featuretoggle.EnabledFeatures;
import com.meltarix.portal.featuretoggle.FeatureManager;
import com.meltarix.portal.featuretoggle.features.FeatureProvider;
import com.meltarix.portal.injection.AccountCleanupComponent;
import com.meltarix.portal.manager.PayMailManager;
import com.meltarix.portal.network.auth.TokenAuthenticatorProvider;
import com.meltarix.portal.notifications.launcher.LauncherBadge;
import com.meltarix.portal.trackingcrashes.CrashManager;
import com.meltarix.portal.trackingcrashes.CrashTrackingConfigBlock;
import com.meltarix.portal.trackingcrashes.optout.CrashTrackingOptOutPreferences;
import com.meltarix.portal.ui.utils.MailTimeFormatter;

import dagger.Provides;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * Declaring AccountCleanupComponent as a subcomponent lets any component that installs this module
 * create it and share these bindings with it.
 */
@dagger.Module(
        subcomponents = {AccountCleanupComponent.class})
public class ApplicationModule implements ApplicationModuleInterface {

  // Typed as Application, even though provideMailApplication casts it; the constructor accepts any
  // Application.
  private final Application mailApplication;

  public ApplicationModule(Application mailApplication) {
    this.mailApplication = mailApplication;
  }

  @Provides
  @Override
  public Context provideApplicationContext() {
    // Every Context-taking provider below receives this application-level context, not the
    // Application object itself.
    return mailApplication.getApplicationContext();
  }

  @Provides
  @Override
  public MailApplication provideMailApplication() {
    // Throws ClassCastException unless the constructor was given a MailApplication, and every
    // provider here that takes MailApplication depends on this cast.
    return (MailApplication) mailApplication;
  }

  @Provides
  @Override
  public Application provideApplication() {
    return mailApplication;
  }

  @Provides
  @Override
  public Preferences providePreferences(MailApplication mailApplication) {
    return new Preferences(mailApplication);
  }

  @Provides
  @Override
  public DisplayMetrics provideDisplayMetrics(Context context) {
    return context.getResources().getDisplayMetrics();
  }

  @Provides
  @Override
  public ExecutorService provideExecutorService() {
    // Each injection gets its own pool of two threads, and whoever receives it owns that pool's
    // lifecycle.
    return Executors.newFixedThreadPool(2);
  }

  @Provides
  @Override
  public PCLProvider providePCLProvider(Context applicationContext) {
    // The name picks the database opened through PclDatabaseProvider.getInstance(), and each
    // request wraps the result in a new PCLProvider.
    String pclDatabaseName = "mail_pcl.db";
    return new PCLProvider(PclDatabaseProvider.getInstance().getPclDatabase(applicationContext, pclDatabaseName));
  }

  @Provides
  @Override
  public MailProviderClient provideMailProviderClient(Context context, VirtualFolderQueryProvider virtualFolderQueryProvider, AttachmentProviderClient attachmentProviderClient){
    return new MailProviderClient(context, virtualFolderQueryProvider, attachmentProviderClient);
  }

  @Provides
  @Override
  public FolderProviderClient provideFolderProviderClient(Context context) {
    return new FolderProviderClient(context);
  }

  @Provides
  @Override
  public AccountProviderClient provideAccountProviderClient(Context context) {
    return new AccountProviderClient(context);
  }

  @Provides
  @Override
  public AttachmentProviderClient provideAttachmentProviderClient(Context context) {
    return new AttachmentProviderClient(context);
  }

  @Provides
  @Override
  public LauncherBadge provideLauncherBadge(Context context, MailProviderClient mailProviderClient, Preferences preferences) {
    return new LauncherBadge(context, mailProviderClient, preferences);
  }

  @Provides
  @Override
  public TokenAuthenticatorProvider provideTokenAuthenticatorProvider() {
    return new TokenAuthenticatorProvider();
  }

  @Provides
  @Override
  public PayMailManager providePayMailManager(Context context, Preferences preferences) {
    return new PayMailManager(context, preferences);
  }

  @Provides
  @Override
  public FeatureManager provideFeatureManager(FeatureProvider featureProvider) {
    // Combines the feature list from a fresh EnabledFeatures with the injected FeatureProvider.
    return new FeatureManager(new EnabledFeatures().getFeatures(), featureProvider);
  }


  @Provides
  @Override
  public RxCommandExecutor provideCommandExecutor() {
    return new RxCommandExecutor();
  }

  @Provides
  @Override
  public CrashManager provideCrashReporter(final MailApplication mailApplication,
                                           final CrashTrackingConfigBlock crashTrackingConfigBlock) {

    // Creation is handed to the application, which receives the tracking type from the config
    // block and opt-out settings read through a new CrashTrackingOptOutPreferences.
    final CrashManager manager = mailApplication.provideCrashManager(crashTrackingConfigBlock.getCrashTrackingType(),
        new CrashTrackingOptOutPreferences(mailApplication));

    return manager ;
  }


  // Bound under @IsInstrumentationTest; this module always reports false.
  @Override
  @IsInstrumentationTest
  @Provides
  public boolean provideIsInstrumentationTest() {
    return false;
  }

  @Provides
  @Override
  public MailDao provideMailDao() {
    // Taken from DatabaseModule's static database component rather than built here.
    return DatabaseModule.getDatabaseComponent().getMailDao();
  }

  @Provides
  @Override
  public AttachmentDao provideAttachmentDao() {
    return DatabaseModule.getDatabaseComponent().getAttachmentDao();
  }

  @Provides
  @Override
  public com.meltarix.portal.android.database.room.dao.MailDao provideRoomMailDao() {
    // A different MailDao type, taken from the Room database component; the fully qualified name
    // avoids a clash with the imported MailDao.
    return DatabaseModule.getRoomDatabaseComponent().getMailDao();
  }

  @Provides
  @Override
  public CoroutineDispatcher provideBackgroundDispatcher() {
    // Background work injected with this dispatcher runs on the coroutine IO pool.
    return Dispatchers.getIO();
  }

  @Provides
  public AppUpdateManager provideAppUpdateManager(Context context) {
    // Created through Play Core's AppUpdateManagerFactory for the injected application context.
    return AppUpdateManagerFactory.create(context);
  }

  @Provides
  public PermissionsDatabase providePermissionDatabase(Context context) {
    // Each request builds a new Room database object for "permission-db", with
    // PermissionsDatabase.MIGRATION_1_2 registered.
    return Room.databaseBuilder(context, PermissionsDatabase.class, "permission-db")
        .addMigrations(PermissionsDatabase.MIGRATION_1_2).build();
  }

  @Provides
  public PermissionDao providePermissionDao(PermissionsDatabase permissionsDatabase) {
    // Because the database provider is unscoped, each DAO request comes with a newly built
    // PermissionsDatabase.
    return permissionsDatabase.permissionDao();
  }

  @Provides
  public MailTimeFormatter provideMailTimeFormatter(Context context) {
    // A new formatter for each injection, built on the application context.
    return new MailTimeFormatter(context);
  }
}
