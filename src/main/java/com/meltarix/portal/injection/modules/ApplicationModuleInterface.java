/*
 * Declares the application-wide objects the injection graph can obtain: the application and its
 * context, an Rx command executor, an executor service, a background coroutine dispatcher,
 * preferences, feature toggles, crash reporting, content-provider clients and DAOs. A method's
 * parameters name the other bindings it depends on, so those must be resolvable before it can be
 * called. The factory classes in this package call same-named methods on ApplicationModule and
 * throw if any of them returns null.
 */
package com.meltarix.portal.injection.modules;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

import com.meltarix.android.pcl.persistance.PCLProvider;
import com.meltarix.portal.IsInstrumentationTest;
import com.meltarix.portal.MailApplication;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.database.dao.AttachmentDao;
import com.meltarix.portal.android.database.dao.MailDao;
import com.meltarix.portal.android.lib.commands.RxCommandExecutor;
import com.meltarix.portal.database.providers.clients.AccountProviderClient;
import com.meltarix.portal.database.providers.clients.AttachmentProviderClient;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.database.providers.clients.VirtualFolderQueryProvider;
import com.meltarix.portal.featuretoggle.FeatureManager;
import com.meltarix.portal.featuretoggle.features.FeatureProvider;
import com.meltarix.portal.manager.PayMailManager;
import com.meltarix.portal.network.auth.TokenAuthenticatorProvider;
import com.meltarix.portal.notifications.launcher.LauncherBadge;
import com.meltarix.portal.trackingcrashes.CrashManager;
import com.meltarix.portal.trackingcrashes.CrashTrackingConfigBlock;

import java.util.concurrent.ExecutorService;

import kotlinx.coroutines.CoroutineDispatcher;

public interface ApplicationModuleInterface {

    Context provideApplicationContext();

    Application provideApplication();
    MailApplication provideMailApplication();
    RxCommandExecutor provideCommandExecutor();
    ExecutorService provideExecutorService();
    Preferences providePreferences(MailApplication application);
    FeatureManager provideFeatureManager(FeatureProvider featureProvider);
    /**
     * Depends on the mail provider client and preferences, so building the badge also builds a
     * MailProviderClient and whatever that client depends on.
     */
    LauncherBadge provideLauncherBadge(Context context, MailProviderClient mailProviderClient, Preferences preferences);
    TokenAuthenticatorProvider provideTokenAuthenticatorProvider();
    DisplayMetrics provideDisplayMetrics(Context context);
    CrashManager provideCrashReporter(MailApplication mailApplication, CrashTrackingConfigBlock configBlock);
    AttachmentDao provideAttachmentDao();
    MailDao provideMailDao();

    AccountProviderClient provideAccountProviderClient(Context context);

    /**
     * Needs a VirtualFolderQueryProvider and an AttachmentProviderClient, and the latter is also
     * declared here through provideAttachmentProviderClient.
     */
    MailProviderClient provideMailProviderClient(Context context, VirtualFolderQueryProvider virtualFolderQueryProvider, AttachmentProviderClient attachmentProviderClient);

    FolderProviderClient provideFolderProviderClient(Context context);

    AttachmentProviderClient provideAttachmentProviderClient(Context context);

    CoroutineDispatcher provideBackgroundDispatcher();

    PayMailManager providePayMailManager(Context context, Preferences preferences);

    PCLProvider providePCLProvider(Context context);

    /**
     * Fully qualified because this is the MailDao from the room.dao package, a different class
     * from the MailDao that provideMailDao returns.
     */
    com.meltarix.portal.android.database.room.dao.MailDao provideRoomMailDao();

    /**
     * The IsInstrumentationTest qualifier lets this boolean be injected without clashing with
     * other boolean bindings.
     */
    @IsInstrumentationTest
    boolean provideIsInstrumentationTest();
}
