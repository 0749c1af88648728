/*
 * Builds the FaqCommand used for the help screen's FAQ by pairing the injected FaqConfig with a
 * request executor that is assembled anew on every getCommand call. The executor is set up with
 * the accounts listed at that moment, package information, a type descriptor for FaqCocosConfig, a
 * draft flag, an AppConfigurationType and the shared OkHttpClient. The draft flag can be true only
 * in a debug host build where the developer preference is switched on.
 */
package com.meltarix.portal.android.onlinestorage.preferences.help;

import android.content.Context;

import com.meltarix.portal.android.cocos.DefaultCocosRequestExecutor;
import com.meltarix.portal.android.cocos.TypeConstructor;
import com.meltarix.portal.android.cocos.configurationtypes.AppConfigurationType;
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccount;
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;
import com.meltarix.portal.android.onlinestorage.developer.DeveloperPreferences;
import com.meltarix.portal.android.onlinestorage.modules.HostBuildConfig;
import com.meltarix.portal.android.onlinestorage.utils.deviceinfo.PackageInformation;

import okhttp3.OkHttpClient;

public class FaqCommandProvider {

    private final Context context;
    private final OnlineStorageAccountManager onlineStorageAccountManager;
    private final PackageInformation packageInformation;
    private final FaqConfig faqConfig;
    private final DeveloperPreferences developerPreferences;
    private final OkHttpClient okhttpClient;

    public FaqCommandProvider(
            Context context,
            OnlineStorageAccountManager onlineStorageAccountManager,
            PackageInformation packageInformation,
            FaqConfig faqConfig,
            DeveloperPreferences developerPreferences,
            OkHttpClient okhttpClient) {
        this.context = context;
        this.onlineStorageAccountManager = onlineStorageAccountManager;
        this.packageInformation = packageInformation;
        this.faqConfig = faqConfig;
        this.developerPreferences = developerPreferences;
        this.okhttpClient = okhttpClient;
    }

    /**
     * Each call creates a new executor, so a command reflects the accounts and the draft setting
     * as they stand when it is requested, not when this provider was built.
     */
    public FaqCommand getCommand() {
        return new FaqCommand(createExecutor(), faqConfig);
    }

    private DefaultCocosRequestExecutor<FaqCocosConfig> createExecutor() {
        // The account list is copied into a typed array here, so accounts added or removed later
        // reach only commands created after that change.
        return new DefaultCocosRequestExecutor<>(
                new FaqCocosSetup(
                        context,
                        onlineStorageAccountManager.getListOfAccounts().toArray(new OnlineStorageAccount[0]),
                        packageInformation
                ),
                TypeConstructor.constructType(FaqCocosConfig.class),
                isDraftEnabled(),
                new AppConfigurationType(),
                okhttpClient
        );
    }

    /**
     * The host build type gates the developer preference. In a debug build with the preference on
     * the result is true, and with it off it is false. In any non-debug build the result is false
     * whatever the preference holds.
     */
    private boolean isDraftEnabled() {
        if (HostBuildConfig.isDebug()) {
            return developerPreferences.getCocosDraft();
        }

        return false;
    }

}
