/*
 * Builds the two attachment view models from one injected set of dependencies. The gallery model
 * receives the provider client and preferences; the preview model receives the command factory,
 * tokenized uri creator, connectivity wrapper and repository.
 */
package com.meltarix.portal.ui.attachment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.meltarix.portal.account.Preferences
import com.meltarix.portal.commands.mail.CommandFactory
import com.meltarix.portal.database.providers.clients.AttachmentProviderClient
import com.meltarix.portal.helper.ConnectivityManagerWrapper
import com.meltarix.portal.ui.attachment.preview.AttachmentGalleryViewModel
import com.meltarix.portal.ui.attachment.preview.AttachmentPreviewViewModel

import dagger.Reusable

@Reusable
class AttachmentViewModelFactory(
    private val attachmentProviderClient: AttachmentProviderClient,
    private val commandFactory: CommandFactory,
    private val tokenizedAttachmentUriCreator: TokenizedAttachmentUriCreator,
    private val connectivityManagerWrapper: ConnectivityManagerWrapper,
    private val attachmentRepo: AttachmentRepo,
    private val preferences: Preferences
) : ViewModelProvider.Factory {

    /**
     * isAssignableFrom picks a branch when the requested class is that view model or one of its
     * supertypes, checking the gallery first; the unchecked cast to T relies on that match, and
     * any other class throws IllegalArgumentException.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            modelClass.isAssignableFrom(AttachmentGalleryViewModel::class.java) -> AttachmentGalleryViewModel(
                attachmentProviderClient,
                preferences,
            ) as T

            modelClass.isAssignableFrom(AttachmentPreviewViewModel::class.java) -> AttachmentPreviewViewModel(
                commandFactory,
                tokenizedAttachmentUriCreator,
                connectivityManagerWrapper,
                attachmentRepo,
            ) as T

            else -> throw IllegalArgumentException("Only AttachmentViewModelFactory can be created by this factory")
        }
    }
}
