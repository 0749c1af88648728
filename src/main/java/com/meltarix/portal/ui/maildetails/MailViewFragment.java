/*
 * Shows one mail or inbox ad on a detail screen. newInstance packs a parcelled Mail, a flag saying
 * whether the body may load, and a folder type. onViewCreated builds a MailViewFragmentViewModel
 * from those arguments, or from saved state, and calls loadMail. From then on the view model
 * drives the screen through LiveData streams: header data, body HTML or URI, PGP signature and key
 * import widgets, attachments, disposition notices, smart-inbox headers, and one-off events for
 * dialogs, snackbars and uploads. Menu creation counts as becoming visible: the host activity is
 * then told about the mail, the mail is marked as read, and body loading is switched on. The host
 * must extend BaseActivity and implement MailViewFragmentCallback.
 */
package com.meltarix.portal.ui.maildetails;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebView.HitTestResult;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.QuickContactBadge;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ShareCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.meltarix.android.pgp.openpgp.PGPKeyRingCollectionWrapper;
import com.meltarix.android.pgp.openpgp.PGPKeyRingWrapper;
import com.meltarix.android.pgp.view.dialogs.EnterPasswordDialogFragment;
import com.meltarix.android.pgp.view.dialogs.PublicKeyImportDialogFragment;
import com.meltarix.portal.account.Account;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.lib.string.StringUtils;
import com.meltarix.portal.android.lib.util.Io;
import com.meltarix.portal.android.lib.util.Optional;
import com.meltarix.portal.android.mail.login.view.MailViewAttachmentSnackbar;
import com.meltarix.portal.android.mail.trusteddialog.TrustedConfiguration;
import com.meltarix.portal.android.ui.ColoredSnackbar;
import com.meltarix.portal.cloud.SlimErrorType;
import com.meltarix.portal.cloud.SmartDriveActivityHelper;
import com.meltarix.portal.commands.mail.CommandFactory;
import com.meltarix.portal.database.orm.Mail;
import com.meltarix.portal.event.PublicKeyAttachmentEvent;
import com.meltarix.portal.featuretoggle.FeatureManager;
import com.meltarix.portal.helper.IntentHelper;
import com.meltarix.portal.helper.contacts.ContactBadgeHelper;
import com.meltarix.portal.helper.contacts.Contacts;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.model.MessageType;
import com.meltarix.portal.smartinbox.SmartHeaderType;
import com.meltarix.portal.smartinbox.newsletter.NewsletterSmartViewFragment;
import com.meltarix.portal.smartinbox.ui.SmartInboxHeaderCallback;
import com.meltarix.portal.smartinbox.ui.SmartInboxHeaderFragment;
import com.meltarix.portal.trackandtrace.ui.onboarding.OnboardingActivity;
import com.meltarix.portal.tracking.InboxAdTrackerHelper;
import com.meltarix.portal.tracking.MailTrackerHelper;
import com.meltarix.portal.tracking.MailTrackerSections;
import com.meltarix.portal.ui.BaseActivity;
import com.meltarix.portal.ui.attachment.bottomview.AttachmentItemClickListener;
import com.meltarix.portal.ui.attachment.bottomview.AttachmentItemDecorator;
import com.meltarix.portal.ui.attachment.bottomview.AttachmentListItemRepresentation;
import com.meltarix.portal.ui.attachment.bottomview.AttachmentRecyclerViewAdapter;
import com.meltarix.portal.ui.attachment.bottomview.SaveToFileIconState;
import com.meltarix.portal.ui.attachment.preview.AttachmentGalleryActivity;
import com.meltarix.portal.ui.attachment.preview.AttachmentSaveToCloudEvent;
import com.meltarix.portal.ui.dialog.AskToSendDispositionConfirmationDialogFragment;
import com.meltarix.portal.ui.dialog.ChooseFolderDialogFragment;
import com.meltarix.portal.ui.dialog.ConfirmDeleteMessageDialogFragment;
import com.meltarix.portal.ui.dialog.ConfirmDeletePreferences;
import com.meltarix.portal.ui.maildetails.mailheader.RfcHeaderDialogFragment;
import com.meltarix.portal.ui.maildetails.viewitem.AskForPasswordViewItem;
import com.meltarix.portal.ui.maildetails.viewitem.InboxAdViewItem;
import com.meltarix.portal.ui.maildetails.viewitem.MailBodyItem;
import com.meltarix.portal.ui.maildetails.viewitem.MailViewItem;
import com.meltarix.portal.ui.maildetails.viewitem.PgpSignatureViewItem;
import com.meltarix.portal.ui.maildetails.viewitem.PublicKeyImportWidgetItem;
import com.meltarix.portal.ui.maillist.MailComposeStarter;
import com.meltarix.portal.ui.pgp.ActivatePGPOnMobileDialogFragment;
import com.meltarix.portal.ui.utils.WebviewDayNightHandler;
import com.meltarix.portal.util.viewmodel.EventObserver;

import dagger.Lazy;
import de.web.mobile.android.mail.R;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Implements many callback interfaces so the dialogs, child fragments and attachment list it hosts
 * can report back to it. Most callbacks forward to mailViewModel and then either update views or
 * finish the host activity.
 */
@SuppressWarnings("checkstyle:MethodCount")
public class MailViewFragment extends Fragment implements ScrollNotifier.ScrollListener,
        AskToSendDispositionConfirmationDialogFragment.ConfirmationCallback,
        ChooseFolderDialogFragment.OnFolderChosenInterface,
        UnsubscribeNewsletterConsentCallback,
        MenuItem.OnMenuItemClickListener,
        NewsletterSmartViewFragment.NewsletterSmartViewCallback,
        AttachmentItemClickListener,
        ConfirmDeleteMessageDialogFragment.OnDeleteDialogListener,
        PublicKeyImportDialogFragment.Listener,
        SmartInboxHeaderCallback {

    /**
     * MIME type passed to every loadDataWithBaseURL call here: the decryption error body, the
     * plain text body and the inbox ad body.
     */
    public static final String CONTENT_TYPE = "text/html";
    /**
     * Prefix joined with a mail uid to tag the smart-inbox child fragment. initSmartInboxView and
     * onSmartHeaderLiveData take the uid from MailViewItem.getMailUid, while mailDisplayedToUser
     * and mailScrolledAway take it from getCurrentMail().getUid(). Lookups only find the fragment
     * when both give the same value.
     */
    private static final String SMART_VIEW_FRAGMENT_TAG = "SMART_VIEW_FRAGMENT_TAG_";
    /**
     * Bundle keys used both by newInstance arguments and by onSaveInstanceState, so onViewCreated
     * can read either bundle the same way.
     */
    private static final String MAIL_OBJECT = "MailViewFragment.Mail";
    private static final String MAIL_BODY_SHOWN_KEY = "MailViewFragment.MailBodyShown";
    private static final String FOLDER_OPENED_TYPE_KEY = "MailViewFragment.folderOpenedType";
    /**
     * UNSTYLED_FONT_SIZE and DESIRED_FONT_SIZE form the 14/13 ratio that configureWebView applies
     * to the WebView text zoom.
     */
    private static final int UNSTYLED_FONT_SIZE = 13;
    private static final int DESIRED_FONT_SIZE = 14;
    private static final String ENCODING = "utf-8";
    /**
     * isFileUri tests the scheme with startsWith, so any scheme that begins with these letters
     * counts as a file URI.
     */
    private static final String FILE_SCHEME = "file";
    /**
     * Request code that onRequestPermissionsResult matches to recognise the storage permission
     * answer.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;

    /**
     * Set by the first initMail call. Later MailViewItem emissions skip the whole header setup
     * block: sender, recipients, contact picture, trusted fields and reply button.
     */
    private boolean isInitialized;

    private RelativeLayout layMVFRoot;
    /**
     * Becomes true in fragmentMadeVisible and is never reset here. It gates host notifications in
     * initMail, initInboxAdViews and updateMailViewActivity, and it gates the password dialog.
     */
    private boolean fragmentVisible = false;
    private MailViewFragmentCallback activityCallback;
    /**
     * Set when the view model asks for a private key password while the fragment is not visible.
     * fragmentMadeVisible then calls loadMail again, so the request comes back once a dialog can
     * be shown.
     */
    private boolean loadWhenFragmentBecomesVisible = false;
    /**
     * Starts from the newInstance argument or saved state. Once true, body URIs and ad bodies are
     * loaded into the WebView. scheduleWebViewLoadingUrl flips it on the first visibility.
     */
    private boolean mailBodyShown = false;
    /**
     * Default folder type. onViewCreated overwrites it from arguments or saved state before
     * initializeViewModel, because the view model factory reads it.
     */
    private int foldertype = 6;
    /**
     * Guards loadInboxAdBody so the ad HTML goes into the WebView only once. Both initInboxAdViews
     * and the observer added in scheduleWebViewLoadingUrl may call it for the same ad.
     */
    private boolean inboxAdLoaded = false;
    /**
     * Starts true. mailDisplayedToUser sets it to false when the smart-inbox fragment is not
     * attached yet. onSmartHeaderLiveData then delivers the pending onPageVisible once the
     * fragment is added, and sets it back to true.
     */
    private boolean onPageVisibleHandled = true;
    /**
     * Set by onOptionsItemSelected before handling an item. When that item calls
     * invalidateOptionsMenu, the next onCreateOptionsMenu sees the flag and skips
     * fragmentMadeVisible, so tracking and mark-as-read do not run again. onCreateOptionsMenu
     * clears it each time.
     */
    private boolean menuAction = false;
    /**
     * Set by enableWebViewLightMode. Once true, the force-light-mode menu item stays hidden for
     * this fragment.
     */
    private boolean forceLightWebView = false;

    private LinearLayout loadingView;
    private View signatureDivider;
    private TextView loadingTextView;
    private View showMailRfcHeadersView;
    private TextView txtSignature;
    private FloatingActionButton replyButton;
    private MessageWebView webView;
    private TextView txtMailEmptyText;

    private ViewGroup keyImportRequest;
    private Button acceptKeyButton;
    private TextView pgpInvitationText;
    private View keyImportProgress;
    private View keyImportLockImage;
    private TextView labelSubject;
    private TextView labelTimestamp;
    private TextView fromView;
    private TextView replyToView;
    private ViewGroup detailsView;
    private TextView ccView;
    private TextView bccView;
    private TextView toView;
    private ViewGroup toViewGroup;
    private ViewGroup ccViewGroup;
    private ViewGroup bccViewGroup;
    private QuickContactBadge contactPicture;
    private MessageScrollView scrollView;

    private Button showExternalContentView;
    private Button showExternalContentAlwaysView;
    private Button attachmentsButton;
    private ImageView trustedLogoView;
    private ImageView trustedSealView;
    private TextView senderTextView;
    private TextView showDetailsText;
    private ViewGroup replyToViewGroup;

    /**
     * Keys for saving the attachment snackbar that is showing, so onViewCreated can rebuild it
     * after recreation.
     */
    private static final String ATTACHMENT_SNACKBAR_TYPE = "attachment_snackbar_type";
    private static final String ATTACHMENT_SNACKBAR_FILE_PATH = "attachment_snackbar_action_filepath";
    private static final String ATTACHMENT_SNACKBAR_MESSAGE = "attachment_snackbar_message";

    private MailViewFragmentViewModel mailViewModel;

    private RecyclerView attachmentRecyclerView;
    private View attachmentsSeparator;
    private AttachmentRecyclerViewAdapter attachmentsAdapter;

    /**
     * Holds the type, file path and message of the attachment snackbar last shown through it.
     * onSaveInstanceState reads these fields directly.
     */
    private final MailViewAttachmentSnackbar mailViewAttachmentSnackbar = new MailViewAttachmentSnackbar();

    /**
     * Cached in onPrepareOptionsMenu so initInboxAdViews can hide the star. It is null until the
     * menu has been prepared once, hence the null check there.
     */
    private MenuItem menuItemStar;

    /**
     * The listener registered on the host's action bar. It is kept so it can be removed before a
     * new one is added and again in onDestroy.
     */
    private ActionBar.OnMenuVisibilityListener menuVisibilityListener;

    private ImageView pgpIconView;
    private ImageView priorityIcon;
    private CoordinatorLayout coordinatorLayout;

    /**
     * Resolved lazily: the sanitizer is only built on the first sanitizeHitResultUri call.
     */
    @Inject
    Lazy<WebViewHitResultUrlSanitizer> webViewHitResultUrlSanitizer;
    @Inject
    ContactBadgeHelper contactBadgeHelper;
    @Inject
    Context context;
    @Inject
    CommandFactory commandFactory;
    @Inject
    ConfirmDeletePreferences confirmDeletePreferences;
    @Inject
    MailComposeStarter mailComposeStarter;
    @Inject
    FeatureManager featureManager;
    @Inject
    Preferences preferences;
    @Inject
    FolderManagerOpener folderManagerOpener;
    @Inject
    Contacts contacts;
    @Inject
    WebviewDayNightHandler webviewDayNightHandler;
    @Inject
    SmartInboxViewFragmentFactory smartInboxViewFragmentFactory;

    /**
     * Only factory for the fragment. The three arguments feed onViewCreated when there is no saved
     * state. The folder type is later passed to the view model factory.
     */
    public static MailViewFragment newInstance(Mail mail, boolean mailBodyShown, int folderType) {
        final MailViewFragment mailViewFragment = new MailViewFragment();
        final Bundle args = new Bundle();
        args.putParcelable(MAIL_OBJECT, mail);
        args.putBoolean(MAIL_BODY_SHOWN_KEY, mailBodyShown);
        args.putInt(FOLDER_OPENED_TYPE_KEY, folderType);
        mailViewFragment.setArguments(args);

        return mailViewFragment;
    }

    /**
     * Injects dependencies before any view is built, because onCreateView and the observers use
     * the injected helpers. Fails fast unless the host activity extends BaseActivity.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ComponentProvider.getApplicationComponent().inject(this);
        setHasOptionsMenu(true);
        if (!(getActivity() instanceof BaseActivity)) {
            throw new IllegalStateException("add this callback to an Activity which extends from BaseActivity!");
        }
    }

    /**
     * Stores the host as MailViewFragmentCallback, which initMail, initInboxAdViews and
     * updateMailViewActivity later call. A host without the interface throws here, at attach time.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        final FragmentActivity fragmentActivity = getActivity();
        if (!(fragmentActivity instanceof MailViewFragmentCallback)) {
            throw new IllegalStateException("add this callback to an Activity which implements MailViewFragmentCallback!");
        }

        this.activityCallback = (MailViewFragmentCallback) fragmentActivity;
    }

    /**
     * Must run after onCreateView has filled the view fields. The method references on
     * showExternalContentView and showExternalContentAlwaysView bind their receivers right away,
     * so these fields must not be null. ViewModelProvider only uses the factory when no view model
     * exists yet for this fragment, so after recreation the old view model and its state are
     * reused. Every observer is tied to the view lifecycle, so updates stop when the view is
     * destroyed.
     */
    private void initializeViewModel(Mail mail) {
        final MailViewFragmentViewModelFactory factory = new MailViewFragmentViewModelFactory(mail, foldertype);
        mailViewModel = new ViewModelProvider(this, factory).get(MailViewFragmentViewModel.class);

        mailViewModel.getMailLiveData().observe(getViewLifecycleOwner(), this::displayMail);
        mailViewModel.getInboxAdLiveData().observe(getViewLifecycleOwner(), this::initInboxAdViews);
        mailViewModel.getKeyImportWidgetLiveData().observe(getViewLifecycleOwner(), this::handleKeyImportWidget);
        // Each message is a string resource id. It is logged and shown as a long snackbar.
        mailViewModel.getMessageLiveData().observe(getViewLifecycleOwner(), message -> {
            Timber.v("getMessageLiveData: %s", getString(message));
            ColoredSnackbar.make(coordinatorLayout, message, Snackbar.LENGTH_LONG).show();
        });

        mailViewModel.getMailBodyItem().observe(getViewLifecycleOwner(), this::displayBody);
        mailViewModel.getPgpSignatureLiveData().observe(getViewLifecycleOwner(), this::displayPgpSignature);

        mailViewModel.getLoadExternalContent().observe(getViewLifecycleOwner(), this::setLoadExternalContent);
        mailViewModel.getLoadExternalContentView().observe(getViewLifecycleOwner(), this.showExternalContentView::setVisibility);
        mailViewModel.getLoadExternalContentAlwaysView().observe(getViewLifecycleOwner(), this.showExternalContentAlwaysView::setVisibility);
        mailViewModel.getDispositionNotification().observe(getViewLifecycleOwner(), this::showDispositionNotification);
        mailViewModel.getDispositionNotificationHandledLiveData().observe(getViewLifecycleOwner(), this::showDispositionNotificationHandled);
        mailViewModel.getUnsubscribeUriEvent().observe(getViewLifecycleOwner(), new EventObserver<>(this::openUnsubscribeChromeTab));

        mailViewModel.getSaveAttachmentToFileStatusLiveData().observe(getViewLifecycleOwner(), new EventObserver<>(this::handleSaveAttachmentToFileStatus));
        mailViewModel.getSaveToCloudLiveData().observe(getViewLifecycleOwner(), new EventObserver<>(this::openSaveToCloudDialog));
        mailViewModel.getAttachmentErrorLiveData().observe(getViewLifecycleOwner(), new EventObserver<>(this::displayAttachmentErrorMessage));
        mailViewModel.getAttachmentsLiveData().observe(getViewLifecycleOwner(), this::setupAttachmentRecyclerView);
        mailViewModel.getPgpKeyImportLiveData().observe(getViewLifecycleOwner(), new EventObserver<>(this::handlePgpKeyImportEvent));
        mailViewModel.getSmartHeaderInfoLiveData().observe(getViewLifecycleOwner(), new EventObserver<>(this::onSmartHeaderLiveData));
        // The loading bar and the signature divider share one visibility. A text resource id of 0
        // or less means no caption, so the text is cleared rather than left from an earlier state.
        mailViewModel.getLoadingViewLiveData().observe(getViewLifecycleOwner(), loadingViewItem -> {
            loadingView.setVisibility(loadingViewItem.getShowLoading() ? View.VISIBLE : View.GONE);
            signatureDivider.setVisibility(loadingViewItem.getShowLoading() ? View.VISIBLE : View.GONE);
            if (loadingViewItem.getLoadingViewText() > 0) {
                loadingTextView.setText(loadingViewItem.getLoadingViewText());
            } else {
                loadingTextView.setText("");
            }
        });
        // A failed decryption shows an indefinite snackbar with the error and still fills the
        // WebView with the fallback body the view model supplies.
        mailViewModel.getDecryptionErrorLiveData().observe(getViewLifecycleOwner(), decryptionErrorViewItem -> {
            ColoredSnackbar.make(coordinatorLayout, decryptionErrorViewItem.getErrorMessage(), BaseTransientBottomBar.LENGTH_INDEFINITE).show();
            webView.setVisibility(View.VISIBLE);
            webView.loadDataWithBaseURL("http://", decryptionErrorViewItem.getMessageBody(), CONTENT_TYPE,
                    ENCODING, null);
        });

        mailViewModel.getAskForPasswordViewItemLiveData().observe(getViewLifecycleOwner(), this::onAskForPrivateKeyPassword);
        // The emitted value is ignored: each emission opens the activation dialog for the account
        // of the mail passed into this method.
        mailViewModel.getAskForPgpActivationView().observe(getViewLifecycleOwner(), b-> {
            ActivatePGPOnMobileDialogFragment.newInstance(mail.getAccountId(), context)
                    .show(getChildFragmentManager(), "ActivatePGPOnMobileDialogFragment");
        });

        // Hands the current visibility to a new or reused view model, since the fragment may
        // already have been made visible before the view was rebuilt.
        mailViewModel.setFragmentVisible(fragmentVisible);
    }

    /**
     * Hiding uses INVISIBLE, so the widget keeps its space. onCreateView starts it as GONE until
     * the first widget state arrives. The lock image and the progress view always take opposite
     * visibilities, and the invitation text is refreshed with the key sender on each emission.
     */
    private void handleKeyImportWidget(PublicKeyImportWidgetItem publicKeyImportWidgetItem) {
        if (publicKeyImportWidgetItem.getShowKeyWidget()) {
            keyImportRequest.setVisibility(View.VISIBLE);
        } else {
            keyImportRequest.setVisibility(View.INVISIBLE);
        }

        if (publicKeyImportWidgetItem.isKeyLoading()) {
            keyImportLockImage.setVisibility(View.INVISIBLE);
            keyImportProgress.setVisibility(View.VISIBLE);
        } else {
            keyImportLockImage.setVisibility(View.VISIBLE);
            keyImportProgress.setVisibility(View.INVISIBLE);
        }

        pgpInvitationText.setText(getString(R.string.pgp_invitation_text, publicKeyImportWidgetItem.getKeySender()));
    }

    /**
     * Restarts the timer in MessageWebView that onPause cancels. The null check covers a resume
     * before any view exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.scheduleTimer();
        }
    }

    /**
     * Cancels any decryption running in the view model whenever the screen leaves the foreground,
     * and stops the WebView timer.
     */
    @Override
    public void onPause() {
        super.onPause();
        mailViewModel.cancelDecryption();
        if (webView != null) {
            webView.cancelTimer();
        }
    }

    /**
     * Removes the scroll listener that onCreateView registered on this view's scroll view, so the
     * old view no longer calls this fragment.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        scrollView.removeScrollListener(this);
    }

    /**
     * The action bar belongs to the activity and outlives this fragment, so the menu visibility
     * listener that captures the fragment is removed here and the field is cleared.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        final FragmentActivity activity = getActivity();
        if (menuVisibilityListener != null && activity instanceof AppCompatActivity) {
            final ActionBar supportActionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.removeOnMenuVisibilityListener(menuVisibilityListener);
            }
            menuVisibilityListener = null;
        }
    }

    @Override
    public void onNotifierScroll(final int y) {
        Rect rect = new Rect();
        scrollView.offsetDescendantRectToMyCoords(layMVFRoot, rect);
    }

    /**
     * Saves the view model's current mail rather than the original argument, so a recreated
     * fragment builds its view model from the latest state. The snackbar fields are saved even
     * when null; onViewCreated only rebuilds a snackbar when the saved type is present.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(MAIL_OBJECT, mailViewModel.getCurrentMail());
        outState.putBoolean(MAIL_BODY_SHOWN_KEY, mailBodyShown);
        outState.putInt(FOLDER_OPENED_TYPE_KEY, foldertype);
        outState.putSerializable(ATTACHMENT_SNACKBAR_TYPE, mailViewAttachmentSnackbar.type);
        outState.putString(ATTACHMENT_SNACKBAR_FILE_PATH, mailViewAttachmentSnackbar.filePath);
        outState.putString(ATTACHMENT_SNACKBAR_MESSAGE, mailViewAttachmentSnackbar.message);
    }

    /**
     * Saved state takes priority over the arguments. Both paths set mailBodyShown and foldertype
     * before initializeViewModel, because the factory reads foldertype. loadMail runs last, after
     * all observers are registered, so no emission is missed.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            mailBodyShown = savedInstanceState.getBoolean(MAIL_BODY_SHOWN_KEY, false);
            foldertype = savedInstanceState.getInt(FOLDER_OPENED_TYPE_KEY, 6);
            initializeViewModel(savedInstanceState.getParcelable(MAIL_OBJECT));

            MailViewAttachmentSnackbar.Type snackbarType = (MailViewAttachmentSnackbar.Type) savedInstanceState.getSerializable(ATTACHMENT_SNACKBAR_TYPE);

            if (snackbarType != null) {
                String filePath = savedInstanceState.getString(ATTACHMENT_SNACKBAR_FILE_PATH);
                String message = savedInstanceState.getString(ATTACHMENT_SNACKBAR_MESSAGE);

                // Download snackbars get the longer TIME_TO_READ_AND_INTERACT duration so the user
                // can tap the open-folder action. Any other restored type, for example a cloud
                // upload notice, uses LENGTH_LONG.
                int duration = snackbarType == MailViewAttachmentSnackbar.Type.ATTACHMENT_DOWNLOAD ? MailViewAttachmentSnackbar.TIME_TO_READ_AND_INTERACT : Snackbar.LENGTH_LONG;
                Snackbar snackbar = ColoredSnackbar.make(coordinatorLayout, message, duration);
                // The action opens the folder of the saved file, using the path restored from the
                // bundle.
                mailViewAttachmentSnackbar.showSnackbar(snackbar, message, filePath, snackbarType, R.string.snackbar_action_attachment_downloaded,
                        (path) -> {
                            mailViewModel.trackMailAction(MailTrackerSections.ATTACHMENT_LIST_SAVED_LOCAL_FOLDER_OPEN);
                            launchExternalFolder(path);
                            return null;
                        });
            }

        } else if (getArguments() != null) {
            mailBodyShown = getArguments().getBoolean(MAIL_BODY_SHOWN_KEY, false);
            foldertype = getArguments().getInt(FOLDER_OPENED_TYPE_KEY, 6);
            initializeViewModel(getArguments().getParcelable(MAIL_OBJECT));
        }
        mailViewModel.loadMail();
    }

    /**
     * Returns early while the view model has no valid account id (-1 or lower). The adapter is
     * built only once; its flags are fixed at that moment: cloud saving is offered only for
     * unencrypted mails with the cloud feature, plus the encryption flag itself. Later lists only
     * go to submitList.
     */
    private void setupAttachmentRecyclerView(List<AttachmentListItemRepresentation> attachments) {
        if (mailViewModel.getAccountId() <= -1) {
            return;
        }
        if (attachmentsAdapter == null) {
            attachmentsAdapter = new AttachmentRecyclerViewAdapter(
                    commandFactory,
                    this,
                    !mailViewModel.isMailEncrypted() && mailViewModel.isCloudFeatureAvailable(),
                    mailViewModel.isMailEncrypted());
            attachmentRecyclerView.setAdapter(attachmentsAdapter);
        }
        attachmentsAdapter.submitList(attachments);
        // An empty list hides both the list and its separator.
        updateAttachmentRecyclerviewVisibility(!attachments.isEmpty());
    }

    /**
     * Reads the attachment through the content resolver and parses it as a key ring collection.
     * There are three outcomes. No key rings gives the import-failed snackbar. More than one ring,
     * or a single ring whose master key type is not "public", gives the only-one-key snackbar; for
     * example, a file holding one secret key lands here. Exactly one public ring opens the import
     * dialog for the attachment's account. Read errors show a snackbar, and the stream is closed
     * in finally.
     */
    private void handlePgpKeyImportEvent(PublicKeyAttachmentEvent event) {
        InputStream in = null;
        try {
            ContentResolver contentResolver = ComponentProvider
                    .getApplicationComponent()
                    .getApplicationContext()
                    .getContentResolver();
            ParcelFileDescriptor parcelFileDescriptor = contentResolver.openFileDescriptor(event.getUri(), "r");
            FileDescriptor fileDescriptor = Objects.requireNonNull(parcelFileDescriptor).getFileDescriptor();
            in = new FileInputStream(fileDescriptor);

            PGPKeyRingCollectionWrapper collection = PGPKeyRingCollectionWrapper.read(in);

            List<PGPKeyRingWrapper> keyRings = collection.getKeyRings();

            if (keyRings.isEmpty()) {
                ColoredSnackbar.make(coordinatorLayout, R.string.pgp_public_key_import_failed, Snackbar.LENGTH_LONG).show();

            } else if (keyRings.size() > 1 || !"public".equals(keyRings.get(0).getMasterKey().getType())) {
                ColoredSnackbar.make(coordinatorLayout, R.string.pgp_key_import_only_one_key, Snackbar.LENGTH_LONG).show();

            } else {

                PublicKeyImportDialogFragment.newInstance(event.getAttachment().getAccountId(), keyRings.get(0))
                        .show(getChildFragmentManager(), "PublicKeyImportDialogFragment");
            }
        } catch (IOException e) {
            ColoredSnackbar.make(coordinatorLayout, R.string.pgp_public_key_read_failed, Snackbar.LENGTH_LONG).show();
            Timber.i(e, "Error while trying to read public key");
        } finally {
            Io.closeQuietly(in);
        }
    }

    /**
     * initViews must run first because every following step uses its fields. The key import widget
     * starts GONE until the view model reports its state. The WebView client is set before
     * configureWebView applies text size, zoom and day or night settings. The scroll view is told
     * which child scrolls inside it and which one it should not intercept.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.mail_view_fragment, container, false);
        initViews(view);

        scrollView.addScrollListener(this);
        keyImportRequest.setVisibility(View.GONE);

        acceptKeyButton.setOnClickListener(v -> {
            mailViewModel.downloadAndImportPublicKey();
        });

        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setWebViewClient(new MessageWebViewWebClient());

        setUpWebViewTitleBar();
        configureWebView();

        scrollView.setInnerScrollableView(webView);
        scrollView.setNonInterseptableView(layMVFRoot);
        setExternalContentDescriptionIcon(view);

        return view;
    }

    /**
     * Looks up all view fields from the inflated layout, then wires the click handlers that only
     * need views: attachment clip icon, header details toggle and RFC header dialog.
     */
    private void initViews(View view) {
        webView = view.findViewById(R.id.messageView);
        acceptKeyButton = view.findViewById(R.id.key_found_accept);
        pgpInvitationText = view.findViewById(R.id.pgp_invitation_text);
        keyImportProgress = view.findViewById(R.id.progress);
        keyImportLockImage = view.findViewById(R.id.lock_image);
        labelSubject = view.findViewById(R.id.label_subject);
        labelTimestamp = view.findViewById(R.id.label_timestamp);
        detailsView = view.findViewById(R.id.details);
        fromView = view.findViewById(R.id.txtFrom);
        replyToView = view.findViewById(R.id.txt_reply_to);
        replyToViewGroup = view.findViewById(R.id.reply_to_row);
        toViewGroup = view.findViewById(R.id.to_row);
        toView = view.findViewById(R.id.to);
        ccViewGroup = view.findViewById(R.id.cc_row);
        ccView = view.findViewById(R.id.cc);
        bccViewGroup = view.findViewById(R.id.bcc_row);
        bccView = view.findViewById(R.id.bcc);
        loadingView = view.findViewById(R.id.layLoading);
        loadingTextView = view.findViewById(R.id.txtLoadingProgress);
        trustedLogoView = view.findViewById(R.id.trusted_logo);
        trustedSealView = view.findViewById(R.id.trusted_seal);
        senderTextView = view.findViewById(R.id.sender_text);
        keyImportRequest = view.findViewById(R.id.key_import_request);
        showExternalContentView = view.findViewById(R.id.show_external_content);
        showExternalContentAlwaysView = view.findViewById(R.id.show_external_content_always);
        attachmentsButton = view.findViewById(R.id.attachmentsButton);
        txtMailEmptyText = view.findViewById(R.id.txtMailEmptyText);
        pgpIconView = view.findViewById(R.id.pgp_icon);
        priorityIcon = view.findViewById(R.id.priority_icon);
        txtSignature = view.findViewById(R.id.txtSignature);
        layMVFRoot = view.findViewById(R.id.layMVFcontainer);
        scrollView = view.findViewById(R.id.scroll_view);
        contactPicture = view.findViewById(R.id.contact_avatar);
        showDetailsText = view.findViewById(R.id.show_details);
        signatureDivider = view.findViewById(R.id.signatureDivider);
        showMailRfcHeadersView = view.findViewById(R.id.layMailRfcHeadersButton);
        attachmentRecyclerView = view.findViewById(R.id.attachmentsRecyclerView);
        attachmentsSeparator = view.findViewById(R.id.attachmentsSeparator);
        replyButton = view.findViewById(R.id.fab_reply);
        coordinatorLayout = view.findViewById(R.id.mail_view_coordinator);
        initAttachmentRecyclerView();
        attachmentsButton.setOnClickListener(v -> onAttachmentsClipIconClicked());
        setUpMailDetailsTouchListeners(view);
        // The mail and account ids are read from the view model when the button is clicked, not
        // when the view is built.
        showMailRfcHeadersView.setOnClickListener(v -> RfcHeaderDialogFragment
                .newInstance(mailViewModel.getMailId(), mailViewModel.getAccountId())
                .show(getChildFragmentManager(), "RfcHeaderFragment"));
    }

    /**
     * The summary row and the show-details label both toggle the details block. The touch listener
     * also gets the scroll view, so touches on the header are handled together with scrolling.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setUpMailDetailsTouchListeners(View view) {
        View mailDetails = view.findViewById(R.id.mail_details);
        showDetailsText.setOnClickListener(v -> handleDetailsClick());
        mailDetails.setOnClickListener(v -> handleDetailsClick());
        mailDetails.setOnTouchListener(new MailDetailsOnTouchListener(requireContext(), scrollView));
    }

    /**
     * Flips the details block. For example, if it is VISIBLE it becomes GONE and the label reads
     * show_details. The RFC headers button follows the same visibility only for real mails; it is
     * never changed for inbox ads.
     */
    private void handleDetailsClick() {
        int visibility = detailsView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        detailsView.setVisibility(visibility);
        if (!mailViewModel.isInboxAd()) {
            showMailRfcHeadersView.setVisibility(visibility);
        }
        showDetailsText.setText((detailsView.getVisibility() == View.VISIBLE) ? R.string.hide_details : R.string.show_details);
        mailViewModel.trackMailAction(MailTrackerSections.MAILVIEW_EXPAND_HEADER);
    }

    /**
     * Scrolls the outer scroll view down to the top of the attachment list and records the click.
     */
    private void onAttachmentsClipIconClicked() {
        scrollView.smoothScrollTo(0, attachmentRecyclerView.getTop());
        mailViewModel.trackMailAction(MailTrackerSections.ATTACHMENTLIST);
    }

    /**
     * Called once from initViews, so the divider decoration is not added twice to the same list.
     */
    private void initAttachmentRecyclerView() {
        attachmentRecyclerView.addItemDecoration(
                new AttachmentItemDecorator(context, R.color.grey,
                        R.dimen.attachment_divider_padding_left, R.dimen.attachment_divider_height));
    }

    /**
     * Both external-content buttons get the same leading image drawable.
     */
    private void setExternalContentDescriptionIcon(View view) {
        final Drawable d = AppCompatResources.getDrawable(view.getContext(), R.drawable.ic_show_images);
        showExternalContentAlwaysView.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
        showExternalContentView.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
    }

    /**
     * Turns JavaScript off. Pinch zoom is allowed without on-screen controls. Overview mode with a
     * wide viewport lets wide HTML mails fit the screen. File access is allowed. Registering the
     * WebView for a context menu sends long presses to onCreateContextMenu.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebView() {
        WebSettings settings = webView.getSettings();

        final Resources resources = getResources();
        final Configuration configuration = resources.getConfiguration();
        // Integer division happens before the float font scale is applied. With a zoom of 100 and
        // fontScale 1.3: 100 * 14 = 1400, 1400 / 13 = 107, 107 * 1.3 = 139.1, cast to 139.
        int textSize = (int) (settings.getTextZoom() * DESIRED_FONT_SIZE / UNSTYLED_FONT_SIZE * configuration.fontScale);

        settings.setJavaScriptEnabled(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setTextZoom(textSize);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setAllowFileAccess(true);
        registerForContextMenu(webView);

        webviewDayNightHandler.applyDayAndNightSettingFromConfiguration(resources, webView.getSettings());
    }

    /**
     * Shows the signature title and divider. Tapping the title shows the longer description as a
     * long toast.
     */
    private void displayPgpSignature(PgpSignatureViewItem pgpSignatureViewItem) {
        txtSignature.setText(pgpSignatureViewItem.getSignatureTitle());
        txtSignature.setVisibility(View.VISIBLE);
        txtSignature.setOnClickListener(v ->
                Toast.makeText(context,
                        pgpSignatureViewItem.getSignatureDescription(),
                        Toast.LENGTH_LONG).show());
        signatureDivider.setVisibility(View.VISIBLE);
    }

    /**
     * One flag controls both network loads and automatic image loading, so remote images and other
     * remote resources are blocked or allowed together.
     */
    private void setLoadExternalContent(boolean shouldLoad) {
        WebSettings settings = webView.getSettings();

        settings.setBlockNetworkLoads(!shouldLoad);
        settings.setLoadsImagesAutomatically(shouldLoad);
    }

    /**
     * "Show once" marks the mail in the view model and reloads the WebView so blocked resources
     * can load. It then hides itself, offers the "always" button instead, and starts inline
     * attachment downloads. "Always" stores the sender as known in the view model.
     */
    private void setUpWebViewTitleBar() {
        showExternalContentView.setOnClickListener((view) -> {
            mailViewModel.setLoadExternalContentForMail();
            webView.reload();
            showExternalContentView.setVisibility(View.GONE);
            showExternalContentAlwaysView.setVisibility(View.VISIBLE);
            mailViewModel.triggerInlineAttachmentDownload();
            mailViewModel.trackMailAction(MailTrackerSections.MAILVIEW_SHOW_EXTERNAL_CONTENT);
        });

        showExternalContentAlwaysView.setOnClickListener((view) -> {
            mailViewModel.addSenderToKnownDatabase();
            mailViewModel.trackMailAction(MailTrackerSections.MAILVIEW_SHOW_EXTERNAL_CONTENT_ALWAYS);
        });
    }

    /**
     * Runs on every menu preparation, including after invalidateOptionsMenu.
     * MailViewMenuItemHelper takes folder type, ad flag, spam folder availability, encryption and
     * unsubscribe support, and decides which actions are visible. The star icon shows the view
     * model's current starred state, so toggleStar followed by invalidateOptionsMenu refreshes it.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MailViewMenuItemHelper helper = new MailViewMenuItemHelper(
                mailViewModel.getFolderType(),
                mailViewModel.isInboxAd(),
                mailViewModel.isSpamFolderAvailable(),
                mailViewModel.isMailEncrypted(),
                mailViewModel.isUnsubscribeableNewsletter());
        menuItemStar = menu.findItem(R.id.star);
        menu.findItem(R.id.reply).setVisible(helper.isReplyItemVisible());
        menu.findItem(R.id.reply_all).setVisible(helper.isReplyAllItemVisible());
        menu.findItem(R.id.forward).setVisible(helper.isForwardItemVisible());
        menu.findItem(R.id.mark_as_unread).setVisible(helper.isMarkAsUnreadVisible());
        menu.findItem(R.id.move).setVisible(helper.isMoveItemVisible());
        menu.findItem(R.id.spam).setVisible(helper.isSpamItemVisible());
        menu.findItem(R.id.no_spam).setVisible(helper.isNoSpamItemVisible());
        menu.findItem(R.id.print_mail).setVisible(helper.isPrintMailItemVisible());
        menu.findItem(R.id.unsubscribe_newsletter).setVisible(helper.isUnsubscribeItemVisible());

        menuItemStar.setVisible(helper.isFavoriteIconVisible());
        menuItemStar.setIcon(mailViewModel.isStarred()
                ? R.drawable.ic_star_selected
                : R.drawable.ic_star_unselected_toolbar);

        menu.findItem(R.id.force_light_mode).setVisible(allowForceLightModeMenuOption());
    }

    /**
     * True only when all three hold: the app is in dark mode, the WebView supports forced dark,
     * and the user has not already switched this mail to light mode.
     */
    private boolean allowForceLightModeMenuOption() {
        return webviewDayNightHandler.isUsingDarkMode(getResources()) &&
                WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)
                && !forceLightWebView;
    }

    /**
     * Treats menu creation as the signal that this fragment became visible, unless an options item
     * caused the rebuild. The menu is reopened when the view model remembers it was open before,
     * and a fresh visibility listener is attached.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        Timber.v("onCreateOptionsMenu: Created for %s", mailViewModel.getCurrentMail().getSubject());

        menuInflater.inflate(R.menu.mail_view_actions, menu);
        if (!menuAction) {
            fragmentMadeVisible();
        }
        menuAction = false;

        if (mailViewModel.wasMenuOpenedBefore()) {
            requireActivity().openOptionsMenu();
        }
        setupMenuVisibilityListener();
    }

    /**
     * The listener only reports while the fragment is at least STARTED. Menu closings during pause
     * or stop therefore do not overwrite the open state that onCreateOptionsMenu later reads back
     * through wasMenuOpenedBefore.
     */
    private void setupMenuVisibilityListener() {
        final ActionBar supportActionBar = ((AppCompatActivity) requireActivity()).getSupportActionBar();
        if (supportActionBar != null) {
            // The listener from a previous menu creation is removed before a new one is added.
            if (menuVisibilityListener != null) {
                supportActionBar.removeOnMenuVisibilityListener(menuVisibilityListener);
            }
            menuVisibilityListener = isMenuOpen -> {
                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    mailViewModel.onMenuChange(isMenuOpen);
                }
            };
            supportActionBar.addOnMenuVisibilityListener(menuVisibilityListener);
        }
    }

    /**
     * fragmentVisible is set first, because updateMailViewActivity checks it. A deferred load,
     * from a password request while hidden, is replayed next. Then the host is updated, body
     * loading is switched on, the mail is marked as read and tracked, and the message view is
     * tracked.
     */
    private void fragmentMadeVisible() {
        Timber.v("fragmentMadeVisible: For %s", mailViewModel.getCurrentMail().getSubject());
        fragmentVisible = true;
        mailViewModel.setFragmentVisible(true);
        if (loadWhenFragmentBecomesVisible) {
            mailViewModel.loadMail();
        }

        updateMailViewActivity();
        scheduleWebViewLoadingUrl();
        mailDisplayedToUser();
        mailViewModel.trackMailAction(MailTrackerSections.MESSAGEVIEW);
    }

    /**
     * menuAction is set before any handling. When an action triggers invalidateOptionsMenu, the
     * rebuilt menu then does not re-run fragmentMadeVisible. Unknown items clear the flag and
     * return false so other handlers can take them. Spam, mark-as-unread, no-spam and the direct
     * delete path finish the activity right after the change.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        menuAction = true;

        switch (item.getItemId()) {
            case R.id.star:
                mailViewModel.toggleStar();
                requireActivity().invalidateOptionsMenu();
                break;

            case R.id.spam:
                // For newsletters that can be unsubscribed, spam first opens the consent dialog
                // with a spam button; markAsSpamAnyway completes that path.
                if (mailViewModel.isUnsubscribeableNewsletter()) {
                    askForUnsubscribeConsent(true);
                    break;
                }
                // Quantity 1 selects the singular form of the moved message.
                Toast.makeText(context, getResources().getQuantityString(R.plurals.messages_moved_toast, 1), Toast.LENGTH_SHORT).show();
                mailViewModel.trackMailAction(MailTrackerSections.MAILVIEW_MARK_AS_SPAM);
                mailViewModel.markAsSpam();
                requireActivity().finish();
                break;

            case R.id.reply_all:
                mailComposeStarter.startReplyAllMessage(requireActivity(), mailViewModel.getMailId());
                mailViewModel.trackMailAction(MailTrackerSections.MAILVIEW_REPLY_ALL);
                break;

            case R.id.reply:
                mailComposeStarter.startReplyMessage(requireActivity(), mailViewModel.getMailId());
                mailViewModel.trackMailAction(MailTrackerSections.MAILVIEW_REPLY);
                break;

            case R.id.forward:
                mailComposeStarter.startForwardMessage(requireActivity(), mailViewModel.getMailId());
                mailViewModel.trackMailAction(MailTrackerSections.MAILVIEW_FORWARD);
                break;

            case R.id.delete:
                deleteMail();
                mailViewModel.trackMailAction(MailTrackerSections.MAILVIEW_DELETE);
                break;

            case R.id.mark_as_unread:
                mailViewModel.markAsUnread();
                mailViewModel.trackMailAction(MailTrackerSections.MAILVIEW_MARK_AS_UNREAD);
                // finish activity after mail was marked as unread
                requireActivity().finish();
                break;

            case R.id.move:
                mailViewModel.trackMailAction(MailTrackerSections.MOVE_MAIL_CLICK_ACTION_MAIL_VIEW);
                moveMail();
                break;

            case R.id.print_mail:
                printMail(requireContext());
                break;

            case R.id.no_spam:
                mailViewModel.markAsNoSpam();
                Toast.makeText(context, getResources().getQuantityString(R.plurals.messages_moved_toast, 1), Toast.LENGTH_SHORT)
                        .show();
                mailViewModel.trackMailAction(MailTrackerSections.MAILVIEW_MARK_AS_NOT_SPAM);
                // finish activity after mail was marked as not spam
                requireActivity().finish();
                break;

            case R.id.unsubscribe_newsletter:
                askForUnsubscribeConsent(false);
                break;

            case R.id.force_light_mode:
                mailViewModel.trackMailAction(MailTrackerSections.MAILVIEW_VIEW_WEBVIEW_IN_LIGHT_THEME);
                enableWebViewLightMode();
                break;

            default:
                // we didn't do anything interesting here
               menuAction = false;
               return false;
        }

        return true;
    }

    /**
     * The flag is set even where forced dark is unsupported, so the menu item stays hidden either
     * way.
     */
    private void enableWebViewLightMode() {
        forceLightWebView = true;
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            WebSettingsCompat.setForceDark(webView.getSettings(), WebSettingsCompat.FORCE_DARK_OFF);
        }
    }

    /**
     * With confirmation switched off, the mail is deleted at once. Otherwise the dialog is shown
     * on the child back stack, and its confirm action comes back through
     * directlyDeleteSelectedMails.
     */
    private void deleteMail() {
        if (!confirmDeletePreferences.getShowDeleteConfirmation()) {
            directlyDeleteSelectedMails();
        } else {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            DialogFragment confirmDeleteMessageDialogFragment =
                    ConfirmDeleteMessageDialogFragment.newInstance(false, requireContext());
            ft.addToBackStack(null);
            confirmDeleteMessageDialogFragment.show(ft, "ConfirmDeleteMessageDialogFragment");
        }
    }

    /**
     * Shows the deleted toast, deletes through the view model, and finishes the activity. For
     * inbox ads whose type matches EMAIL_AD (case ignored), an extra tracking section is built by
     * filling "event.maillist.inboxad.%s.%s" with the ad's substitution string and "delete".
     */
    @Override
    public void directlyDeleteSelectedMails() {
        Toast.makeText(context, getResources().getQuantityString(R.plurals.messages_deleted_toast, 1), Toast.LENGTH_LONG)
                .show();
        mailViewModel.deleteMail();
        if (mailViewModel.isInboxAd()) {
            InboxAdViewItem adViewItem = mailViewModel.getInboxAdLiveData().getValue();
            if (adViewItem != null &&
                    MessageType.EMAIL_AD.getText().equalsIgnoreCase(adViewItem.getType())) {

                mailViewModel.callTracker(MailTrackerHelper.createTrackerSectionFromFormat(
                        "event.maillist.inboxad.%s.%s",
                        InboxAdTrackerHelper.getPixelSubstitutionStringForMailType(MessageType.EMAIL_AD.getText()),
                        "delete"));
            }
        }
        // finish activity after mail was removed from mailview
        requireActivity().finish();
    }

    /**
     * Asks for a smart-inbox header only when the mail has a smart header type. The header itself
     * fills only once through initMail, while the attachment button is refreshed on every
     * emission.
     */
    private void displayMail(MailViewItem mail) {
        if (mail.getSmartHeaderType() != SmartHeaderType.NONE) {
            initSmartInboxView(mail);
        }
        initMail(mail);
        initMailAttachments(mail);
    }

    /**
     * The contact picture comes from the cached contact URI first, then from the mail's own
     * picture URI, and is null otherwise; a null URI leaves the generated initial drawable.
     * Recipient rows are only made visible when a value is present; nothing here hides them again.
     * The host is told about the mail only if already visible; otherwise updateMailViewActivity
     * does it later.
     */
    private void initMail(MailViewItem mail) {
        if (!isInitialized) {
            isInitialized = true;
            senderTextView.setText(mail.getSender());
            labelTimestamp.setText(mail.getFormattedDate());
            labelSubject.setText(mail.getSubject());

            Uri imageUri = contactBadgeHelper.findCachedContactPictureUri(mail.getFrom());
            if (imageUri == null) {
                Optional<Uri> contactPictureUri = mail.getContactPictureUri();
                imageUri = contactPictureUri.isPresent() ? contactPictureUri.getValue() : null;
            }
            displayContactImage(mail.getSender(), mail.getContactColor(), imageUri);
            setContactClick(mail.getFrom());

            fromView.setText(mail.getFrom());
            mail.getReplyTo().ifPresent((replyTo) -> {
                replyToViewGroup.setVisibility(View.VISIBLE);
                replyToView.setText(replyTo);
            });
            mail.getCc().ifPresent((cc) -> {
                ccViewGroup.setVisibility(View.VISIBLE);
                ccView.setText(cc);
            });
            mail.getBcc().ifPresent((bcc) -> {
                bccViewGroup.setVisibility(View.VISIBLE);
                bccView.setText(bcc);
            });
            mail.getTo().ifPresent((to) -> {
                toViewGroup.setVisibility(View.VISIBLE);
                toView.setText(to);
            });
            mail.getPriorityIcon().ifPresent((integer) -> {
                priorityIcon.setImageResource(integer);
                priorityIcon.setVisibility(View.VISIBLE);
            });

            if (fragmentVisible) {

                final boolean isNewsletter = mail.getSmartHeaderType() == SmartHeaderType.NEWSLETTER;
                // The unsubscribe flag needs both conditions: the mail is a newsletter and it has
                // a non-empty unsubscribe URI. A newsletter with an empty URI reports false.
                activityCallback.onMailLoaded(
                        mail.getHasAttachment(),
                        mail.getMailId(),
                        mail.getAccountId(),
                        mail.getFolderId(),
                        false,
                        "",
                        mail.isEncrypted(),
                        isNewsletter && !StringUtils.isEmpty(mail.getNewsletterUnsubscribeUri()));
            }

            initTrustedMailFields(mail);

            if (mail.isEncrypted()) {
                pgpIconView.setVisibility(View.VISIBLE);
            }

            // The floating button follows the mail's preference between reply and reply-all, with
            // matching icon, compose call and tracking section.
            if (mail.isReplyAllPreferred()) {
                replyButton.setImageResource(R.drawable.ic_action_reply_all_vector);
                replyButton.setOnClickListener((view) -> {
                    mailComposeStarter.startReplyAllMessage(requireActivity(), mailViewModel.getMailId());
                    mailViewModel.trackMailAction(MailTrackerSections.MAILVIEW_REPLY_ALL_FAB);
                });
            } else {
                replyButton.setImageResource(R.drawable.ic_action_reply_vector);
                replyButton.setOnClickListener((view) -> {
                    mailComposeStarter.startReplyMessage(requireActivity(), mailViewModel.getMailId());
                    mailViewModel.trackMailAction(MailTrackerSections.MAILVIEW_REPLY_FAB);
                });
            }
            // The floating button stays hidden when the view model's folder type is 5.
            if (mailViewModel.getFolderType() != 5) {
                replyButton.show();
            }
        }
    }

    /**
     * Only handles the result of the cloud insert activity. RESULT_OK tracks the upload and shows
     * a success snackbar. RESULT_FIRST_USER maps the returned error code to a message toast. Any
     * other result code, such as a cancel, is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The error result carries an error code under "key_result_error", defaulting to 0. Data is
        // assumed to be non-null in that case.
        if (requestCode == SmartDriveActivityHelper.MODE_INSERT) {
            if (resultCode == Activity.RESULT_OK) {
                mailViewModel.trackMailAction(MailTrackerSections.ATTACHMENT_SAVED_CLOUD);
                Snackbar snackbar = ColoredSnackbar.make(coordinatorLayout, getString(R.string.tus_upload_ok), Snackbar.LENGTH_LONG);
                mailViewAttachmentSnackbar.showSnackbar(snackbar, getString(R.string.tus_upload_ok), null, MailViewAttachmentSnackbar.Type.ATTACHMENT_UPLOAD);

            } else if (resultCode == Activity.RESULT_FIRST_USER) {
                SlimErrorType errorType = SlimErrorType.fromInt(data.getIntExtra("key_result_error", 0));
                int message = getCloudErrorMessage(errorType);
                Toast.makeText(context, getString(message), Toast.LENGTH_LONG).show();
                Timber.e("Error while uploading attachment to cloud");
            }
        }
    }

    /**
     * Maps an upload error type to a message resource, with a general message for every other
     * type. For example, QUOTA_EXCEEDED gives the insufficient-storage text.
     */
    @NonNull
    private Integer getCloudErrorMessage(final SlimErrorType errorType) {
        switch (errorType) {
            case FILE_NAME_CONFLICT:
                return R.string.tus_upload_error_file_exists;
            case QUOTA_EXCEEDED:
                return R.string.tus_upload_error_insufficient_storage;
            case NAME_NOT_VALID:
                return R.string.tus_upload_error_filename_not_valid;
            case NAME_TOO_LONG:
                return R.string.tus_upload_error_filename_too_long;
            case NETWORK:
                return R.string.alert_text_connection_unsuccessful;
            default:
                return R.string.tus_upload_error_transfer_general;
        }
    }

    /**
     * Clears any overlay on the badge. The theme's colorSurface is read, with white as the
     * fallback, to build the initial-letter drawable. That drawable is both the placeholder and
     * the error image, so a null URI or a failed load still shows the sender's initial. Loaded
     * pictures are cropped to a circle.
     */
    private void displayContactImage(String sender, int contactColor, Uri pictureUri) {
        contactPicture.setOverlay(null);
        TypedArray a = requireContext().getTheme().obtainStyledAttributes(new int[]{R.attr.colorSurface});
        int surfaceColor = a.getColor(0, Color.WHITE);
        Drawable characterDrawable = contactBadgeHelper.generateCharacterDrawable(sender, contactColor, surfaceColor);

        Glide.with(this).load(pictureUri)
                .placeholder(characterDrawable)
                .error(characterDrawable)
                .circleCrop()
                .into(contactPicture);
    }

    /**
     * Contacts builds an insert bundle for the sender. Its email entry becomes the badge's lookup
     * address; with lazy lookup the contact search is deferred until the badge is tapped. The
     * whole bundle goes along as extras, which pre-fills a new contact if none exists.
     */
    private void setContactClick(String from) {
        Bundle contactBundle = contacts.createNewContactBundle(from);
        contactPicture.assignContactFromEmail(contactBundle.getString(ContactsContract.Intents.Insert.EMAIL), true, contactBundle);
    }

    /**
     * Shows the empty-mail placeholder or the WebView, depending on whether a body exists. A
     * non-empty plain text body is loaded as HTML data. The body URI is loaded as well, but only
     * once mailBodyShown is true.
     */
    private void displayBody(final MailBodyItem mailBodyItem) {
        Timber.d("mailbodyItem %s ",mailBodyItem.toString());
        final boolean bodyIsPresent = mailBodyItem.isBodyPresent();
        txtMailEmptyText.setVisibility(bodyIsPresent ? View.GONE : View.VISIBLE);
        webView.setVisibility(bodyIsPresent ? View.VISIBLE : View.GONE);

        mailBodyItem.getTextBody().ifPresent((textBody) -> {
            Timber.d("text body %s ",textBody);
            if (!StringUtils.isEmpty(textBody)) {
                webView.loadDataWithBaseURL("http://", textBody, CONTENT_TYPE,
                        ENCODING, null);
            }
        });

        if (mailBodyShown) {
            loadWebViewUrl(mailBodyItem);
        }
    }

    /**
     * Runs once, on the first visibility. When mailBodyShown was false, it sets the flag and adds
     * two more observers, so body URIs and ad bodies also load on future emissions. When the flag
     * was already true, displayBody and initInboxAdViews load them directly.
     */
    void scheduleWebViewLoadingUrl() {
        if (!mailBodyShown) {
            mailBodyShown = true;
            mailViewModel.getInboxAdLiveData().observe(getViewLifecycleOwner(), this::loadInboxAdBody);
            mailViewModel.getMailBodyItem().observe(getViewLifecycleOwner(), this::loadWebViewUrl);
        }

    }

    /**
     * Does nothing when the body item has no URI.
     */
    private void loadWebViewUrl(MailBodyItem mailBodyItem) {
        mailBodyItem.getBodyUri().ifPresent((uri)-> {
            Timber.d("html body uri %s ", uri);
            webView.loadUrl(uri);
        });
    }

    /**
     * Only asks the view model for a teaser when no smart-inbox child fragment with this mail's
     * tag exists, so repeated emissions or a restored child do not add a second one. The account
     * UUID is null when the account cannot be found.
     */
    private void initSmartInboxView(MailViewItem mail) {
        final String newsletterFragmentTag = SMART_VIEW_FRAGMENT_TAG + mail.getMailUid();
        Fragment newsletterFragment = getChildFragmentManager().findFragmentByTag(newsletterFragmentTag);

        if (newsletterFragment == null) {

            final Account account = preferences.getAccount(mail.getAccountId());
            final String accountUUID = (account != null) ? account.getUuid() : null;

            mailViewModel.showSmartInboxTeaserForNewsletterMail(accountUUID, mail );
        }
    }

    /**
     * The factory may return no fragment, and then nothing changes. The replace is committed at
     * once, so the fragment can be found by tag straight away in mailDisplayedToUser and
     * mailScrolledAway. Allowing state loss avoids a failure when the event arrives after state
     * was saved. A page-visible signal deferred by mailDisplayedToUser is delivered here.
     */
    private void onSmartHeaderLiveData(final SmartHeaderFragmentData smartHeaderFragmentData) {
        final Fragment fragment = smartInboxViewFragmentFactory.createFragment(smartHeaderFragmentData);

        if (fragment != null) {
            final String fragmentTag = SMART_VIEW_FRAGMENT_TAG + smartHeaderFragmentData.getMailViewItem().getMailUid();

            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.smart_inbox_view, fragment, fragmentTag)
                    .commitNowAllowingStateLoss();

            if (!onPageVisibleHandled && fragment instanceof SmartInboxViewTrackingCallback) {
                ((SmartInboxViewTrackingCallback) fragment).onPageVisible();
                onPageVisibleHandled = true;
            }
        }
    }

    /**
     * Looks up the dialog by tag first, so a dialog restored with the child fragments is not shown
     * a second time. The user's answer returns through onSendDispositionNotification or
     * onDenyDispositionNotification.
     */
    private void showDispositionNotification(boolean shouldShowDispositionNotification) {
        if (shouldShowDispositionNotification) {
            Fragment sendDispositionConfirmationDialogFragment = getChildFragmentManager()
                    .findFragmentByTag("AskToSendDispositionConfirmationDialogFragment");

            if (sendDispositionConfirmationDialogFragment == null) {
                sendDispositionConfirmationDialogFragment = AskToSendDispositionConfirmationDialogFragment.newInstance(context);
                getChildFragmentManager()
                        .beginTransaction()
                        .add(sendDispositionConfirmationDialogFragment, "AskToSendDispositionConfirmationDialogFragment")
                        .commitAllowingStateLoss();
            }
        }
    }

    private void showDispositionNotificationHandled(boolean wasDispositionNotificationSent) {
        if (wasDispositionNotificationSent) {
            // Fixed duration of 7000 ms.
            ColoredSnackbar.make(coordinatorLayout, R.string.read_receipt_send_snackbar_text, 7000).show();
        }
    }

    @Override
    public void onDenyDispositionNotification() {
        mailViewModel.denyDispositionNotification();
    }

    @Override
    public void onSendDispositionNotification() {
        mailViewModel.sendDispositionNotification();
    }

    /**
     * The clip button needs the attachment flag and a count above zero, and then either an
     * unencrypted mail or an encrypted mail that was decrypted. For example, an encrypted mail
     * with 2 attachments that is not yet decrypted keeps the button GONE.
     */
    private void initMailAttachments(MailViewItem mail) {
        boolean showAttachments = mail.getHasAttachment() && mail.getAttachmentCount() > 0;
        boolean shouldShowAttachents =
                normalMailHasAttachments(mail, showAttachments) || encryptedMailHasAttachments(mail, showAttachments);
        if (shouldShowAttachents) {
            attachmentsButton.setVisibility(View.VISIBLE);
            attachmentsButton.setText(String.valueOf(mail.getAttachmentCount()));
        } else {
            attachmentsButton.setVisibility(View.GONE);
        }
    }

    private boolean encryptedMailHasAttachments(MailViewItem mail, boolean showAttachments) {
        return showAttachments && mail.isEncrypted() && mail.getSuccessFullyDecrypted();
    }

    private boolean normalMailHasAttachments(MailViewItem mail, boolean showAttachments) {
        return showAttachments && !mail.isEncrypted();
    }

    /**
     * The seal is only loaded when the configuration asks for it. When a sender logo is wanted,
     * the logo replaces the sender text once it loads; otherwise the plain sender name is set.
     */
    private void initTrustedMailFields(MailViewItem mail) {
        TrustedConfiguration trustedConfiguration = mail.getTrustedConfiguration();

        if (trustedConfiguration.getShouldShowTrustedSeal()) {
            loadTrustedSeal(trustedConfiguration.getTrustedSealUrl());
        }
        if (trustedConfiguration.shouldShowTrustedSenderNameLogo()) {
            loadTrustedBrandLogo(trustedConfiguration.getTrustedSenderNameLogoUrl());
        } else {
            senderTextView.setText(mail.getSender());
        }
    }

    /**
     * The logo URL is decoded before loading. A failed load hides the logo and leaves the sender
     * text. A successful load hides the sender text so only the logo shows. Both callbacks return
     * false, so Glide still handles the target as usual.
     */
    private void loadTrustedBrandLogo(String trustedBrandURL) {
        trustedLogoView.setVisibility(View.VISIBLE);
        Glide.with(this)
                .load(Uri.decode(trustedBrandURL))
                .placeholder(android.R.color.transparent)
                .listener(new RequestListener<Drawable>() {

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        trustedLogoView.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                                   boolean isFirstResource) {
                        senderTextView.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(trustedLogoView);
    }

    /**
     * Same pattern as the brand logo, but success changes nothing else; only a failure hides the
     * seal view.
     */
    private void loadTrustedSeal(String trustedSealURL) {
        trustedSealView.setVisibility(View.VISIBLE);
        Glide.with(this)
                .load(Uri.decode(trustedSealURL))
                .placeholder(android.R.color.transparent)
                .listener(new RequestListener<Drawable>() {

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        trustedSealView.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                                   boolean isFirstResource) {
                        return false;
                    }
                })
                .into(trustedSealView);
    }

    /**
     * Turns the mail view into an ad view. Light mode is forced. The host is told the ad type with
     * isAd true. The timestamp label shows the promo text. External content is allowed. The star,
     * attachment button, recipient rows and reply button are hidden. The avatar comes from the ad
     * URL when there is one, otherwise from a color built from the sender. The body loads at once
     * if mailBodyShown. The menu is rebuilt so ad rules apply.
     */
    private void initInboxAdViews(InboxAdViewItem mail) {
        enableWebViewLightMode();

        String adSubject = mail.getSubject();
        if (fragmentVisible) {
            activityCallback.onMailLoaded(mail.getHasAttachment(),
                    mail.getMailId(),
                    mailViewModel.getAccountId(),
                    mail.getFolderId(),
                    true,
                    mail.getType(),
                    false,
                    false);
        }
        labelSubject.setText(adSubject);
        labelTimestamp.setText(mail.getPromoText());
        trustedSealView.setVisibility(View.VISIBLE);
        String sender = mail.getSender();
        senderTextView.setText(mail.getSender());
        fromView.setText(sender);
        setLoadExternalContent(true);
        if (menuItemStar != null) {
            menuItemStar.setVisible(false);
        }
        attachmentsButton.setVisibility(View.GONE);
        ccViewGroup.setVisibility(View.GONE);
        toViewGroup.setVisibility(View.GONE);
        bccViewGroup.setVisibility(View.GONE);
        replyToViewGroup.setVisibility(View.GONE);
        displayContactImage(sender, contactBadgeHelper.generateContactColor(sender), mail.getAvatarUrl() != null ? Uri.parse(mail.getAvatarUrl()) : null);
        if (mailBodyShown) {
            loadInboxAdBody(mail);
        }
        // The seal view is shown only when the ad carries a seal URL; without one it is hidden.
        mail.getSealUrl().ifPresentOrElse((sealUrl) -> {
            trustedSealView.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(Uri.decode(sealUrl))
                    .fitCenter()
                    .dontAnimate()
                    .into(trustedSealView);
        }, () -> trustedSealView.setVisibility(View.GONE));
        replyButton.hide();
        requireActivity().invalidateOptionsMenu();
    }

    /**
     * Loads the ad HTML once per fragment, through inboxAdLoaded. The view null check allows calls
     * before the WebView exists.
     */
    private void loadInboxAdBody(InboxAdViewItem mail) {
        String adBody = mail.getBody();
        if (webView != null && !inboxAdLoaded) {
            Timber.v("loadInboxAdBody into webview");

            webView.setVisibility(View.VISIBLE);
            webView.loadDataWithBaseURL("http://", adBody, CONTENT_TYPE, ENCODING,
                    null);
            inboxAdLoaded = true;
        }
    }

    /**
     * Entry point for decrypting again. A null password with doStayInput false is what the retry
     * action of the password error snackbar sends.
     */
    void restartDecrypting(String pgpPassword, boolean doStayInput) {
        mailViewModel.startDecrypting(pgpPassword, doStayInput);
    }

    void showNoPrivateKeyError() {
        showPasswordErrorSnackbar();
    }

    /**
     * Passes the header texts currently shown on screen. A hidden "to" row therefore still passes
     * whatever text its view holds.
     */
    private void printMail(Context context) {
        mailViewModel.printMail(labelSubject.getText().toString(),
                fromView.getText().toString(),
                toView.getText().toString(),
                labelTimestamp.getText().toString(),
                context);
    }

    @Override
    public void askForUnsubscribeConsent() {
        askForUnsubscribeConsent(false);
    }

    /**
     * The spam button is offered only when the dialog comes from the spam action; the unsubscribe
     * menu item and the callback pass false.
     */
    private void askForUnsubscribeConsent(boolean hasSpamButton) {
        UnsubscribeConsentDialogFragment.newInstance(mailViewModel.getAccountId(), mailViewModel.getMailId(), hasSpamButton)
                .show(getChildFragmentManager(), "UNSUBSCRIBE_CONSENT_DIALOG");
    }

    @Override
    public void unsubscribeFromNewsletter() {
        mailViewModel.unsubscribeFromNewsletter();
    }

    /**
     * Called from the consent dialog when the user picks spam instead of unsubscribing. It
     * finishes the activity just like the direct spam action.
     */
    @Override
    public void markAsSpamAnyway() {
        mailViewModel.markAsSpam();
        Toast.makeText(context, getResources().getQuantityString(R.plurals.messages_moved_toast, 1), Toast.LENGTH_SHORT).show();
        requireActivity().finish();
    }

    /**
     * The unsubscribe URI from the view model is opened through IntentHelper.openInCustomTabs.
     */
    private void openUnsubscribeChromeTab(String unsubscribeUri) {
        IntentHelper.openInCustomTabs(requireActivity(), Uri.parse(unsubscribeUri));
    }

    /**
     * The dialog gets the current folder id along with the account. The picked folder comes back
     * through onFolderChosen, which moves the mail and finishes the activity.
     */
    private void moveMail() {
        ChooseFolderDialogFragment.newInstance(mailViewModel.getAccountId(), mailViewModel.getFolderId())
                .show(getChildFragmentManager(), "ChooseFolderDialogFragment");
    }

    @Override
    public void onFolderChosen(long targetFolderId) {
        mailViewModel.trackMailAction(MailTrackerSections.MOVE_CLICK_TARGET_FOLDER);
        mailViewModel.moveMail(targetFolderId);

        Toast.makeText(context, getResources().getQuantityString(R.plurals.messages_moved_toast, 1), Toast.LENGTH_SHORT).show();
        requireActivity().finish();
    }

    /**
     * Does nothing until the fragment is visible and both the view model and the host exist. It
     * reports the current values of the mail and ad LiveData. If both hold a value, the host gets
     * two calls, the ad last. Mail calls pass isAd false with an empty type; ad calls pass the ad
     * type and false for PGP and unsubscribe.
     */
    private void updateMailViewActivity() {
        if (fragmentVisible && mailViewModel != null && activityCallback != null) {

            MailViewItem mailViewItem = mailViewModel.getMailLiveData().getValue();
            if (mailViewItem != null) {
                final boolean isNewsletter = mailViewItem.getSmartHeaderType() == SmartHeaderType.NEWSLETTER;
                activityCallback.onMailLoaded(
                        mailViewItem.getHasAttachment(),
                        mailViewItem.getMailId(),
                        mailViewItem.getAccountId(),
                        mailViewItem.getFolderId(),
                        false,
                        "",
                        mailViewItem.isEncrypted(),
                        isNewsletter && !StringUtils.isEmpty(mailViewItem.getNewsletterUnsubscribeUri()));
            }

            InboxAdViewItem inboxAdViewItem = mailViewModel.getInboxAdLiveData().getValue();
            if (inboxAdViewItem != null) {
                activityCallback.onMailLoaded(inboxAdViewItem.getHasAttachment(),
                        inboxAdViewItem.getMailId(),
                        mailViewModel.getAccountId(),
                        inboxAdViewItem.getFolderId(),
                        true,
                        inboxAdViewItem.getType(),
                        false,
                        false);
            }

        }
    }

    /**
     * Marks the mail as read and tracks trusted mails. It then tells the smart-inbox fragment the
     * page is visible; if that fragment is not attached yet, onPageVisibleHandled is cleared so
     * onSmartHeaderLiveData sends the signal later.
     */
    private void mailDisplayedToUser() {
        if (mailViewModel != null) {
            mailViewModel.markMailAsRead();
            mailViewModel.trackTrustedMail();


            final String newsletterFragmentTag =  SMART_VIEW_FRAGMENT_TAG + mailViewModel.getCurrentMail().getUid();

            final Fragment fragment = getChildFragmentManager().findFragmentByTag(newsletterFragmentTag);

            if (fragment instanceof  SmartInboxViewTrackingCallback) {
                ((SmartInboxViewTrackingCallback) fragment).onPageVisible();
            } else {
                onPageVisibleHandled = false; //event will be sent, after fragment will be added
            }


        }
    }

    /**
     * Counterpart of mailDisplayedToUser for when the page leaves the screen. There is no
     * deferral: if no smart-inbox fragment is attached, nothing is sent.
     */
    void mailScrolledAway() {
        if (mailViewModel != null) {

            final String newsletterFragmentTag =  SMART_VIEW_FRAGMENT_TAG + mailViewModel.getCurrentMail().getUid();

            final Fragment fragment = getChildFragmentManager().findFragmentByTag(newsletterFragmentTag);

            if (fragment instanceof SmartInboxViewTrackingCallback) {
                ((SmartInboxViewTrackingCallback) fragment).onPageInvisible();
            }
        }
    }

    /**
     * While visible, a password dialog opens unless one with this tag already exists. While not
     * visible, the request is only remembered, and fragmentMadeVisible calls loadMail again. When
     * visible and a dialog already exists, nothing happens.
     */
    private void onAskForPrivateKeyPassword(AskForPasswordViewItem item) {
        Fragment f = getChildFragmentManager().findFragmentByTag("EnterPasswordDialogFragment");
        if (f == null && fragmentVisible) {
            EnterPasswordDialogFragment.newInstance(mailViewModel.getAccountId(), item.getShowError(), false,false)
                    .show(getChildFragmentManager(), "EnterPasswordDialogFragment");
        } else if (!fragmentVisible) {
            loadWhenFragmentBecomesVisible = true;
        }
    }

    /**
     * Gives package code the snackbar anchor used throughout this fragment.
     */
    CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    /**
     * The snackbar stays up until dismissed. Its retry action restarts decryption with a null
     * password through restartDecrypting.
     */
    private void showPasswordErrorSnackbar() {
        Snackbar snackbar = ColoredSnackbar.make(coordinatorLayout, R.string.pgp_error_wrong_password, BaseTransientBottomBar.LENGTH_INDEFINITE);
        snackbar.setAction(R.string.retry_action, v -> restartDecrypting(null, false));
        snackbar.show();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        HitTestResult result = webView.getHitTestResult();
        String hitResultExtra = result.getExtra();
        if (!TextUtils.isEmpty(hitResultExtra)) {
            if (result.getType() == HitTestResult.SRC_ANCHOR_TYPE || result.getType() == HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                requireActivity().getMenuInflater()
                        .inflate(R.menu.message_webview_context_menu, menu);

                if (isFileUri(hitResultExtra)) {
                    menu.findItem(R.id.item_open_in_browser).setVisible(false);
                }
                // avoid hit result extra is file uri
                menu.setHeaderTitle(sanitizeHitResultUri(hitResultExtra));
                menu.findItem(R.id.item_open_in_browser).setOnMenuItemClickListener(this);
                menu.findItem(R.id.item_copy_url).setOnMenuItemClickListener(this);
                menu.findItem(R.id.item_share_link).setOnMenuItemClickListener(this);
            } else if (result.getType() == HitTestResult.EMAIL_TYPE) {
                requireActivity().getMenuInflater()
                        .inflate(R.menu.message_webview_email_context_menu, menu);
                menu.setHeaderTitle(hitResultExtra);
                menu.findItem(R.id.item_copy_mail).setOnMenuItemClickListener(this);
                menu.findItem(R.id.item_send_mail).setOnMenuItemClickListener(this);
            } else if (result.getType() == HitTestResult.PHONE_TYPE) {
                requireActivity().getMenuInflater()
                        .inflate(R.menu.message_webview_tel_context_menu, menu);
                menu.setHeaderTitle(hitResultExtra);
                menu.findItem(R.id.item_copy_tel).setOnMenuItemClickListener(this);
                menu.findItem(R.id.item_call).setOnMenuItemClickListener(this);
                menu.findItem(R.id.item_add_contact).setOnMenuItemClickListener(this);
                menu.findItem(R.id.item_send_message).setOnMenuItemClickListener(this);
            } else if (result.getType() == HitTestResult.IMAGE_TYPE && hitResultExtra.startsWith("content://")) {
                requireActivity().getMenuInflater()
                        .inflate(R.menu.message_webview_inline_image_menu, menu);
                menu.findItem(R.id.item_open_inline_image_in_preview).setOnMenuItemClickListener(this);
            }
        }

    }

    /**
     * Reads the hit test result again at click time instead of keeping the one from menu creation.
     * It always reports the click as consumed, even when the extra is empty and nothing runs.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        final HitTestResult result = webView.getHitTestResult();
        String hitResultExtra = result.getExtra();
        if (!TextUtils.isEmpty(hitResultExtra)) {
            executeLongPressAction(item, hitResultExtra);
        }
        return true;
    }

    /**
     * Every copy action shares the clipboard path, so mail addresses and phone numbers are also
     * passed through the URL sanitizer. Send, dial, add-contact and message actions wrap the extra
     * in mailto, tel or smsto URIs; dial only opens the dialer. Sharing a link also uses the
     * sanitized text.
     */
    @SuppressLint("NonConstantResourceId")
    private void executeLongPressAction(MenuItem item, String hitResultExtra) {
        switch (item.getItemId()) {
            case R.id.item_copy_url:
            case R.id.item_copy_mail:
            case R.id.item_copy_tel:
                copyExtraToClipboard(hitResultExtra);
                break;
            case R.id.item_send_mail:
                startActivitySafely(new Intent(Intent.ACTION_SENDTO,
                        Uri.fromParts("mailto", hitResultExtra, null)));
                break;
            case R.id.item_call:
                startActivitySafely(new Intent(Intent.ACTION_DIAL,
                        Uri.fromParts("tel", hitResultExtra, null)));
                break;
            case R.id.item_add_contact:
                startActivitySafely(new Intent(ContactsContract.Intents.SHOW_OR_CREATE_CONTACT,
                        Uri.fromParts("tel", hitResultExtra, null)));
                break;
            case R.id.item_open_in_browser:
                openExtraInBrowser(hitResultExtra);
                break;
            case R.id.item_share_link:
                ShareCompat.IntentBuilder.from(requireActivity())
                        .setType("text/plain")
                        .setChooserTitle(getString(R.string.share_via))
                        .setText(sanitizeHitResultUri(hitResultExtra))
                        .startChooser();
                break;
            case R.id.item_send_message:
                startActivitySafely(new Intent(Intent.ACTION_SENDTO,
                        Uri.fromParts("smsto", hitResultExtra, null)));
                break;
            case R.id.item_open_inline_image_in_preview:
                openAttachmentGalleryForInlineImage(Uri.parse(hitResultExtra));
                break;
            default:
                // unreachable
                break;
        }
    }

    private void openAttachmentGalleryForInlineImage(Uri contentUri) {
        final Bundle args = new Bundle();
        args.putLong("mail_id", mailViewModel.getMailId());
        args.putLong("account_id", mailViewModel.getAccountId());
        args.putString("selected_attachment_cid", contentUri.getLastPathSegment());
        args.putBoolean("is_mail_encrypted", mailViewModel.isMailEncrypted());

        final Intent intent = new Intent(context, AttachmentGalleryActivity.class);
        intent.putExtras(args);
        startActivity(intent);
    }

    /**
     * Shows an error snackbar only when openUrl refuses the link as a file URI, even after
     * sanitizing.
     */
    private void openExtraInBrowser(String hitResultExtra) {
        if (!openUrl(hitResultExtra)) {
            ColoredSnackbar.make(coordinatorLayout, R.string.error_open_file_uri, Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Copies the sanitized form of the extra. When no clipboard service is returned, nothing is
     * copied and no toast appears.
     */
    private void copyExtraToClipboard(String hitResultExtra) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        if (clipboardManager != null) {
            ClipData clip = ClipData.newPlainText("mail_clip_data", sanitizeHitResultUri(hitResultExtra));
            clipboardManager.setPrimaryClip(clip);

            Toast.makeText(context, getString(R.string.copied_to_clipboard), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * @param hitResultExtra web view hit result uri
     * @return sanitized hit result extra
     */
    private String sanitizeHitResultUri(final String hitResultExtra) {
        // Calling get on the Lazy creates the sanitizer on first use; later calls reuse it.
        return webViewHitResultUrlSanitizer
                .get()
                .sanitize(hitResultExtra);
    }

    /**
     * Every navigation inside the message is sent to openUrl, which starts an external app, and
     * returns true so the WebView itself never follows the link. A link refused as a file URI
     * shows the error snackbar.
     */
    private final class MessageWebViewWebClient extends WebViewClient {

        MessageWebViewWebClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if (!MailViewFragment.this.openUrl(url)) {
                ColoredSnackbar.make(MailViewFragment.this.coordinatorLayout, R.string.error_open_file_uri, Snackbar.LENGTH_LONG)
                        .show();
            }
            return true;
        }

        /**
         * Downloads the mail body again if loading of message content fails.
         */
        @SuppressWarnings("checkstyle:OverloadMethodsDeclarationOrder")
        @Override
        public void onReceivedError(WebView webView,
                                    int errorCode,
                                    String description,
                                    String failingUrl) {
            // This is the older error overload. Because the newer one is not overridden, the
            // platform forwards only main-frame failures here, so a missing image alone does not
            // trigger a new body download.
            super.onReceivedError(webView, errorCode, description, failingUrl);
            MailViewFragment.this.mailViewModel.downloadEmailBody();
        }
    }

    /**
     * Stores the clicked category and account as the activity result, then navigates up to the
     * mail list with the matching folder id. When the up intent needs a new task, or this activity
     * is the task root, a synthetic back stack is built; otherwise the app navigates up in place.
     */
    @Override
    public void onLabelClicked(int folderType) {
        Long mailAccountId = mailViewModel.getCurrentMail().getAccountId();
        setActivityResult(folderType, mailAccountId);
        Intent upIntent = createParentActivityIntent(folderType, mailAccountId);
        if (requireActivity().shouldUpRecreateTask(upIntent) || requireActivity().isTaskRoot()) {
            // Create the TaskStackBuilder and add the intent, which inflates the back stack
            TaskStackBuilder.create(requireActivity())
                    .addNextIntentWithParentStack(upIntent)
                    // Navigate up to the closest parent
                    .startActivities();
        } else {
            // This activity is part of the application's task, so simply
            // navigate up to the hierarchical parent activity.
            requireActivity().navigateUpTo(upIntent);
        }
    }

    /**
     * Requires the activity to declare a parent in its manifest, because getParentActivityIntent
     * has nothing to return otherwise. The folder id is -1 when no special folder exists for the
     * category. No-animation is added to the intent's flags.
     */
    private Intent createParentActivityIntent(int smartCategory, Long mailAccountId) {
        long virtualFolderId = getVirtualFolderId(smartCategory, mailAccountId);
        Intent upIntent = requireActivity().getParentActivityIntent();
        upIntent.putExtra("MailListFragment.AccountId", mailAccountId);
        upIntent.putExtra("MailListFragment.FolderId", virtualFolderId);
        upIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        return upIntent;
    }

    /**
     * SmartViewFolderType carries the clicked category, under the result code the smart-inbox
     * header defines.
     */
    private void setActivityResult(int smartCategory, Long mailAccountId) {
        Intent activityResult = new Intent();
        activityResult.putExtra("SmartViewAccountId", mailAccountId);
        activityResult.putExtra("SmartViewFolderType", smartCategory);
        requireActivity().setResult(SmartInboxHeaderFragment.SMART_INBOX_CATEGORY_CLICK_RESULT_CODE, activityResult);
    }

    /**
     * Takes the "_id" column of the first row the folder provider returns for this category and
     * account. A null or empty cursor gives -1. The cursor is closed in finally even when reading
     * throws, and the int id is widened to long.
     */
    private long getVirtualFolderId(int smartCategory, Long mailAccountId) {
        long folderId;
        final Cursor specialFolder = ComponentProvider
                .getApplicationComponent()
                .getFolderProviderClient()
                .getSpecificFolderForAccount(smartCategory, mailAccountId);
        try {
            if (specialFolder != null && specialFolder.moveToFirst()) {

                folderId = specialFolder.getInt(specialFolder.getColumnIndex("_id"));
            } else {
                folderId = -1;
            }
        } finally {
            Io.closeQuietly(specialFolder);
        }
        return folderId;
    }

    /**
     * Opens onboarding for the mail's account, with the teaser's category name as the campaign
     * extra. Nothing happens when the account cannot be found.
     */
    @Override
    public void onNewsletterTeaserClicked(final String pixelSmartCategoryName) {
        Account account = preferences.getAccount(mailViewModel.getAccountId());
        if (account != null) {
            Intent onboardingActivityIntent = OnboardingActivity.getIntent(requireContext(), account.getUuid(), true);
            onboardingActivityIntent.putExtra("info.layer.pcl.campaign", pixelSmartCategoryName);
            requireActivity().startActivity(onboardingActivityIntent);
        }
    }

    /**************** Attachment handling ********************/

    @Override
    public void onItemClicked(long attachmentId, long accountId, long mailId,
                              String fileName, String contentType) {

        // An attachment the view model recognises as a public key is handed to it to open. This
        // needs a non-null file name and a non-empty content type. Every other attachment opens in
        // the gallery at its id. The opening is tracked in both cases.
        if (fileName != null && !StringUtils.isEmpty(contentType)
                && mailViewModel.isAttachmentPublicKeyFile(contentType, fileName)) {
            mailViewModel.openPublicKeyAttachment(attachmentId);

        } else {
            final Bundle args = new Bundle();
            args.putLong("mail_id", mailId);
            args.putLong("account_id", accountId);
            args.putLong("selected_attachment_id", attachmentId);
            args.putBoolean("is_mail_encrypted", mailViewModel.isMailEncrypted());

            final Intent intent = new Intent(context, AttachmentGalleryActivity.class);
            intent.putExtras(args);
            startActivity(intent);
        }
        mailViewModel.trackMailAction(MailTrackerSections.ATTACHMENT_OPENED);
    }

    /**
     * Without write storage permission, the attachment and list position are parked in the view
     * model and permission is requested; onRequestPermissionsResult replays the click. With
     * permission granted, the save starts right away, and its progress comes back through
     * handleSaveAttachmentToFileStatus.
     */
    @Override
    public void onSaveToFileClicked(long attachmentId, int position) {

        int readPermissionState = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (readPermissionState != PackageManager.PERMISSION_GRANTED) {
            mailViewModel.setPendingAttachmentDetails(new PendingAttachmentDetail(attachmentId, position));
            requestWriteStoragePermission();

        } else {
            mailViewModel.trackMailAction(MailTrackerSections.ATTACHMENT_LIST_SAVED_LOCAL);
            mailViewModel.saveAttachmentOnDevice(attachmentId, position);
        }
    }

    /**
     * When the system says a rationale should be shown, the snackbar explains first and its OK
     * action asks for the permission. Otherwise the request goes straight out.
     */
    private void requestWriteStoragePermission() {
        // Check if we should show rationale dialog, if this is false then either shouldn't show dialog is selected or it is first time the callback is called
        if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            showStoragePermissionRequestSnackbar();
        } else {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_EXTERNAL_STORAGE);
        }
    }

    /**
     * Only shown while the fragment has a view, since the snackbar is anchored in it.
     */
    private void showStoragePermissionRequestSnackbar() {
        View view = getView();
        if (view != null) {
            ColoredSnackbar.make(
                    coordinatorLayout,
                    R.string.mailview_store_attachment_permission_rational,
                    Snackbar.LENGTH_LONG)
                    .setAction(android.R.string.ok, v ->
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_EXTERNAL_STORAGE)).show();
        }
    }

    /**
     * A denial either shows the rationale snackbar again or, when the system no longer shows a
     * rationale, points the user to settings. Any other outcome, including an empty result array,
     * replays the pending save when its attachment id is 0 or higher. onSaveToFileClicked checks
     * the permission again by itself.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults) {
        if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {

                final View view = getView();
                if (view != null) {
                    boolean doShowSnackbar = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (doShowSnackbar) {
                        showStoragePermissionRequestSnackbar();
                    } else {

                        ColoredSnackbar.make(coordinatorLayout, R.string.mailview_store_attachment_permission_not_granted_goto_settings,
                                Snackbar.LENGTH_SHORT).show();
                    }

                }
                mailViewModel.trackMailAction(MailTrackerSections.PERMISSION_FILESYSTEM_MAILVIEW_DENIED);

            } else {

                PendingAttachmentDetail attachmentDetail = mailViewModel.getPendingAttachmentDetails();
                if (attachmentDetail != null && attachmentDetail.getAttachmentId() >= 0) {
                    onSaveToFileClicked(attachmentDetail.getAttachmentId(), attachmentDetail.getPosition());
                }
                mailViewModel.trackMailAction(MailTrackerSections.PERMISSION_FILESYSTEM_MAILVIEW_GRANTED);
            }
        }
    }

    /**
     * Tracks the choice and hands the attachment to the view model. The upload activity is started
     * later by openSaveToCloudDialog, and its result arrives in onActivityResult.
     */
    @Override
    public void onSaveToCloudClicked(long attachmentId, String attachmentUri, String attachmentName, String temporaryUri, int position) {
        mailViewModel.trackMailAction(MailTrackerSections.ATTACHMENT_LIST_SAVED_CLOUD);
        mailViewModel.saveToCloud(attachmentId, attachmentUri, attachmentName, temporaryUri);
    }


    /**
     * Maps the save status to the list icon: IN_PROGRESS is DOWNLOADING, SUCCESS is SUCCESS,
     * FAILURE is ERROR, and anything else is NORMAL. A snackbar follows only when a message
     * resource is set (not -1) and the file name is non-empty. For example, SUCCESS for "a.pdf"
     * updates the icon and shows the message with an open-folder action.
     */
    private void handleSaveAttachmentToFileStatus(final AttachmentStatusAndPosition statusAndPosition) {
        if (statusAndPosition != null) {
            SaveToFileIconState state;
            switch (statusAndPosition.getStatusWrapper().getAttachmentSaveStatus()) {
                case IN_PROGRESS:
                    state = SaveToFileIconState.DOWNLOADING;
                    break;
                case SUCCESS:
                    state = SaveToFileIconState.SUCCESS;
                    break;
                case FAILURE:
                    state = SaveToFileIconState.ERROR;
                    break;
                default:
                    state = SaveToFileIconState.NORMAL;
            }
            attachmentsAdapter.updateItem(statusAndPosition.getPosition(), state);

            final int stringRes = statusAndPosition.getStatusWrapper().getStringResourceId();
            final String filename = statusAndPosition.getStatusWrapper().getFilename();

            if (stringRes != -1 && !StringUtils.isEmpty(filename)) {
                final String message = getString(stringRes, filename);
                String filePath = statusAndPosition.component1().getFilepath();

                final Snackbar expandableMessage = ColoredSnackbar.make(coordinatorLayout, message, MailViewAttachmentSnackbar.TIME_TO_READ_AND_INTERACT);
                mailViewAttachmentSnackbar.showSnackbar(expandableMessage, message, filePath,
                        MailViewAttachmentSnackbar.Type.ATTACHMENT_DOWNLOAD, R.string.snackbar_action_attachment_downloaded, (s) -> {
                           // The folder is only opened when the action passes a non-null value.
                           if (s != null) {
                               mailViewModel.trackMailAction(MailTrackerSections.ATTACHMENT_LIST_SAVED_LOCAL_FOLDER_OPEN);
                               launchExternalFolder(filePath);
                           }
                            return null;
                        });
            }
        }
    }

    /**
     * Adds a trailing separator when missing. For example, "/sdcard/Download" becomes
     * "/sdcard/Download/" before the folder manager is opened.
     */
    private void launchExternalFolder(String downloadFolderPath) {
        // ensure path ends with the file separator
        String endCharacter = File.separator;
        String pathValid = !downloadFolderPath.endsWith(endCharacter) ? downloadFolderPath + endCharacter : downloadFolderPath;

        final File ioFile = new File(pathValid);
        folderManagerOpener.openFolderManager(ioFile);
    }

    /**
     * The error arrives as a string resource id and is shown as a long toast.
     */
    private void displayAttachmentErrorMessage(@StringRes final int errorMessage) {
        Toast.makeText(context, getString(errorMessage), Toast.LENGTH_LONG).show();
    }

    /**
     * The insert activity is started with this fragment as the caller, so its result comes back to
     * this fragment's onActivityResult under MODE_INSERT.
     */
    private void openSaveToCloudDialog(AttachmentSaveToCloudEvent event) {
        Fragment fragment = this;
        String attachmentName = event.getAttachmentName();
        long attachmentId = event.getAttachmentId();
        String attachmentUri = event.getAttachmentUri();
        SmartDriveActivityHelper.startSmartDriveActivityInInsertMode(fragment, event.getSmartDriveCredentials(), attachmentName, attachmentId, attachmentUri);
    }

    /**
     * The list and its separator share one visibility, and both stay GONE until the adapter
     * exists. For example, true with no adapter still gives GONE.
     */
    private void updateAttachmentRecyclerviewVisibility(final boolean visibility) {
        int visibilityInt = (attachmentsAdapter != null && visibility) ? View.VISIBLE : View.GONE;
        attachmentRecyclerView.setVisibility(visibilityInt);
        attachmentsSeparator.setVisibility(visibilityInt);
    }

    /**
     * setFlags replaces any flags already on the intent with NEW_TASK. When no activity can handle
     * the intent, a snackbar says so instead of the call failing.
     */
    private void startActivitySafely(final Intent intent) {
        try {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Timber.d(e, "Activity couldn't been found");
            ColoredSnackbar.make(coordinatorLayout, R.string.no_application_found, Snackbar.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * The three overloads all reduce to the scheme check on a Uri. A null string, intent, Uri or
     * scheme gives false.
     */
    private boolean isFileUri(final Uri uri) {
        return (uri != null && uri.getScheme() != null && uri.getScheme().startsWith(FILE_SCHEME));
    }

    private boolean isFileUri(final String uri) {
        return uri != null && isFileUri(Uri.parse(uri));
    }

    private boolean isFileUri(final Intent intent) {
        return intent != null && isFileUri(intent.getData());
    }

    /**
     * setDataAndNormalize lowercases the scheme, so "FILE:" links are caught too. A non-file link
     * is started at once. A file link is sanitized and checked again, and is refused with false
     * only if it is still a file URI. True does not mean an app was found; startActivitySafely
     * reports that itself.
     */
    private boolean openUrl(final String urlString) {
        Uri uri = Uri.parse(urlString);
        Intent viewIntent = new Intent(Intent.ACTION_VIEW);
        viewIntent.setDataAndNormalize(uri);
        if (!isFileUri(viewIntent)) {
            startActivitySafely(viewIntent);
            return true;
        }

        Timber.e("openUrl tried to open a file URI: %s", urlString);
        viewIntent.setDataAndNormalize(Uri.parse(sanitizeHitResultUri(urlString)));
        if (!isFileUri(viewIntent)) {
            startActivitySafely(viewIntent);
            return true;
        }

        return false;
    }

    /**
     * Lets callbacks from dialogs or child fragments show a long snackbar in this fragment's
     * coordinator layout.
     */
    @Override
    public void showLongSnackBar(final int stringRes) {
        final Snackbar longSnackbar = ColoredSnackbar.make(coordinatorLayout, stringRes, Snackbar.LENGTH_LONG);
        longSnackbar.show();
    }

    /**
     * Host contract. initMail, initInboxAdViews and updateMailViewActivity call it once the
     * fragment is visible. Mail calls pass isAd false with an empty type. Ad calls pass isAd true
     * with the ad type, and false for both PGP and unsubscribe.
     */
    interface MailViewFragmentCallback {
        void onMailLoaded(boolean hasAttachment, long mailId, long accountId, long folderId,
                          boolean isAd, String type, boolean hasPgp, boolean isUnsubscribeable);
    }
}
