/*
 * Plugs the mail feature into the module host by answering each ModuleApi query either with
 * app-level pieces or with fixed, inert defaults. The host calls onCreate first, which sets up the
 * module's dependency component from the host API and then fills the three injected fields.
 * getLoginWizardSteps and the in-app purchase config read those fields, so they rely on onCreate
 * having run. Fragment requests return the app's navigation drawer and main fragment, login wizard
 * steps come from the injected factory, and the in-app purchase config offers one free product
 * built from string resources. Push handling, settings, attention messages and account events do
 * nothing or return empty values.
 */
package com.meltarix.portal.modules;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.meltarix.portal.account.Account;
import com.meltarix.portal.android.cocos.CocosConfiguration;
import com.meltarix.portal.android.inapppurchase.cocos.entities.PlayStoreDetail;
import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi;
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
import com.meltarix.portal.cocosconfig.iap.IAPConfigurationProvider;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.modules.di.MailHostApiComponentProvider;
import com.meltarix.portal.navigationDrawer.ui.NavigationDrawerFragment;
import com.meltarix.portal.ui.main.MainFragment;

import de.web.mobile.android.mail.R;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class MailModule implements ModuleApi {
    @Inject
    MailLoginWizardStepFactory stepFactory;

    @Inject
    Context appContext;

    @Inject
    IAPConfigurationProvider iapConfigurationProvider;

    @Override
    public boolean shouldModuleBeEnabled(Context context) {
        // Reported as enabled for any context; the context is not read.
        return true;
    }

    @Override
    public void onCreate(Context context, HostApi hostApi, boolean enabled) {
        // The enabled flag from the host is not consulted, so setup and injection happen whether
        // or not the module may run. The host API is handed to the module component before this
        // object is injected.
        MailHostApiComponentProvider.initMailModuleComponent(hostApi);
        ComponentProvider.getApplicationComponent().inject(this);
    }

    @Override
    public Push getPush() {
        return new MailPush();
    }

    @Override
    public boolean isPushSupported() {
        // Push is declared unsupported, yet getPush still returns a MailPush whose isFCMRequired
        // reads the stored accounts.
        return false;
    }

    @Override
    public Settings getSettings() {
        // Every call yields a new, empty Intent with no target, whatever context is passed.
        return context -> new Intent();
    }

    @Override
    public Fragments getFragments() {
        return new Fragments() {
            @Override
            public Fragment getNavigationDrawerFragment(Bundle arguments) {
                return NavigationDrawerFragment.newInstance(arguments);
            }

            @Override
            public String getNavigationDrawerFragmentTag() {
                return NavigationDrawerFragment.TAG;
            }

            @Override
            public ModuleFragmentApi getMainFragment(Bundle arguments) {
                return MainFragment.newInstance(arguments);
            }
        };
    }

    @Override
    public AccountEvents getAccountEventsHandler() {
        return new EmptyAccountEventHandler();
    }

    @Override
    public IntentResolver getIntentResolver() {
        return new MailIntentResolver();
    }

    @Override
    public List<LoginWizardStep> getLoginWizardSteps(HostAccount hostAccount, LoginWizardHostCallback hostCallback) {
        // Needs onCreate to have injected the factory first, otherwise stepFactory is still null.
        // Which steps are included is decided by the factory from the account and callback.
        return stepFactory.getEnabledLoginWizardSteps(hostAccount, hostCallback);
    }

    @Override
    public AttentionMessage getAttentionMessage(HostAccount hostAccount) {
        // Null means no message is offered for any account; onAttentionMessageDisplayed below
        // matches this by doing nothing.
        return null;
    }

    @Override
    public void onAttentionMessageDisplayed(int attentionMessageId) {
        //We don't show attention messages.
    }

    @Override
    public void onHostActivityCreated(AppCompatActivity activity) {
        //Nothing to do here.
    }

    @Override
    public IAPConfig getIAPConfig() {
        // A new config object per call. Because it is an inner class, it reads the enclosing
        // module's injected context and provider when its methods run.
        return new MailIapConfig();
    }


    public class MailIapConfig implements IAPConfig {
        public static final String PRODUCT_ID_FREE_MAIL = "freeMail";

        @Override
        public Map<String, PlayStoreDetail> getFreeProducts() {
            // The description is the free-product text resource formatted with the brand resource
            // as its argument; the title is a plain resource.
            PlayStoreDetail playStoreDetail = new PlayStoreDetail(
                appContext.getString(
                    R.string.iap_free_product_description,
                    appContext.getString(R.string.iap_description_brand)),
                appContext.getString(R.string.iap_free_product_title));

            // An immutable one-entry map keyed by the free product id, so callers cannot add
            // products to it.
            return Collections.singletonMap(PRODUCT_ID_FREE_MAIL, playStoreDetail);
        }

        @Override
        public CocosConfiguration getCocosConfig() {
            // Delegates to the injected provider at call time rather than caching the
            // configuration.
            return iapConfigurationProvider.getCocosConfiguration();
        }

    }

    private static class MailPush implements Push {

        @Override
        public void handlePushMessage(Intent intent) {

        }

        @Override
        public void registerPush(String registrationToken) {

        }

        @Override
        public String getSupportedFCMType() {
            return "";
        }

        @Override
        public boolean isFCMRequired() {
            boolean useFCM = false;
            // Reads the accounts from the app preferences on every call, so changes to push use
            // take effect at once.
            Account[] accounts = ComponentProvider.getApplicationComponent().getPreferences().getAccounts();

            for (Account account : accounts) {
                // Once one account uses push, the flag stays true. For example, accounts [no push,
                // push, no push] give true, and an empty array skips the loop and gives false.
                if (useFCM || account.isUsingPush()) {
                    useFCM = true;
                }
            }

            return useFCM;
        }
    }

    private static class EmptyAccountEventHandler implements AccountEvents {

        @Override
        public void onAccountDeleted(HostAccount account) {

        }

        @Override
        public void onAccountAdded(HostAccount account) {

        }

        @Override
        public void onAccountSelected(HostAccount account) {

        }

        @Override
        public void onTokenRefreshed(HostAccount account) {

        }
    }
}
