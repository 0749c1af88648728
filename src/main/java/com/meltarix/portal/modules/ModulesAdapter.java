/*
 * Wraps one ModuleApi so the host can treat it as a single object for push, settings, fragments
 * and account events, plus tab metadata. Construction calls the module's onCreate immediately with
 * a new MailHostApi for the given module type. Then, only when canRun is true, it fetches and
 * keeps the module's Settings, Fragments and Push objects. Push, settings and fragment calls go to
 * those kept objects. Account events, intent resolution, attention messages, login steps, IAP
 * config and activity creation are asked of the module anew on each call.
 */
package com.meltarix.portal.modules;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.meltarix.portal.android.lib.moduleintegrator.host.model.HostAccount;
import com.meltarix.portal.android.lib.moduleintegrator.module.AccountEvents;
import com.meltarix.portal.android.lib.moduleintegrator.module.Fragments;
import com.meltarix.portal.android.lib.moduleintegrator.module.IAPConfig;
import com.meltarix.portal.android.lib.moduleintegrator.module.IntentResolver;
import com.meltarix.portal.android.lib.moduleintegrator.module.LoginWizardHostCallback;
import com.meltarix.portal.android.lib.moduleintegrator.module.LoginWizardStep;
import com.meltarix.portal.android.lib.moduleintegrator.module.ModuleApi;
import com.meltarix.portal.android.lib.moduleintegrator.module.ModuleFragmentApi;
import com.meltarix.portal.android.lib.moduleintegrator.module.Push;
import com.meltarix.portal.android.lib.moduleintegrator.module.Settings;
import com.meltarix.portal.android.lib.moduleintegrator.module.model.AttentionMessage;

import java.util.List;

// Delegates Push, Settings, Fragments and account events to the wrapped ModuleApi.
public class ModulesAdapter implements Push, Settings, Fragments, AccountEvents {
    private ModuleApi moduleApi;
    /**
     * Set once in the constructor and only when canRun is true; otherwise push, settings and
     * fragments stay null, so their delegating methods are meant for runnable modules only.
     */
    private Push push;
    private Settings settings;
    private Fragments fragments;
    /**
     * The flag given at construction; isEnabled returns it rather than asking
     * shouldModuleBeEnabled again.
     */
    private boolean canRun;
    private ModuleType moduleType;
    private String tabName;
    private int tabIcon;

    public ModulesAdapter(ModuleApi moduleApi, Context context, boolean canRun, final ModuleType moduleType, final String tabName, final int tabIcon) {
        // onCreate runs before any getter, so the module is set up before anything is read from
        // it; MailModule, for example, fills its injected fields here. canRun is passed on as the
        // enabled flag.
        moduleApi.onCreate(context, new MailHostApi(context, moduleType), canRun);
        this.moduleApi = moduleApi;
        if (canRun) {
            this.settings = moduleApi.getSettings();
            this.fragments = moduleApi.getFragments();
            // Caching means one Push instance per adapter: MailModule builds a new MailPush on
            // every getPush call, but this adapter reuses the first one.
            this.push = moduleApi.getPush();
        }
        this.canRun = canRun;
        this.moduleType = moduleType;
        this.tabName = tabName;
        this.tabIcon = tabIcon;
    }

    /**
     * Leaves every field at its default (null references, false, 0) and calls no module, so
     * isEnabled returns false and the delegating methods have nothing to call.
     */
    ModulesAdapter() {
        super();
    }

    @Override
    public void registerPush(String pushRegistrationId) {
        push.registerPush(pushRegistrationId);
    }

    @Override
    public void handlePushMessage(Intent message) {
        push.handlePushMessage(message);
    }

    @Override
    public String getSupportedFCMType() {
        return push.getSupportedFCMType();
    }

    @Override
    public boolean isFCMRequired() {
        return push.isFCMRequired();
    }

    /**
     * Asked of the module directly, unlike the push delegates above, so it answers even when push
     * was never fetched.
     */
    public boolean isPushSupported() {
        return moduleApi.isPushSupported();
    }

    public boolean shouldModuleBeEnabled(Context c) {
        return moduleApi.shouldModuleBeEnabled(c);
    }

    @Override
    public Intent getIntentToSettingsActivity(Context context) {
        return settings.getIntentToSettingsActivity(context);
    }


    @Override
    public Fragment getNavigationDrawerFragment(Bundle arguments) {
        return fragments.getNavigationDrawerFragment(arguments);
    }

    @Override
    public String getNavigationDrawerFragmentTag() {
        return fragments.getNavigationDrawerFragmentTag();
    }

    @Override
    public ModuleFragmentApi getMainFragment(Bundle arguments) {
        return fragments.getMainFragment(arguments);
    }

    public boolean isEnabled() {
        return canRun;
    }

    public ModuleType getModuleType() {
        return moduleType;
    }

    public String getTabName() {
        return tabName;
    }

    public int getTabIcon() {
        return tabIcon;
    }

    @Override
    public void onAccountDeleted(HostAccount hostAccount) {
        // The handler is requested again for each event; with MailModule, each event gets a fresh,
        // empty handler.
        moduleApi.getAccountEventsHandler().onAccountDeleted(hostAccount);
    }

    @Override
    public void onAccountAdded(HostAccount hostAccount) {
        moduleApi.getAccountEventsHandler().onAccountAdded(hostAccount);
    }

    @Override
    public void onAccountSelected(HostAccount hostAccount) {
        moduleApi.getAccountEventsHandler().onAccountSelected(hostAccount);
    }

    @Override
    public void onTokenRefreshed(HostAccount hostAccount) {
        moduleApi.getAccountEventsHandler().onTokenRefreshed(hostAccount);
    }

    public IntentResolver getIntentResolver() {
        return moduleApi.getIntentResolver();
    }

    public AttentionMessage getAttentionMessage(HostAccount hostAccount) {
        return moduleApi.getAttentionMessage(hostAccount);
    }

    public void onAttentionMessageDisplayed(int attentionMessageId) {
        moduleApi.onAttentionMessageDisplayed(attentionMessageId);
    }

    /**
     * Passes through unchanged; MailModule's step factory is available because the constructor
     * already ran onCreate.
     */
    public List<LoginWizardStep> getLoginWizardSteps(HostAccount hostAccount, LoginWizardHostCallback hostCallback) {
        return moduleApi.getLoginWizardSteps(hostAccount, hostCallback);
    }

    public IAPConfig getIAPConfig() {
        return moduleApi.getIAPConfig();
    }

    public void onHostActivityCreated(AppCompatActivity activity) {
        moduleApi.onHostActivityCreated(activity);
    }
}
