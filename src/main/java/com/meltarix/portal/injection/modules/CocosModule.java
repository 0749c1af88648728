/*
 * Binds SharedPreferences files for config handling and for timeouts, and adds each injected
 * config block to one Set of ConfigBlock<ConfigDocument> through Dagger's IntoSet multibinding.
 * Every block method receives an already-built concrete block and returns it unchanged, widened to
 * the common interface type, so consumers of the set can handle all blocks alike. Adding a block
 * takes a new method here and a matching declaration in CocosModuleInterface, since each method
 * here overrides one there.
 */
package com.meltarix.portal.injection.modules;

import android.content.Context;
import android.content.SharedPreferences;

import com.meltarix.portal.cocosconfig.ConfigBlock;
import com.meltarix.portal.cocosconfig.network.ConfigDocument;
import com.meltarix.portal.manager.AdFreeIAPConfigBlock;
import com.meltarix.portal.manager.AdvertisementConfigBlock;
import com.meltarix.portal.manager.AgofConfigBlock;
import com.meltarix.portal.manager.AnalyticsConfigBlock;
import com.meltarix.portal.manager.CalDavConfigBlock;
import com.meltarix.portal.manager.CardDavConfigBlock;
import com.meltarix.portal.manager.FeaturesConfigBlock;
import com.meltarix.portal.manager.FeedbackDialogConfigBlock;
import com.meltarix.portal.manager.InterceptionsConfigBlock;
import com.meltarix.portal.manager.ModulesConfigBlock;
import com.meltarix.portal.manager.PermissionPlayOutConfigBlock;
import com.meltarix.portal.manager.RatingTypeConfigBlock;
import com.meltarix.portal.manager.RegistrationConfigBlock;
import com.meltarix.portal.manager.SmartInboxConfigBlock;
import com.meltarix.portal.manager.SpamSettingsConfigBlock;
import com.meltarix.portal.manager.TimeoutConfigBlock;
import com.meltarix.portal.manager.UpsellingConfigBlock;
import com.meltarix.portal.trackingcrashes.CrashTrackingConfigBlock;
import com.meltarix.portal.ui.maillist.view.ads.Swipe2UpsellConfigBlock;

import dagger.Provides;
import dagger.multibindings.IntoSet;

/**
 * Dagger module providing the Cocos config blocks and their shared preferences.
 */
@dagger.Module
public class CocosModule implements CocosModuleInterface {

    public static final String CONFIGHANDLER_DEPENDENCY_NAME = "confighandler";

    /**
     * Also serves as the file name of the timeout SharedPreferences below.
     */
    public static final String TIMEOUT_DEPENDENCY_NAME = "timeout-config";

    @Override
    @Provides
    public SharedPreferences provideConfigHandlerSharedPreferences(Context context) {
        // MODE_PRIVATE restricts the file to this app, and the framework returns the same
        // SharedPreferences instance for repeated calls with the same name within one process.
        return context.getSharedPreferences("ForceUpdateLibTools.AppSpecificConfig",
                Context.MODE_PRIVATE);
    }

    @Override
    @Provides
    public SharedPreferences provideTimeoutSharedPreferences(Context context) {
        // Because the file name is the constant, renaming TIMEOUT_DEPENDENCY_NAME would point this
        // binding at a different preferences file, which starts out empty.
        return context.getSharedPreferences(TIMEOUT_DEPENDENCY_NAME, Context.MODE_PRIVATE);
    }

    /**
     * IntoSet adds the returned object as one element of the multibound set instead of binding
     * ConfigBlock<ConfigDocument> on its own. Every block method below follows the same pattern.
     */
    @Override
    @Provides
    @IntoSet
    public ConfigBlock<ConfigDocument> provideAdFreeIAPConfigBlock(AdFreeIAPConfigBlock configBlock) {
        return configBlock;
    }

    @Override
    @Provides
    @IntoSet
    public ConfigBlock<ConfigDocument> provideAdvertisementConfigBlock(AdvertisementConfigBlock configBlock) {
        return configBlock;
    }

    @Override
    @Provides
    @IntoSet
    public ConfigBlock<ConfigDocument> provideAgofConfigBlock(AgofConfigBlock configBlock) {
        return configBlock;
    }

    @Override
    @Provides
    @IntoSet
    public ConfigBlock<ConfigDocument> provideAnalyticsConfigBlock(AnalyticsConfigBlock configBlock) {
        return configBlock;
    }

    @Override
    @Provides
    @IntoSet
    public ConfigBlock<ConfigDocument> provideCalDavConfigBlock(CalDavConfigBlock configBlock) {
        return configBlock;
    }

    @Override
    @Provides
    @IntoSet
    public ConfigBlock<ConfigDocument> provideCardDavConfigBlock(CardDavConfigBlock configBlock) {
        return configBlock;
    }

    /**
     * CrashTrackingConfigBlock is also a direct parameter of provideCrashReporter in
     * ApplicationModuleInterface, so this type is both injected on its own and added to the set.
     */
    @Override
    @Provides
    @IntoSet
    public ConfigBlock<ConfigDocument> provideCrashTrackingConfigBlock(CrashTrackingConfigBlock configBlock) {
        return configBlock;
    }

    @Override
    @Provides
    @IntoSet
    public ConfigBlock<ConfigDocument> provideFeatureConfigBlock(FeaturesConfigBlock configBlock) {
        return configBlock;
    }


    @Override
    @Provides
    @IntoSet
    public ConfigBlock<ConfigDocument> provideFeedbackDialogConfigBlock(FeedbackDialogConfigBlock configBlock) {
        return configBlock;
    }

    @Override
    @Provides
    @IntoSet
    public ConfigBlock<ConfigDocument> provideInterceptionsConfigBlock(InterceptionsConfigBlock configBlock) {
        return configBlock;
    }

    @Override
    @Provides
    @IntoSet
    public ConfigBlock<ConfigDocument> provideModulesConfigBlock(ModulesConfigBlock configBlock) {
        return configBlock;
    }

    @Override
    @Provides
    @IntoSet
    public ConfigBlock<ConfigDocument> providePermissionPlayOutConfigBlock(PermissionPlayOutConfigBlock configBlock) {
        return configBlock;
    }

    @Override
    @Provides
    @IntoSet
    public ConfigBlock<ConfigDocument> provideRatingTypeConfigBlock(RatingTypeConfigBlock configBlock) {
        return configBlock;
    }

    @Override
    @Provides
    @IntoSet
    public ConfigBlock<ConfigDocument> provideRegistrationConfigBlock(RegistrationConfigBlock configBlock) {
        return configBlock;
    }
    @Override
    @Provides
    @IntoSet
    public ConfigBlock<ConfigDocument> provideSpamSettingsConfigBlock(SpamSettingsConfigBlock configBlock) {
        return configBlock;
    }

    @Override
    @Provides
    @IntoSet
    public ConfigBlock<ConfigDocument> provideSwipe2UpsellConfigBlock(Swipe2UpsellConfigBlock configBlock) {
        return configBlock;
    }

    /**
     * Adds TimeoutConfigBlock to the set. The timeout SharedPreferences above are a separate
     * binding stored under the TIMEOUT_DEPENDENCY_NAME file name.
     */
    @Override
    @Provides
    @IntoSet
    public ConfigBlock<ConfigDocument> provideTimeoutConfigBlock(TimeoutConfigBlock configBlock) {
        return configBlock;
    }

    /**
     * The method name and the parameter type differ: this method adds the SmartInboxConfigBlock
     * instance to the set.
     */
    @Override
    @Provides
    @IntoSet
    public ConfigBlock<ConfigDocument> provideTrackAndTraceConfigBlock(SmartInboxConfigBlock smartInboxConfigBlock) {
        return smartInboxConfigBlock;
    }

    @Override
    @Provides
    @IntoSet
    public ConfigBlock<ConfigDocument> provideUpsellingConfigBlock(UpsellingConfigBlock configBlock) {
        return configBlock;
    }

}
