/*
 * Lists the provider methods that ApplicationModule overrides, so code holding this type can call
 * them without naming the Dagger module class. The Pcl configuration provider is not part of it
 * and is reachable only through ApplicationModule. Each parameter stands for a dependency the
 * implementation uses to build its object. Callers outside Dagger must supply those values
 * themselves.
 */
package com.meltarix.portal.android.onlinestorage.injection.module;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.meltarix.portal.android.lib.commands.RxCommandExecutor;
import com.meltarix.portal.android.lib.moduleintegrator.host.CrashReporter;
import com.meltarix.portal.android.lib.moduleintegrator.host.Directories;
import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi;
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;
import com.meltarix.portal.android.onlinestorage.config.TrafficControlConfig;
import com.meltarix.portal.android.onlinestorage.injection.PresenterProvider;
import com.meltarix.portal.android.onlinestorage.mediabackup.AutoUploadStore;
import com.meltarix.portal.android.onlinestorage.mediabackup.BackupFolderCache;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.EventBusNotifications;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.ResourceHelper;
import com.meltarix.portal.android.onlinestorage.modules.FileModule;
import com.meltarix.portal.android.onlinestorage.notifications.FileNotificationManager;
import com.meltarix.portal.android.onlinestorage.transfer.CancellableExecutor;
import com.meltarix.portal.android.onlinestorage.transfer.TransferQueueHelper;
import com.meltarix.portal.android.onlinestorage.transfer.database.TransferDatabaseHelper;
import com.meltarix.portal.android.onlinestorage.upselling.UpsellingPreferences;
import com.meltarix.portal.android.onlinestorage.utils.NetworkUtils;

import okhttp3.OkHttpClient;

public interface ApplicationModuleInterface {
    Context provideApplicationContext();

    /**
     * The Context argument keeps the signature uniform with the other context-taking providers,
     * although ApplicationModule's version ignores it.
     */
    ContentResolver provideContentResolver(Context context);

    SharedPreferences provideSharedPreferences();

    NetworkUtils provideNetworkUtils(Context context);

    PresenterProvider providePresenterProvider();

    CancellableExecutor provideTransferServiceExecutor();

    /**
     * Expected to return a fully configured client. The account manager method below takes a
     * client as a parameter rather than creating one, so whichever client the caller passes is the
     * one it uses.
     */
    OkHttpClient provideOkHttpClient(Context context);

    OnlineStorageAccountManager provideOnlineStorageAccountManager(Context context, TrafficControlConfig trafficControlConfig, OkHttpClient okHttpClient);

    EventBusNotifications provideEventBusNotifications();

    Handler provideMainThreadHandler();

    /**
     * All four arguments come from the caller. The executor passed here is the one
     * TransferQueueHelper receives, and it is unrelated to provideTransferServiceExecutor unless
     * the caller passes that method's result.
     */
    TransferQueueHelper providerTransferQueueHelper(TransferDatabaseHelper transferDatabaseHelper, Context context, AutoUploadStore backupStore, CancellableExecutor executor);

    FileModule provideFileModule();

    HostApi provideHostApi();

    Directories provideDirectories();

    CrashReporter provideCrashReporter();

    UpsellingPreferences provideUpsellingPreferences();

    BackupFolderCache provideBackupFolderCache();

    FileNotificationManager provideFileNotificationManager(Context context);

    RxCommandExecutor provideCommandExecutor();

    ResourceHelper provideResourceHelper(Context context);
}
