/*
 * The single entry point a module gets into the host. It offers account data, intents for the
 * host's launcher and login screens, and accessors for the host's lock screen, crash reporter,
 * directories and account event channel.
 */
package com.meltarix.portal.android.lib.moduleintegrator.host;

import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.meltarix.portal.android.lib.moduleintegrator.host.model.HostAccount;

import java.util.List;

/**
 * What the host app offers to a module: its accounts, its screens, its lock screen, crash
 * reporting and push set-up.
 */
public interface HostApi {

    /**
     * True when the host shows all modules in one app (tabs) rather than the module alone.
     */
    boolean isAllInOne();

    List<HostAccount> getAccountsList();

    /**
     * Nullable, so callers must handle null before reading the account.
     */
    @Nullable
    HostAccount getCurrentSelectedAccount();

    /**
     * The host's account list, shown in a module's navigation drawer.
     */
    Fragment getAccountsFragment();

    Intent getLauncherActivityIntent();

    Intent getLoginActivityIntent();

    /**
     * True when a module may add and remove the host's accounts in its own settings.
     */
    boolean isModuleAllowedToManageAccounts();

    LockScreen getLockScreen();

    CrashReporter getCrashReporter();

    Directories getDirectories();

    /**
     * The channel back to the host for a module's token failures, through
     * ModuleAccountEvents.onTokenExpired.
     */
    ModuleAccountEvents getModuleAccountEvents();

    void dismissAttentionMessage(int attentionMessageId);

    /**
     * Asks the host to set up Firebase messaging, since a module now needs push.
     */
    void requestFirebaseInitialization();

    /**
     * Asks the host to drop the Firebase instance id, since a module no longer needs push.
     */
    void requestInstanceIdRemoval();
}
