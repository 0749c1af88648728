/*
 * Builds the compose screen's view model together with everything it depends on. On construction
 * the factory fills its injected fields from the compose module's injection component. The
 * savedstate base class then calls create with a SavedStateHandle, and that handle is seeded from
 * a default bundle holding an empty ComposeMailData. The handle is wrapped and handed, along with
 * IO schedulers and the injected collaborators, to a new ComposeViewModelCompose. Injection has to
 * finish before create runs, because create reads every lateinit field.
 */
package com.meltarix.portal.android.mail.compose

import android.content.Context
import android.os.Bundle

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

import com.meltarix.android.pgp.controller.key.KeyManagerHelper
import com.meltarix.android.pgp.db.PGPProviderClientHelper
import com.meltarix.portal.android.database.dao.MailDao
import com.meltarix.portal.android.mail.compose.attachment.AttachmentHandler
import com.meltarix.portal.android.mail.compose.attachment.AttachmentIntentHelper
import com.meltarix.portal.android.mail.compose.data.ComposeMailData
import com.meltarix.portal.android.mail.compose.draft.ContactLoader
import com.meltarix.portal.android.mail.compose.draft.DraftHandler
import com.meltarix.portal.android.mail.compose.draft.DraftLoader
import com.meltarix.portal.android.mail.compose.draft.MailSender
import com.meltarix.portal.android.mail.compose.draft.QuoteMailLoader
import com.meltarix.portal.android.mail.compose.draft.wrapper.MailToWrapper
import com.meltarix.portal.android.mail.compose.draft.wrapper.ResourceWrapper
import com.meltarix.portal.android.mail.compose.helper.EmailAddressValidator
import com.meltarix.portal.android.mail.compose.helper.FileWrapper
import com.meltarix.portal.android.mail.compose.helper.IdentityFilter
import com.meltarix.portal.android.mail.compose.helper.SavedStateHandlerWrapper
import com.meltarix.portal.android.mail.compose.identities.IdentityRepo
import com.meltarix.portal.android.mail.draftsync.helper.AddressParser
import com.meltarix.portal.android.mail.tracking.Tracker

import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers

/**
 * The suppression covers the unchecked cast to T at the end of create. The default bundle passed
 * to the base class seeds a new SavedStateHandle only when there is no saved state. A fresh screen
 * therefore starts with an empty ComposeMailData under "state_compose_mail_data", while a restored
 * screen keeps its saved data.
 */
@Suppress("UNCHECKED_CAST")
class ComposeViewModelFactory(
    savedStateRegistryOwner: SavedStateRegistryOwner
) : AbstractSavedStateViewModelFactory(
    savedStateRegistryOwner,
    Bundle().apply { putParcelable("state_compose_mail_data", ComposeMailData()) }
) {

    @Inject
    lateinit var applicationContext: Context

    @Inject
    lateinit var addressParser: AddressParser

    @Inject
    lateinit var emailAddressValidator: EmailAddressValidator

    @Inject
    lateinit var mailSender: MailSender

    @Inject
    lateinit var quoteMailLoader: QuoteMailLoader

    @Inject
    lateinit var mailDao: MailDao

    @Inject
    lateinit var contactLoader: ContactLoader

    @Inject
    lateinit var resourceWrapper: ResourceWrapper

    @Inject
    lateinit var attachmentHandler: AttachmentHandler

    @Inject
    lateinit var composeModulePlugin: ComposeModule.ComposeModulePlugin

    @Inject
    lateinit var draftHandler: DraftHandler

    @Inject
    lateinit var draftLoader: DraftLoader

    @Inject
    lateinit var composeRepo: ComposeRepo

    @Inject
    lateinit var fileWrapper: FileWrapper

    @Inject
    lateinit var pgpProviderClientHelper: PGPProviderClientHelper

    @Inject
    lateinit var keyManagerHelper: KeyManagerHelper

    // Passed to the view model as inAppPurchaseApiWrapper, which gives it entry-point availability
    // and tracking labels.
    @Inject
    lateinit var iapWrapper: IAPWrapper

    @Inject
    lateinit var tracker: Tracker

    @Inject
    lateinit var attachmentIntentHelper: AttachmentIntentHelper

    @Inject
    lateinit var identityFilter: IdentityFilter

    @Inject
    lateinit var identityRepo: IdentityRepo

    // Runs during construction, before the base class can call create. Reading any lateinit field
    // before this call completes throws UninitializedPropertyAccessException.
    init {
        ComposeModule.getComposeInjectionComponent().inject(this)
    }

    // Builds a ComposeViewModelCompose whatever key and modelClass are passed. Each call creates
    // its own SavedStateHandlerWrapper and MailToWrapper. The injected field instances are shared
    // by every view model this factory creates. Rx work is given Schedulers.io() and coroutine
    // work Dispatchers.IO.
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle) = ComposeViewModelCompose(
        savedStateHandle = SavedStateHandlerWrapper(handle),
        backgroundLoadingScheduler = Schedulers.io(),
        addressParser = addressParser,
        emailAddressValidator = emailAddressValidator,
        mailSender = mailSender,
        quoteMailLoader = quoteMailLoader,
        mailDao = mailDao,
        resourceWrapper = resourceWrapper,
        contactLoader = contactLoader,
        attachmentHandler = attachmentHandler,
        composeMailPlugin = composeModulePlugin,
        draftHandler = draftHandler,
        attachmentIntentHelper = attachmentIntentHelper,
        mailToWrapper = MailToWrapper(),
        identityFilter = identityFilter,
        draftLoader = draftLoader,
        composeRepo = composeRepo,
        fileWrapper = fileWrapper,
        backgroundCoroutineDispatcher = Dispatchers.IO,
        tracker = tracker,
        pgpProviderClientHelper = pgpProviderClientHelper,
        keyManagerHelper = keyManagerHelper,
        inAppPurchaseApiWrapper = iapWrapper,
        identityRepo = identityRepo
    ) as T
}
