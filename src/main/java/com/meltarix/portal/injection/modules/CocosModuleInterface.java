/*
 * Declares every binding that CocosModule supplies: two SharedPreferences accessors that take a
 * Context, and a series of config-block methods. Each config-block method accepts one concrete
 * block type and returns it as ConfigBlock<ConfigDocument>. CocosModule implements each method
 * with @Provides and marks the block methods @IntoSet, so the declarations here fix the signatures
 * that module must keep.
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

public interface CocosModuleInterface {

    /**
     * Both preference methods return the same type from the same parameter, so callers of this
     * interface can tell them apart only by method name.
     */
    SharedPreferences provideConfigHandlerSharedPreferences(Context context);

    SharedPreferences provideTimeoutSharedPreferences(Context context);

    /**
     * The parameter type selects the concrete block and the return type is the shared interface,
     * so an implementation may pass the argument straight through, as CocosModule does.
     */
    ConfigBlock<ConfigDocument> provideAdFreeIAPConfigBlock(AdFreeIAPConfigBlock configBlock);

    ConfigBlock<ConfigDocument> provideAdvertisementConfigBlock(AdvertisementConfigBlock configBlock);

    ConfigBlock<ConfigDocument> provideAgofConfigBlock(AgofConfigBlock configBlock);

    ConfigBlock<ConfigDocument> provideAnalyticsConfigBlock(AnalyticsConfigBlock configBlock);

    ConfigBlock<ConfigDocument> provideCalDavConfigBlock(CalDavConfigBlock configBlock);

    ConfigBlock<ConfigDocument> provideCardDavConfigBlock(CardDavConfigBlock configBlock);

    /**
     * CrashTrackingConfigBlock also appears as a parameter of
     * ApplicationModuleInterface.provideCrashReporter.
     */
    ConfigBlock<ConfigDocument> provideCrashTrackingConfigBlock(CrashTrackingConfigBlock configBlock);

    ConfigBlock<ConfigDocument> provideFeatureConfigBlock(FeaturesConfigBlock configBlock);

    ConfigBlock<ConfigDocument> provideFeedbackDialogConfigBlock(FeedbackDialogConfigBlock configBlock);

    ConfigBlock<ConfigDocument> provideInterceptionsConfigBlock(InterceptionsConfigBlock configBlock);

    ConfigBlock<ConfigDocument> provideModulesConfigBlock(ModulesConfigBlock configBlock);
    ConfigBlock<ConfigDocument> providePermissionPlayOutConfigBlock(PermissionPlayOutConfigBlock configBlock);

    ConfigBlock<ConfigDocument> provideRatingTypeConfigBlock(RatingTypeConfigBlock configBlock);

    ConfigBlock<ConfigDocument> provideRegistrationConfigBlock(RegistrationConfigBlock configBlock);

    ConfigBlock<ConfigDocument> provideSpamSettingsConfigBlock(SpamSettingsConfigBlock configBlock);

    ConfigBlock<ConfigDocument> provideSwipe2UpsellConfigBlock(Swipe2UpsellConfigBlock configBlock);

    ConfigBlock<ConfigDocument> provideTimeoutConfigBlock(TimeoutConfigBlock configBlock);

    /**
     * Accepts a SmartInboxConfigBlock, whatever the method name suggests. Changing either the name
     * or the parameter type requires the same change in CocosModule.
     */
    ConfigBlock<ConfigDocument> provideTrackAndTraceConfigBlock(SmartInboxConfigBlock smartInboxConfigBlock);

    ConfigBlock<ConfigDocument> provideUpsellingConfigBlock(UpsellingConfigBlock configBlock);
}
