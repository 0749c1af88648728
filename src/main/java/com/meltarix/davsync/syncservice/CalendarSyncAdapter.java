/*
 * Runs one sync per account and calendar authority. It reads the account's config and token,
 * builds one CalDavClient and one Batch shared by every step, reconciles the device's calendar
 * rows with the server's list, then syncs each calendar in turn. Writes pile up in the Batch and
 * reach the provider only at its commits, so the order of commits decides what later queries see.
 * Any failure ends the whole sync and is recorded in the SyncResult: network, protocol and config
 * errors as I/O errors, token errors as auth errors, provider errors as a database error.
 */
package com.meltarix.davsync.syncservice;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.SyncResult;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.CalendarContract;

import com.meltarix.davsync.davclient.CalDavClient;
import com.meltarix.davsync.davclient.DavProperties;
import com.meltarix.davsync.davclient.model.webdav.Response;
import com.meltarix.davsync.davclient.model.webdav.SyncMultistatusReader;
import com.meltarix.davsync.davclient.model.webdav.ValueProp;
import com.meltarix.davsync.davclient.okhttp.DefaultExecutor;
import com.meltarix.davsync.davclient.okhttp.PackageProduct;
import com.meltarix.davsync.syncframework.android.SyncDecorator;
import com.meltarix.davsync.syncframework.android.calendarcontract.calendars.AndroidCalendarChangeSet;
import com.meltarix.davsync.syncframework.android.calendarcontract.events.ICalendarEvents;
import com.meltarix.davsync.syncframework.contracts.calendars.Calendar;
import com.meltarix.davsync.syncframework.model.TreeTransformation;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.mail.BuildConfig;

import java.io.IOException;
import java.net.URI;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.dmfs.android.calendarpal.views.CalendarScoped;
import org.dmfs.android.calendarpal.views.Events;
import org.dmfs.android.contentpal.Operation;
import org.dmfs.android.contentpal.OperationsQueue;
import org.dmfs.android.contentpal.Predicate;
import org.dmfs.android.contentpal.Projection;
import org.dmfs.android.contentpal.RowSnapshot;
import org.dmfs.android.contentpal.View;
import org.dmfs.android.contentpal.operations.Delete;
import org.dmfs.android.contentpal.predicates.AllOf;
import org.dmfs.android.contentpal.predicates.In;
import org.dmfs.android.contentpal.predicates.IsNull;
import org.dmfs.android.contentpal.predicates.Not;
import org.dmfs.android.contentpal.projections.MultiProjection;
import org.dmfs.android.contentpal.rowsets.QueryRowSet;
import org.dmfs.android.contentpal.transactions.BaseTransaction;
import org.dmfs.httpessentials.HttpStatus;
import org.dmfs.httpessentials.exceptions.ProtocolError;
import org.dmfs.httpessentials.exceptions.ProtocolException;
import org.dmfs.httpessentials.executors.useragent.Branded;
import org.dmfs.jems.single.combined.Backed;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * A sync adapter that syncs the calendars of an account with its CalDAV server, at the calendar address of the
 * account's authority config. Each calendar of the server has a calendar of the account on the device (its URL as sync
 * id). A calendar's local changes go up first (its {@link AndroidCalendarChangeSet} applied to the
 * {@link CalDavCalendar}, whose commits write the server's ids and etags back), then the changes the server names since
 * the calendar's sync token come down and are written into the calendar, with the new sync token.
 */
public final class CalendarSyncAdapter extends AbstractThreadedSyncAdapter {

    /**
     * The scope of the access token that the CalDAV server takes.
     */
    public static final String AUTHTOKEN_TYPE_CALDAV = "caldav";

    /**
     * _id becomes the calendar_id of downloaded events, _sync_id holds the collection's server
     * URL, and cal_sync1 holds the sync token of the last download.
     */
    private static final Projection<CalendarContract.Calendars> CALENDAR_PROJECTION = new MultiProjection<>("_id", "_sync_id", "cal_sync1");

    /**
     * sync_data2 holds an event's resource name on the server and sync_data1 its etag, as the
     * download writes them.
     */
    private static final Projection<CalendarContract.Events> SYNCED_EVENT_PROJECTION = new MultiProjection<>("sync_data2", "sync_data1");

    private final Context mContext;

    public CalendarSyncAdapter(Context context) {
        // autoInitialize is false, so the adapter isn't run just to initialize syncability.
        super(context, false);
        mContext = context;
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider,
            SyncResult syncResult) {
        Timber.v("Starting calendar sync of Account %s , authority %s", account, authority);
        String config = ComponentProvider.getApplicationComponent().getAuthorityConfigServiceProxy()
                .getAuthorityConfig(account.name, authority);
        // Without a config for this account and authority, the sync ends with no error recorded in
        // syncResult.
        if (config == null) {
            Timber.d("No %s config for account %s", authority, account);
            return;
        }
        try {
            // blockingGetAuthToken blocks this sync thread and notifies on auth failure. Its
            // AuthenticatorException and OperationCanceledException are counted as auth errors
            // below.
            CalDavClient client = new CalDavClient(
                    new Branded(new DefaultExecutor(mContext), new PackageProduct(BuildConfig.FLAVOR)),
                    AccountManager.get(mContext).blockingGetAuthToken(account, AUTHTOKEN_TYPE_CALDAV, true));
            SyncDecorator views = new SyncDecorator(account, provider);
            // One Batch serves the whole sync; each commit writes what was enqueued since the last
            // one.
            Batch batch = new Batch(provider);

            // the account's calendars: the server's, each known by its URL
            Map<URI, String> calendars = client.calendars(URI.create(new JSONObject(config).getString("url")));
            // Starts as all server calendars, and every local calendar that matches one is removed
            // from it, so what remains is the server calendars missing on the device. For example,
            // with A and B on the server and B and C on the device: B matches, C is deleted and A
            // is inserted.
            Map<URI, String> added = new HashMap<>(calendars);
            for (RowSnapshot<CalendarContract.Calendars> calendar : calendars(views, account)) {
                // remove returns null when the local calendar's _sync_id URL is not among the
                // server's.
                if (added.remove(URI.create(calendar.values().data("_sync_id", id -> id).value())) == null) {
                    batch.enqueue(Collections.singleton(new Delete<>(calendar)));
                }
            }
            for (Map.Entry<URI, String> calendar : added.entrySet()) {
                ContentValues values = new ContentValues();
                values.put(CalendarContract.Calendars.ACCOUNT_NAME, account.name);
                values.put(CalendarContract.Calendars.ACCOUNT_TYPE, account.type);
                // The URL serves as both NAME and _SYNC_ID; _SYNC_ID is what later syncs match on
                // and resolve event names against.
                values.put(CalendarContract.Calendars.NAME, calendar.getKey().toString());
                values.put(CalendarContract.Calendars._SYNC_ID, calendar.getKey().toString());
                values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, calendar.getValue());
                values.put(CalendarContract.Calendars.OWNER_ACCOUNT, account.name);
                values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
                values.put(CalendarContract.Calendars.VISIBLE, 1);
                values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
                // The insert goes through the same synced calendars view that the queries use. The
                // lambda builds the operation only when called, from the values set above.
                batch.enqueue(Collections.singleton((Operation<CalendarContract.Calendars>)
                        () -> ContentProviderOperation.newInsert(views.synced(CalendarSyncAdapter::calendarsView).uri()).withValues(values)));
            }
            // Committed before the calendars are queried again, so the loop below syncs the
            // inserted calendars and not the deleted ones.
            batch.commit();

            for (RowSnapshot<CalendarContract.Calendars> calendar : calendars(views, account)) {
                // Each calendar commits its own writes, so a failure in one leaves the calendars
                // before it fully synced.
                syncCalendar(client, views, batch, calendar, syncResult);
            }
        } catch (IOException | ProtocolError | ProtocolException | JSONException e) {
            Timber.e(e, "Calendar sync failed");
            syncResult.stats.numIoExceptions++;
        } catch (AuthenticatorException | OperationCanceledException e) {
            Timber.e(e, "No access token");
            syncResult.stats.numAuthExceptions++;
        } catch (RemoteException | OperationApplicationException e) {
            Timber.e(e, "Calendar provider failed");
            syncResult.databaseError = true;
        } catch (RuntimeException e) {
            // the server refused a local change, or sent what can't be read
            Timber.e(e, "RuntimeException could not complete sync");
            syncResult.stats.numIoExceptions++;
        }
    }

    /**
     * Syncs one calendar in two phases, upload then download, each ending in a commit. The sync
     * token is stored only in the last commit, so if anything throws before it, the next sync asks
     * the server again from the old token.
     */
    private void syncCalendar(CalDavClient client, SyncDecorator views, Batch batch, RowSnapshot<CalendarContract.Calendars> calendar,
            SyncResult syncResult) throws IOException, ProtocolError, ProtocolException, RemoteException, OperationApplicationException {
        // _sync_id holds the collection URL the calendar was created with; event names are
        // resolved against it and relativized to it.
        URI collection = URI.create(calendar.values().data("_sync_id", id -> id).value());

        // local changes go up, the commits write the server's ids and etags back
        TreeTransformation<Calendar> localChanges = new AndroidCalendarChangeSet(batch, views, calendar).treeTransformation();
        CalDavCalendar server = new CalDavCalendar(client, collection);
        // Operations run one by one in the transformation's order, each a request to the server
        // through CalDavCalendar.
        while (localChanges.hasNext()) {
            localChanges.next().apply(server);
        }
        // Commits the upload phase before the etag map is built, so the map sees the state the
        // upload left.
        batch.commit();

        // the server's changes come down; an event the server changed is written anew with all its rows
        View<CalendarContract.Events> events = views.synced(Events::new);
        // Maps the resource name to the etag of every event in this calendar that has a server
        // name; an event without an etag maps to an empty string rather than null.
        Map<String, String> etags = new HashMap<>();
        for (RowSnapshot<CalendarContract.Events> event : new QueryRowSet<>(new CalendarScoped(calendar, events), SYNCED_EVENT_PROJECTION,
                new Not<>(new IsNull<>("sync_data2")))) {
            etags.put(event.values().data("sync_data2", id -> id).value(), new Backed<>(event.values().data("sync_data1", etag -> etag), "").value());
        }
        String calendarId = calendar.values().data("_id", id -> id).value();
        // Asks for the members changed since cal_sync1, passing an empty token when the calendar
        // has none stored.
        SyncMultistatusReader changes = client.changes(collection, new Backed<>(calendar.values().data("cal_sync1", token -> token), "").value());
        while (changes.hasNext()) {
            Response member = changes.next();
            String name = collection.relativize(member.href()).toString();
            ValueProp prop = CalDavClient.properties(member);
            // a member answered with 404 is gone
            boolean removed = member.status() != HttpStatus.NONE && member.status().statusCode() == 404;
            // A member is skipped unless it is gone or carries calendar data whose etag differs
            // from the local one. An unknown name has no entry, so get returns null, equals fails
            // and the event is downloaded.
            if (!removed && (!prop.hasProperty(DavProperties.CALENDAR_DATA) || CalDavClient.etag(prop).equals(etags.get(name)))) {
                continue;
            }
            // Counts each event that is deleted or rewritten.
            syncResult.stats.numEntries++;
            // Deletes every local row with this name, master and exceptions alike, before the
            // inserts below are enqueued, so a changed event is replaced whole rather than merged.
            batch.enqueue(Collections.singleton((Operation<CalendarContract.Events>) () -> ContentProviderOperation.newDelete(events.uri())
                    .withSelection("calendar_id = ? and sync_data2 = ?", new String[] { calendarId, name })));
            if (!removed) {
                // One map per row the iCalendar data yields; its keys go in as event columns
                // unchanged.
                for (Map<String, String> row : ICalendarEvents.rows(prop.propertyValue(DavProperties.CALENDAR_DATA))) {
                    ContentValues values = new ContentValues();
                    for (Map.Entry<String, String> column : row.entrySet()) {
                        values.put(column.getKey(), column.getValue());
                    }
                    // Put after the parsed columns, so these values win over any key of the same
                    // name.
                    values.put("calendar_id", calendarId);
                    values.put("_sync_id", name);
                    values.put("sync_data2", name);
                    values.put("sync_data1", CalDavClient.etag(prop));
                    // A row with original_instance_time is an exception. original_sync_id names
                    // its master by the _sync_id set above, which is the same name for every row
                    // of the event.
                    if (row.containsKey("original_instance_time")) {
                        values.put("original_sync_id", name);
                    }
                    // values is new for each row, because the lambda keeps a reference to it and
                    // builds the insert only when called.
                    batch.enqueue(Collections.singleton(
                            (Operation<CalendarContract.Events>) () -> ContentProviderOperation.newInsert(events.uri()).withValues(values)));
                }
            }
        }
        String syncToken = changes.syncToken();
        // The new token goes into cal_sync1 in the same commit as the event writes, so a failure
        // before that commit keeps the old token.
        batch.enqueue(Collections.singleton(
                (Operation<CalendarContract.Calendars>) () -> ContentProviderOperation.newUpdate(calendar.uri()).withValue("cal_sync1", syncToken)));
        batch.commit();
    }

    /**
     * The calendars of the account on the device.
     */
    private static Iterable<RowSnapshot<CalendarContract.Calendars>> calendars(SyncDecorator views, Account account) {
        // Filters by both account_name and account_type, since an account is identified by the
        // pair.
        return new QueryRowSet<>(views.synced(CalendarSyncAdapter::calendarsView), CALENDAR_PROJECTION,
                new AllOf<>(new In<>("account_name", Collections.singleton(account.name)),
                        new In<>("account_type", Collections.singleton(account.type))));
    }

    /**
     * A minimal View over the Calendars table that queries through the given client; the
     * predicate's argument list becomes the selection-arguments array.
     */
    private static View<CalendarContract.Calendars> calendarsView(ContentProviderClient client) {
        return new View<CalendarContract.Calendars>() {
            @Override
            public Uri uri() {
                return CalendarContract.Calendars.CONTENT_URI;
            }

            @Override
            public Cursor rows(Projection<CalendarContract.Calendars> projection, Predicate<CalendarContract.Calendars> predicate,
                    String sorting) throws RemoteException {
                return client.query(uri(), projection.columns(), predicate.selection(),
                        predicate.arguments().toArray(new String[0]), sorting);
            }
        };
    }

    /**
     * The operations of a sync, written to the provider in one batch on each commit.
     */
    private static final class Batch implements OperationsQueue {

        private final ContentProviderClient client;
        /**
         * Not final, because with and commit each return the transaction to continue with, and the
         * field is replaced by it.
         */
        private BaseTransaction transaction = new BaseTransaction();

        Batch(ContentProviderClient client) {
            this.client = client;
        }

        @Override
        public void enqueue(Iterable<? extends Operation<?>> operations) {
            // Only adds to the pending transaction; nothing reaches the provider until commit.
            transaction = transaction.with(operations);
        }

        void commit() throws RemoteException, OperationApplicationException {
            // Sends everything enqueued since the last commit; the returned transaction collects
            // the next round.
            transaction = transaction.commit(client);
        }
    }
}
