/*
 * Creates InAppPurchaseViewModel with a repository, a downloader and a tracking listener that are
 * field-injected in init. create ignores modelClass, so it must only be asked for that type.
 */
package com.meltarix.portal.android.inapppurchase.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.meltarix.portal.android.inapppurchase.InAppPurchaseLibInitializer
import com.meltarix.portal.android.inapppurchase.ProductsRepo
import com.meltarix.portal.android.inapppurchase.cocos.IapConfigurationDownloader
import com.meltarix.portal.android.inapppurchase.tracking.TrackIapActionListener
import javax.inject.Inject

internal class InAppPurchaseViewModelFactory : ViewModelProvider.Factory {

    @Inject
    lateinit var productsRepo: ProductsRepo

    @Inject
    lateinit var iapConfigDownloader: IapConfigurationDownloader

    @Inject
    lateinit var trackIapActionListener: TrackIapActionListener

    init {
        InAppPurchaseLibInitializer.getInAppPurchaseComponent().inject(this)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return InAppPurchaseViewModel(
                productsRepo = productsRepo,
                iapConfigDownloader = iapConfigDownloader,
                trackIapActionListener = trackIapActionListener
        ) as T
    }
}
