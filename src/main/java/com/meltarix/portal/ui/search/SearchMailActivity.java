/*
 * Runs a mail search screen in one of two modes, chosen from the launch intent: MANUAL, where the
 * user types into a toolbar SearchView, and ORDER_MAILS, where a fixed list of mail UIDs is looked
 * up. In both modes the view model runs the remote search and reports loading and errors, while a
 * CursorLoader reads matching rows from the local mail provider. onLoadFinished converts each
 * delivered cursor into list items on a background thread and submits them to the adapter.
 * selectedMessageIds is the one source of selection state: it drives the contextual action mode,
 * survives recreation through the saved-state bundle, and is pruned against the database after
 * every load.
 */
package com.meltarix.portal.ui.search;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources.Theme;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.meltarix.portal.account.Account;
import com.meltarix.portal.android.database.MailProvider;
import com.meltarix.portal.android.lib.string.StringUtils;
import com.meltarix.portal.android.lib.util.Io;
import com.meltarix.portal.android.mail.compose.ui.dialog.AttachmentsPreviewMailListPreferences;
import com.meltarix.portal.android.mail.tracking.MailModuleTracker;
import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.android.mail.trusteddialog.TrustedDialogRepo;
import com.meltarix.portal.android.ui.ColoredSnackbar;
import com.meltarix.portal.android.ui.ThemedSwipeRefreshLayout;
import com.meltarix.portal.commands.NoNetworkCommandException;
import com.meltarix.portal.database.MailListItemTypeHelper;
import com.meltarix.portal.database.orm.Mail;
import com.meltarix.portal.database.providers.clients.AttachmentProviderClient;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.featuretoggle.FeatureManager;
import com.meltarix.portal.helper.FolderHelper;
import com.meltarix.portal.helper.Interactions;
import com.meltarix.portal.helper.PrimitivesUtils;
import com.meltarix.portal.helper.contacts.ContactBadgeHelper;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.model.MessageType;
import com.meltarix.portal.service.PersistentCommandEnqueuer;
import com.meltarix.portal.tracking.MailTrackerHelper;
import com.meltarix.portal.tracking.MailTrackerSections;
import com.meltarix.portal.ui.BaseActivity;
import com.meltarix.portal.ui.EmptyView;
import com.meltarix.portal.ui.MailListItemActions;
import com.meltarix.portal.ui.attachment.preview.AttachmentGalleryActivity;
import com.meltarix.portal.ui.dialog.ChooseFolderDialogFragment;
import com.meltarix.portal.ui.dialog.ConfirmDeleteMessageDialogFragment;
import com.meltarix.portal.ui.dialog.ConfirmDeletePreferences;
import com.meltarix.portal.ui.maillist.MailListActionModeCallback;
import com.meltarix.portal.ui.maillist.MailListActionProvider;
import com.meltarix.portal.ui.maillist.data.EmptyViewData;
import com.meltarix.portal.ui.maillist.data.MailListInboxAdItem;
import com.meltarix.portal.ui.maillist.data.MailListItem;
import com.meltarix.portal.ui.maillist.data.MailListMailItem;
import com.meltarix.portal.ui.maillist.view.ActionModeMenuActions;
import com.meltarix.portal.ui.maillist.view.MailListActionMode;
import com.meltarix.portal.ui.maillist.view.MailListAttachmentView;
import com.meltarix.portal.ui.maillist.view.MailSelectorInterface;
import com.meltarix.portal.ui.maillist.view.adapter.MailListItemAnimator;
import com.meltarix.portal.ui.pgp.ActivatePGPOnMobileDialogFragment;
import com.meltarix.portal.ui.utils.MailTimeFormatter;
import com.meltarix.portal.util.viewmodel.EventObserver;

import de.web.mobile.android.mail.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.inject.Inject;

import kotlin.Pair;

import org.apache.commons.collections4.set.UnmodifiableSet;

import timber.log.Timber;

public class SearchMailActivity extends BaseActivity implements MailListActionMode, View.OnClickListener,
    MailListActionModeCallback.OnActionModeClosed,
    MailSelectorInterface,
    LoaderManager.LoaderCallbacks<Cursor>,
    ConfirmDeleteMessageDialogFragment.OnDeleteDialogListener,
    SearchView.OnQueryTextListener,
    MailListItemActions,
    SearchView.OnSuggestionListener,
    MailListAttachmentView.ClickListener,
    ChooseFolderDialogFragment.OnFolderChosenInterface {

    /**
     * Intent extra keys read by initSavedInstanceState; ACCOUNT_KEY is also reused as the
     * saved-state key for the account id, so the same id is found after recreation.
     */
    public static final String ACCOUNT_KEY = "SearchMailActivity.ACCOUNT_KEY";
    public static final String TITLE_KEY = "SearchMailActivity.TITLE";
    public static final String MAIL_UUIDS_KEY = "SearchMailActivity.MAIL_UUIDS_KEY";

    private static final String SCREEN_NAME = "search_activity";
    /**
     * Saved-state keys written by onSaveInstanceState and read back by initSavedInstanceState.
     */
    protected static final String SEARCH_KEY = "SearchMailActivity.SEARCH_KEY";
    protected static final String SELECTED_MAIL_IDS_KEY = "SearchMailActivity.SELECTED_MAIL_IDS.";
    /**
     * Assigned once, when the class is loaded; the same id is passed to restartLoader,
     * destroyLoader and LoaderManager callbacks, so only one search loader exists per activity.
     */
    protected static final int LOADER_ID = MailProvider.getUniqueLoaderId();

    /**
     * Filled by onCreateLoader: %s becomes a comma-joined list of escaped uid literals and the
     * trailing ? is bound to the account id; for uids a and b the clause starts with uid IN
     * ('../../Mail/a','../../Mail/b').
     */
    public static final String FORMATTABLE_SEARCH_BY_MAIL_UID_IN_SINGLE_ACCOUNT_FIELDS_SELECTION = "uid IN (%s)"
        + " AND hidden = 0 "
        + "AND mail_type = '" + MessageType.EMAIL.getText() + "' "
        + "AND account_id = ?";

    @Inject
    PersistentCommandEnqueuer persistentCommandEnqueuer;

    @Inject
    ActionModeMenuActions actionModeMenuActions;

    @Inject
    MailModuleTracker mailModuleTracker;

    @Inject
    Tracker commonTracker;

    @Inject
    ContactBadgeHelper contactBadgeHelper;

    @Inject
    AttachmentsPreviewMailListPreferences attachmentsPreviewMailListPreferences;

    @Inject
    ConfirmDeletePreferences confirmDeletePreferences;

    @Inject
    MailListActionProvider mailListActionProvider;

    @Inject
    AttachmentProviderClient attachmentProviderClient;

    @Inject
    MailProviderClient mailProviderClient;

    @Inject
    MailTimeFormatter mailTimeFormatter;

    @Inject
    SearchActivityViewModelFactory searchActivityViewModelFactory;

    @Inject
    TrustedDialogRepo trustedDialogRepo;

    @Inject
    FeatureManager featureManager;

    @Inject
    FolderNameExtractor folderNameExtractor;

    /**
     * Null whenever no contextual action bar is shown; refreshActionMode creates it and
     * closeActionModeIfOpen resets it to null.
     */
    protected ActionMode actionMode;


    private EmptyView emptyView;

    private CoordinatorLayout coordinatorLayout;

    private SearchActivityViewModel viewModel;

    private ThemedSwipeRefreshLayout swipeRefreshLayout;

    /**
     * Trimmed text of the search field; an empty value means manual mode builds no filtered local
     * query, and the value is kept across recreation and handed to the view model on destroy.
     */
    private String searchQuery = "";

    private SearchMailRecyclerViewAdapter adapter;

    private LinearLayoutManager layoutManager;

    /**
     * Database ids of selected mails, not adapter positions, so a selection survives reloads;
     * checkValidSelection drops ids whose rows no longer exist.
     */
    protected Set<Long> selectedMessageIds = new HashSet<>();

    private SearchMode searchMode;

    /**
     * Only set in ORDER_MAILS mode, from the MAIL_UUIDS_KEY extra; it is both sent to the remote
     * search and used to build the local IN clause.
     */
    private List<String> searchMailIds;

    private RecyclerView recyclerView;

    /**
     * The running conversion of the latest loader cursor; it is disposed when a newer cursor
     * arrives, so an older result cannot be submitted after a newer one.
     */
    private Disposable dataConverterDisposable;
    /**
     * Owned by this activity: closed when replaced in suggestionUpdate and again in onDestroy.
     */
    private Cursor suggestionCursor;

    /**
     * Stays null in ORDER_MAILS mode, because no menu is inflated there, and before
     * onCreateOptionsMenu runs; every use checks for null.
     */
    protected SearchView searchView;

    /**
     * MANUAL is chosen when the intent has no MAIL_UUIDS_KEY extra, ORDER_MAILS when it has one;
     * onCreate and the empty state both branch on it.
     */
    public enum SearchMode {
        MANUAL,
        ORDER_MAILS
    }

    /**
     * Builds a manual-search intent; without MAIL_UUIDS_KEY, initSavedInstanceState picks MANUAL
     * mode.
     */
    public static Intent newInstance(final Context context, long accountId) {
        final Intent intent = new Intent(context, SearchMailActivity.class);
        intent.putExtra(ACCOUNT_KEY, accountId);
        return intent;
    }

    /**
     * The list is copied into an ArrayList because putStringArrayListExtra takes only that type;
     * the presence of this extra switches the activity to ORDER_MAILS mode.
     */
    public static Intent newInstance(final Context context, final String title, final List<String> mailUuids, final long accountId) {
        final Intent intent = new Intent(context, SearchMailActivity.class);
        intent.putExtra(TITLE_KEY, title);
        intent.putStringArrayListExtra(MAIL_UUIDS_KEY, new ArrayList<>(mailUuids));
        intent.putExtra(ACCOUNT_KEY, accountId);
        return intent;
    }

    /**
     * The swipe gesture is enabled only while the spinner shows, so the user can never pull to
     * refresh by hand; onCreate starts with both off.
     */
    private void setRefreshing(boolean isRefreshing) {
        swipeRefreshLayout.setRefreshing(isRefreshing);
        swipeRefreshLayout.setEnabled(isRefreshing);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ComponentProvider.getApplicationComponent().inject(this);
        // Must run before the observers and the mode switch below, because it sets searchMode,
        // accountId and searchQuery, which decide what is observed and loaded.
        initSavedInstanceState(savedInstanceState);
        setContentView(R.layout.search_mail_activity);

        coordinatorLayout = findViewById(R.id.coordinator);
        recyclerView = findViewById(R.id.search_mail_list_view);
        swipeRefreshLayout = findViewById(R.id.search_swipe_refresh);
        emptyView = findViewById(R.id.empty_view);

        if (getIntent().hasExtra(TITLE_KEY)) {
            setTitle(getIntent().getStringExtra(TITLE_KEY));
        } else {
            //overwrite the default title => empty string.
            setTitle(null);
        }

        viewModel = new ViewModelProvider(this, searchActivityViewModelFactory).get(SearchActivityViewModel.class);
        // Loading and error events are observed in both modes; suggestions, local updates and
        // pushed queries are observed only in MANUAL, the only mode with a SearchView.
        viewModel.getShowLoadingLiveData().observe(this, new EventObserver<>(this::setRefreshing));
        viewModel.getErrorLoadingLiveData().observe(this, new EventObserver<>(this::onErrorSearching));
        if (searchMode == SearchMode.MANUAL) {
            viewModel.getSuggestionsLiveData().observe(this, this::suggestionUpdate);
            viewModel.getLocalUpdateLiveData().observe(this, this::startLocalUpdate);
            // The pushed query is set with submit=true, so the SearchView also raises its text
            // change and submit callbacks, just as if the user had typed and sent it.
            viewModel.getSearchQueryLiveData().observe(this, new EventObserver<>(s -> {
                if (searchView != null) {
                    searchView.setQuery(s, true);
                }
            }));
        }

        //disables the swipe gesture
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setRefreshing(false);

        // The show-attachments flag is read here once and read again in onStart, so a changed
        // setting is picked up when the screen comes back.
        adapter = new SearchMailRecyclerViewAdapter(this,
                this,
                contactBadgeHelper,
                mailListActionProvider,
                attachmentsPreviewMailListPreferences.getShowAttachmentsInMailList(),
                mailTimeFormatter,
                this);
        layoutManager = new LinearLayoutManager(this);

        recyclerView.setItemAnimator(new MailListItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        // ORDER_MAILS starts the remote lookup and then falls through to load local rows at once;
        // MANUAL loads only when a restored, non-empty query exists.
        switch (searchMode) {
            case ORDER_MAILS:
                viewModel.doSearchMailIdsOnRemote(searchMailIds, accountId);
                // fallthrough
            case MANUAL:
                if (searchMode == SearchMode.ORDER_MAILS || !TextUtils.isEmpty(searchQuery)) {
                    initMailList();
                }
                break;
            default:
                throw new IllegalStateException("Search mode not allowed: " + searchMode);
        }
        // Set right away, because results arrive later through onLoadFinished; until then the
        // mode-specific empty view is shown.
        setEmptyState(adapter.isEmpty());
        commonTracker.callTracker(accountId, MailTrackerSections.SEARCH_SCREEN_ACCESSED);
    }

    /**
     * Only network-unavailable errors give a snackbar; any other failure is ignored, and a missing
     * coordinator layout also suppresses the message.
     */
    private void onErrorSearching(Throwable throwable) {
        View view = getViewForSnackbar();
        if (throwable instanceof NoNetworkCommandException && view != null) {
            ColoredSnackbar.make(view, R.string.search_network_error, Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Ignores null cursors and updates made before the SearchView exists; otherwise the previous
     * cursor is closed first and a fresh adapter is wrapped around the new one.
     */
    private void suggestionUpdate(final Cursor cursor) {
        if (searchView != null && cursor != null) {
            Io.closeQuietly(suggestionCursor);
            suggestionCursor = cursor;
            SuggestionsCursorAdapter suggestionsCursorAdapter = new SuggestionsCursorAdapter(this, suggestionCursor);
            searchView.setSuggestionsAdapter(suggestionsCursorAdapter);
            // An explicit refresh is sent only when the new cursor has no rows; the null check
            // repeats a condition already proven above.
            if (suggestionCursor != null &&
                    suggestionCursor.getCount() <= 0 &&
                    searchView.getSuggestionsAdapter() != null) {
                searchView.getSuggestionsAdapter().notifyDataSetChanged();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void initSavedInstanceState(final Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(SELECTED_MAIL_IDS_KEY)) {
                // Read back as the HashSet written by onSaveInstanceState; its ids are merged into
                // the existing empty set.
                HashSet<Long> selected = (HashSet<Long>) savedInstanceState.getSerializable(SELECTED_MAIL_IDS_KEY);
                if (selected != null) {
                    selectedMessageIds.addAll(selected);
                }
            }
            searchQuery = savedInstanceState.getString(SEARCH_KEY);
            accountId = savedInstanceState.getLong(ACCOUNT_KEY);
        } else if (getIntent() != null && getIntent().getExtras() != null) {
            accountId = getIntent().getExtras().getLong(ACCOUNT_KEY);
        } else {
            accountId = -100L;
        }

        if (getIntent().hasExtra(MAIL_UUIDS_KEY)) {
            searchMode = SearchMode.ORDER_MAILS;
            searchMailIds = getIntent().getStringArrayListExtra(MAIL_UUIDS_KEY);
        } else {
            searchMode = SearchMode.MANUAL;
        }
    }

    @Override
    protected void onDestroy() {
        // Hands the current query to the view model before teardown; the loader is then destroyed
        // and the suggestion cursor closed so neither outlives the activity.
        viewModel.saveQuery(searchQuery);
        super.onDestroy();
        LoaderManager.getInstance(this).destroyLoader(LOADER_ID);
        Io.closeQuietly(suggestionCursor);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(ACCOUNT_KEY, accountId);
        outState.putString(SEARCH_KEY, searchQuery);
        // A copy is stored, so later changes to the live set cannot alter the saved bundle.
        outState.putSerializable(SELECTED_MAIL_IDS_KEY, new HashSet<>(selectedMessageIds));
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // In ORDER_MAILS no menu is inflated, which keeps searchView null for the rest of the
        // activity's life.
        if (searchMode == SearchMode.ORDER_MAILS) {
            return true;
        }

        getMenuInflater().inflate(R.menu.search_mail_list_options, menu);
        final MenuItem item = menu.findItem(R.id.search_option);

        searchView = (SearchView) item.getActionView();
        if (searchView != null) {
            // Lets the field span the whole toolbar instead of the default capped width.
            searchView.setMaxWidth(Integer.MAX_VALUE);
            searchView.setIconifiedByDefault(false);//can't be closed
            searchView.setIconified(false);

            searchView.setQueryHint(getString(R.string.search_action));
            searchView.setOnQueryTextListener(this);
            searchView.setOnSuggestionListener(this);

            // Only the icon drawable is cleared; the view stays in place, so the layout does not
            // shift.
            final ImageView searchMagIcon = searchView.findViewById(R.id.search_mag_icon);
            searchMagIcon.setImageDrawable(null);

            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            // Fails fast if the system search service is missing, before the searchable info is
            // looked up from this activity's own component.
            Objects.requireNonNull(searchManager);
            searchView.setSearchableInfo(searchManager.getSearchableInfo(new ComponentName(this, SearchMailActivity.class)));

            final SearchView.SearchAutoComplete autocomplete = searchView.findViewById(R.id.search_src_text);
            // Colours come from the current theme attribute, so the text follows the toolbar
            // colour of light and dark themes.
            autocomplete.setTextColor(resolveAttribute(R.attr.colorOnToolbar));
            autocomplete.setHintTextColor(resolveAttribute(R.attr.colorOnToolbar));

            autocomplete.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);//disables the fullscreen mode in landscape

            // On each layout change the suggestion dropdown is widened to the full screen width in
            // pixels, rather than matching the narrower anchor.
            View dropDownAnchor = searchView.findViewById(autocomplete.getDropDownAnchor());
            if (dropDownAnchor != null) {
                dropDownAnchor.addOnLayoutChangeListener(
                    (view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                        int dropDownAnchorWidth = getResources().getDisplayMetrics().widthPixels;
                        autocomplete.setDropDownWidth(dropDownAnchorWidth);
                    });
            }

            // Focus is requested only when nothing is selected, so a restored selection does not
            // compete with the search field.
            if (selectedMessageIds.isEmpty()) {
                searchView.requestFocus();
            }
            // submit=false restores the text without submitting, but the SearchView still calls
            // onQueryTextChange, which starts the remote search and suggestions for the restored
            // query.
            searchView.setQuery(searchQuery, false);
        }
        return true;
    }

    /**
     * Returns TypedValue.data with references resolved, which for a colour attribute is the packed
     * ARGB colour passed to setTextColor above.
     */
    private int resolveAttribute(int attrToResolve) {
        TypedValue typedValue = new TypedValue();
        final Theme theme = this.getTheme();
        theme.resolveAttribute(attrToResolve, typedValue, true);
        return typedValue.data;
    }

    @Override
    public boolean onQueryTextSubmit(final String query) {
        viewModel.saveQuery(query);
        // Returning false lets the SearchView run its default submit, which with the searchable
        // info above sends an ACTION_SEARCH intent that handleIntent then handles.
        return false;
    }

    @Override
    public boolean onQueryTextChange(final String newText) {
        // The trimmed text drives emptiness, the local query and suggestions, while the remote
        // search receives newText untrimmed; for "  bill " the stored query is "bill".
        searchQuery = newText.trim();
        if (!StringUtils.isEmpty(searchQuery)) {
            viewModel.searchForQuery(newText, accountId);
            viewModel.requestSuggestions(searchQuery);
        } else {
            // For a blank query the spinner stops and the loader is destroyed; destroying a loader
            // that has delivered data triggers onLoaderReset, which clears the list and shows the
            // empty state.
            setRefreshing(false);
            LoaderManager.getInstance(this).destroyLoader(LOADER_ID);
            viewModel.cancelQuery();
            viewModel.requestInitialSuggestions();
        }
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        // The search item is made visible only in MANUAL mode and only when accountId differs from
        // that literal value.
        if (accountId != -333L && searchMode == SearchMode.MANUAL) {
            menu.findItem(R.id.search_option).setVisible(true);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        // Finishes any action mode and clears the selection before the default back handling
        // closes the activity.
        closeActionModeIfOpen(true);
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initMailList() {
        // Reloads local results with the current account and query unchanged.
        startLocalUpdate(accountId, searchQuery);
    }

    private void startLocalUpdate(final Pair<Long, String> newQueryInfo) {
        // The view model's pair carries the account id first and the query second.
        startLocalUpdate(newQueryInfo.getFirst(), newQueryInfo.getSecond());
    }

    /**
     * Fields are set before the restart because onCreateLoader reads accountId, searchQuery and
     * searchMode; restartLoader discards the old loader so a new selection is built.
     */
    private void startLocalUpdate(final long newAccountId, final String newQuery) {
        accountId = newAccountId;
        searchQuery = newQuery;
        LoaderManager.getInstance(this).restartLoader(LOADER_ID, null, this);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void closeActionModeIfOpen(final boolean finishActionMode) {
        if (actionMode != null && finishActionMode) {
            actionMode.finish();
        }
        actionMode = null;
        setAllSelected(false);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void refreshActionMode() {
        if (getSupportActionBar() != null) {
            if (actionMode == null) {
                MailListActionModeCallback mailListActionModeCallback = new MailListActionModeCallback(this, this, this, this, false);
                actionMode = startSupportActionMode(mailListActionModeCallback);
            }

            if (actionMode != null) {
                actionMode.invalidate();
                actionModeMenuActions.prepareMenu(this, accountId, folderId, actionMode.getMenu());
            }
        }
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Menu clicks are handled by the shared action helper in its search variant, with this
        // activity as its selection source.
        return actionModeMenuActions.onSearchActionItemClicked(this, this, this, accountId, item);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Handles intents delivered to the running instance, which is how SearchView submissions
        // come back.
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // Only ACTION_SEARCH intents are handled; the query is taken as given, without trimming,
        // and the local list is reloaded.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            searchQuery = intent.getStringExtra(SearchManager.QUERY);
            initMailList();
        }
    }

    @Override
    public void onClick(View v) {
        // Any click routed to this listener acts like the back button.
        onBackPressed();
    }

    @Override
    public void onActionModeClosed() {
        // Empties the selection and redraws every row, so no row keeps showing a checked state
        // after the action bar closes.
        selectedMessageIds.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public View getViewForSnackbar() {
        return coordinatorLayout;
    }

    @Override
    public void setSelected(MailListMailItem mailItem, final boolean selected) {
        // add and remove return whether the set changed, so a repeated select or deselect does no
        // action-mode work; removing the last id closes the action mode.
        final boolean changed;
        if (selected) {
            changed = selectedMessageIds.add(mailItem.getId());
        } else {
            changed = selectedMessageIds.remove(mailItem.getId());
        }
        if (changed) {
            if (selectedMessageIds.isEmpty()) {
                closeActionModeIfOpen(true);
            } else {
                refreshActionMode();
            }
        }
    }

    @Override
    public boolean isSelected(final long id) {
        return selectedMessageIds.contains(id);
    }

    @Override
    public boolean noneSelected() {
        return selectedMessageIds.isEmpty();
    }

    @Override
    public boolean allSelected() {
        // Compares against the total adapter item count, so it is true only when that count equals
        // the number of selected ids.
        return adapter.getItemCount() == selectedMessageIds.size();
    }

    @Override
    public void setAllSelected(final boolean selected) {
        // Badges are animated first, while the items still hold their old selected flag that the
        // animation check compares against.
        animateVisibleContactBadgesThatRequireIt(selected);
        if (selected) {
            // Only mail rows are added; any other item type in the list is skipped.
            for (MailListItem item : adapter.extractList()) {
                if (item instanceof MailListMailItem) {
                    MailListMailItem mailItem = (MailListMailItem) item;
                    selectedMessageIds.add(mailItem.getId());
                }
            }
        } else {
            selectedMessageIds.clear();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Animates only rows on screen whose selected flag differs from the target, so badges already
     * in that state do not flip.
     */
    private void animateVisibleContactBadgesThatRequireIt(final boolean selected) {
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

        // Either index is NO_POSITION when no row is laid out, such as for an empty list.
        if (firstVisiblePosition == RecyclerView.NO_POSITION || lastVisiblePosition == RecyclerView.NO_POSITION) {
            return;
        }

        for (int positionToUpdateContactBadge = firstVisiblePosition; positionToUpdateContactBadge <= lastVisiblePosition; positionToUpdateContactBadge++) {
            if (adapter.getItemAt(positionToUpdateContactBadge).isSelected() != selected) {
                adapter.animateContactBadge(positionToUpdateContactBadge, selected);
            }
        }
    }


    @Override
    public int getSelectedCount() {
        return selectedMessageIds.size();
    }

    @Override
    public Set<Long> getSelectedIds() {
        // Callers get a read-only view and cannot change the selection through it.
        return UnmodifiableSet.unmodifiableSet(selectedMessageIds);
    }

    @Override
    public boolean isSelectionUnread() {
        // True as soon as any selected row has unread equal to 1; a null cursor or no rows gives
        // false.
        final Cursor extended = mailProviderClient.getMailsExtended(
            PrimitivesUtils.toPrimitiveArray(getSelectedIds()),
            new String[]{"_id", "unread"});
        boolean result = false;
        if (extended != null) {
            while (extended.moveToNext()) {
                result = extended.getInt(extended.getColumnIndex("unread")) == 1;
                if (result) {
                    break;
                }
            }
            extended.close();
        }
        return result;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-reads the attachment preview preference, which may have changed while the screen was
        // hidden.
        adapter.updateShowAttachmentsInMailList(attachmentsPreviewMailListPreferences.getShowAttachmentsInMailList());
    }

    @Override
    public void onAttachmentItemClicked(long attachmentId, long mailId) {
        // The click is tracked only when the mail row is found, but the gallery opens either way,
        // on the chosen attachment and with encryption marked off.
        Mail mail = mailProviderClient.getMail(mailId);
        if (mail != null) {
            mailModuleTracker.callTracker(accountId, MailTrackerSections.MAILLIST_ATTACHMENT_CLICK,
                "foldername=" + MailTrackerHelper.folderTypeToPixelLabel(FolderHelper.getFolderServiceType(mail.getFolderId()), mail.getAccountId()));
        }
        Bundle bundle = new Bundle();
        bundle.putLong("mail_id", mailId);
        bundle.putLong("account_id", accountId);
        bundle.putLong("selected_attachment_id", attachmentId);
        bundle.putBoolean("is_mail_encrypted", false);
        final Intent intent = new Intent(this, AttachmentGalleryActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public boolean isSelectionStarred() {
        // True when at least one selected row is starred; the loop stops at the first match, and
        // an empty selection gives false.
        final Cursor extended = mailProviderClient.getMailsExtended(
            PrimitivesUtils.toPrimitiveArray(getSelectedIds()),
            new String[]{"_id", "starred"});
        boolean selectionStarred = false;
        if (extended != null) {
            while (extended.moveToNext()) {
                selectionStarred = extended.getInt(extended.getColumnIndex("starred")) == 1;
                if (selectionStarred) {
                    break;
                }
            }
            extended.close();
        }
        return selectionStarred;
    }

    @Override
    public boolean isEverySelectionInSpam() {
        // Stops at the first row whose type is not 5, so types 5, 5, 3 give false; an empty
        // selection or null cursor also gives false.
        final Cursor extended = mailProviderClient.getMailsExtended(
            PrimitivesUtils.toPrimitiveArray(getSelectedIds()),
            new String[]{"_id", "type"});
        boolean everySelectionInSpam = false;
        if (extended != null) {
            while (extended.moveToNext()) {
                // folder type 5 is the spam folder
                everySelectionInSpam = extended.getInt(extended.getColumnIndex("type")) == 5;
                if (!everySelectionInSpam) {
                    break;
                }
            }
            extended.close();
        }
        return everySelectionInSpam;
    }


    @Override
    public void deleteSelected() {
        // With confirmation on, a dialog is shown on the back stack, told whether more than one
        // mail is selected; with it off, the mails are deleted at once.
        if (confirmDeletePreferences.getShowDeleteConfirmation()) {
            final FragmentManager fragmentManager = getSupportFragmentManager();
            final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            final DialogFragment newFragment = ConfirmDeleteMessageDialogFragment.newInstance(false, getApplicationContext(), getSelectedCount() > 1);
            fragmentTransaction.addToBackStack(null);
            newFragment.show(fragmentTransaction, "ConfirmDeleteMessageDialogFragment");
        } else {
            directlyDeleteSelectedMails();
        }
    }

    @Override
    public void directlyDeleteSelectedMails() {
        // The ids are copied before closeActionModeIfOpen clears the live set; the toast count is
        // also read before that clear.
        persistentCommandEnqueuer.deleteMessageById(new HashSet<>(getSelectedIds()));
        Toast.makeText(getApplicationContext(), getResources().getQuantityString(R.plurals.messages_deleted_toast, getSelectedIds().size()), Toast.LENGTH_LONG).show();
        closeActionModeIfOpen(true);
    }

    /**
     * Builds the query from the current fields: a manual non-empty query becomes a LIKE pattern,
     * so "inv" becomes "%inv%"; ORDER_MAILS uses the uid template. Otherwise selection and
     * arguments stay null, so the query has no filter. Rows are sorted newest first by
     * internal_date.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int loaderId, Bundle args) {
        Uri mailsUri = MailProvider.getMailExtendedViewUri(this);
        String selection = null;
        String[] selectionArgs = null;
        if (!TextUtils.isEmpty(searchQuery) && searchMode == SearchMode.MANUAL) {
            Timber.d("Query: %s", searchQuery);
            String query = "%" + searchQuery + "%";
            SqlParamData helper = new SearchMailSQLHelper().getSearchSQLParamHelperFor(query, accountId);
            selection = helper.getSelection();
            selectionArgs = helper.getSelectionArgs();


        } else if (searchMode == SearchMode.ORDER_MAILS) {
            // Each uid gets the path prefix and is quoted and escaped as an SQL string literal
            // before being joined, so uid x1 becomes '../../Mail/x1'.
            List<String> decoratedUids = new ArrayList<>();
            for (String uid : searchMailIds) {
                decoratedUids.add(DatabaseUtils.sqlEscapeString("../../Mail/" + uid));
            }
            String uids = TextUtils.join(",", decoratedUids);
            selection = String.format(FORMATTABLE_SEARCH_BY_MAIL_UID_IN_SINGLE_ACCOUNT_FIELDS_SELECTION, uids);

            // Only the account id is bound as an argument; the uids are already inlined as escaped
            // literals.
            selectionArgs = new String[]{String.valueOf(accountId)};
        }
        return new CursorLoader(this, mailsUri,
            MailProvider.getMailListProjection(),
            selection,
            selectionArgs,
            "internal_date DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, final Cursor data) {
        if (adapter != null) {
            // Disposes a running conversion of an older cursor so its list can never replace this
            // newer one.
            if (dataConverterDisposable != null && !dataConverterDisposable.isDisposed()) {
                dataConverterDisposable.dispose();
                dataConverterDisposable = null;
            }

            dataConverterDisposable = Observable.fromCallable(() -> data)
                .map(cursor -> {
                    // Moving to the first row and back to before it rewinds a cursor that may have
                    // been read before, so the loop starts at the first row every time.
                    cursor.moveToFirst();
                    cursor.moveToPrevious();
                    List<MailListItem> mailListUiItems = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        MailListMailItem item = MailListMailItem.from(cursor);
                        // Each row is enriched with its attachments, the current selection state,
                        // a contact colour, a folder name and a trusted configuration, each looked
                        // up separately per row.
                        item.setAttachments(attachmentProviderClient.getMailListAttachmentItems(item.getId()));
                        item.setSelected(isSelected(item.getId()));
                        item.setContactColor(contactBadgeHelper.generateContactColor(item.getFrom()));
                        item.setMailFolderName(folderNameExtractor.extractFromIds(item.getFolderId(), item.getAccountId()));
                        item.setTrustedConfiguration(trustedDialogRepo.createTrustedConfiguration(item));
                        mailListUiItems.add(item);
                    }
                    return mailListUiItems;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .subscribe(mailListUIItems -> {
                    // After the new list is submitted, checkValidSelection drops selected ids
                    // whose rows no longer exist and refreshes or closes the action mode.
                    setEmptyState(mailListUIItems.isEmpty());
                    adapter.submitList(mailListUIItems);
                    checkValidSelection();
                    Timber.i("Loading has finished!");
                }, throwable -> Timber.i(throwable, "Sometimes search closes cursors to fast"));

            // The results event is tracked on every load delivery, but only in MANUAL mode.
            if (searchMode == SearchMode.MANUAL) {
                commonTracker.callTracker(accountId, MailTrackerSections.SEARCH_RESULTS_EVENT);
            }
        }
    }

    private void setEmptyState(boolean showEmptyState) {
        if (showEmptyState) {
            // The list is made INVISIBLE, not GONE, so it keeps its layout space while the empty
            // view covers it.
            recyclerView.setVisibility(View.INVISIBLE);
            emptyView.setVisibility(View.VISIBLE);
            setEmptyStateInfoFor(searchMode);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    private void setEmptyStateInfoFor(SearchMode mode) {
        EmptyViewData emptyViewData;
        boolean showTryAgain = true;
        switch (mode) {
            case MANUAL:
                // Manual mode shows different empty content for a blank query than for a query
                // with no hits; ORDER_MAILS hides the try-again action.
                boolean emptyQuery = TextUtils.isEmpty(searchQuery);
                emptyViewData = EmptyViewData.forSearch(emptyQuery);
                break;
            case ORDER_MAILS:
                emptyViewData = EmptyViewData.forOrderMails();
                showTryAgain = false;
                break;
            default:
                throw new IllegalStateException("Search mode not allowed: " + mode);
        }
        emptyView.setEmptyViewData(emptyViewData, showTryAgain);
    }

    /**
     * Rebuilds the selection from the ids the provider still returns: with {1, 2, 3} selected and
     * mail 2 deleted, it becomes {1, 3} and the action mode is refreshed. A null cursor empties
     * the selection and closes the action mode.
     */
    private void checkValidSelection() {
        Cursor cursor = null;
        try {
            cursor = mailProviderClient.getMailsExtended(
                PrimitivesUtils.toPrimitiveArray(getSelectedIds()),
                new String[]{"_id", "account_id"}
            );
            selectedMessageIds.clear();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    selectedMessageIds.add(cursor.getLong(cursor.getColumnIndex("_id")));
                }
            }
        } finally {
            // Closed in finally, so the cursor is released even if reading a row throws.
            Io.closeQuietly(cursor);
        }
        if (selectedMessageIds.size() > 0) {
            refreshActionMode();
        } else {
            closeActionModeIfOpen(true);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Called when the loader's data is released, for example after destroyLoader for a blank
        // query; the list is cleared and the empty state shown.
        if (adapter != null) {
            adapter.clearList();
            setEmptyState(true);
        }
    }

    /**
     * The four callbacks that follow are required by MailListItemActions and do nothing on this
     * screen.
     */
    @Override
    public void emptyFolderItemClicked() {
    }

    @Override
    public void inboxAdDisplayed(MailListItem item) {

    }

    @Override
    public void inboxAdTrustedBrandClicked(MailListInboxAdItem inboxAdUiItem) {

    }

    @Override
    public void changeExpireDaysClicked() {

    }

    @Override
    public void loadMoreClicked() {

    }

    /**
     * Inbox ad items are ignored; otherwise the badge is animated toward the new state before the
     * selection is toggled, and the row is redrawn.
     */
    private void processClickIfSomethingSelected(final MailListMailItem itemMail, final int position) {
        if (!MailListItemTypeHelper.isInboxAd(itemMail)) {
            adapter.animateContactBadge(position, !itemMail.isSelected());
            setSelected(itemMail, !isSelected(itemMail.getId()));
            adapter.notifyItemChanged(position);
        }
    }

    private void processClickNothingSelected(final MailListMailItem mailItem) {
        // Folder, PGP type and account come from the mail item itself; the viewer is opened with
        // the activity's accountId, the current query and the ORDER_MAILS uid list.
        long folderId = mailItem.getFolderId();
        final String pgpType = mailItem.getPgpType();
        final long itemAccountId = mailItem.getAccountId();
        final Account currentAccount = preferences.getAccount(itemAccountId);


        // A mail counts as PGP when its type contains either marker; when the account could enable
        // PGP but has not, the activation dialog is shown instead of the message.
        final boolean isPgpMail = pgpType != null &&
            (pgpType.contains("pgp/inline") || pgpType.contains("pgp/mime"));
        if (isPgpMail && !currentAccount.isPgpEnabled() && currentAccount.isPgpPossible()) {
            ActivatePGPOnMobileDialogFragment.newInstance(itemAccountId, getApplicationContext())
                .show(getSupportFragmentManager(), "ActivatePGPOnMobileDialogFragment");
        } else {
            Interactions.startViewMessage(this, accountId, folderId, mailItem.getId(), searchQuery, Collections.emptySet(), searchMailIds, false);
        }
    }

    @Override
    public void itemClicked(MailListItem mailListItem, int position) {
        // With no selection a click opens the mail; with a selection it toggles that row. Non-mail
        // items are only logged.
        if (mailListItem instanceof MailListMailItem) {
            MailListMailItem mailListMailItem = (MailListMailItem) mailListItem;
            // If there is no selection yet, open the selected e-mail
            if (noneSelected()) {
                processClickNothingSelected(mailListMailItem);
            } else {
                // When in selection mode, selecting additional items
                processClickIfSomethingSelected(mailListMailItem, position);
            }
            return;
        }
        Timber.w("clicking on MailListMailItem is only supported");
    }

    @Override
    public void onFolderChosen(long targetFolder) {
        // Moves the current selection to the chosen folder; the action mode and selection are left
        // unchanged here.
        trackerHelper.callTracker(accountId, MailTrackerSections.MOVE_CLICK_TARGET_FOLDER);
        persistentCommandEnqueuer.moveMessages(selectedMessageIds, targetFolder);
    }

    @Override
    public void itemLongPressed(MailListMailItem mailListItem, int position) {
        // A long press toggles selection even when nothing is selected, which is how selection
        // mode and the action bar are first entered.
        processClickIfSomethingSelected(mailListItem, position);
    }

    @Override
    public void itemStarredClicked(MailListMailItem mailListItem, final boolean isStarred) {
        ComponentProvider.getApplicationComponent().getTracker().callTracker(accountId, MailTrackerSections.MAILLIST_TOGGLE_STAR_INLINE);
        // The star is toggled for the item's own account, while the tracking event uses the
        // activity's accountId.
        persistentCommandEnqueuer.toggleStar(mailListItem.getAccountId(), mailListItem.getId(), isStarred);
    }

    @Override
    public void itemChecked(MailListMailItem mailListItem, boolean checked, int position) {
        // The checked flag is not read; the current selection of the row is simply toggled.
        processClickIfSomethingSelected(mailListItem, position);
    }

    @Override
    public boolean onSuggestionSelect(int position) {
        // Returning true from either suggestion callback tells the SearchView the event is
        // handled, so it does not rewrite the query itself; the view model may then push a query
        // back through the search-query observer.
        viewModel.suggestionClicked(position);
        return true;
    }


    @Override
    public boolean onSuggestionClick(int position) {
        viewModel.suggestionClicked(position);
        return true;
    }

    @Override
    public String getScreenName() {
        // Constant screen name reported through BaseActivity.
        return SCREEN_NAME;
    }
}
