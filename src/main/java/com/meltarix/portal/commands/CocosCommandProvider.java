/*
 * Assembles three download commands for remote configuration documents: the app config, the
 * onboarding wizard config and the FAQ config. Each getter builds a DefaultCocosRequestExecutor
 * bound to its document type and to a bundle id read from string resources. All three executors
 * share the one injected OkHttpClient. Each executor is wrapped in a command together with the
 * handler for that document. The common request settings come from getConfiguration, which gathers
 * device, app, user-agent, billing and account data again on every call. Apart from the injected
 * collaborators the class keeps no state, so the getters can be called in any order and more than
 * once.
 */
package com.meltarix.portal.commands;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.meltarix.portal.CocosOnboardingWizardConfigHandler;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.cocos.DefaultCocosRequestExecutor;
import com.meltarix.portal.android.cocos.TypeConstructor;
import com.meltarix.portal.android.cocos.configurationtypes.AppConfigurationType;
import com.meltarix.portal.android.lib.rest.HeaderProvider;
import com.meltarix.portal.appmon.MailAppMonProxy;
import com.meltarix.portal.billing.BillingProduct;
import com.meltarix.portal.billing.BillingUserInventory;
import com.meltarix.portal.cocosconfig.CocosBucketProvider;
import com.meltarix.portal.cocosconfig.CocosConfigConfiguration;
import com.meltarix.portal.cocosconfig.CocosConfigHandler;
import com.meltarix.portal.cocosconfig.DownloadCocosConfigCommand;
import com.meltarix.portal.cocosconfig.DownloadCocosFAQConfigCommand;
import com.meltarix.portal.cocosconfig.DownloadOnboardingWizardConfigCommand;
import com.meltarix.portal.cocosconfig.faq.FAQConfigDocument;
import com.meltarix.portal.cocosconfig.faq.FAQConfigHandler;
import com.meltarix.portal.cocosconfig.network.ConfigDocument;
import com.meltarix.portal.cocosconfig.onboardingconfig.OnboardingWizardConfigDocument;
import com.meltarix.portal.database.providers.clients.AccountProviderClient;
import com.meltarix.portal.helper.VersionCodeProvider;
import com.meltarix.portal.manager.PayMailManager;
import com.meltarix.portal.worker.NewsPushSubscriptionUpdateWorker;

import dagger.Reusable;

import de.web.mobile.android.mail.R;

import okhttp3.OkHttpClient;

import timber.log.Timber;

/**
 * This class creates the cocos commands for fetching the config.
 */
@Reusable
public class CocosCommandProvider {

    /**
     * Source of string resources, of the package manager and of the context handed to
     * HeaderProvider.
     */
    private final Context context;

    private final CocosConfigHandler cocosConfigHandler;
    private final CocosOnboardingWizardConfigHandler cocosOnboardingWizardConfigHandler;

    private final FAQConfigHandler faqConfigHandler;

    private final PayMailManager payMailManager;

    private final Preferences preferences;

    private final VersionCodeProvider versionCodeProvider;

    private final AccountProviderClient accountProviderClient;

    private final CocosBucketProvider cocosBucketProvider;

    private final MailAppMonProxy mailAppMonProxy;

    private final BillingUserInventory billingUserInventory;

    /**
     * The one client shared by all three executors, so their requests share its connection pool
     * and settings.
     */
    private final OkHttpClient okHttpClient;

    /**
     * Passed to the app-config command only.
     */
    private final NewsPushSubscriptionUpdateWorker.Enqueuer newsPushSubscriptionUpdateWorkerEnqueuer;

    /**
     * Package-private; instances are built through the matching factory's newInstance in the same
     * package.
     */
    CocosCommandProvider(Context context,
                         CocosConfigHandler cocosConfigHandler,
                         CocosOnboardingWizardConfigHandler cocosOnboardingWizardConfigHandler,
                         FAQConfigHandler faqConfigHandler,
                         PayMailManager payMailManager,
                         Preferences preferences,
                         VersionCodeProvider versionCodeProvider,
                         AccountProviderClient accountProviderClient,
                         CocosBucketProvider cocosBucketProvider,
                         MailAppMonProxy mailAppMonProxy,
                         BillingUserInventory billingUserInventory,
                         OkHttpClient okHttpClient,
                         NewsPushSubscriptionUpdateWorker.Enqueuer newsPushSubscriptionUpdateWorkerEnqueuer) {
        this.context = context;
        this.cocosConfigHandler = cocosConfigHandler;
        this.payMailManager = payMailManager;
        this.preferences = preferences;
        this.versionCodeProvider = versionCodeProvider;
        this.accountProviderClient = accountProviderClient;
        this.cocosBucketProvider = cocosBucketProvider;
        this.cocosOnboardingWizardConfigHandler = cocosOnboardingWizardConfigHandler;
        this.faqConfigHandler = faqConfigHandler;
        this.mailAppMonProxy = mailAppMonProxy;
        this.billingUserInventory = billingUserInventory;
        this.okHttpClient = okHttpClient;
        this.newsPushSubscriptionUpdateWorkerEnqueuer = newsPushSubscriptionUpdateWorkerEnqueuer;
    }

    public DownloadCocosConfigCommand getCocosConfigCommand() {
        DefaultCocosRequestExecutor<ConfigDocument> cocosConfigRequestExecutor;
        // A fresh executor and a fresh configuration are made on each call, so the paying-customer
        // and ad-free status are read when the command is created, not cached. The false flag and
        // the AppConfigurationType are the same in all three getters.
        cocosConfigRequestExecutor = new DefaultCocosRequestExecutor<>(getConfiguration(context.getString(R.string.configCocosBundleId)),
                TypeConstructor.constructType(ConfigDocument.class), false,
                new AppConfigurationType(), okHttpClient);

        // Only this command also receives the monitoring proxy and the news-push worker enqueuer.
        return new DownloadCocosConfigCommand(cocosConfigHandler, cocosConfigRequestExecutor,
                mailAppMonProxy, newsPushSubscriptionUpdateWorkerEnqueuer);
    }

    public DownloadOnboardingWizardConfigCommand getOnboardingUIConfigCommand() {
        DefaultCocosRequestExecutor<OnboardingWizardConfigDocument> cocosConfigRequestExecutor;
        cocosConfigRequestExecutor = new DefaultCocosRequestExecutor<>(getConfiguration(
                context.getString(R.string.onBoardingWizardCocosBundleId)),
                TypeConstructor.constructType(OnboardingWizardConfigDocument.class), false,
                new AppConfigurationType(), okHttpClient);

        // The onboarding and FAQ commands receive just their handler and executor.
        return new DownloadOnboardingWizardConfigCommand(cocosOnboardingWizardConfigHandler, cocosConfigRequestExecutor);
    }

    public DownloadCocosFAQConfigCommand getFAQConfigCommand() {
        DefaultCocosRequestExecutor<FAQConfigDocument> faqConfigRequestExecutor;
        faqConfigRequestExecutor = new DefaultCocosRequestExecutor<>(getConfiguration(context.getString(R.string.mailFaqCocosBundleId)),
                TypeConstructor.constructType(FAQConfigDocument.class), false,
                new AppConfigurationType(), okHttpClient);

        return new DownloadCocosFAQConfigCommand(faqConfigHandler, faqConfigRequestExecutor);
    }

    private CocosConfigConfiguration getConfiguration(String cocosBundleId) {
        // Lookup URL and device class come from resources and are the same for every bundle id.
        String cocosLookupUrl = context.getString(R.string.cocosLookUpURL);
        String deviceClass = context.getResources().getString(R.string.deviceclass);

        PackageInfo packageInfo;
        try {
            // Flag 0 requests no extra package details. If the app's own package cannot be found,
            // the error is logged and null is passed on to CocosConfigConfiguration instead of
            // aborting.
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Timber.e(e, "Could not retrieve package info of our app");
            packageInfo = null;
        }

        // The "unknown" fallback stays only when getProperty throws. When the property is simply
        // unset, getProperty returns null, and that null replaces the fallback.
        String userAgentString = "unknown";

        try {
            userAgentString = System.getProperty("http.agent");
        } catch (Exception err) {
            Timber.e(err, "Could not deg the default user agent from WebSetting.");
        }

        HeaderProvider headerProvider = new HeaderProvider(context);
        // Preferences is passed twice, once as its account list and once whole. The
        // paying-customer and ad-free flags are evaluated at this moment.
        return new CocosConfigConfiguration(userAgentString,headerProvider.getXuiAppHeader(),
                cocosLookupUrl, cocosBundleId, deviceClass,payMailManager.isPayMailCustomer(),
                billingUserInventory.hasProduct(BillingProduct.ADFREE),
                preferences.getAccounts(), packageInfo, versionCodeProvider, accountProviderClient, preferences, cocosBucketProvider);
    }
}
