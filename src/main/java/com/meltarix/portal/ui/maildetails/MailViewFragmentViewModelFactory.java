/*
 * Builds the view model for a mail detail fragment tied to one mail and one folder type. The
 * constructor first has the application component fill the injected fields. It then stores the
 * mail and folder type and creates a MailObserver from the mail's id. create passes the mail, the
 * observer, the folder type and many injected collaborators into a new MailViewFragmentViewModel.
 * Because injection happens inside the constructor, the application component must already be
 * available when the factory is built.
 */
package com.meltarix.portal.ui.maildetails;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.ads.inboxad.InboxAdDao;
import com.meltarix.portal.android.lib.commands.RxCommandExecutor;
import com.meltarix.portal.android.mail.knownreceivers.KnownReceiversRepo;
import com.meltarix.portal.android.mail.tracking.MailModuleTracker;
import com.meltarix.portal.commands.mail.CommandFactory;
import com.meltarix.portal.database.orm.Mail;
import com.meltarix.portal.database.providers.clients.AttachmentProviderClient;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.featuretoggle.FeatureManager;
import com.meltarix.portal.helper.ConnectivityManagerWrapper;
import com.meltarix.portal.helper.FolderHelperWrapper;
import com.meltarix.portal.helper.InlineAttachmentDownloader;
import com.meltarix.portal.helper.Rfc822TokenizerWrapper;
import com.meltarix.portal.helper.refresh.MailRefresherProvider;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.service.PersistentCommandEnqueuer;
import com.meltarix.portal.trackingcrashes.CrashManager;
import com.meltarix.portal.ui.attachment.AttachmentRepo;
import com.meltarix.portal.ui.attachment.preview.SaveAttachmentToFile;
import com.meltarix.portal.ui.smartinbox.SmartInboxPermissionStore;

import javax.inject.Inject;

public class MailViewFragmentViewModelFactory implements ViewModelProvider.Factory {

    /**
     * These fields are filled by the inject call in the constructor, not by constructor arguments,
     * so they stay null until that call returns.
     */
    @Inject
    MailModuleTracker trackerHelper;
    @Inject
    PersistentCommandEnqueuer persistentCommandEnqueuer;
    @Inject
    MailProviderClient mailProviderClient;
    @Inject
    AttachmentProviderClient attachmentProviderClient;
    @Inject
    SaveAttachmentToFile saveAttachmentToFile;
    @Inject
    InboxAdDao inboxAdDao;
    @Inject
    FeatureManager featureManager;
    @Inject
    MailViewItemConverter mailViewItemConverter;
    @Inject
    Preferences preferences;
    @Inject
    KnownReceiversRepo knownReceiversRepo;
    @Inject
    RxCommandExecutor rxCommandExecutor;
    @Inject
    CommandFactory commandFactory;
    @Inject
    Context context;
    @Inject
    MailBodyDownloader messageBodyDownloader;
    @Inject
    CrashManager crashManager;
    @Inject
    ExternalContentManager externalContentManager;
    @Inject
    ConnectivityManagerWrapper connectivityManagerWrapper;
    @Inject
    InlineResourceConverter inlineResourceConverter;
    @Inject
    PgpInviteDelegate pgpInviteDelegate;
    @Inject
    PgpBodyDelegate pgpBodyDelegate;
    @Inject
    Rfc822TokenizerWrapper rfc822TokenizerWrapper;
    @Inject
    InlineAttachmentDownloader inlineAttachmentDownloader;
    @Inject
    FolderHelperWrapper folderHelperWrapper;
    @Inject
    MailPrinter mailPrinter;
    @Inject
    NewsletterUnsubscribeCommandProvider newsletterUnsubscribeCommandProvider;
    @Inject
    AttachmentRepo attachmentRepo;
    @Inject
    SmartInboxPermissionStore smartInboxPermissionStore;
    @Inject
    MailRefresherProvider mailRefreshProvider;

    /**
     * Fixed for each factory: every view model this factory creates shares this mail, this folder
     * type and one MailObserver instance.
     */
    private final Mail mail;
    private final MailObserver mailObserver;
    private final int folderType;

    /**
     * Package-private, so only code in this package builds the factory. mail must be non-null
     * because its id is read to build the observer.
     */
    MailViewFragmentViewModelFactory(Mail mail, final int folderType) {
        // Runs before anything else in the constructor; create depends on it having filled every
        // field it passes on.
        ComponentProvider.getApplicationComponent().inject(this);
        this.mail = mail;
        this.folderType = folderType;
        mailObserver = new MailObserver(mail.getId());
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // isAssignableFrom accepts MailViewFragmentViewModel or any of its supertypes. A request
        // for ViewModel.class therefore also returns a MailViewFragmentViewModel, while any other
        // class, such as a sibling view model, falls through to the exception.
        if (modelClass.isAssignableFrom(MailViewFragmentViewModel.class)) {
            // The unchecked cast holds, because the check above ensures T is the built class or
            // one of its supertypes. Each call builds a new view model, and the arguments must
            // follow the view model constructor's parameter order.
            return (T) new MailViewFragmentViewModel(mail, trackerHelper, persistentCommandEnqueuer,
                    mailProviderClient, inboxAdDao, mailViewItemConverter, preferences,
                    knownReceiversRepo, rxCommandExecutor, messageBodyDownloader, externalContentManager,
                    connectivityManagerWrapper, inlineResourceConverter, pgpInviteDelegate, pgpBodyDelegate,
                    mailObserver, rfc822TokenizerWrapper, inlineAttachmentDownloader, folderHelperWrapper,
                    mailPrinter, newsletterUnsubscribeCommandProvider, attachmentRepo, smartInboxPermissionStore,
                    folderType);
        } else {
            throw new IllegalArgumentException("Only MailViewFragmentViewModelFactory can be created by this factory");
        }
    }
}
