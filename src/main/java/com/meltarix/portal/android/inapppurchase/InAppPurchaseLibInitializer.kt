/*
 * Builds the library's dependency graph from the caller's context, Cocos configurations, HTTP
 * client, free products and tracking listener, keeps it in a companion-level field, then schedules
 * a background download of the purchase configuration. Internal code reaches the graph through
 * getInAppPurchaseComponent, so init must run before any of it.
 */
package com.meltarix.portal.android.inapppurchase

import android.content.Context
import com.meltarix.portal.android.cocos.CocosConfiguration
import com.meltarix.portal.android.inapppurchase.cocos.CocosConfigurations
import com.meltarix.portal.android.inapppurchase.cocos.DownloadIAPConfigWorker
import com.meltarix.portal.android.inapppurchase.cocos.entities.PlayStoreDetail
import com.meltarix.portal.android.inapppurchase.di.DaggerInAppPurchaseComponent
import com.meltarix.portal.android.inapppurchase.di.InAppPurchaseComponent
import com.meltarix.portal.android.inapppurchase.tracking.TrackIapActionListener
import okhttp3.OkHttpClient

class InAppPurchaseLibInitializer {

    companion object {
        /**
         * Assigned only in init; reading it before init throws
         * UninitializedPropertyAccessException, and a second init replaces the earlier graph.
         */
        private lateinit var component: InAppPurchaseComponent

        @JvmStatic
        internal fun getInAppPurchaseComponent(): InAppPurchaseComponent {
            return component
        }

        @JvmStatic
        fun init(
                appContext: Context,
                cocosConfigurations: Map<String, CocosConfiguration>,
                okhttpClient: OkHttpClient,
                defaultProducts: Map<String, PlayStoreDetail> = mapOf(),
                trackIapActionListener: TrackIapActionListener
        ) {
            // The raw configuration map is wrapped in CocosConfigurations, and defaultProducts is
            // bound as the free-product map.
            component = DaggerInAppPurchaseComponent
                    .builder()
                    .bindCocosConfiguration(CocosConfigurations(cocosConfigurations))
                    .bindOkHttpInstance(okhttpClient)
                    .bindContext(appContext)
                    .bindFreeProducts(defaultProducts)
                    .bindTrackIapActionListener(trackIapActionListener)
                    .build()

            // Scheduled only after the component has been assigned, and again on each call to
            // init.
            DownloadIAPConfigWorker.Enqueuer(appContext).enqueue()
        }
    }
}
