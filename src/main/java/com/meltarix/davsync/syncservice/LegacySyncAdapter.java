/*
 * Syncs one account's contacts with the server: it pages through the full contact list, writes
 * each page into the contacts provider, and deletes local contacts the server no longer returns.
 * The ETag of the last page is stored in the account's sync state and sent on the next run; a 304
 * reply ends the sync with no changes. Before fetching, rows without a source id are removed.
 * Local source ids are collected first and struck off as server contacts arrive, so whatever
 * remains is deleted at the end.
 */
package com.meltarix.davsync.syncservice;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.meltarix.davsync.davclient.DavHeaders;
import com.meltarix.davsync.davclient.okhttp.DefaultExecutor;
import com.meltarix.portal.coms.rest.data.Contact;
import com.meltarix.portal.coms.rest.data.Contacts;
import com.meltarix.portal.k9ui.sync.contacts.communication.ComsServerCommunicator;
import com.meltarix.portal.k9ui.sync.contacts.platform.BatchOperation;
import com.meltarix.portal.k9ui.sync.contacts.platform.ContactManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.dmfs.android.contactspal.tables.RawContacts;
import org.dmfs.android.contentpal.operations.BulkDelete;
import org.dmfs.android.contentpal.predicates.IsNull;
import org.dmfs.android.contentpal.tables.AccountScoped;
import org.dmfs.android.contentpal.tables.Synced;
import org.dmfs.android.contentpal.transactions.BaseTransaction;
import org.dmfs.android.syncstate.BaseXmlSyncState;
import org.dmfs.android.syncstate.ContactsSyncState;
import org.dmfs.httpessentials.HttpStatus;
import org.dmfs.httpessentials.client.HttpResponse;
import org.dmfs.httpessentials.exceptions.ProtocolError;
import org.dmfs.httpessentials.exceptions.ProtocolException;
import org.dmfs.httpessentials.executors.useragent.Branded;
import org.dmfs.httpessentials.responsehandlers.StringResponseHandler;
import org.dmfs.httpessentials.types.CommentedProduct;
import org.dmfs.httpessentials.types.Product;
import org.dmfs.httpessentials.types.SafeToken;
import org.dmfs.httpessentials.types.SimpleComment;
import org.dmfs.iterables.SingletonIterable;
import org.dmfs.xmlobjects.ElementDescriptor;
import org.dmfs.xmlobjects.QualifiedName;
import org.dmfs.xmlobjects.XmlContext;
import org.dmfs.xmlobjects.builder.StringObjectBuilder;

import timber.log.Timber;

/**
 * A sync adapter that syncs contacts with the legacy COMS server.
 */
public final class LegacySyncAdapter extends AbstractThreadedSyncAdapter {

    /**
     * User-agent product that the branded executor attaches to every request, built once in the
     * static block below.
     */
    private static final Product PRODUCT;

    /**
     * Shared by the registration of SYNC_TOKEN and by each load and store of the sync state, so it
     * must be initialised before SYNC_TOKEN is registered.
     */
    private static final XmlContext XML_CONTEXT = new XmlContext();

    /**
     * Token type requested from the AccountManager for the server's authentication.
     */
    private static final String AUTHTOKEN_TYPE_LEGACY_COMS = "legacy_coms";

    /**
     * Page size for contact requests; a page of exactly this size makes the loop ask for another.
     */
    private static final int MAX_CONTACT_FETCH = 500;

    static {
        // The parts are joined with "; ", giving the comment "release; legacy".
        List<String> commentContent = new ArrayList<>();
        commentContent.add("release");
        commentContent.add("legacy");
        SimpleComment comment = new SimpleComment(TextUtils.join("; ", commentContent));
        PRODUCT = new CommentedProduct(new SafeToken("com.meltarix.davsync"), new SafeToken("7.4.5"), comment);
    }
    /**
     * The element descriptor for the sync token in the sync state.
     */
    public static final ElementDescriptor<String> SYNC_TOKEN = ElementDescriptor.register(
            QualifiedName.get("com.meltarix.syncstate", "synctoken"), StringObjectBuilder.INSTANCE, XML_CONTEXT);

    private final Context mContext;

    /**
     * Creates a new {@link LegacySyncAdapter}.
     *
     * @param context
     *         the {@link Context} in which the sync adapter lives.
     */
    public LegacySyncAdapter(Context context) {
        super(context, false);
        mContext = context;
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider,
            SyncResult syncResult) {
        // Each sync opens a new executor, sync state and token request, so no HTTP or state
        // objects carry over between runs.
        Timber.v("Starting legacy sync of Account %s , authority %s", account, authority);

        Branded executor = new Branded(new DefaultExecutor(mContext), PRODUCT);

        AccountManager accountManager = AccountManager.get(mContext);

        // The sync state is loaded outside the main try block, so a load failure leaves this
        // method as a RuntimeException and nothing is counted in syncResult.
        BaseXmlSyncState syncState = new ContactsSyncState(mContext.getContentResolver(), account);
        try {
            syncState.load(XML_CONTEXT);
        } catch (IOException e) {
            throw new RuntimeException("Can't load sync state", e);
        }

        InputStream responseStream = null;
        try {
            // Delete raw contacts of this account that have no source id
            new BaseTransaction().with(
                    new SingletonIterable<>(
                            new BulkDelete<>(new Synced<>(account, new AccountScoped<>(account, new RawContacts())),
                                    new IsNull<>("sourceid"))))
                    .commit(provider);

            // Source ids of all local contacts for the account; each id the server returns is
            // removed from this set during paging.
            Set<String> existingSourceIds = ContactManager.getAllContactSourceIds(mContext.getContentResolver(),
                    account);
            // blockingGetAuthToken may throw AuthenticatorException or OperationCanceledException,
            // which are caught and logged below.
            ComsServerCommunicator comsServerCommunicator = new ComsServerCommunicator(
                    accountManager.blockingGetAuthToken(account, AUTHTOKEN_TYPE_LEGACY_COMS, true),
                    executor);
            ObjectMapper mapper = new ObjectMapper();
            // Server JSON fields with no matching property in Contacts are skipped instead of
            // failing the parse.
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
            int offset = 0;
            Contacts contacts;
            // Token from the previous successful sync, sent with each page request.
            String syncToken = syncState.get(SYNC_TOKEN);
            String newSyncToken;
            do {
                HttpResponse response = comsServerCommunicator.getAllContacts(offset, MAX_CONTACT_FETCH,
                        syncToken);
                // On 304 the method returns at once: the stored token stays, no contacts are
                // written and none are deleted.
                if (HttpStatus.NOT_MODIFIED.equals(response.status())) {
                    // Content has not been modified
                    Timber.d("Contact state not modified - received 304 from Coms");
                    // The handler consumes the 304 response body; its result is not used.
                    new StringResponseHandler().handleResponse(response);
                    return;
                }
                responseStream = response.responseEntity().contentStream();
                contacts = mapper.readValue(responseStream, Contacts.class);
                // Runs before the null check, so a null page is still handed to syncContacts.
                ContactManager.syncContacts(mContext, account, contacts);
                if (contacts != null) {
                    syncResult.stats.numEntries += contacts.getContact().size();
                    for (Contact contact : contacts.getContact()) {
                        existingSourceIds.remove(contact.getUri());
                    }
                }

                // Overwritten on every page, so the stored token is the ETag of the last page
                // fetched.
                newSyncToken = response.headers().header(DavHeaders.ETAG).value();

                // With 1,230 server contacts, pages start at offsets 0, 500 and 1000; the last
                // returns 230 entries and ends the loop.
                offset += MAX_CONTACT_FETCH;
            } while (contacts != null && contacts.getContact().size() == MAX_CONTACT_FETCH);

            // A null ETag leaves the old token in place instead of storing null.
            if (newSyncToken != null) {
                syncState.set(SYNC_TOKEN, newSyncToken);
                syncState.store(XML_CONTEXT, true);
            }

            // Any source ids that remain in this set were not returned by the server. We need to delete them.
            deleteContacts(account, existingSourceIds);

        } catch (IOException e) {
            // Only IOException, IllegalArgumentException, IllegalStateException and ProtocolError
            // add to the sync stats; the other caught exceptions are just logged.
            Timber.e(e, "IOException");
            syncResult.stats.numIoExceptions++;
        } catch (IllegalArgumentException e) {
            // IllegalArgumentException counts as an auth failure, not an I/O failure.
            syncResult.stats.numAuthExceptions++;
            Timber.e(e, "IllegalArgumentException");
        } catch (IllegalStateException e) {
            syncResult.stats.numIoExceptions++;
            Timber.e(e, "IllegalStateException");
        } catch (ProtocolException e) {
            Timber.e(e, "ProtocolException");
        } catch (ProtocolError e) {
            syncResult.stats.numIoExceptions++;
            Timber.e(e, "ProtocolError");
        } catch (AuthenticatorException e) {
            Timber.e(e, "AuthenticatorException");
        } catch (OperationCanceledException e) {
            Timber.e(e, "OperationCancelledException");
        } catch (RuntimeException e) {
            Timber.e(e, "RuntimeException could not complete sync");
        } catch (RemoteException e) {
            Timber.e(e, "RemoteException");
        } catch (OperationApplicationException e) {
            Timber.e(e, "OperationApplicationException");
        } finally {
            // Only the stream held in responseStream when the try block ends is closed here.
            if (responseStream != null) {
                try {
                    responseStream.close();
                } catch (IOException e) {
                    Timber.e(e, "Was not able to close the input reader");
                }
            }
        }
    }

    /**
     * Looks up the raw contact id for each leftover source id, queues all deletions in one batch,
     * and applies them with a single execute call; an empty set still runs an empty batch.
     */
    private void deleteContacts(Account account, Set<String> remaining) {
        BatchOperation batchOperation = new BatchOperation(mContext.getContentResolver());
        for (String id : remaining) {
            long rawContactId = ContactManager.lookupRawContact(mContext.getContentResolver(), account, id);
            ContactManager.deleteContact(mContext, rawContactId, batchOperation);
        }
        batchOperation.execute();
    }
}
