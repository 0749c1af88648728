/*
 * Turns mail actions into Android Intents whose extras describe a command, then passes each Intent
 * with a command code to OperationEnqueuer.enqueueOperation. The actions are delete, star, unread,
 * spam, move, empty folder, folder listing and refresh, and pending-command processing. Every
 * public method supplies a small lambda that fills the extras, and one of three private
 * enqueueCommand overloads hands the work to RxCommandExecutor, where the Intent is created and
 * enqueued. The account-id overload first confirms the account exists in Preferences and drops the
 * command otherwise. The set-based overload converts the ids to a long[] with no account check,
 * and the listener-only overload always enqueues under PROCESS_PENDING_COMMANDS.
 */
package com.meltarix.portal.service;

import android.content.Intent;

import com.meltarix.portal.account.Account;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.lib.commands.RxCommandExecutor;
import com.meltarix.portal.helper.PrimitivesUtils;

import dagger.Reusable;

import io.reactivex.internal.functions.Functions;

import java.util.Set;

import timber.log.Timber;

/**
 * Creates persistable command objects and forwards them to a {@link OperationEnqueuer} implementation for execution.
 */
@Reusable
public class PersistentCommandEnqueuer {
    /**
     * Command codes. Each one is written under the COMMAND extra and also passed as the command
     * argument to enqueueOperation, so the values must stay distinct from one another and from
     * NO_COMMAND.
     */
    public static final int PUSH_REFRESH = 42;
    public static final int REFRESH_FOLDER = 80;
    public static final int PROCESS_PENDING_COMMANDS = 25;
    public static final int SET_FORWARDED = 31;
    public static final int SET_ANSWERED = 32;
    public static final int TOGGLE_STAR = 6;
    public static final int MOVE_MESSAGES = 8;
    public static final int LIST_FOLDERS = 21;
    public static final int SET_UNREAD = 4;
    public static final int SET_SPAM = 7;
    public static final int EMPTY_FOLDER = 39;
    public static final int DELETE_MESSAGE = 3;
    public static final int DELETE_PENDING_HIDDEN = 38;
    public static final long DEFAULT_VALUE = -123L;
    public static final int NO_COMMAND = -1;

    /**
     * Keys of the Intent extras. The string values, not the constant names, are what end up in the
     * Intent, so changing a value changes what a reader of the Intent has to look up.
     */
    public static final String SKIP_MOVE_TO_TRASH = "SKIP_MOVE_TO_TRASH";
    public static final String ACCOUNT_ID = "ACCOUNT_ID";
    public static final String FOLDER_ID = "FOLDER_ID";
    public static final String FOLDER_NAME = "FOLDER_NAME";
    public static final String MESSAGE_ID = "MESSAGE_ID";
    public static final String MESSAGES_IDS = "MESSAGES_IDs";
    public static final String MESSAGES_UIDS = "MESSAGES_UIDs";
    public static final String FOLDER_TYPE = "FOLDER_TYPE";
    public static final String COMMAND = "COMMAND";
    public static final String ACCOUNT_UID = "ACCOUNT_UID";
    public static final String IS_REFRESH_REMOTE = "IS_REFRESH_REMOTE";
    public static final String TARGET_FOLDER_ID = "TARGET_FOLDER_ID";
    public static final String IS_SPAM = "IS_SPAM";
    public static final String NEW_STAR_STATE = "NEW_STAR_STATE";
    public static final String NEW_UNREAD_STATE = "NEW_UNREAD_STATE";
    private final Preferences preferences;
    private final RxCommandExecutor rxCommandExecutor;
    private final OperationEnqueuer operationEnqueuer;

    /**
     * Starts as NO_COMMAND. lastCommandEquals compares against this field and resetLastCommandInfo
     * puts NO_COMMAND back.
     */
    private int lastCommandInfo = NO_COMMAND;

    public PersistentCommandEnqueuer(
            Preferences preferences,
            RxCommandExecutor rxCommandExecutor,
            OperationEnqueuer operationEnqueuer
    ) {
        this.preferences = preferences;
        this.rxCommandExecutor = rxCommandExecutor;
        this.operationEnqueuer = operationEnqueuer;
    }

    public boolean lastCommandEquals(int commandString) {
        return lastCommandInfo == commandString;
    }

    public void resetLastCommandInfo() {
        this.lastCommandInfo = NO_COMMAND;
    }

    /**
     * Convenience overload that passes skipMoveToTrash as false, so the message is not flagged to
     * skip the trash.
     */
    public void deleteMessageById(final long accountId, final long messageId) {
        deleteMessageById(accountId, messageId, false);
    }

    /**
     * This single-message delete stores the id under MESSAGE_ID as a plain long. The set-based
     * overload uses MESSAGES_IDS with a long[], so a reader of DELETE_MESSAGE has to handle both
     * shapes.
     */
    public void deleteMessageById(final long accountId, final long messageId, boolean skipMoveToTrash) {
        this.enqueueCommand(accountId, DELETE_MESSAGE, intent -> {
            intent.putExtra(COMMAND, DELETE_MESSAGE);
            intent.putExtra(MESSAGE_ID, messageId);
            intent.putExtra(SKIP_MOVE_TO_TRASH, skipMoveToTrash);
            return intent;
        });
    }

    /**
     * The UIDs go in as a String array, and unlike the id-based deletes the account id is also
     * written into the Intent under ACCOUNT_ID.
     */
    public void deleteMessageByUId(final long accountId, final String[] uids) {
        this.enqueueCommand(accountId, DELETE_MESSAGE, intent -> {
            intent.putExtra(COMMAND, DELETE_MESSAGE);
            intent.putExtra(MESSAGES_UIDS, uids);
            intent.putExtra(ACCOUNT_ID, accountId);
            return intent;
        });
    }

    /**
     * Goes through the set-based enqueueCommand, so no account lookup happens. The set's values
     * become the MESSAGES_IDS array; for example, a set holding 5 and 9 yields a two-element
     * long[].
     */
    public void deleteMessageById(Set<Long> accountIdMailIdsMap) {
        this.enqueueCommand(accountIdMailIdsMap, DELETE_MESSAGE, (intent, mIds) -> {
            intent.putExtra(COMMAND, DELETE_MESSAGE);
            intent.putExtra(MESSAGES_IDS, mIds);
            return intent;
        });
    }


    public void toggleUnread(final long accountId, final long messageId, final boolean newState) {
        this.enqueueCommand(accountId, SET_UNREAD, intent -> {
            intent.putExtra(COMMAND, SET_UNREAD);
            // The single id is wrapped in a one-element array so the Intent carries the same
            // MESSAGES_IDS key and long[] type as the set-based overload.
            intent.putExtra(MESSAGES_IDS, new long[]{messageId});
            intent.putExtra(NEW_UNREAD_STATE, newState);
            return intent;
        });
    }

    public void toggleUnread(Set<Long> accountIdMailoIdsMap, final boolean newState) {
        this.enqueueCommand(accountIdMailoIdsMap, SET_UNREAD, (intent, mailoIds) -> {
            intent.putExtra(COMMAND, SET_UNREAD);
            intent.putExtra(MESSAGES_IDS, mailoIds);
            intent.putExtra(NEW_UNREAD_STATE, newState);
            return intent;
        });
    }

    public void toggleStar(Set<Long> accountIdMailIdsMap, final boolean newStarState) {
        this.enqueueCommand(accountIdMailIdsMap, TOGGLE_STAR, (intent, mailIds) -> {
            intent.putExtra(COMMAND, TOGGLE_STAR);
            intent.putExtra(MESSAGES_IDS, mailIds);
            intent.putExtra(NEW_STAR_STATE, newStarState);
            return intent;
        });
    }

    public void toggleStar(final long accountId, final long mailId, final boolean newStarState) {
        this.enqueueCommand(accountId, TOGGLE_STAR, intent -> {
            intent.putExtra(COMMAND, TOGGLE_STAR);
            intent.putExtra(MESSAGES_IDS, new long[]{mailId});
            intent.putExtra(NEW_STAR_STATE, newStarState);
            return intent;
        });
    }

    /**
     * Same UID pattern as deleteMessageByUId: the String array goes under MESSAGES_UIDS and the
     * account id is written explicitly.
     */
    public void toggleStarByMailUid(final long accountId, final String[] mUids, final boolean newStarState) {
        this.enqueueCommand(accountId, TOGGLE_STAR, intent -> {
            intent.putExtra(COMMAND, TOGGLE_STAR);
            intent.putExtra(MESSAGES_UIDS, mUids);
            intent.putExtra(ACCOUNT_ID, accountId);
            intent.putExtra(NEW_STAR_STATE, newStarState);
            return intent;
        });
    }

    public void setSpam(Set<Long> accountIdMailIdsMap, final boolean isSpam) {
        this.enqueueCommand(accountIdMailIdsMap, SET_SPAM, (intent, mIds) -> {
            intent.putExtra(COMMAND, SET_SPAM);
            intent.putExtra(MESSAGES_IDS, mIds);
            intent.putExtra(IS_SPAM, isSpam);
            return intent;
        });
    }

    public void setSpam(final long accountId, final long mIds, final boolean isSpam) {
        this.enqueueCommand(accountId, SET_SPAM, intent -> {
            intent.putExtra(COMMAND, SET_SPAM);
            intent.putExtra(MESSAGES_IDS, new long[]{mIds});
            intent.putExtra(IS_SPAM, isSpam);
            return intent;
        });
    }


    /**
     * A null or empty set, or a destination of -200L, enqueues nothing and only logs a warning.
     */
    public void moveMessages(Set<Long> accountIdMailIdsMap, final long destinationFolderId) {
        if (accountIdMailIdsMap != null
                && !accountIdMailIdsMap.isEmpty()
                && destinationFolderId != -200L) {
            this.enqueueCommand(accountIdMailIdsMap, MOVE_MESSAGES, (intent, mIds) -> {
                intent.putExtra(COMMAND, MOVE_MESSAGES);
                intent.putExtra(TARGET_FOLDER_ID, destinationFolderId);
                intent.putExtra(MESSAGES_IDS, mIds);
                return intent;
            });
        } else {
            Timber.w("move selected messages failed, incorrect parameters");
        }
    }

    public void moveMessagesByUid(final long databaseId, String[] mUIDs, final long destinationFolderID) {
        // Only a null array is rejected here, so an empty UID array is still enqueued.
        if (mUIDs != null && destinationFolderID != -200L) {
            this.enqueueCommand(databaseId, MOVE_MESSAGES, intent -> {
                intent.putExtra(COMMAND, MOVE_MESSAGES);
                intent.putExtra(ACCOUNT_ID, databaseId);
                intent.putExtra(TARGET_FOLDER_ID, destinationFolderID);
                intent.putExtra(MESSAGES_UIDS, mUIDs);
                return intent;
            });
        } else {
            Timber.w("move selected messages failed, incorrect parameters");
        }
    }

    /**
     * EMPTY_FOLDER identifies the folder by its type number rather than by a folder id.
     */
    public void emptyFolder(final long accountId, final int folderType) {
        this.enqueueCommand(accountId, EMPTY_FOLDER, intent -> {
            intent.putExtra(COMMAND, EMPTY_FOLDER);
            intent.putExtra(ACCOUNT_ID, accountId);
            intent.putExtra(FOLDER_TYPE, folderType);
            return intent;
        });
    }

    public void processPendingCommands(final String accountUid) {
        // Uses the listener-only overload, so there is no account check and no ACCOUNT_ID. The
        // account is named only by its UID string, and the code passed on is
        // PROCESS_PENDING_COMMANDS.
        this.enqueueCommand(intent -> {
            intent.putExtra(COMMAND, PROCESS_PENDING_COMMANDS);
            intent.putExtra(ACCOUNT_UID, accountUid);
            return intent;
        });
    }

    public void markMailAsAnswered(final long accountId, final long messageId) {
        this.enqueueCommand(accountId, SET_ANSWERED, intent -> {
            intent.putExtra(COMMAND, SET_ANSWERED);
            intent.putExtra(MESSAGE_ID, messageId);
            return intent;
        });
    }

    public void markMailAsForwarded(final long accountId, final long messageId) {
        this.enqueueCommand(accountId, SET_FORWARDED, intent -> {
            intent.putExtra(COMMAND, SET_FORWARDED);
            intent.putExtra(MESSAGE_ID, messageId);
            return intent;
        });
    }

    public void queueRefresh(final long accountId, final long folderId) {
        this.enqueueCommand(accountId, PUSH_REFRESH, intent -> {
            intent.putExtra(COMMAND, PUSH_REFRESH);
            intent.putExtra(ACCOUNT_ID, accountId);
            intent.putExtra(FOLDER_ID, folderId);
            return intent;
        });
    }

    public void listFolders(final long databaseId, final boolean refreshRemote) {
        this.enqueueCommand(databaseId, LIST_FOLDERS, intent -> {
            intent.putExtra(COMMAND, LIST_FOLDERS);
            intent.putExtra(ACCOUNT_ID, databaseId);
            intent.putExtra(IS_REFRESH_REMOTE, refreshRemote);
            return intent;
        });
    }

    public void refreshFolder(final long accountId, final long folderId) {
        // The outer execute schedules a task that itself calls enqueueCommand, which submits a
        // second task. The account-existence check and the Intent creation both happen in that
        // inner task.
        this.rxCommandExecutor.execute(() -> this.enqueueCommand(accountId, REFRESH_FOLDER, intent -> {
            intent.putExtra(COMMAND, REFRESH_FOLDER);
            intent.putExtra(FOLDER_ID, folderId);
            intent.putExtra(ACCOUNT_ID, accountId);
            return intent;
        }));

    }

    public void refreshFolder(final String accountUuid, final String folderName) {
        this.rxCommandExecutor.execute(() -> {
            // The UUID is resolved to an account inside the task. When none is found, nothing is
            // enqueued and nothing is logged; otherwise the inner enqueueCommand looks the account
            // up again by id.
            Account account = preferences.getAccount(accountUuid);
            if (account != null) {
                enqueueCommand(account.getId(), REFRESH_FOLDER, intent -> {
                    intent.putExtra(COMMAND, REFRESH_FOLDER);
                    intent.putExtra(FOLDER_NAME, folderName);
                    intent.putExtra(ACCOUNT_ID, account.getId());
                    return intent;
                });
            }
        });
    }

    private void enqueueCommand(final OnCommandIntentCreatedListener listener) {
        this.rxCommandExecutor.execute(() -> {
            // The listener receives a fresh empty Intent and returns the Intent to enqueue. Every
            // lambda in this class fills in and returns the same object.
            Intent intent = listener.onCommandIntentCreated(new Intent());
            operationEnqueuer.enqueueOperation(intent, PROCESS_PENDING_COMMANDS);
        });
    }

    private void enqueueCommand(final Set<Long> mailIdsMap, final int command, OnCommandIntentCreatedWithIdsListener listener) {
        this.rxCommandExecutor.execute(() -> {
            // The conversion runs inside the executed task, so the set is read when the task runs
            // rather than when the public method is called.
            final long[] mailIds = PrimitivesUtils.toPrimitiveArray(mailIdsMap);
            enqueueInNewQueue(command, listener, mailIds);
        });
    }

    private void enqueueInNewQueue(int command, OnCommandIntentCreatedWithIdsListener listener, long[] mIds) {
        // Only builds the Intent with the ids and enqueues it under the given command; no account
        // is looked up on this path.
        Intent intent = listener.onCommandIntentCreatedWithIds(new Intent(), mIds);
        this.operationEnqueuer.enqueueOperation(intent, command);
    }

    private void enqueueCommand(final long accountId, final int command, final OnCommandIntentCreatedListener listener) {
        this.rxCommandExecutor.execute(() -> {
            // An unknown account id drops the command silently. The error callback is not reached,
            // because nothing is thrown.
            if (preferences.getAccount(accountId) != null) {
                Intent intent = listener.onCommandIntentCreated(new Intent());
                operationEnqueuer.enqueueOperation(intent, command);
            }
        }, Functions.EMPTY_ACTION, throwable -> {
            //TODO do better errorHandling
            if (command == DELETE_PENDING_HIDDEN) {
                // Only failures of DELETE_PENDING_HIDDEN are logged. Errors for any other command
                // reach this handler and produce no output, and the completion callback is the
                // empty action.
                Timber.e(throwable, "Deletion of hidden mails failed");
            }
        });
    }

    /**
     * Receives an empty Intent, fills in the command extras, and returns the Intent that is to be
     * enqueued.
     */
    interface OnCommandIntentCreatedListener {
        Intent onCommandIntentCreated(Intent intent);
    }

    /**
     * Like the listener above, but it also receives the message ids already converted to a long[].
     */
    interface OnCommandIntentCreatedWithIdsListener {
        Intent onCommandIntentCreatedWithIds(Intent intent, long[] idsArray);
    }
}
