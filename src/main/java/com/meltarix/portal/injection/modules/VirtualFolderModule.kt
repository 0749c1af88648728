/*
 * Registers each virtual folder implementation in one Dagger map keyed by Int, so consumers can
 * inject Map<Int, VirtualFolder> and find a folder by its key without depending on every concrete
 * class. Each @Binds method only maps a concrete folder to the VirtualFolder interface, and Dagger
 * supplies that instance through its own binding.
 */
package com.meltarix.portal.injection.modules

import com.meltarix.portal.core.restmail.sync.virtualfolder.folders.FavoritesFolder
import com.meltarix.portal.core.restmail.sync.virtualfolder.folders.GeneralFolder
import com.meltarix.portal.core.restmail.sync.virtualfolder.folders.NewsletterFolder
import com.meltarix.portal.core.restmail.sync.virtualfolder.folders.OrdersFolder
import com.meltarix.portal.core.restmail.sync.virtualfolder.folders.SocialMediaFolder
import com.meltarix.portal.core.restmail.sync.virtualfolder.folders.UnifiedInboxFolder
import com.meltarix.portal.core.restmail.sync.virtualfolder.folders.VirtualFolder

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntKey
import dagger.multibindings.IntoMap

@Module
abstract class VirtualFolderModule {

    @Binds
    @IntKey(12)
    @IntoMap
    abstract fun provideGeneralFolder(generalFolder: GeneralFolder): VirtualFolder

    @Binds
    @IntKey(14)
    @IntoMap
    abstract fun provideSocialMediaFolder(socialMediaFolder: SocialMediaFolder): VirtualFolder

    @Binds
    @IntKey(11)
    @IntoMap
    abstract fun provideOrdersFolder(ordersFolder: OrdersFolder): VirtualFolder

    @Binds
    @IntKey(10)
    @IntoMap
    abstract fun provideNewsletterFolder(newsletterFolder: NewsletterFolder): VirtualFolder

    @Binds
    @IntKey(9)
    @IntoMap
    abstract fun provideFavoritesFolder(favoritesFolder: FavoritesFolder): VirtualFolder

    /**
     * The key -1 is set apart from the positive keys above. Dagger rejects two entries with the
     * same key in one map, so a new folder needs a key not used here.
     */
    @Binds
    @IntKey(-1)
    @IntoMap
    abstract fun provideUnifiedInboxFolder(unifiedInboxFolder: UnifiedInboxFolder): VirtualFolder

}
