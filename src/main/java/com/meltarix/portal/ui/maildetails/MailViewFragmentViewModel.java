/*
 * Drives the mail detail screen: it loads one mail or inbox ad, turns it into view items on
 * background threads, and publishes the results through LiveData fields that the fragment
 * observes. It also carries out user actions such as star, move, spam, print, read receipts,
 * newsletter unsubscribe, saving attachments and PGP key import. The first load goes through
 * loadMail; later loads go through reloadMail, which pushes the mail id into a relay whose
 * pipeline rereads the mail from the provider and sends it to processMail or processInboxAd. On
 * each pass, processMail either starts a body download, hands an encrypted body to the PGP body
 * delegate, or shows the stored body, and a set of boolean flags decides which of these steps
 * runs. Every Rx subscription is collected in one CompositeDisposable, which onCleared disposes
 * after it deregisters the mail observer.
 */
package com.meltarix.portal.ui.maildetails;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jakewharton.rxrelay2.PublishRelay;
import com.meltarix.portal.account.Account;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.ads.inboxad.InboxAdDao;
import com.meltarix.portal.ads.inboxad.InboxAdData;
import com.meltarix.portal.android.lib.architecture.SingleLiveData;
import com.meltarix.portal.android.lib.commands.RxCommandExecutor;
import com.meltarix.portal.android.lib.moduleintegrator.host.model.HostTrackerSection;
import com.meltarix.portal.android.lib.string.StringUtils;
import com.meltarix.portal.android.lib.util.Optional;
import com.meltarix.portal.android.mail.knownreceivers.KnownReceiversRepo;
import com.meltarix.portal.android.mail.tracking.MailModuleTracker;
import com.meltarix.portal.cloud.SmartDriveCredentials;
import com.meltarix.portal.commands.mail.rest.SendDenyDispositionNotificationRestCommand;
import com.meltarix.portal.commands.mail.rest.SendDispositionNotificationRestCommand;
import com.meltarix.portal.database.MailListItemTypeHelper;
import com.meltarix.portal.database.orm.Mail;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.event.PublicKeyAttachmentEvent;
import com.meltarix.portal.helper.ConnectivityManagerWrapper;
import com.meltarix.portal.helper.FolderHelperWrapper;
import com.meltarix.portal.helper.InlineAttachmentDownloader;
import com.meltarix.portal.helper.Rfc822TokenizerWrapper;
import com.meltarix.portal.html.HtmlSanitizer;
import com.meltarix.portal.service.PersistentCommandEnqueuer;
import com.meltarix.portal.tracking.MailTrackerSections;
import com.meltarix.portal.ui.attachment.Attachment;
import com.meltarix.portal.ui.attachment.AttachmentRepo;
import com.meltarix.portal.ui.attachment.bottomview.AttachmentListItemRepresentation;
import com.meltarix.portal.ui.attachment.preview.AttachmentSaveStatus;
import com.meltarix.portal.ui.attachment.preview.AttachmentSaveToCloudEvent;
import com.meltarix.portal.ui.attachment.preview.AttachmentStatusWrapper;
import com.meltarix.portal.ui.maildetails.viewitem.AskForPasswordViewItem;
import com.meltarix.portal.ui.maildetails.viewitem.DecryptionErrorViewItem;
import com.meltarix.portal.ui.maildetails.viewitem.InboxAdViewItem;
import com.meltarix.portal.ui.maildetails.viewitem.LoadingViewItem;
import com.meltarix.portal.ui.maildetails.viewitem.MailBodyItem;
import com.meltarix.portal.ui.maildetails.viewitem.MailViewItem;
import com.meltarix.portal.ui.maildetails.viewitem.PgpSignatureViewItem;
import com.meltarix.portal.ui.maildetails.viewitem.PublicKeyImportWidgetItem;
import com.meltarix.portal.ui.smartinbox.SmartInboxPermissionStore;
import com.meltarix.portal.util.viewmodel.Event;

import de.web.mobile.android.mail.R;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.collections4.set.UnmodifiableSet;

import timber.log.Timber;

/*
 * This class contains all UI-specific data of the MailViewFragment.
 * */
@SuppressLint("CheckResult")
public class MailViewFragmentViewModel extends ViewModel {

    private final Preferences preferences;
    private final MailObserver mailObserver;
    private final MailModuleTracker trackerHelper;
    private final PersistentCommandEnqueuer persistentCommandEnqueuer;
    private final MailProviderClient mailProviderClient;
    private final InboxAdDao inboxAdsDatabaseProviderClient;
    private final MailViewItemConverter mailViewItemConverter;
    private final KnownReceiversRepo knownReceiverRepo;
    private final RxCommandExecutor rxCommandExecutor;
    private final MailBodyDownloader messageBodyDownloader;
    private final ExternalContentManager externalContentManager;
    private final ConnectivityManagerWrapper connectivityManagerWrapper;
    private final InlineResourceConverter inlineResourceConverter;
    private final PgpInviteDelegate pgpInviteDelegate;
    private final PgpBodyDelegate pgpBodyDelegate;
    private final Rfc822TokenizerWrapper rfc822TokenizerWrapper;
    private final InlineAttachmentDownloader inlineAttachmentDownloader;
    private final FolderHelperWrapper folderHelperWrapper;
    private final MailPrinter mailPrinter;
    private final NewsletterUnsubscribeCommandProvider newsletterUnsubscribeCommandProvider;
    private final AttachmentRepo attachmentRepo;
    private final SmartInboxPermissionStore smartInboxPermissionStore;
    private final int sourceFolderType;

    /**
     * Carries mail ids that need to be reread from the provider. A PublishRelay keeps no value, so
     * an id pushed while nothing is subscribed is lost; this is why initProcessor subscribes in
     * the constructor before the mail observer can call reloadMail.
     */
    private final PublishRelay<Long> processor = PublishRelay.create();

    /**
     * Replaced by every load in initMail. All action methods read its id and flags, so in-memory
     * edits such as a toggled star or a cleared read-receipt flag last only until the next reload
     * replaces the object.
     */
    private Mail currentMail;

    private final MutableLiveData<MailViewItem> mailLiveData = new MutableLiveData<>();
    private final MutableLiveData<InboxAdViewItem> inboxAdLiveData = new MutableLiveData<>();
    private final MutableLiveData<PublicKeyImportWidgetItem> keyImportWidgetLiveData = new MutableLiveData<>();
    /**
     * Carries string resource ids for short messages that the fragment shows, such as print or
     * download errors.
     */
    private final SingleLiveData<Integer> messageLiveData = new SingleLiveData<>();
    private final MutableLiveData<PgpSignatureViewItem> pgpSignatureLiveData = new MutableLiveData<>();
    private final MutableLiveData<MailBodyItem> mailBodyItem = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loadExternalContent = new MutableLiveData<>();
    private final MutableLiveData<Integer> loadExternalContentView = new MutableLiveData<>();
    private final MutableLiveData<Integer> loadExternalContentAlwaysView = new MutableLiveData<>();
    private final SingleLiveData<Boolean> dispositionNotification = new SingleLiveData<>();
    private final SingleLiveData<Boolean> dispositionNotificationHandledLiveData = new SingleLiveData<>();
    private final MutableLiveData<LoadingViewItem> loadingViewLiveData = new MutableLiveData<>();
    private final MutableLiveData<DecryptionErrorViewItem> decryptionErrorLiveData = new MutableLiveData<>();
    private final SingleLiveData<AskForPasswordViewItem> askForPasswordViewItemLiveData = new SingleLiveData<>();
    private final SingleLiveData<Boolean> askForPgpActivationView = new SingleLiveData<>();
    private final MutableLiveData<Event<String>> unsubscribeUriEvent = new MutableLiveData<>();
    private final MutableLiveData<Event<AttachmentStatusAndPosition>> saveAttachmentToFileStatusLiveData = new MutableLiveData<>();
    private final MutableLiveData<Event<Integer>> attachmentErrorLiveData = new MutableLiveData<>();
    private final MutableLiveData<Event<AttachmentSaveToCloudEvent>> saveToCloudLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<AttachmentListItemRepresentation>> attachmentsLiveData = new MutableLiveData<>();
    private final MutableLiveData<Event<PublicKeyAttachmentEvent>> pgpKeyImportLiveData = new MutableLiveData<>();
    private final MutableLiveData<Event<SmartHeaderFragmentData>> smartHeaderInfoLiveData = new MutableLiveData<>();

    /**
     * Ensures only one body download runs at a time: downloadEmailBody claims it with
     * compareAndSet, and the download result then sets it back. It stays true after a success and
     * returns to false after a failure, so a later call can try again.
     */
    private final AtomicBoolean bodyDownloaded = new AtomicBoolean(false);

    /**
     * Keeps its default value until initMail copies the account id from the loaded mail; account
     * lookup, tracking and every enqueued command use it.
     */
    private long accountId;
    /**
     * Set once loadMailBody has posted a body for states 0, 1 or 2, so later passes skip it.
     * triggerInlineAttachmentDownload clears it so that the next pass displays the body again.
     */
    private boolean loadedBody;
    private boolean showExternalContentForMail;
    /**
     * Set after the first read-marking in markMailAsRead, so each later call does nothing;
     * markAsUnread leaves it unchanged.
     */
    private boolean alreadyMarkedAsUnread;
    private boolean isFragmentVisible = false;
    /**
     * Becomes true when the inline attachment download completes. It blocks any further download
     * and lets displayMail convert inline resources in the body URI.
     */
    private boolean inlineAttachmentsLoaded;
    /**
     * Set when the PGP body delegate emits a decrypted body, and copied into every MailViewItem
     * built afterwards in processMail.
     */
    private boolean isSuccessfulDecrypted;
    /**
     * Limits the offline preview message in showBodyCouldNotBeDownloaded to one time per
     * ViewModel.
     */
    private boolean previewErrorShown = false;
    private boolean isMenuOpened;
    private boolean isInboxAd;
    private boolean isEncrypted;


    /**
     * Stored and returned for package callers only; nothing in this class reads it.
     */
    private PendingAttachmentDetail pendingAttachmentDetail;

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public MailViewFragmentViewModel(final Mail mail,
                                     final MailModuleTracker trackerHelper,
                                     final PersistentCommandEnqueuer persistentCommandEnqueuer,
                                     final MailProviderClient mailProviderClient,
                                     final InboxAdDao inboxAdsDatabaseProviderClient,
                                     final MailViewItemConverter mailViewItemConverter,
                                     final Preferences preferences,
                                     final KnownReceiversRepo knownReceiverRepo,
                                     final RxCommandExecutor rxCommandExecutor,
                                     final MailBodyDownloader messageBodyDownloader,
                                     final ExternalContentManager externalContentManager,
                                     final ConnectivityManagerWrapper connectivityManagerWrapper,
                                     final InlineResourceConverter inlineResourceConverter,
                                     final PgpInviteDelegate pgpInviteDelegate,
                                     final PgpBodyDelegate pgpBodyDelegate,
                                     final MailObserver mailObserver,
                                     final Rfc822TokenizerWrapper rfc822TokenizerWrapper,
                                     final InlineAttachmentDownloader inlineAttachmentDownloader,
                                     final FolderHelperWrapper folderHelperWrapper,
                                     final MailPrinter mailPrinter,
                                     final NewsletterUnsubscribeCommandProvider newsletterUnsubscribeCommandProvider,
                                     final AttachmentRepo attachmentRepo,
                                     final SmartInboxPermissionStore smartInboxPermissionStore,
                                     final int folderType) {

        this.currentMail = mail;
        this.preferences = preferences;
        this.mailObserver = mailObserver;
        this.trackerHelper = trackerHelper;
        this.persistentCommandEnqueuer = persistentCommandEnqueuer;
        this.mailProviderClient = mailProviderClient;
        this.inboxAdsDatabaseProviderClient = inboxAdsDatabaseProviderClient;
        this.mailViewItemConverter = mailViewItemConverter;
        this.knownReceiverRepo = knownReceiverRepo;
        this.rxCommandExecutor = rxCommandExecutor;
        this.messageBodyDownloader = messageBodyDownloader;
        this.externalContentManager = externalContentManager;
        this.connectivityManagerWrapper = connectivityManagerWrapper;
        this.inlineResourceConverter = inlineResourceConverter;
        this.pgpInviteDelegate = pgpInviteDelegate;
        this.pgpBodyDelegate = pgpBodyDelegate;
        this.rfc822TokenizerWrapper = rfc822TokenizerWrapper;
        this.inlineAttachmentDownloader = inlineAttachmentDownloader;
        this.folderHelperWrapper = folderHelperWrapper;
        this.mailPrinter = mailPrinter;
        this.newsletterUnsubscribeCommandProvider = newsletterUnsubscribeCommandProvider;
        this.attachmentRepo = attachmentRepo;
        this.smartInboxPermissionStore = smartInboxPermissionStore;
        this.sourceFolderType = folderType;

        // The relay pipeline and the delegate subscriptions must exist before the observer is
        // registered on the next line, because a change notification would otherwise push an id
        // into a relay with no subscriber.
        initProcessor();
        initPgpInviteDelegate();
        initPgpBodyDelegate();

        // Each change that the observer reports rereads the mail and its attachments; onCleared
        // deregisters it first.
        mailObserver.register(this::reloadMail);
    }

    private void initPgpInviteDelegate() {
        // postValue may be called from any thread, so these forwards do not depend on which thread
        // the delegate emits on.
        compositeDisposable.add(
                pgpInviteDelegate.getImportWidgetItemProcessor()
                        .subscribe(keyImportWidgetLiveData::postValue, Timber::e));
        compositeDisposable.add(
                pgpInviteDelegate.getMessageProcessor()
                        .subscribe(messageLiveData::postValue, Timber::e));
    }

    private void initPgpBodyDelegate() {
        compositeDisposable.add(
                pgpBodyDelegate.getAskForPasswordViewItemProcessor()
                        .subscribe(askForPasswordViewItemLiveData::postValue, Timber::e));
        compositeDisposable.add(
                pgpBodyDelegate.getDecryptionErrorViewItemProcessor()
                        .subscribe(decryptionErrorLiveData::postValue, Timber::e));
        compositeDisposable.add(
                pgpBodyDelegate.getLoadingViewItemProcessor()
                        .subscribe(loadingViewLiveData::postValue, Timber::e));
        compositeDisposable.add(
                pgpBodyDelegate
                        .getMailBodyViewItemProcessor()
                        .subscribe(mailBodyViewItem -> {
                            // This order matters: the body is posted and the decryption is
                            // tracked, then the flag is set, and only then does reloadMail run.
                            // The next processMail pass can then mark its MailViewItem as
                            // successfully decrypted.
                            mailBodyItem.postValue(mailBodyViewItem);
                            trackerHelper.callTracker(accountId, MailTrackerSections.PGP_MAIL_DECRYPTED);
                            isSuccessfulDecrypted = true;
                            reloadMail();
                        }, Timber::e));
        compositeDisposable.add(
                pgpBodyDelegate
                        .getPgpSignatureViewItemProcessor()
                        .subscribe(pgpSignatureLiveData::postValue, Timber::e));
    }

    private void initProcessor() {
        // LATEST keeps only the newest id while a lookup is still running on the io scheduler. For
        // example, ids pushed as 5, 5, 5 in quick succession cause at most two lookups, not three.
        // A mail the provider no longer returns becomes an empty Optional and is filtered out, so
        // nothing is posted for it.
        compositeDisposable.add(
                this.processor
                        .toFlowable(BackpressureStrategy.LATEST)
                        .observeOn(Schedulers.io())
                        .map(id -> {
                            Timber.d("Map MailId to Mail");
                            return Optional.ofNullable(mailProviderClient.getMail(id));
                        })
                        .filter(Optional::isPresent)
                        .map(Optional::getValue)
                        .subscribe(this::initMail,
                                e -> Timber.e(e, "Could not load mail")));

    }

    private void initMail(final Mail mail) {
        // The log line still prints the id of the previous currentMail, because the log is written
        // before the field is replaced.
        Timber.d("MailId: " + currentMail.getId() + " Loaded new Mail: : " + mail.toString());
        // currentMail and accountId are updated before branching, so both branches and any later
        // action calls see the newly loaded mail. From the relay this runs on an io thread; from
        // loadMail it runs on the caller's thread.
        currentMail = mail;
        accountId = mail.getAccountId();
        if (MailListItemTypeHelper.isInboxAd(mail)) {
            processInboxAd(mail);
        } else {
            processMail(mail);
        }
    }

    private void processMail(final Mail mail) {
        this.isInboxAd = false;
        // The MailViewItem is built on io, and the result is handled on the main thread, which is
        // why setValue can be used below.
        compositeDisposable.add(
            Single.<MailViewItem>fromCallable(
                () -> mailViewItemConverter.fromMailToMailViewItem(mail))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(item -> {
                        // The decryption flag is applied before setValue, so observers receive it
                        // in the same emission as the rest of the item.
                        item.setSuccessFullyDecrypted(this.isSuccessfulDecrypted);
                        // Cached so that printMail and isMailEncrypted can answer without
                        // rebuilding the item.
                        this.isEncrypted = item.isEncrypted();
                        mailLiveData.setValue(item);

                        if (!item.isBodyDownloaded()) {
                            // When the body is not yet stored, this pass only starts the download.
                            // Displaying the body, decryption and the read-receipt check all wait
                            // for a later pass.
                            downloadEmailBody();
                        } else {
                            // getAccount can return null, as other callers here check. Without an
                            // account, the mail is treated as not PGP enabled.
                            Account account = getAccount();

                            if (item.isEncrypted() && account != null && account.isPgpEnabled()) {
                                // Decryption starts only when the delegate reports that it is
                                // needed. A placeholder body in state 4 is posted first, then the
                                // delegate is called with a null password. Its results, including
                                // any password prompt, come back through the processors subscribed
                                // in initPgpBodyDelegate.
                                if (this.pgpBodyDelegate.needsDecryption()) {
                                    mailBodyItem.postValue(new MailBodyItem(null, null, 4));
                                    this.pgpBodyDelegate.startDecrypting(mail.getId(), this.accountId, null, false);
                                }
                            } else {
                                // Unencrypted mails, and encrypted mails on accounts without PGP,
                                // are shown from the stored body and also checked for a PGP
                                // invite.
                                loadMailBody(mail);
                                pgpInviteDelegate.handlePGPInvite(mail);
                            }

                            if (isFragmentVisible) {
                                // The read-receipt prompt is offered only while the fragment is
                                // visible, and only after the body is available.
                                handleDispositionPart(mail);
                            }
                        }
                    }, Timber::e));
    }

    private void processInboxAd(final Mail mail) {
        this.isInboxAd = true;
        // Ads are looked up by the mail's uid instead of its id. A found ad is posted together
        // with a hidden loading view.
        compositeDisposable.add(
            Single.<InboxAdData>fromCallable(
                () -> inboxAdsDatabaseProviderClient.getInboxAdByUuid(mail.getUid()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(inboxAdData -> {
                        if (inboxAdData != null) {
                            final InboxAdViewItem inboxAdViewItem = mailViewItemConverter.fromMailToInboxAdViewItem(mail, inboxAdData);
                            inboxAdLiveData.setValue(inboxAdViewItem);
                            loadingViewLiveData.setValue(new LoadingViewItem(false, 0));
                        }
                    }, Timber::e));
    }

    public void trackTrustedMail() {
        try {
            // isTrusted returns a Boolean, so it is checked for null before unboxing. Any
            // exception is logged, so a tracking failure never reaches the caller.
            if (currentMail.isTrusted() != null &&
                currentMail.isTrusted() &&
                currentMail.getTrustedLogoId() != null) {

                trackerHelper.trackingTrustedMail(currentMail.getTrustedLogoId(),
                    currentMail.getTrustedCheckId(),
                    MailTrackerSections.TRUSTED_MAILDETAIL,
                    getFolderType(),
                    accountId);
            }
        } catch (Exception e) {
            Timber.e(e, "Error tracking trusted mail");
        }
    }

    public void callTracker(final HostTrackerSection trackerSection) {
        trackerHelper.callTracker(accountId, trackerSection);
    }

    public void trackMailAction(final HostTrackerSection trackerSection) {
        // Runs on io and uses the folder type given to the constructor, not getFolderType, so the
        // tracking reflects the folder the mail was opened from.
        compositeDisposable.add(
            Completable.fromAction(() ->
                    trackerHelper.trackSingleMailAction(trackerSection,
                            sourceFolderType,
                            getMailId(),
                            accountId,
                            "")
                    )
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                            () -> {
                            },
                            Timber::e));
    }

    @Override
    protected void onCleared() {
        // The order matters: deregistering first stops reloads during teardown, decryption is
        // cancelled next, and the temporary body file is deleted while mailBodyItem still holds
        // its URI. Only then are the subscriptions disposed.
        mailObserver.deregister();
        pgpBodyDelegate.cancelDecryption();
        cleanTempBodyFile();

        disposeIfNeeded(compositeDisposable);

        if (pgpInviteDelegate != null) {
            pgpInviteDelegate.clearDisposables();
        }
    }

    private void disposeIfNeeded(final Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    private void cleanTempBodyFile() {
        // Only a body file whose name starts with "inlined_body_" is deleted. For example, a body
        // named "inlined_body_7" is removed, while one named "body_7" is kept. A URI with no path
        // is skipped.
        MailBodyItem mailBodyItem = this.mailBodyItem.getValue();
        if (mailBodyItem != null && mailBodyItem.getBodyUri().isPresent()) {
            final String bodyUriPath = Uri.parse(mailBodyItem.getBodyUri().getValue()).getPath();
            if (bodyUriPath != null) {
                final File bodyFile = new File(bodyUriPath);
                if (bodyFile.getName().startsWith("inlined_body_")) {
                    Timber.d("Clean up file: %s - %s", bodyFile, bodyFile.delete());
                }
            }
        }
    }

    public void setFragmentVisible(boolean fragmentVisible) {
        // Read by processMail, showBodyCouldNotBeDownloaded and the smart inbox teaser to decide
        // whether prompts and messages should be shown.
        isFragmentVisible = fragmentVisible;
    }

    public long getMailId() {
        return currentMail.getId();
    }

    public final long getAccountId() {
        return accountId;
    }

    public final long getFolderId() {
        return currentMail.getFolderId();
    }

    public final boolean isStarred() {
        return currentMail.isStarred();
    }

    public final boolean isInboxAd() {
        return this.isInboxAd;
    }

    public boolean isSpamFolderAvailable() {
        final Account account = getAccount();
        // A missing account means no spam folder. Otherwise the account's spam folder name is
        // compared with "-NONE-" ignoring case.
        return account != null && !"-NONE-".equalsIgnoreCase(account.getSpamFolderName());
    }

    public int getFolderType() {
        // Derived from the current folder id on every call, so it follows a move once a reload has
        // replaced currentMail. Trusted-mail tracking and the read-receipt check use it.
        return folderHelperWrapper.getFolderServiceType(currentMail.getFolderId());
    }

    public boolean isUnsubscribeableNewsletter() {
        // Requires the newsletter flag and a non-empty unsubscribe URI.
        return (currentMail.isNewsletter() && !StringUtils.isEmpty(currentMail.getNewsletterUnsubscribeUri()));
    }

    /* Results */

    public LiveData<MailViewItem> getMailLiveData() {
        return mailLiveData;
    }

    public LiveData<Event<AttachmentStatusAndPosition>> getSaveAttachmentToFileStatusLiveData() {
        return saveAttachmentToFileStatusLiveData;
    }

    public LiveData<Event<AttachmentSaveToCloudEvent>> getSaveToCloudLiveData() {
        return saveToCloudLiveData;
    }

    public LiveData<Event<Integer>> getAttachmentErrorLiveData() {
        return attachmentErrorLiveData;
    }

    public LiveData<InboxAdViewItem> getInboxAdLiveData() {
        return inboxAdLiveData;
    }

    public LiveData<PublicKeyImportWidgetItem> getKeyImportWidgetLiveData() {
        return keyImportWidgetLiveData;
    }

    public LiveData<Integer> getMessageLiveData() {
        return messageLiveData;
    }

    public LiveData<MailBodyItem> getMailBodyItem() {
        return mailBodyItem;
    }

    public LiveData<PgpSignatureViewItem> getPgpSignatureLiveData() {
        return pgpSignatureLiveData;
    }

    public LiveData<Boolean> getLoadExternalContent() {
        return loadExternalContent;
    }

    public LiveData<Integer> getLoadExternalContentView() {
        return loadExternalContentView;
    }

    public LiveData<Integer> getLoadExternalContentAlwaysView() {
        return loadExternalContentAlwaysView;
    }

    public LiveData<Boolean> getDispositionNotification() {
        return dispositionNotification;
    }

    public LiveData<Boolean> getDispositionNotificationHandledLiveData() {
        return dispositionNotificationHandledLiveData;
    }

    public LiveData<LoadingViewItem> getLoadingViewLiveData() {
        return loadingViewLiveData;
    }

    public LiveData<DecryptionErrorViewItem> getDecryptionErrorLiveData() {
        return decryptionErrorLiveData;
    }

    public LiveData<AskForPasswordViewItem> getAskForPasswordViewItemLiveData() {
        return askForPasswordViewItemLiveData;
    }

    public LiveData<Boolean> getAskForPgpActivationView() {
        return askForPgpActivationView;
    }

    public LiveData<Event<String>> getUnsubscribeUriEvent() {
        return unsubscribeUriEvent;
    }

    public LiveData<List<AttachmentListItemRepresentation>> getAttachmentsLiveData() {
        return attachmentsLiveData;
    }

    public LiveData<Event<PublicKeyAttachmentEvent>> getPgpKeyImportLiveData() {
        return pgpKeyImportLiveData;
    }

    public LiveData<Event<SmartHeaderFragmentData>> getSmartHeaderInfoLiveData() {
        return smartHeaderInfoLiveData;
    }

    public void printMail(final String subject,
                          final String from,
                          final String to,
                          final String timeStamp,
                          final Context context) {
        // Printing needs a body URI. Encrypted mails are refused with a message, and only a print
        // that actually starts is tracked.
        MailBodyItem mailBody = mailBodyItem.getValue();
        if (mailBody != null && mailBody.getBodyUri().isPresent()) {
            if (!this.isEncrypted) {
                mailPrinter.startPrintJob(mailBody.getBodyUri().getValue(),
                    subject, from, to, timeStamp, context);
                trackMailAction(MailTrackerSections.MAILVIEW_PRINT);
            } else {
                messageLiveData.postValue(R.string.mail_view_encrypted_printing_not_supported);
            }
        } else {
            messageLiveData.postValue(R.string.mail_view_printing_not_possible);
        }
    }

    public void toggleStar() {
        // The star is flipped in memory first, then the new value is enqueued and tracked. For
        // example, an unstarred mail becomes starred, enqueues true and tracks the enable section.
        final boolean isFlagged = !currentMail.isStarred();
        currentMail.setStarred(isFlagged);
        persistentCommandEnqueuer.toggleStar(accountId, currentMail.getId(), isFlagged);
        trackMailAction(isFlagged ? MailTrackerSections.MAILVIEW_FAVORITE_ENABLE : MailTrackerSections.MAILVIEW_FAVORITE_DISABLE);
    }

    public void deleteMail() {
        persistentCommandEnqueuer.deleteMessageById(accountId, currentMail.getId());
    }

    /**
     * The first load uses the Mail given to the constructor directly, without a provider lookup,
     * and then fetches its attachments.
     */
    public void loadMail() {
        Timber.d("Starting to load new mail %s", currentMail.getId());
        initMail(currentMail);
        loadAttachments();
    }

    /**
     * Unlike loadMail, this rereads the mail through the relay pipeline and also refreshes the
     * attachment list.
     */
    private void reloadMail() {
        Timber.d("Reload mail %s", currentMail.getId());
        processor.accept(currentMail.getId());
        loadAttachments();
    }

    public void triggerInlineAttachmentDownload() {
        // Runs at most once successfully. On completion, loadedBody is cleared and the mail is
        // reloaded, so displayMail runs again with inlineAttachmentsLoaded set and can convert
        // inline resources. A failure only posts a message, which leaves the flag false so a later
        // call can retry.
        if (!inlineAttachmentsLoaded) {
            compositeDisposable.add(inlineAttachmentDownloader.downloadInlineAttachments(currentMail.getId(),
                    this.accountId,
                    inlineAttachmentOptional -> {
                        if (inlineAttachmentOptional.isPresent()) {
                            Timber.d("Downloaded attachment %s", inlineAttachmentOptional.getValue().getCid());
                        }
                    },
                    () -> {
                        loadedBody = false;
                        inlineAttachmentsLoaded = true;
                        reloadMail();
                    },
                    e -> messageLiveData.postValue(R.string.mailview_inline_attachments_download_failed)));
        }
    }

    public void addSenderToKnownDatabase() {
        // The sender name and the first address of the From header are stored with the flag set to
        // true. After the write, the view offering to always load content is hidden.
        rxCommandExecutor.execute(() -> {
            knownReceiverRepo.addOrSetFlag(
                    currentMail.getSender(),
                    rfc822TokenizerWrapper.getAddressFromFirstToken(currentMail.getFrom()),
                    true);
            loadExternalContentAlwaysView.postValue(View.GONE);
        });
    }

    public void setLoadExternalContentForMail() {
        // The in-memory flag hides the hint right away, and handleExternalContent keeps it hidden
        // on later passes. setValue requires the main thread. The per-mail setting is persisted in
        // the background.
        showExternalContentForMail = true;
        loadExternalContentView.setValue(View.GONE);

        rxCommandExecutor.execute(() ->
            mailProviderClient.setShowPicturesForMail(currentMail.getId(), true));
    }

    private void loadMailBody(Mail mail) {
        // Runs only once per load. States 0, 1 and 2 set loadedBody; any other state leaves it
        // clear, so a later pass tries again.
        if (!loadedBody) {
            switch (mail.getBodyDownloaded()) {
                case 0:
                    // State 0 hides the loading view and posts a body item with no content.
                    loadingViewLiveData.postValue(new LoadingViewItem(false, 0));
                    mailBodyItem.postValue(new MailBodyItem(null, null, mail.getBodyDownloaded()));
                    loadedBody = true;
                    break;
                case 1:
                case 2:
                    displayMail(mail);
                    loadedBody = true;
                    break;
                case 3:
                    // State 3 posts a body item but does not set loadedBody, so the next pass
                    // posts again. Execution then falls into the empty default branch.
                    mailBodyItem.postValue(new MailBodyItem(null, null, mail.getBodyDownloaded()));
                default:
            }
        }
    }

    public void downloadEmailBody() {
        // compareAndSet lets only the first caller start a download while one is in progress. The
        // loading view is shown before the request.
        if (bodyDownloaded.compareAndSet(false, true)) {
            loadingViewLiveData.postValue(new LoadingViewItem(true, 0));
            compositeDisposable.add(
                messageBodyDownloader.download(
                    currentMail.getId(),
                    b -> {
                        bodyDownloaded.set(b);
                        if (b) {
                            // Encrypted mails are not displayed here; their bodies are left to the
                            // decryption branch of processMail.
                            if (!mailViewItemConverter.isEncryptedMail(currentMail)) {
                                loadMailBody(currentMail);
                            }
                        } else {
                            showBodyCouldNotBeDownloaded(currentMail);
                        }
                    },
                    e -> {
                        Timber.e(e, "Error loading mail body");
                        bodyDownloaded.set(false);
                        showBodyCouldNotBeDownloaded(currentMail);
                    }));
        }
    }

    void showBodyCouldNotBeDownloaded(Mail currentMail) {
        if (currentMail != null) {
            // The fallback uses the stored text body. Non-blank text is converted to HTML and
            // shown in state 2. Blank or whitespace-only text gives state 0 when the text body
            // state is 3, and state 4 otherwise.
            final String textBody = mailProviderClient.getMailTextBody(currentMail.getId());
            if (textBody == null || textBody.trim().isEmpty()) {
                if (currentMail.getTextBodyDownloaded() == 3) {
                    mailBodyItem.setValue(new MailBodyItem(null, null, 0));
                } else {
                    mailBodyItem.setValue(new MailBodyItem(null, null, 4));
                }
            } else {
                mailBodyItem.setValue(new MailBodyItem(null, HtmlSanitizer.htmlify(textBody), 2));
            }
        } else {
            mailBodyItem.setValue(new MailBodyItem(null, null, 4));
        }

        // When online, each failure posts the generic error while the fragment is visible. When
        // offline, the preview message is posted only once. For example, a second offline failure
        // shows nothing. The loading view is hidden in every case.
        if (connectivityManagerWrapper.isConnectedToInternet()) {
            if (isFragmentVisible) {
                messageLiveData.postValue(R.string.error_mail_body_loading);
            }
        } else if (isFragmentVisible && !previewErrorShown) {
            previewErrorShown = true;
            messageLiveData.postValue(R.string.error_mail_body_preview_shown);
        }
        loadingViewLiveData.postValue(new LoadingViewItem(false, 0));
    }

    private void displayMail(final Mail mail) {
        String uri = mail.getBodyUri();
        String plainBody;

        // In state 1 the body is the URI alone. Inline resources are converted only for mails that
        // have attachments and images and only after the inline download has finished; a null
        // conversion result keeps the original URI. Other states read the plain text body from the
        // provider.
        if (mail.getBodyDownloaded() == 1) {
            if (mail.hasAttachments() && mail.hasImages() && inlineAttachmentsLoaded) {
                final Uri contentUri = Uri.parse(uri);
                Uri convertedContentUri = inlineResourceConverter.convertInlineResources(this.accountId, mail.getId(), contentUri);
                if (convertedContentUri != null) {
                    uri = convertedContentUri.toString();
                }
            }
            plainBody = "";
        } else {
            plainBody = mailProviderClient.getMailTextBody(currentMail.getId());
        }

        final MailBodyItem mailBodyViewItem;
        // An HTML display part shows only the URI, other display parts show the URI together with
        // the plain text, and a mail with no display parts gets an empty body in state 0.
        if (mail.hasHtmlDisplayPart()) {
            mailBodyViewItem = new MailBodyItem(uri, null, mail.getBodyDownloaded());
        } else if (mail.hasDisplayParts()) {
            mailBodyViewItem = new MailBodyItem(uri, plainBody, mail.getBodyDownloaded());
        } else {
            mailBodyViewItem = new MailBodyItem(null, "", 0);
        }


        // External content decisions are posted before the body item, and they may start the
        // inline attachment download.
        handleExternalContent(mail);

        mailBodyItem.postValue(mailBodyViewItem);
        // The loading view is hidden only when the posted body item is not itself in a loading
        // state.
        if (!mailBodyViewItem.isLoading()) {
            loadingViewLiveData.postValue(new LoadingViewItem(false, 0));
        }

    }

    private void handleExternalContent(final Mail mail) {
        final String sender = mail.getFrom();
        String senderAddress = rfc822TokenizerWrapper.getAddressFromFirstToken(sender);
        // A sender with no parsable address is checked as an empty address instead of null.
        if (senderAddress == null) {
            senderAddress = "";
        }
        boolean shouldShowExternalContentOfMailsFromSender = externalContentManager.shouldShowExternalContentOfMailsFromSender(senderAddress);
        // A null per-mail picture setting counts as false.
        boolean shouldShowPicturesForMail = mail.shouldShowPictures() != null ? mail.shouldShowPictures() : false;
        boolean autoLoadConfig = externalContentManager.isAllowedToLoadContentAutomatically(mail, accountId);
        // For example, take an untrusted mail whose pictures were allowed for this mail only, from
        // a sender without permission, with auto-load off. Content is shown because the per-mail
        // flag is true. The hint check is then true (the mail has images, the sender lacks
        // permission, the mail is not trusted), so the "always" view becomes visible.
        boolean shouldShowContent = shouldShowImages(mail, shouldShowExternalContentOfMailsFromSender,
                shouldShowPicturesForMail, autoLoadConfig);

        loadExternalContent.postValue(shouldShowContent);

        // Inline attachments are fetched only when content will be shown, and the fetch runs once
        // because of its own guard.
        if (shouldShowContent && mail.hasAttachments()) {
            triggerInlineAttachmentDownload();
        }

        // When auto-load is on, or no hint is needed, both hint views are hidden. Otherwise the
        // "always" offer wins when the per-mail flag is set, and the single-load hint stays hidden
        // after setLoadExternalContentForMail.
        if (!autoLoadConfig && needsToShowHint(mail, shouldShowExternalContentOfMailsFromSender)) {

            if (shouldShowPicturesForMail) {
                loadExternalContentAlwaysView.postValue(View.VISIBLE);
            } else if (showExternalContentForMail) {
                loadExternalContentView.postValue(View.GONE);
            } else {
                loadExternalContentView.postValue(View.VISIBLE);
            }
        } else {
            loadExternalContentView.postValue(View.GONE);
            loadExternalContentAlwaysView.postValue(View.GONE);
        }
    }

    /**
     * A hint is needed only for mails that have images and come from a sender without permission.
     */
    private boolean needsToShowHint(final Mail mail, final boolean shouldShowContentOfSender) {
        // A null trusted flag counts as false.
        return mail.hasImages() && !shouldShowContentOfSender && !Boolean.TRUE.equals(mail.isTrusted());
    }

    private boolean shouldShowImages(final Mail mail,
                                     final boolean shouldShowPicturesOfSender,
                                     final boolean shouldShowPicturesForMail,
                                     final boolean autoLoadConfig) {

        // Any one of the four sources is enough. For example, a trusted mail shows content even
        // when auto-load is off and the sender has no permission.
        return Boolean.TRUE.equals(mail.isTrusted())
            || shouldShowPicturesForMail
            || shouldShowPicturesOfSender
            || autoLoadConfig;
    }

    private void handleDispositionPart(final Mail mail) {
        // The result is a one-way signal; nothing here posts false to dismiss it.
        if (shouldShowDispositionDialog(mail)) {
            dispositionNotification.postValue(true);
        }
    }

    private boolean shouldShowDispositionDialog(final Mail mail) {
        // A null expectation counts as false. The folder check runs first, so a folder of type 1,
        // 2 or 4 returns false without checking connectivity. An expected receipt is offered only
        // while online.
        boolean dispositionNotificationExpected = Boolean.TRUE.equals(mail.isDispositionNotificationExpected());

        if (!folderSupportsDispositionNotification(getFolderType())) {
            return false;
        }

        if (dispositionNotificationExpected) {
            return connectivityManagerWrapper.isConnectedToInternet();
        }

        return false;
    }

    public void showSmartInboxTeaserForNewsletterMail(final String accountUid, final MailViewItem mailViewItem) {
        // Skipped for a null or empty account uid. The permission is read on io, and the event
        // records the fragment visibility at the moment of emission.
        if (accountUid != null && accountUid.length() > 0) {
            compositeDisposable.add(
                Observable.fromCallable(() -> smartInboxPermissionStore.shouldShowSmartInboxTeaserForNewsletterMail(accountUid))
                    .subscribeOn(Schedulers.io())
                    .subscribe(shouldShow -> {
                        SmartHeaderFragmentData smartHeaderFragmentData = new SmartHeaderFragmentData(mailViewItem, shouldShow, isFragmentVisible);
                        smartHeaderInfoLiveData.postValue(new Event<>(smartHeaderFragmentData));
                    }, e -> Timber.d("Error accessing the shouldShowSmartInboxOnBoardingWizard permission"))
            );
        }
    }

    public void denyDispositionNotification() {
        Completable completable = createDenyDispositionNotificationCommand();
        // No account means no command, and nothing happens. On success, the handled signal is
        // false and the in-memory expectation is cleared, so the prompt is not offered again until
        // a reload brings back the stored flag.
        if (completable != null) {
            compositeDisposable.add(completable
                    .subscribe(() -> {
                        dispositionNotificationHandledLiveData.postValue(false);
                        Timber.d("Read receipt denied.");
                        currentMail.setDispositionNotificationExpected(false);
                    }, new RxCommandExecutor.LogErrorAction(this)));
        }
    }

    public void sendDispositionNotification() {
        Completable completable = createDispositionNotificationCommand();
        // Mirrors the deny path, but the handled signal is true.
        if (completable != null) {
            compositeDisposable.add(completable.subscribe(
                    () -> {
                        dispositionNotificationHandledLiveData.postValue(true);
                        Timber.d("Read receipt send.");
                        currentMail.setDispositionNotificationExpected(false);
                    },
                    new RxCommandExecutor.LogErrorAction(this)));
        }
    }

    private Completable createDispositionNotificationCommand() {
        // Both builders return null when getAccount finds no account, and callers check for that
        // before subscribing.
        final Account account = getAccount();
        if (account != null) {
            final SendDispositionNotificationRestCommand sendDispositionNotificationRestCommand =
                    new SendDispositionNotificationRestCommand(account, getMailId());

            return rxCommandExecutor.asyncObservable(sendDispositionNotificationRestCommand);
        }

        return null;
    }

    private Completable createDenyDispositionNotificationCommand() {
        final Account account = getAccount();
        if (account != null) {
            final SendDenyDispositionNotificationRestCommand sendDenyDispositionNotificationRestCommand =
                    new SendDenyDispositionNotificationRestCommand(account, getMailId());

            return rxCommandExecutor.asyncObservable(sendDenyDispositionNotificationRestCommand);
        }

        return null;
    }

    public void downloadAndImportPublicKey() {
        compositeDisposable.add(
            Completable.fromAction(() -> {
                Account account = getAccount();
                if (account != null && account.isPgpEnabled()) {
                    subscribeToPublicKeyAttachmentDownloadProcessor();
                    pgpInviteDelegate.acceptInvite();
                } else {
                    askForPgpActivationView.postValue(Boolean.TRUE);
                }
            })
            .subscribeOn(Schedulers.io())
            .subscribe(() -> {
            }, Timber::e)
        );
    }

    public void cancelDecryption() {
        pgpBodyDelegate.cancelDecryption();
    }

    public void startDecrypting(final String password, final boolean rememberPassword) {
        // Retries decryption with a password the user entered; results arrive through the delegate
        // processors.
        pgpBodyDelegate.startDecrypting(currentMail.getId(), accountId, password, rememberPassword);
    }

    public void markMailAsRead() {
        // Enqueues the read state once per ViewModel; repeated calls do nothing.
        if (!alreadyMarkedAsUnread) {
            Timber.v("Mark mail as read %s", currentMail.getId());
            persistentCommandEnqueuer.toggleUnread(accountId, currentMail.getId(), false);
            alreadyMarkedAsUnread = true;
        }
    }

    public void moveMail(final long targetFolderId) {
        // A one-element set holding the current id, wrapped so it cannot be modified, is what the
        // enqueuer expects.
        Set<Long> ids = new HashSet<>();
        ids.add(currentMail.getId());

        persistentCommandEnqueuer.moveMessages(UnmodifiableSet.unmodifiableSet(ids), targetFolderId);
    }

    public Mail getCurrentMail() {
        return currentMail;
    }

    public void markAsSpam() {
        persistentCommandEnqueuer.setSpam(accountId, currentMail.getId(), true);
    }

    public void markAsNoSpam() {
        persistentCommandEnqueuer.setSpam(accountId, currentMail.getId(), false);
    }

    public void markAsUnread() {
        persistentCommandEnqueuer.toggleUnread(accountId, currentMail.getId(), true);
    }

    public void unsubscribeFromNewsletter() {
        // Acts only for a newsletter with a non-null URI. One-click unsubscriptions run as a
        // command and report success or failure as a message; any other URI is sent to the
        // fragment as an event to open.
        if (currentMail.isNewsletter()) {
            String newsletterUnsubscribeUri = currentMail.getNewsletterUnsubscribeUri();
            if (newsletterUnsubscribeUri != null) {
                if (currentMail.isOneClickNewsletterUnsubscription()) {
                    rxCommandExecutor.
                            execute(newsletterUnsubscribeCommandProvider.getNewsletterOneClickUnsubscribeCommand(newsletterUnsubscribeUri),
                                    wasSuccessful -> {
                                        if (wasSuccessful) {
                                            messageLiveData.postValue(R.string.success_one_click_unsubscribe);
                                        } else {
                                            messageLiveData.postValue(R.string.error_one_click_unsubscribe);
                                        }
                                    });
                } else {
                    unsubscribeUriEvent.postValue(new Event<>(newsletterUnsubscribeUri));
                }
            }
        }
    }

    void saveAttachmentOnDevice(final Long attachmentId, int position) {
        // Offline calls post only a no-connection error. Online calls post IN_PROGRESS for the
        // list position first, then each status the repo emits for the same position; an error
        // posts a load-failure message.
        if (connectivityManagerWrapper.isConnectedToInternet()) {
            Observable<AttachmentStatusWrapper> saveAttachmentOnDeviceObservable =
                    attachmentRepo.getSaveAttachmentOnDeviceObservable(attachmentId, getAccountId());

            saveAttachmentToFileStatusLiveData.postValue(new Event<>(
                    new AttachmentStatusAndPosition(new AttachmentStatusWrapper(null, AttachmentSaveStatus.IN_PROGRESS), position)));

            compositeDisposable.add(saveAttachmentOnDeviceObservable
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                            (attachmentSaveStatusWrapper) ->
                                    saveAttachmentToFileStatusLiveData.postValue(new Event<>(new AttachmentStatusAndPosition(attachmentSaveStatusWrapper, position))),
                            (throwable) -> attachmentErrorLiveData.postValue(new Event<>(R.string.msgAttachmentsCouldNotBeLoaded))
                    ));
        } else {
            attachmentErrorLiveData.postValue(new Event<>(R.string.toast_no_connection));
        }
    }

    void saveToCloud(final long attachmentId,
                     final String androidStoreData,
                     final String attachmentName,
                     final String tempDownloadedFileUri) {
        // Needs a connection and three non-empty strings: the temporary file URI, the store data
        // and the name. The upload URI from the repo is combined with credentials built from the
        // account to form the event the fragment uses for the upload.
        if (hasActiveNetworkConnection()) {
            if (!StringUtils.isEmpty(tempDownloadedFileUri) && !StringUtils.isEmpty(androidStoreData) && !StringUtils.isEmpty(attachmentName)) {
                compositeDisposable.add(attachmentRepo
                        .getSaveToCloudObservable(getMailId(), androidStoreData, getAccountId())
                        .subscribeOn(Schedulers.io())
                        .subscribe(tusUploadUri -> {
                                    Account account = getAccount();
                                    SmartDriveCredentials smartDriveCredentials = new SmartDriveCredentials(account.getUuid(),
                                            account.getAndroidAccount(),
                                            account.getMobileContextEndpoint());
                                    saveToCloudLiveData.postValue(new Event<>(new AttachmentSaveToCloudEvent(smartDriveCredentials, attachmentName, attachmentId, tusUploadUri)));
                                }, this::handleErrorDuringRequestingCloudUploadUri)
                );
            } else {
                Timber.w("Cannot upload attachment to SD, because attachment.androidStoreData is null or empty: %s", attachmentName);
                attachmentErrorLiveData.postValue(new Event<>(R.string.tus_upload_error_cant_extract_temp_url));
            }
        } else {
            attachmentErrorLiveData.postValue(new Event<>(R.string.toast_no_connection));
        }
    }

    public void importPublicPgpKey(final Attachment attachment) {
        // Import runs on io; each resulting event is wrapped and posted, and errors are only
        // logged.
        compositeDisposable.add(
            this.attachmentRepo
                .triggerPgpKeyImport(attachment)
                .subscribeOn(Schedulers.io())
                .subscribe(event -> pgpKeyImportLiveData.postValue(new Event<>(event)),
                        e -> Timber.e(e, "Error triggerPgpKeyImport")));
    }

    public boolean isMailEncrypted() {
        return isEncrypted;
    }

    public boolean isCloudFeatureAvailable() {
        Account account = getAccount();
        // Requires an account whose brand is not 3.
        return account != null && account.getBrand() != 3;
    }

    private void loadAttachments() {
        // Only non-inline attachments are listed. For example, three attachments with two inline
        // ones produce a list of one. Runs on io on every load and reload.
        compositeDisposable.add(
            Observable.fromCallable(() -> attachmentRepo.getAttachments(getMailId(), getAccountId()))
                .flatMapIterable(list -> list)
                .filter(attachment -> !attachment.getInline())
                .toList()
                .map(AttachmentListItemRepresentation.Converter::fromAttachmentList)
                .subscribeOn(Schedulers.io())
                .subscribe(
                    attachmentsLiveData::postValue,
                    e -> Timber.d("Error fetching attachments")));
    }

    void setPendingAttachmentDetails(final PendingAttachmentDetail attachmentDetail) {
        this.pendingAttachmentDetail = attachmentDetail;
    }

    PendingAttachmentDetail getPendingAttachmentDetails() {
        return this.pendingAttachmentDetail;
    }

    private Account getAccount() {
        // Looked up by accountId on every call, so it reflects the account of the last loaded mail
        // and can be null.
        return preferences.getAccount(getAccountId());
    }

    private void handleErrorDuringRequestingCloudUploadUri(final Throwable throwable) {
        Timber.e(throwable, "Error while uploading attachment to cloud");
        attachmentErrorLiveData.postValue(new Event<>(R.string.tus_upload_error_transfer_general));
    }

    private boolean hasActiveNetworkConnection() {
        return this.connectivityManagerWrapper.isConnectedToInternet();
    }

    void openPublicKeyAttachment(final long attachmentId) {
        // PGP is checked on io. When enabled, the download processor is subscribed first so the
        // download started next is imported; otherwise the activation prompt is posted.
        compositeDisposable.add(
            Observable
                .fromCallable(() -> getAccount().isPgpEnabled())
                .subscribeOn(Schedulers.io())
                .subscribe(pgpEnabled -> {
                    if (pgpEnabled) {
                        subscribeToPublicKeyAttachmentDownloadProcessor();
                        downloadPublicKeyAttachment(attachmentId);
                    } else {
                        askForPgpActivationView.postValue(Boolean.TRUE);
                    }
                }, e -> Timber.d("There was error downloading public key attachment file"))
        );
    }

    private void downloadPublicKeyAttachment(final long attachmentId) {
        compositeDisposable.add(
            Observable.fromCallable(() -> attachmentRepo.getAttachment(attachmentId, getAccountId()))
                .filter(attachment -> getAccount().isPgpEnabled() && isAttachmentPublicKeyFile(attachment.getContentType(), attachment.getName()))
                .subscribeOn(Schedulers.io())
                .subscribe(attachment -> pgpInviteDelegate.startAttachmentDownloadCommand(attachment, false),
                    e -> Timber.d("There was error downloading public key attachment file")));
    }

    private void subscribeToPublicKeyAttachmentDownloadProcessor() {
        compositeDisposable.add(
            pgpInviteDelegate.getPublicKeyAttachmentDownloadProcessor()
                .filter(attachment -> getAccount().isPgpEnabled() && isAttachmentPublicKeyFile(attachment.getContentType(), attachment.getName()))
                .subscribeOn(Schedulers.io())
                .subscribe(this::importPublicPgpKey,
                    e -> Timber.d("There was error downloading public key attachment file")));
    }

    boolean isAttachmentPublicKeyFile(final String attachmentContentType, final String attachmentName) {
        return attachmentRepo.isAttachmentPublicKeyFile(attachmentContentType, attachmentName);
    }

    public void onMenuChange(boolean isActive) {
        // Remembers whether the menu was open, so the fragment can ask about it through
        // wasMenuOpenedBefore.
        this.isMenuOpened = isActive;
    }

    public boolean wasMenuOpenedBefore() {
        return this.isMenuOpened;
    }

    private boolean folderSupportsDispositionNotification(final int folderType) {
        // Folder types 1, 2 and 4 never offer a read receipt, while any other type does. For
        // example, type 3 returns true.
        return folderType != 2 && folderType != 1 && folderType != 4;
    }
}
