package com.meltarix.portal.poll;

import com.meltarix.portal.account.Account;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.core.controller.rest.RestNonPersistedCommandsExecutor;
import com.meltarix.portal.core.exception.MessagingException;
import com.meltarix.portal.database.orm.MailFolder;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.util.TimeProvider;

import dagger.Lazy;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Starts polling for new email on accounts.
 */
public class PollController {

    private final Preferences preferences;

    private final FolderProviderClient folderProviderClient;

    private final RestNonPersistedCommandsExecutor restNonPersistedCommandsExecutor;

    private final Lazy<ReschedulePollWorker.Enqueuer> reschedulePollWorkerEnqueuer;

    private final Lazy<PollWorker.Enqueuer> pollWorkerEnqueuer;

    private final TimeProvider timeProvider;

    public PollController(final Preferences preferences, final FolderProviderClient folderProviderClient,
            final RestNonPersistedCommandsExecutor restNonPersistedCommandsExecutor,
            final Lazy<ReschedulePollWorker.Enqueuer> reschedulePollWorkerEnqueuer,
            final Lazy<PollWorker.Enqueuer> pollWorkerEnqueuer, final TimeProvider timeProvider) {
        this.preferences = preferences;
        this.folderProviderClient = folderProviderClient;
        this.restNonPersistedCommandsExecutor = restNonPersistedCommandsExecutor;
        this.reschedulePollWorkerEnqueuer = reschedulePollWorkerEnqueuer;
        this.pollWorkerEnqueuer = pollWorkerEnqueuer;
        this.timeProvider = timeProvider;
    }

    /**
     * Schedules a poll using the shortest configured poll interval.
     *
     * If there are no accounts, or all accounts are set to manual poll only, any outstanding polls will be cancelled and
     * no new polls will be scheduled.
     */
    public void reschedulePoll() {
        final int shortestInterval = calculateShortestPollInterval(preferences.getAccounts());

        // -1 is the sentinel for no account with automatic polling, so any outstanding scheduled
        // poll is cancelled.
        if (shortestInterval == -1) {
            pollWorkerEnqueuer.get().cancel();
        } else if (shortestInterval >= 0) {
            Timber.i("shortestInterval = %s", shortestInterval);
            // Minutes are converted to seconds for the enqueuer, e.g. 15 minutes becomes 900.
            pollWorkerEnqueuer.get().enqueue(shortestInterval * 60);
        }
    }

    /**
     * Calculate polling interval. Returns minutes of shortest polling interval of {@link Account}s.
     *
     * @param accounts The accounts.
     * @return -1 if no accounts with polling interval found.
     */
    protected int calculateShortestPollInterval(final Account... accounts) {
        // Starts at -1 so the first qualifying interval always wins; an empty array or all
        // zero/negative intervals leave -1.
        int shortestInterval = -1;
        for (final Account account : accounts) {
            if (hasPollIntervalSet(account)) {
                final int pollInterval = account.getAutomaticCheckIntervalMinutes();
                // Example: intervals 30, 0, 15 give 15; the 0 entry is skipped before this
                // comparison.
                if (pollInterval < shortestInterval || shortestInterval == -1) {
                    shortestInterval = pollInterval;
                }
            }
        }
        return shortestInterval;
    }

    /**
     * Checks whether any account has an automatic poll interval set.
     *
     * @return <code>true</code> if at least one account has a poll interval set,<code>false</code> otherwise.
     */
    public boolean accountWithPollEnabledExists() {
        final Account[] accounts = preferences.getAccounts();
        for (final Account account : accounts) {
            if (hasPollIntervalSet(account)) {
                return true;
            }
        }
        return false;
    }

    private boolean hasPollIntervalSet(final Account account) {
        // Zero or negative minutes count as no automatic polling.
        return account.getAutomaticCheckIntervalMinutes() > 0;
    }

    /**
     * Perform polling.
     */
    public void poll() {
        // Each folder is handled independently; a MessagingException for one folder is logged and
        // the loop continues with the next.
        final List<MailFolder> mailFolders = folderProviderClient.getSyncEnabledFolderList();
        final Set<Long> polledAccountIds = new HashSet<>();
        for (MailFolder mailFolder : mailFolders) {
            try {
                // Account lookup may return null for a folder whose account no longer exists; such
                // folders are skipped.
                final Account account = preferences.getAccount(mailFolder.getAccountId());
                // Time is read per folder, so the stored check time reflects when that folder was
                // refreshed.
                final long newPollTime = timeProvider.getCurrentTimeMillis();
                if (account != null && hasPollIntervalSet(account) &&
                        (polledAccountIds.contains(mailFolder.getAccountId())
                                || isTimeToPoll(newPollTime, account))) {

                    restNonPersistedCommandsExecutor.refreshRemote(account);
                    restNonPersistedCommandsExecutor.refreshFolder(account,mailFolder);
                    // The check time is saved on the account; later folders of an account already
                    // refreshed in this run are still polled through polledAccountIds.
                    account.setLastAutomaticCheckTime(newPollTime);
                    // Saved only after both refresh calls succeed; if either throws, the last
                    // check time is left unchanged and the next run retries.
                    account.save(preferences, true);
                    polledAccountIds.add(mailFolder.getAccountId());
                }

            } catch (MessagingException exception) {
                Timber.e(exception, "Error during poll");
            }
        }

        // Rescheduling runs even if every folder failed, keeping the poll cycle alive.
        reschedulePollWorkerEnqueuer.get().enqueue();
    }


    /*
    * Poll only if the interval has passed since the last poll time.
    */
    private boolean isTimeToPoll(final long newPollTime, final Account account) {
        // Strictly greater than the interval: with 15 minutes, a poll exactly 900000 ms after the
        // last one is skipped.
        return (newPollTime - account.getLastAutomaticCheckTime()) >
                TimeUnit.MINUTES.toMillis(account.getAutomaticCheckIntervalMinutes());
    }
}
