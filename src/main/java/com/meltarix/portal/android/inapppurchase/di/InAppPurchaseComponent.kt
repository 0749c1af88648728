/*
 * Describes the library's object graph. The builder collects five objects made outside it, and the
 * module adds the database, dispatcher and request executors built from them. The inject methods
 * then push these into instances the graph does not create itself. Anything under IAPScope is
 * created once per built component.
 */
package com.meltarix.portal.android.inapppurchase.di

import android.content.Context

import com.meltarix.portal.android.inapppurchase.api.InAppPurchaseApi
import com.meltarix.portal.android.inapppurchase.cocos.CocosConfigurations
import com.meltarix.portal.android.inapppurchase.cocos.DownloadIAPConfigWorker
import com.meltarix.portal.android.inapppurchase.cocos.entities.PlayStoreDetail
import com.meltarix.portal.android.inapppurchase.tracking.TrackIapActionListener
import com.meltarix.portal.android.inapppurchase.ui.InAppPurchaseViewModelFactory

import dagger.BindsInstance
import dagger.Component

import okhttp3.OkHttpClient

/**
 * The graph of the in-app purchase library; DaggerInAppPurchaseComponent implements it.
 */
@IAPScope
@Component(modules = [InAppPurchaseModule::class])
internal interface InAppPurchaseComponent {

    /**
     * Each inject call fills the injected members of the given instance; it must run before those
     * members are read.
     */
    fun inject(inAppPurchaseViewModelFactory: InAppPurchaseViewModelFactory)

    fun inject(downloadIAPConfigWorker: DownloadIAPConfigWorker)

    fun inject(inAppPurchaseApi: InAppPurchaseApi)

    /**
     * Every bound instance is required: build() throws IllegalStateException if any setter was
     * skipped. Calling a setter twice keeps the last value.
     */
    @Component.Builder
    interface Builder {

        @BindsInstance
        fun bindContext(context: Context): Builder

        @BindsInstance
        fun bindCocosConfiguration(cocosConfiguration: CocosConfigurations): Builder

        @BindsInstance
        fun bindOkHttpInstance(okhttpClient: OkHttpClient): Builder

        @BindsInstance
        fun bindFreeProducts(freeProducts: Map<String, PlayStoreDetail>): Builder

        @BindsInstance
        fun bindTrackIapActionListener(trackIapActionListener: TrackIapActionListener): Builder

        fun build(): InAppPurchaseComponent
    }
}
