/*
 * Queues ContentProviderOperations in a list and hands them to the contacts provider in one
 * applyBatch call. execute always empties the list, so each batch starts again at index 0.
 */
package com.meltarix.portal.k9ui.sync.contacts.platform;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.OperationApplicationException;
import android.os.RemoteException;
import android.provider.ContactsContract;

import java.util.ArrayList;

import timber.log.Timber;

/**
 * Collects contacts provider operations and applies them in one batch. Back references
 * ({@code withValueBackReference}) index into the operations added since the last execute.
 */
public class BatchOperation {

    private final ContentResolver resolver;
    /**
     * Order is kept, because the index of an operation in this list is what a later back reference
     * names.
     */
    private final ArrayList<ContentProviderOperation> operations = new ArrayList<>();

    public BatchOperation(ContentResolver resolver) {
        this.resolver = resolver;
    }

    /**
     * This is also the index the next added operation will get, so callers read it just before
     * adding an insert they want to back-reference.
     */
    public int size() {
        return operations.size();
    }

    public void add(ContentProviderOperation operation) {
        operations.add(operation);
    }

    /** Applies the collected operations; failures are logged and the batch is dropped. */
    public ContentProviderResult[] execute() {
        // With nothing queued there is no provider call, and the result is empty.
        if (operations.isEmpty()) {
            return new ContentProviderResult[0];
        }
        try {
            return resolver.applyBatch(ContactsContract.AUTHORITY, operations);
        } catch (RemoteException | OperationApplicationException exception) {
            Timber.e(exception, "Contacts batch of %d operations failed", operations.size());
            return new ContentProviderResult[0];
        } finally {
            // Runs on success and on failure alike, so operations never carry over into the next
            // batch.
            operations.clear();
        }
    }
}
