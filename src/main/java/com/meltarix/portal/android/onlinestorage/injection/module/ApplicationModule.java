/*
 * Supplies the application-wide objects that Dagger injects. It holds the context, FileModule and
 * HostApi handed to its constructor and returns them, or objects obtained from them, from its
 * @Provides methods. Most methods build a new object on each call, since none carries a scope
 * annotation. Some providers take other bindings as parameters, so Dagger must resolve those
 * first. For instance, the OkHttpClient is needed before the OnlineStorageAccountManager, and the
 * account manager before the Pcl configuration.
 */
package com.meltarix.portal.android.onlinestorage.injection.module;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.meltarix.android.pcl.controller.CocosPCLConfiguration;
import com.meltarix.portal.android.lib.commands.RxCommandExecutor;
import com.meltarix.portal.android.lib.moduleintegrator.host.CrashReporter;
import com.meltarix.portal.android.lib.moduleintegrator.host.Directories;
import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi;
import com.meltarix.portal.android.lib.rest.RequestsInterceptor;
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;
import com.meltarix.portal.android.onlinestorage.advertising.pcl.PclSetup;
import com.meltarix.portal.android.onlinestorage.config.TrafficControlConfig;
import com.meltarix.portal.android.onlinestorage.developer.DeveloperPreferences;
import com.meltarix.portal.android.onlinestorage.injection.PresenterProvider;
import com.meltarix.portal.android.onlinestorage.mediabackup.AutoUploadStore;
import com.meltarix.portal.android.onlinestorage.mediabackup.BackupFolderCache;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.EventBusNotifications;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.ResourceHelper;
import com.meltarix.portal.android.onlinestorage.modules.FileModule;
import com.meltarix.portal.android.onlinestorage.modules.HostBuildConfig;
import com.meltarix.portal.android.onlinestorage.notifications.FileNotificationManager;
import com.meltarix.portal.android.onlinestorage.transfer.CancellableExecutor;
import com.meltarix.portal.android.onlinestorage.transfer.TransferQueueHelper;
import com.meltarix.portal.android.onlinestorage.transfer.database.TransferDatabaseHelper;
import com.meltarix.portal.android.onlinestorage.upselling.UpsellingPreferences;
import com.meltarix.portal.android.onlinestorage.utils.NetworkUtils;
import com.meltarix.portal.android.onlinestorage.utils.deviceinfo.PackageInformation;

import dagger.Module;
import dagger.Provides;

import java.util.Collections;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * A module to wrap the Application state and allow it to be injected in dependent classes.
 */
@Module
public class ApplicationModule implements ApplicationModuleInterface {

    /**
     * Returned as the Context binding, and used directly for the content resolver and default
     * preferences lookups, whatever context other providers receive.
     */
    private final Context applicationContext;
    /**
     * Held only to be returned by provideFileModule, so every injection of FileModule gets this
     * same instance.
     */
    private final FileModule fileModule;
    /**
     * Each Directories or CrashReporter request calls a getter on this object again. The account
     * manager also receives this field directly rather than an injected HostApi.
     */
    private final HostApi hostApi;

    public ApplicationModule(Context context, FileModule fileModule, HostApi hostApi) {
        this.applicationContext = context;
        this.fileModule = fileModule;
        this.hostApi = hostApi;
    }

    @Override
    @Provides
    public Context provideApplicationContext() {
        return applicationContext;
    }

    @Override
    @Provides
    public ContentResolver provideContentResolver(Context context) {
        // The context argument is not used; the resolver always comes from the context given to
        // the constructor.
        return applicationContext.getContentResolver();
    }

    @Override
    @Provides
    public SharedPreferences provideSharedPreferences() {
        // Reads the default preferences file of the stored context, not of any injected Context.
        return PreferenceManager.getDefaultSharedPreferences(applicationContext);
    }

    @Override
    @Provides
    public NetworkUtils provideNetworkUtils(Context context) {
        return new NetworkUtils(context);
    }

    @Override
    @Provides
    public PresenterProvider providePresenterProvider() {
        return new PresenterProvider();
    }

    @Override
    @Provides
    public CancellableExecutor provideTransferServiceExecutor() {
        // Each call starts a new single-thread executor, so the wrapped executor runs its tasks
        // one at a time in submission order. Separate injections do not share that thread.
        return new CancellableExecutor(Executors.newSingleThreadExecutor());
    }

    @Override
    @Provides
    public OkHttpClient provideOkHttpClient(final Context context) {
        // Allows HTTP/1.1 only and keeps at most 5 idle connections for up to 5 minutes each. A
        // connect, a single write or a single read that exceeds 30 000 ms (30 s) fails.
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder()
                .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                .connectionPool(new ConnectionPool(5, 5, TimeUnit.MINUTES))
                .connectTimeout(30000, TimeUnit.MILLISECONDS)
                .writeTimeout(30000, TimeUnit.MILLISECONDS)
                .readTimeout(30000, TimeUnit.MILLISECONDS)
                .addInterceptor(new RequestsInterceptor(context));
        // Interceptors run in the order they are added, so in debug builds the logger sees each
        // request after RequestsInterceptor has handled it. Other builds add no logging here.
        if (HostBuildConfig.isDebug()) {
            okHttpClientBuilder.addInterceptor(getHttpLoggingInterceptor());
        }
        return okHttpClientBuilder.build();
    }

    private HttpLoggingInterceptor getHttpLoggingInterceptor() {
        // BASIC logs only the request and response lines, such as method, URL, status, timing and
        // body size, never headers or bodies. Each line goes to the verbose log under the tag
        // HttpLogger.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message -> Log.v("HttpLogger", message));
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        return loggingInterceptor;
    }

    @Override
    @Provides
    public OnlineStorageAccountManager provideOnlineStorageAccountManager(Context context, TrafficControlConfig trafficControlConfig, OkHttpClient okHttpClient) {
        // Passes the module's own hostApi field rather than a graph binding, along with the
        // injected client, so account calls use that client's timeouts and interceptors.
        return new OnlineStorageAccountManager(context, hostApi, trafficControlConfig, okHttpClient);
    }

    @Override
    @Provides
    public EventBusNotifications provideEventBusNotifications() {
        return new EventBusNotifications();
    }

    @Override
    @Provides
    public Handler provideMainThreadHandler() {
        // Bound to the main looper, so work posted to this handler runs on the UI thread whatever
        // thread obtained it.
        return new Handler(Looper.getMainLooper());
    }

    @Override
    @Provides
    public TransferQueueHelper providerTransferQueueHelper(TransferDatabaseHelper transferDatabaseHelper,
                                                           Context context,
                                                           AutoUploadStore backupStore,
                                                           CancellableExecutor executor) {

        return new TransferQueueHelper(transferDatabaseHelper, context, backupStore, executor);
    }

    @Override
    @Provides
    public FileModule provideFileModule() {
        return fileModule;
    }

    @Override
    @Provides
    public HostApi provideHostApi() {
        return hostApi;
    }

    @Override
    @Provides
    public Directories provideDirectories() {
        return hostApi.getDirectories();
    }

    @Override
    @Provides
    public CrashReporter provideCrashReporter() {
        return hostApi.getCrashReporter();
    }

    @Override
    @Provides
    public UpsellingPreferences provideUpsellingPreferences() {
        return new UpsellingPreferences();
    }

    @Override
    @Provides
    public BackupFolderCache provideBackupFolderCache() {
        // The second argument is five minutes converted to milliseconds: 5 × 60 000 = 300 000.
        return new BackupFolderCache(
                10,
                TimeUnit.MINUTES.toMillis(5)
        );
    }

    @Override
    @Provides
    public FileNotificationManager provideFileNotificationManager(Context context) {
        return new FileNotificationManager(context);
    }

    @Override
    @Provides
    public RxCommandExecutor provideCommandExecutor() {
        return new RxCommandExecutor();
    }

    @Provides
    public CocosPCLConfiguration pclConfiguration(
            Context context,
            OnlineStorageAccountManager onlineStorageAccountManager,
            PackageInformation packageInformation,
            DeveloperPreferences developerPreferences
    ) {
        return new PclSetup(
                context,
                packageInformation,
                onlineStorageAccountManager,
                developerPreferences
        );
    }

    @Override
    @Provides
    public ResourceHelper provideResourceHelper(Context context) {
        return new ResourceHelper(context);
    }
}
