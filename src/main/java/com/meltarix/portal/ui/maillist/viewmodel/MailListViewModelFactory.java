/*
 * Creates MailListViewModel instances for Android's ViewModelProvider, assembling them from
 * dependencies injected into this factory. The constructor first fills every @Inject field from
 * the application component and then sets up a two-thread scheduler, and create() relies on both
 * having happened. Each create() call builds a fresh ObserverProvider, TimeHelper and
 * ads-in-spam-and-trash flag. The injected objects and the scheduler are handed to every view
 * model built by the same factory instance.
 */
package com.meltarix.portal.ui.maillist.viewmodel;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.ads.inboxad.GoogleInboxAdLoader;
import com.meltarix.portal.ads.inboxad.InboxAdDao;
import com.meltarix.portal.android.lib.commands.RxCommandExecutor;
import com.meltarix.portal.android.lib.util.TimeHelper;
import com.meltarix.portal.android.mail.draftsync.DraftRepo;
import com.meltarix.portal.android.mail.outboxsync.event.MailSentEventDispatcher;
import com.meltarix.portal.android.mail.tracking.MailModuleTracker;
import com.meltarix.portal.core.restmail.sync.MailSyncer;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.event.stream.AppMessageDispatcher;
import com.meltarix.portal.featuretoggle.FeatureManager;
import com.meltarix.portal.helper.FolderHelperWrapper;
import com.meltarix.portal.iap.IapWrapper;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.notifications.NotificationCanceler;
import com.meltarix.portal.oneinbox.FolderLastVisitDateUpdater;
import com.meltarix.portal.service.UserActionServiceHelper;
import com.meltarix.portal.tracking.InboxAdTrackerHelper;
import com.meltarix.portal.trackingcrashes.CrashManager;
import com.meltarix.portal.ui.dialog.DeleteNotUndoableSwipesPreferences;
import com.meltarix.portal.ui.maillist.MailListActionProvider;
import com.meltarix.portal.ui.maillist.view.EndlessScrollDecider;

import de.web.mobile.android.mail.R;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executors;

import javax.inject.Inject;

import timber.log.Timber;

@SuppressWarnings("PMD.MoreThanOneLogger")
public class MailListViewModelFactory implements ViewModelProvider.Factory {

    /**
     * These package-private fields stay unset until inject(this) runs in the constructor. create()
     * reads them directly, so every view model from one factory receives the same injected
     * objects.
     */
    @Inject
    MailListProcessor mailListProcessor;
    @Inject
    EndlessScrollDecider endlessScrollDecider;
    @Inject
    Preferences preferences;
    @Inject
    MailSyncer mailSyncer;
    @Inject
    UserActionServiceHelper userActionServiceHelper;
    @Inject
    MailModuleTracker tracker;
    @Inject
    MailSentEventDispatcher mailSentEventDispatcher;
    @Inject
    Context context;
    @Inject
    RxCommandExecutor rxCommandExecutor;
    @Inject
    FolderProviderClient folderProviderClient;
    @Inject
    FolderLastVisitDateUpdater folderLastVisitDateUpdater;
    @Inject
    MailProviderClient mailProviderClient;
    @Inject
    FolderHelperWrapper folderHelperWrapper;
    @Inject
    GoogleInboxAdLoader googleInboxAdLoader;
    @Inject
    InboxAdDao inboxAdDao;
    @Inject
    InboxAdTrackerHelper inboxAdTrackerHelper;
    @Inject
    AppMessageDispatcher messageDispatcher;
    @Inject
    DraftRepo draftRepo;
    @Inject
    MailListActionProvider mailListActionProvider;
    @Inject
    DeleteNotUndoableSwipesPreferences deleteNotUndoableSwipesPreferences;
    @Inject
    CrashManager crashManager;
    @Inject
    NotificationCanceler notificationCanceler;
    @Inject
    FeatureManager featureManager;
    @Inject
    IapWrapper inAppPurchaseApi;

    /**
     * Built once per factory instance, so all view models created by this factory share the same
     * two worker threads for anything they schedule on it.
     */
    private Scheduler throttleScheduler;

    @SuppressWarnings("PMD.MethodArgumentCouldBeFinal")
    public MailListViewModelFactory() {
        // Injection has to come first, because create() takes every dependency except the
        // scheduler from these fields.
        ComponentProvider.getApplicationComponent().inject(this);

        // dedicated scheduler backed by a fixed pool of two threads
        throttleScheduler = Schedulers.from(Executors.newFixedThreadPool(2));
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom accepts MailListViewModel itself or any supertype of it, such as
        // ViewModel. A request for an unrelated class, or for a subclass of MailListViewModel, is
        // rejected with IllegalArgumentException.
        if (!modelClass.isAssignableFrom(MailListViewModel.class)) {
            throw new IllegalArgumentException("Only MailListViewModel can be created by this factory");
        }
        // A new ObserverProvider is made for each view model from the injected Context, so view
        // models never share one.
        final ObserverProvider observerProvider = new ObserverProvider(context);

        // The flag is read from the app resources on every create() call rather than stored in a
        // field.
        final boolean showAdsInSpamAndTrash = context.getResources().getBoolean(R.bool.ads_in_spam_and_trash);

        // Arguments are positional and must follow the MailListViewModel constructor order.
        // TimeHelper is created here for each view model rather than injected.
        final MailListViewModel viewModel = new MailListViewModel(
                observerProvider,
                folderProviderClient,
                folderLastVisitDateUpdater,
                mailProviderClient,
                mailListProcessor,
                preferences,
                userActionServiceHelper,
                endlessScrollDecider,
                tracker,
                rxCommandExecutor,
                mailSyncer,
                messageDispatcher,
                mailSentEventDispatcher,
                folderHelperWrapper,
                throttleScheduler,
                googleInboxAdLoader,
                inboxAdDao,
                inboxAdTrackerHelper,
                draftRepo,
                mailListActionProvider,
                deleteNotUndoableSwipesPreferences,
                crashManager,
                notificationCanceler,
                featureManager,
                inAppPurchaseApi,
                new TimeHelper(),
                showAdsInSpamAndTrash);

        Timber.i("Created new ViewModel %s", viewModel);
        // The unchecked cast holds because the check above guarantees that T is MailListViewModel
        // or one of its supertypes.
        return (T) viewModel;
    }
}
