package com.meltarix.portal.modules;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.firebase.messaging.FirebaseMessaging;
import com.meltarix.portal.MailApplication;
import com.meltarix.portal.account.Account;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.lib.moduleintegrator.host.CrashReporter;
import com.meltarix.portal.android.lib.moduleintegrator.host.Directories;
import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi;
import com.meltarix.portal.android.lib.moduleintegrator.host.LockScreen;
import com.meltarix.portal.android.lib.moduleintegrator.host.ModuleAccountEvents;
import com.meltarix.portal.android.lib.moduleintegrator.host.model.HostAccount;
import com.meltarix.portal.android.mail.login.tracking.Source;
import com.meltarix.portal.android.mail.login.view.LoginActivity;
import com.meltarix.portal.core.restmail.RESTPushRegistrar;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.push.FirebasePushPreferences;
import com.meltarix.portal.ui.HostActivity;
import com.meltarix.portal.ui.login.reenter.EnterPasswordActivity;
import com.meltarix.portal.ui.pinlock.PinLockManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What the mail app offers each module it hosts: its accounts, its launcher and login screens,
 * its app lock, crash reporting and push set-up. One instance per module.
 */
public class MailHostApi implements HostApi {

    /**
     * Value of an account id that is not set.
     */
    private static final long NO_ACCOUNT_ID = -333L;

    private final Context context;

    /**
     * @param moduleType the module this instance is handed to
     */
    public MailHostApi(Context context, ModuleType moduleType) {
        this.context = context.getApplicationContext();
    }

    /**
     * The mail app shows every module as a tab of its own activity.
     */
    @Override
    public boolean isAllInOne() {
        return true;
    }

    @Override
    public List<HostAccount> getAccountsList() {
        return new ArrayList<>(Arrays.asList(getPreferences().getAccounts()));
    }

    /**
     * The account the host shows: the last used one, else the default one.
     */
    @Nullable
    @Override
    public HostAccount getCurrentSelectedAccount() {
        final Preferences preferences = getPreferences();
        final long accountId = preferences.getLastUsedAccountId(NO_ACCOUNT_ID);
        if (accountId != NO_ACCOUNT_ID) {
            final Account account = preferences.getAccount(accountId);
            if (account != null) {
                return account;
            }
        }
        return preferences.getDefaultAccount();
    }

    /**
     * The mail app lists its accounts in its own drawer, so modules get no accounts fragment.
     */
    @Nullable
    @Override
    public Fragment getAccountsFragment() {
        return null;
    }

    @Override
    public Intent getLauncherActivityIntent() {
        final Intent intent = new Intent(context, HostActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    @Override
    public Intent getLoginActivityIntent() {
        return LoginActivity.getIntent(context, Source.INSTALL);
    }

    /**
     * The mail app adds and removes accounts in its own settings, not in a module's.
     */
    @Override
    public boolean isModuleAllowedToManageAccounts() {
        return false;
    }

    @Override
    public LockScreen getLockScreen() {
        return new MailLockScreen(ComponentProvider.getApplicationComponent().getPinlockMananger());
    }

    @Override
    public CrashReporter getCrashReporter() {
        return new ModuleCrashReporter();
    }

    @Override
    public Directories getDirectories() {
        return new Directories() {
        };
    }

    /**
     * A module's expired token sends the user to the host's password screen for that account.
     */
    @Override
    public ModuleAccountEvents getModuleAccountEvents() {
        return (activity, hostAccount, errorType) -> {
            final Account account = getPreferences().getAccount(hostAccount.getUuid());
            if (account != null) {
                activity.startActivity(EnterPasswordActivity.Companion.createIntent(activity, account, false));
            }
        };
    }

    @Override
    public void dismissAttentionMessage(int attentionMessageId) {
        new AttentionMessageSharedPreferences(context).requireDismissAttentionMessage(attentionMessageId);
    }

    /**
     * A module now needs push: token generation is turned on and the token registered.
     */
    @Override
    public void requestFirebaseInitialization() {
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        new RESTPushRegistrar().registerCloudMessaging(false);
    }

    /**
     * A module no longer needs push. The token is dropped and the registrations cleared only when
     * no enabled module needs push any more. The check runs on the main thread, after the
     * application's start, since a module may ask while the modules are still being created.
     */
    @Override
    public void requestInstanceIdRemoval() {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (ModulesAdapter module : getMailApplication().getModulesManager().getOrderedEnabledModules()) {
                if (module.isFCMRequired()) {
                    return;
                }
            }
            FirebaseMessaging.getInstance().setAutoInitEnabled(false);
            FirebaseMessaging.getInstance().deleteToken();
            new RESTPushRegistrar().clearAllPushRegistrationStates();
            new FirebasePushPreferences().storePushToken("");
        });
    }

    private MailApplication getMailApplication() {
        return ComponentProvider.getApplicationComponent().getMailApplication();
    }

    private Preferences getPreferences() {
        return ComponentProvider.getApplicationComponent().getPreferences();
    }

    /**
     * The mail app's PIN lock, as modules see it. Modules may not change its settings.
     */
    private static final class MailLockScreen implements LockScreen {

        private final PinLockManager pinLockManager;

        MailLockScreen(PinLockManager pinLockManager) {
            this.pinLockManager = pinLockManager;
        }

        @Override
        public boolean isLockConfigured() {
            return pinLockManager.isLockingEnabled();
        }

        @Override
        public boolean isModuleAllowedToConfigureLockScreen() {
            return false;
        }

        @Override
        public void lockApp() {
            pinLockManager.setLocked();
        }

        @Override
        public void callLockScreen(Activity activity) {
            pinLockManager.showPinLockIfNeeded(activity);
        }
    }
}
