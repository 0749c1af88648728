/*
 * Collects the virtual folder sync implementations into a Map<String, BaseVirtualFolderSync> keyed
 * by folder name, so callers can pick the sync for a folder by string. @Binds only aliases each
 * concrete class to the base type, so Dagger must be able to build each concrete class from some
 * other binding.
 */
package com.meltarix.portal.injection.modules

import com.meltarix.portal.core.restmail.sync.BaseVirtualFolderSync
import com.meltarix.portal.core.restmail.sync.virtualfolder.FavoritesSync
import com.meltarix.portal.core.restmail.sync.virtualfolder.GeneralSync
import com.meltarix.portal.core.restmail.sync.virtualfolder.NewsletterSync
import com.meltarix.portal.core.restmail.sync.virtualfolder.OrdersSync
import com.meltarix.portal.core.restmail.sync.virtualfolder.SocialMediaSync

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import dagger.multibindings.StringKey

@Module
abstract class SyncModule {

    /**
     * A key with no binding has no entry in the map, so Map.get returns null for it.
     */
    @Binds
    @IntoMap
    @StringKey("general_folder")
    abstract fun provideGeneralFolderSync(generalSync: GeneralSync): BaseVirtualFolderSync

    @Binds
    @IntoMap
    @StringKey("favorites_folder")
    abstract fun provideFavoritesFolderSync(favoritesSync: FavoritesSync): BaseVirtualFolderSync

    @Binds
    @IntoMap
    @StringKey("orders_folder")
    abstract fun provideOrdersFolderSync(srdersSync: OrdersSync): BaseVirtualFolderSync

    @Binds
    @IntoMap
    @StringKey("newsletter_folder")
    abstract fun provideNewsLetterFolderSync(newsletterSync: NewsletterSync): BaseVirtualFolderSync

    @Binds
    @IntoMap
    @StringKey("social_media_folder")
    abstract fun provideSocialMediaFolderSync(socialMediaSync: SocialMediaSync): BaseVirtualFolderSync
}
