/*
 * Decides which action-mode menu items are shown for the current mail selection and carries out
 * the item the user taps. prepareMenu combines three inputs: the folder's service type, the
 * actions MailListActionProvider supports for that type and account, and the selection state from
 * MailSelectorInterface. It passes them to one small visibility helper per item group.
 * onActionItemClicked handles taps in a folder list and onSearchActionItemClicked handles them in
 * search results, where the tracked folder type is fixed and the move dialog gets no source
 * folder. Each handled tap changes the selection, enqueues a persistent command, opens compose for
 * one mail or shows the folder chooser, and reports to MailModuleTracker.
 */
package com.meltarix.portal.ui.maillist.view;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.meltarix.portal.account.Account;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.mail.tracking.MailModuleTracker;
import com.meltarix.portal.android.mail.tracking.TrackerSection;
import com.meltarix.portal.helper.FolderHelper;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.service.PersistentCommandEnqueuer;
import com.meltarix.portal.tracking.MailTrackerSections;
import com.meltarix.portal.ui.dialog.ChooseFolderDialogFragment;
import com.meltarix.portal.ui.maillist.MailComposeStarter;
import com.meltarix.portal.ui.maillist.MailListAction;
import com.meltarix.portal.ui.maillist.MailListActionProvider;

import de.web.mobile.android.mail.R;

import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/** This class holds all actions of the action mode menu. */
public class ActionModeMenuActions {

    /**
     * Service type values compared against FolderHelper.getFolderServiceType(folderId) in
     * prepareMenu and its visibility helpers.
     */
    private static final long UNI_INTERNAL_NEWSLETTER = 1L;
    private static final long UNI_INTERNAL_PUSH = 4L;
    private static final long SPAM = 6L;
    /**
     * Account id for which isSpamFolderAvailable checks every configured account instead of a
     * single one.
     */
    private static final long ACCOUNT_ID_UNI_PROVIDER_ALL_ACCOUNTS = -100L;
    /**
     * Spam folder name, compared ignoring case, that makes isSpamFolderAvailable report no spam
     * folder for an account.
     */
    private static final String NONE_ACCOUNT_FOLDER_NAME_SPAM = "-NONE-";
    /**
     * Folder type reported to the tracker for every action started from search results.
     */
    private static final int FOLDER_TYPE_SEARCH = 15;
    /**
     * Source folder id given to the move dialog when it is opened from search results.
     */
    private static final long FOLDER_ID_NONE = -1L;

    @Inject
    MailModuleTracker trackerHelper;

    @Inject
    Context context;

    @Inject
    PersistentCommandEnqueuer persistentCommandEnqueuer;

    @Inject
    MailComposeStarter mailComposeStarter;

    @Inject
    MailListActionProvider mailListActionProvider;

    @Inject
    Preferences preferences;

    /**
     * Fields are filled from the application component here, so an instance made with plain new
     * has all six injected fields set before any menu method runs.
     */
    public ActionModeMenuActions() {
        ComponentProvider.getApplicationComponent().inject(this);
    }

    public void prepareMenu(final MailSelectorInterface selector, final long accountId, final long folderId, final Menu menu) {

        // The service type drives the newsletter, push and spam checks below; the supported action
        // list, chosen by service type and account, narrows every item further.
        long m_serviceType = FolderHelper.getFolderServiceType(folderId);
        List<MailListAction> supportedActions = mailListActionProvider.getListOfSupportedActions(FolderHelper.getFolderServiceType(folderId), accountId);

        // Read toggling and moving are not offered for these service types
        final boolean isUniProviderInformationSenderOrPushMessage = m_serviceType == UNI_INTERNAL_NEWSLETTER || m_serviceType == UNI_INTERNAL_PUSH;

        // toggle_read is hidden for newsletter and push types even when READ is supported;
        // prepareReadUnreadToggleMenuItem still sets its title and icon later.
        menu.findItem(R.id.toggle_read).setVisible(!isUniProviderInformationSenderOrPushMessage && supportedActions.contains(MailListAction.READ));
        setVisibility(menu, !isUniProviderInformationSenderOrPushMessage && supportedActions.contains(MailListAction.MOVE), R.id.move);

        // When every selected mail is in spam, mark as spam and both reply items are hidden and
        // mark as not spam is shown.
        final boolean everySelectionInSpamFolder = selector.isEverySelectionInSpam();

        setSpamVisibility(accountId, menu, supportedActions, everySelectionInSpamFolder);
        setNonSpamVisibility(menu, m_serviceType, supportedActions, everySelectionInSpamFolder);

        // Only counts above 1 hide forward and reply; with no mail selected they can still show,
        // but the click helpers act only when exactly one mail is selected.
        final boolean multipleEmailsSelected = selector.getSelectedCount() > 1;
        setForwardVisibility(menu, m_serviceType, supportedActions, multipleEmailsSelected);
        setReplyPossibleVisibility(menu, m_serviceType, supportedActions, everySelectionInSpamFolder, multipleEmailsSelected);

        prepareReadUnreadToggleMenuItem(selector, menu);

        // Without STAR support the star item is hidden and its title is left unchanged.
        if (supportedActions.contains(MailListAction.STAR)) {
            prepareStarMenuItem(selector, menu);
        } else {
            menu.findItem(R.id.toggle_star).setVisible(false);
        }

        // Select all hides once everything is selected and deselect all hides once nothing is;
        // both also need SELECT_ALL support, so with a partial selection both can show.
        menu.findItem(R.id.select_all).setVisible(!selector.allSelected() && supportedActions.contains(MailListAction.SELECT_ALL));
        menu.findItem(R.id.deselect_all).setVisible(!selector.noneSelected() && supportedActions.contains(MailListAction.SELECT_ALL));
    }

    /**
     * Reply and reply all share one flag, visible only when all of these hold: a single selection,
     * a service type other than newsletter, not every selection in spam, and REPLY supported.
     * Example: one mail in the push type with REPLY supported shows both items; the same mail with
     * every selection in spam hides them.
     */
    private void setReplyPossibleVisibility(
            Menu menu, long m_serviceType, List<MailListAction> supportedActions,
            boolean everySelectionInSpamFolder, boolean multipleEmailsSelected
    ) {
        final boolean notUniProviderFolder = m_serviceType != UNI_INTERNAL_NEWSLETTER;
        final boolean replyPossible = !multipleEmailsSelected && notUniProviderFolder && !everySelectionInSpamFolder && supportedActions.contains(MailListAction.REPLY);

        setVisibility(menu, replyPossible, R.id.reply);
        setVisibility(menu, replyPossible, R.id.reply_all);
    }

    /**
     * Same rule as reply except that the spam state is not checked, so forward can show for a
     * single mail in spam.
     */
    private void setForwardVisibility(Menu menu, long m_serviceType, List<MailListAction> supportedActions, boolean multipleEmailsSelected) {
        final boolean notUniProviderFolder = m_serviceType != UNI_INTERNAL_NEWSLETTER;
        setVisibility(menu, !multipleEmailsSelected && notUniProviderFolder && supportedActions.contains(MailListAction.FORWARD), R.id.forward);
    }

    /**
     * Visible when every selected mail is in spam, even without SPAM support, or when the service
     * type is SPAM and SPAM is supported.
     */
    private void setNonSpamVisibility(Menu menu, long m_serviceType, List<MailListAction> supportedActions, boolean everySelectionInSpamFolder) {
        final boolean noneSpamVisible = everySelectionInSpamFolder || (m_serviceType == SPAM && supportedActions.contains(MailListAction.SPAM));
        setVisibility(menu, noneSpamVisible, R.id.mark_as_not_spam);
    }

    /**
     * All three must hold: not every selected mail is in spam, the account has a spam folder, and
     * SPAM is supported.
     */
    private void setSpamVisibility(long accountId, Menu menu, List<MailListAction> supportedActions, boolean everySelectionInSpamFolder) {
        final boolean spamVisible = !everySelectionInSpamFolder && isSpamFolderAvailable(accountId) && supportedActions.contains(MailListAction.SPAM);
        menu.findItem(R.id.mark_as_spam).setVisible(spamVisible);
    }

    /**
     * For the all-accounts id, a single account marked with the none name is enough to return
     * false, and an empty account list returns true. For any other id, a missing account or one
     * marked with the none name returns false. Example: accounts whose spam folder names are
     * "Spam" and "-none-" give false, because the match ignores case.
     */
    public boolean isSpamFolderAvailable(long accountId) {
        if (ACCOUNT_ID_UNI_PROVIDER_ALL_ACCOUNTS == accountId) {
            final Account[] accounts = preferences.getAccounts();
            for (final Account account : accounts) {
                if (NONE_ACCOUNT_FOLDER_NAME_SPAM.equalsIgnoreCase(account.getSpamFolderName())) {
                    return false;
                }
            }
            return true;
        }
        final Account account = preferences.getAccount(accountId);
        return account != null && !NONE_ACCOUNT_FOLDER_NAME_SPAM.equalsIgnoreCase(account.getSpamFolderName());

    }

    /**
     * The menu must contain the item id, since Menu.findItem returns null for an unknown id.
     */
    private void setVisibility(Menu menu, boolean visible, int item) {
        menu.findItem(item).setVisible(visible);
    }


    /**
     * When isSelectionUnread() is false the item offers mark as unread with the unread icon,
     * otherwise mark as read; the click handler passes the same negation to toggleUnread, so the
     * title and the action agree.
     */
    private void prepareReadUnreadToggleMenuItem(MailSelectorInterface selector, Menu menu) {
        final boolean isEveryMailUnread = !selector.isSelectionUnread();
        final MenuItem readUnreadToggle = menu.findItem(R.id.toggle_read);
        readUnreadToggle.setTitle(isEveryMailUnread ? R.string.message_list_mark_unread_action : R.string.message_list_mark_read_action);
        readUnreadToggle.setIcon(isEveryMailUnread ? R.drawable.ic_action_unread_vector : R.drawable.ic_action_read_vector);
    }

    /**
     * When isSelectionStarred() is false the title offers starring, otherwise unstarring, matching
     * the value passed to toggleStar on click; the icon is not changed.
     */
    private void prepareStarMenuItem(MailSelectorInterface selector, Menu menu) {
        final boolean isEveryMailStarred = !selector.isSelectionStarred();
        final MenuItem starToggle = menu.findItem(R.id.toggle_star);
        starToggle.setTitle(isEveryMailStarred ? R.string.mark_as_starred : R.string.mark_as_not_starred);
    }

    /**
     * Returns true when the item id was handled and false for any other id, so the caller can
     * handle it. The int service type parameter goes to the tracker as the folder type.
     */
    public boolean onActionItemClicked(final MailListFragment activity, final MailSelectorInterface selector, final long accountId, final long FOLDER_ID, final int m_serviceType, final MenuItem targetMenuItem) {
        switch (targetMenuItem.getItemId()) {
            case R.id.select_all:
                // The action mode is refreshed after the selection changes, because the select all
                // and deselect all items depend on it.
                selector.setAllSelected(true);
                activity.refreshActionMode();
                callTracker(MailTrackerSections.MAILLIST_SELECT_ALL, accountId, m_serviceType, selector.getSelectedIds());
                break;
            case R.id.deselect_all:
                deselectAllAndCloseActionMode(activity, selector);
                // Tracked ids are read after the action has run, so they reflect the selection at
                // that point.
                callTracker(MailTrackerSections.MAILLIST_DESELECT_ALL, accountId, m_serviceType, selector.getSelectedIds());
                break;
            case R.id.delete:
                selector.deleteSelected();
                callTracker(MailTrackerSections.MAILLIST_DELETE, accountId, m_serviceType, selector.getSelectedIds());
                break;
            case R.id.reply:
                // The helper reads and tracks the single selected id before the selection is
                // cleared, so this order matters.
                replyIfPossible(activity.getActivity(), selector, accountId, m_serviceType);
                deselectAllAndCloseActionMode(activity, selector);
                break;
            case R.id.reply_all:
                replyAllIfPossible(activity.getActivity(), selector, accountId, m_serviceType);
                deselectAllAndCloseActionMode(activity, selector);
                break;
            case R.id.forward:
                forwardIfPossible(activity.getActivity(), selector, accountId, m_serviceType);
                deselectAllAndCloseActionMode(activity, selector);
                break;
            case R.id.toggle_read:
                // Passes the opposite of the current unread state, matching the title set in
                // prepareReadUnreadToggleMenuItem.
                persistentCommandEnqueuer.toggleUnread(selector.getSelectedIds(), !selector.isSelectionUnread());
                callTracker(MailTrackerSections.MAILLIST_TOGGLE_READ, accountId, m_serviceType, selector.getSelectedIds());
                break;
            case R.id.toggle_star:
                persistentCommandEnqueuer.toggleStar(selector.getSelectedIds(), !selector.isSelectionStarred());
                callTracker(MailTrackerSections.MAILLIST_TOGGLE_STAR, accountId, m_serviceType, selector.getSelectedIds());
                break;
            case R.id.mark_as_spam:
                persistentCommandEnqueuer.setSpam(selector.getSelectedIds(), true);
                // The toast text uses the plural form for the current selection count.
                Toast.makeText(context,
                        activity.getResources().getQuantityString(R.plurals.messages_moved_toast, selector.getSelectedCount()),
                        Toast.LENGTH_LONG).show();
                callTracker(MailTrackerSections.MAILLIST_MARK_AS_SPAM, accountId, m_serviceType, selector.getSelectedIds());
                break;
            case R.id.mark_as_not_spam:
                persistentCommandEnqueuer.setSpam(selector.getSelectedIds(), false);
                Toast.makeText(context,
                        activity.getResources().getQuantityString(R.plurals.messages_moved_toast, selector.getSelectedCount()),
                        Toast.LENGTH_LONG).show();
                callTracker(MailTrackerSections.MAILLIST_MARK_AS_NOT_SPAM, accountId, m_serviceType, selector.getSelectedIds());
                break;
            case R.id.move:
                // The dialog receives the account and the current folder id; the selection is left
                // as it is.
                ChooseFolderDialogFragment.newInstance(accountId, FOLDER_ID)
                        .show(activity.getChildFragmentManager(), "ChooseFolderDialogFragment");
                callTracker(MailTrackerSections.MOVE_MAILS_CLICK_ACTION_LIST, accountId, m_serviceType, selector.getSelectedIds());
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Shared by deselect all and by each compose action in folder lists.
     */
    private void deselectAllAndCloseActionMode(final MailListFragment activity, final MailSelectorInterface selector) {
        selector.setAllSelected(false);
        activity.closeActionModeIfOpen(true);
    }

    /**
     * The argument order differs from trackMailAction, which takes the folder type before the ids
     * and the account last.
     */
    private void callTracker(TrackerSection section, long accountId, int folderType, Set<Long> selectedIds) {
        trackerHelper.trackMailAction(section, folderType, selectedIds, accountId);
    }

    /**
     * Mirrors onActionItemClicked for search results. Every tracked action uses the search folder
     * type, and selection changes go through the given action mode. Spam actions show no toast,
     * and the move dialog gets FOLDER_ID_NONE and the activity's fragment manager.
     */
    public boolean onSearchActionItemClicked(final FragmentActivity activity, final MailSelectorInterface mailSelectorInterface, final MailListActionMode mailListActionMode, final long accountId, final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.select_all:
                mailSelectorInterface.setAllSelected(true);
                mailListActionMode.refreshActionMode();
                callTracker(MailTrackerSections.MAILLIST_SELECT_ALL, accountId, FOLDER_TYPE_SEARCH, mailSelectorInterface.getSelectedIds());
                break;
            case R.id.deselect_all:
                mailSelectorInterface.setAllSelected(false);
                mailListActionMode.closeActionModeIfOpen(true);
                callTracker(MailTrackerSections.MAILLIST_DESELECT_ALL, accountId, FOLDER_TYPE_SEARCH, mailSelectorInterface.getSelectedIds());
                break;
            case R.id.delete:
                mailSelectorInterface.deleteSelected();
                callTracker(MailTrackerSections.MAILLIST_DELETE, accountId, FOLDER_TYPE_SEARCH, mailSelectorInterface.getSelectedIds());
                break;
            case R.id.reply:
                replyIfPossible(activity, mailSelectorInterface, accountId, FOLDER_TYPE_SEARCH);
                mailSelectorInterface.setAllSelected(false);
                mailListActionMode.closeActionModeIfOpen(true);
                break;
            case R.id.reply_all:
                replyAllIfPossible(activity, mailSelectorInterface , accountId, FOLDER_TYPE_SEARCH);
                mailSelectorInterface.setAllSelected(false);
                mailListActionMode.closeActionModeIfOpen(true);
                break;
            case R.id.forward:
                forwardIfPossible(activity, mailSelectorInterface, accountId, FOLDER_TYPE_SEARCH);
                mailSelectorInterface.setAllSelected(false);
                mailListActionMode.closeActionModeIfOpen(true);
                break;
            case R.id.toggle_read:
                persistentCommandEnqueuer.toggleUnread(mailSelectorInterface.getSelectedIds(), !mailSelectorInterface.isSelectionUnread());
                callTracker(MailTrackerSections.MAILLIST_TOGGLE_READ, accountId, FOLDER_TYPE_SEARCH, mailSelectorInterface.getSelectedIds());
                break;
            case R.id.toggle_star:
                persistentCommandEnqueuer.toggleStar(mailSelectorInterface.getSelectedIds(), !mailSelectorInterface.isSelectionStarred());
                callTracker(MailTrackerSections.MAILLIST_TOGGLE_STAR, accountId, FOLDER_TYPE_SEARCH, mailSelectorInterface.getSelectedIds());
                break;
            case R.id.mark_as_spam:
                persistentCommandEnqueuer.setSpam(mailSelectorInterface.getSelectedIds(), true);
                callTracker(MailTrackerSections.MAILLIST_MARK_AS_SPAM, accountId, FOLDER_TYPE_SEARCH, mailSelectorInterface.getSelectedIds());
                break;
            case R.id.mark_as_not_spam:
                persistentCommandEnqueuer.setSpam(mailSelectorInterface.getSelectedIds(), false);
                callTracker(MailTrackerSections.MAILLIST_MARK_AS_NOT_SPAM, accountId, FOLDER_TYPE_SEARCH, mailSelectorInterface.getSelectedIds());
                break;
            case R.id.move:
                ChooseFolderDialogFragment.newInstance(accountId, FOLDER_ID_NONE)
                        .show(activity.getSupportFragmentManager(), "ChooseFolderDialogFragment");
                callTracker(MailTrackerSections.MOVE_MAILS_CLICK_ACTION_LIST, accountId, FOLDER_TYPE_SEARCH, mailSelectorInterface.getSelectedIds());
                break;
            default:
                return false;
        }
        return true;
    }

    private void forwardIfPossible(final FragmentActivity activity, final MailSelectorInterface selector, final long accountId, final int m_serviceType) {
        // Acts only when exactly one mail is selected; with none or several, nothing is tracked or
        // started. The single id is taken from the set's iterator.
        if (selector.getSelectedCount() == 1) {
            trackerHelper.trackMailAction(MailTrackerSections.MAILLIST_FORWARD, m_serviceType, selector.getSelectedIds(), accountId);
            mailComposeStarter.startForwardMessage(activity, selector.getSelectedIds().iterator().next());
        }
    }

    private void replyAllIfPossible(final FragmentActivity activity, final MailSelectorInterface selector, final long accountId, final int m_serviceType) {
        // Same single-selection rule as forwardIfPossible, tracked as reply all.
        if (selector.getSelectedCount() == 1) {
            trackerHelper.trackMailAction(MailTrackerSections.MAILLIST_REPLY_ALL, m_serviceType, selector.getSelectedIds(), accountId);
            mailComposeStarter.startReplyAllMessage(activity, selector.getSelectedIds().iterator().next());
        }
    }

    private void replyIfPossible(final FragmentActivity activity, final MailSelectorInterface selector, final long accountId, final int m_serviceType) {
        // Same single-selection rule, tracked as reply.
        if (selector.getSelectedCount() == 1) {
            trackerHelper.trackMailAction(MailTrackerSections.MAILLIST_REPLY, m_serviceType, selector.getSelectedIds(), accountId);
            mailComposeStarter.startReplyMessage(activity, selector.getSelectedIds().iterator().next());
        }
    }

}
