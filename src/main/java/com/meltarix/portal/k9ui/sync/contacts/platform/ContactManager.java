/*
 * Mirrors a page of service contacts into the contacts provider under one account. syncContacts
 * looks up each contact's raw contact by its uri as source id. For a new contact it queues a raw
 * contact insert; for an existing one it queues a delete of its data rows. Either way addDataRows
 * then queues the contact's data rows. All operations go into one BatchOperation, which is flushed
 * between contacts once it reaches MAX_BATCH_SIZE and once more at the end. getAllContactSourceIds
 * lists the account's known source ids, deleteContact queues a removal into a caller's batch, and
 * every uri carries the sync adapter and account parameters.
 */
package com.meltarix.portal.k9ui.sync.contacts.platform;

import android.accounts.Account;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.Nickname;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;

import com.meltarix.portal.coms.rest.data.Contact;
import com.meltarix.portal.coms.rest.data.Contacts;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Writes contacts of the contacts service into the device's contacts provider, as raw contacts of
 * the system account. A contact's server uri is the raw contact's source id. Existing raw contacts
 * get their data rows replaced; all writes are done as sync adapter.
 */
public final class ContactManager {

    /** Operations per batch; the provider limits the size of one transaction. */
    private static final int MAX_BATCH_SIZE = 100;

    private ContactManager() {
    }

    /** The source ids of the account's raw contacts that are not deleted. */
    public static Set<String> getAllContactSourceIds(ContentResolver resolver, Account account) {
        // A set, so duplicate source ids collapse into one; a null cursor leaves it empty.
        Set<String> sourceIds = new HashSet<>();
        // Rows flagged deleted and rows without a source id are left out, so only live raw
        // contacts with a server uri are counted.
        try (Cursor cursor = resolver.query(asSyncAdapter(RawContacts.CONTENT_URI, account),
                new String[]{RawContacts.SOURCE_ID},
                RawContacts.ACCOUNT_NAME + "=? AND " + RawContacts.ACCOUNT_TYPE + "=? AND "
                        + RawContacts.DELETED + "=0 AND " + RawContacts.SOURCE_ID + " IS NOT NULL",
                new String[]{account.name, account.type}, null)) {
            while (cursor != null && cursor.moveToNext()) {
                sourceIds.add(cursor.getString(0));
            }
        }
        return sourceIds;
    }

    /** Adds or updates every contact of the page. */
    public static void syncContacts(Context context, Account account, Contacts contacts) {
        // A missing page changes nothing and makes no provider call.
        if (contacts == null) {
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        BatchOperation batchOperation = new BatchOperation(resolver);
        for (Contact contact : contacts.getContact()) {
            // Without a uri there is no source id to match on later, so the contact is skipped.
            if (TextUtils.isEmpty(contact.getUri())) {
                continue;
            }
            // The lookup queries the provider, not the pending batch, so it only sees raw contacts
            // from batches that have already been executed.
            long rawContactId = lookupRawContact(resolver, account, contact.getUri());
            if (rawContactId > 0) {
                updateContact(account, rawContactId, contact, batchOperation);
            } else {
                addContact(account, contact, batchOperation);
            }
            // Checked only after a whole contact is queued, so a back reference never crosses a
            // flush. A batch may therefore pass the limit by one contact's rows: for example, 97
            // queued plus a raw contact insert and 5 data rows gives 103 before it is applied.
            if (batchOperation.size() >= MAX_BATCH_SIZE) {
                batchOperation.execute();
            }
        }
        // Applies the remainder; if the last contact already triggered a flush, the batch is empty
        // and execute makes no provider call.
        batchOperation.execute();
    }

    /** The id of the account's raw contact with the source id, 0 when there is none. */
    public static long lookupRawContact(ContentResolver resolver, Account account, String sourceId) {
        // Takes the first matching row. Returning 0 as "none" works because syncContacts treats
        // only ids above 0 as existing.
        try (Cursor cursor = resolver.query(asSyncAdapter(RawContacts.CONTENT_URI, account),
                new String[]{RawContacts._ID},
                RawContacts.ACCOUNT_NAME + "=? AND " + RawContacts.ACCOUNT_TYPE + "=? AND "
                        + RawContacts.SOURCE_ID + "=?",
                new String[]{account.name, account.type, sourceId}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        }
        return 0;
    }

    /** Queues the removal of a raw contact; ids of 0 or less are ignored. */
    public static void deleteContact(Context context, long rawContactId, BatchOperation batchOperation) {
        if (rawContactId <= 0) {
            return;
        }
        // Appending the id targets that single raw contact. With the sync adapter flag, the
        // provider removes it outright instead of only flagging it deleted.
        Uri uri = RawContacts.CONTENT_URI.buildUpon()
                .appendPath(String.valueOf(rawContactId))
                .appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true")
                .build();
        batchOperation.add(ContentProviderOperation.newDelete(uri).build());
    }

    private static void addContact(Account account, Contact contact, BatchOperation batchOperation) {
        // The size before adding is the index the insert takes in the batch. For example, with 12
        // operations queued the insert sits at 12, and every data row back-references 12 to get
        // the new raw contact id.
        int rawContactIndex = batchOperation.size();
        // The source id stores the contact's uri, which lookupRawContact and
        // getAllContactSourceIds match against later.
        batchOperation.add(ContentProviderOperation.newInsert(asSyncAdapter(RawContacts.CONTENT_URI, account))
                .withValue(RawContacts.ACCOUNT_NAME, account.name)
                .withValue(RawContacts.ACCOUNT_TYPE, account.type)
                .withValue(RawContacts.SOURCE_ID, contact.getUri())
                .build());
        // The -1 id is never used, since a back reference of 0 or more takes precedence in
        // dataRow.
        addDataRows(account, contact, batchOperation, rawContactIndex, -1);
    }

    private static void updateContact(Account account, long rawContactId, Contact contact,
                                      BatchOperation batchOperation) {
        // Clears every data row of the raw contact while the raw contact row keeps its id. This
        // delete is queued before the inserts, so it is applied first and the new rows survive it.
        batchOperation.add(ContentProviderOperation.newDelete(asSyncAdapter(Data.CONTENT_URI, account))
                .withSelection(Data.RAW_CONTACT_ID + "=?", new String[]{String.valueOf(rawContactId)})
                .build());
        // -1 turns off the back reference, so dataRow writes the known id instead.
        addDataRows(account, contact, batchOperation, -1, rawContactId);
    }

    /**
     * Queues the data rows of a contact, for a raw contact inserted in this batch (back reference
     * index) or an existing one (id).
     */
    private static void addDataRows(Account account, Contact contact, BatchOperation batchOperation,
                                    int backReference, long rawContactId) {
        // Each row kind is written only when it has content, so a field emptied on the server
        // simply disappears after the delete in updateContact.
        Uri dataUri = asSyncAdapter(Data.CONTENT_URI, account);

        // One name row is written when any of the four parts is set; the other parts go in as they
        // are, possibly null.
        if (hasAny(contact.getFirstName(), contact.getLastName(), contact.getMiddleName(), contact.getDisplayName())) {
            batchOperation.add(dataRow(dataUri, backReference, rawContactId, StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(StructuredName.GIVEN_NAME, contact.getFirstName())
                    .withValue(StructuredName.MIDDLE_NAME, contact.getMiddleName())
                    .withValue(StructuredName.FAMILY_NAME, contact.getLastName())
                    .withValue(StructuredName.DISPLAY_NAME, contact.getDisplayName())
                    .build());
        }
        if (!TextUtils.isEmpty(contact.getNickName())) {
            batchOperation.add(dataRow(dataUri, backReference, rawContactId, Nickname.CONTENT_ITEM_TYPE)
                    .withValue(Nickname.NAME, contact.getNickName())
                    .build());
        }
        // Company and title share one organization row, which is always typed as work.
        if (hasAny(contact.getCompany(), contact.getJobTitle())) {
            batchOperation.add(dataRow(dataUri, backReference, rawContactId, Organization.CONTENT_ITEM_TYPE)
                    .withValue(Organization.COMPANY, contact.getCompany())
                    .withValue(Organization.TITLE, contact.getJobTitle())
                    .withValue(Organization.TYPE, Organization.TYPE_WORK)
                    .build());
        }
        // The birthday string is stored unchanged as the start date of a birthday event.
        if (!TextUtils.isEmpty(contact.getBirthday())) {
            batchOperation.add(dataRow(dataUri, backReference, rawContactId, Event.CONTENT_ITEM_TYPE)
                    .withValue(Event.START_DATE, contact.getBirthday())
                    .withValue(Event.TYPE, Event.TYPE_BIRTHDAY)
                    .build());
        }
        if (!TextUtils.isEmpty(contact.getNote())) {
            batchOperation.add(dataRow(dataUri, backReference, rawContactId, Note.CONTENT_ITEM_TYPE)
                    .withValue(Note.NOTE, contact.getNote())
                    .build());
        }
        // Every non-empty entry becomes its own row; empty values are skipped, so an empty list
        // adds nothing.
        for (Contact.TypedValue email : contact.getEmails()) {
            if (!TextUtils.isEmpty(email.getValue())) {
                batchOperation.add(dataRow(dataUri, backReference, rawContactId, Email.CONTENT_ITEM_TYPE)
                        .withValue(Email.ADDRESS, email.getValue())
                        .withValue(Email.TYPE, emailType(email.getType()))
                        .build());
            }
        }
        for (Contact.TypedValue phone : contact.getPhoneNumbers()) {
            if (!TextUtils.isEmpty(phone.getValue())) {
                batchOperation.add(dataRow(dataUri, backReference, rawContactId, Phone.CONTENT_ITEM_TYPE)
                        .withValue(Phone.NUMBER, phone.getValue())
                        .withValue(Phone.TYPE, phoneType(phone.getType()))
                        .build());
            }
        }
        for (Contact.TypedValue address : contact.getAddresses()) {
            if (!TextUtils.isEmpty(address.getValue())) {
                batchOperation.add(dataRow(dataUri, backReference, rawContactId, StructuredPostal.CONTENT_ITEM_TYPE)
                        .withValue(StructuredPostal.FORMATTED_ADDRESS, address.getValue())
                        .withValue(StructuredPostal.TYPE, postalType(address.getType()))
                        .build());
            }
        }
        // Urls get no type mapping and are always stored as other.
        for (Contact.TypedValue url : contact.getUrls()) {
            if (!TextUtils.isEmpty(url.getValue())) {
                batchOperation.add(dataRow(dataUri, backReference, rawContactId, Website.CONTENT_ITEM_TYPE)
                        .withValue(Website.URL, url.getValue())
                        .withValue(Website.TYPE, Website.TYPE_OTHER)
                        .build());
            }
        }
    }

    private static ContentProviderOperation.Builder dataRow(Uri dataUri, int backReference, long rawContactId,
                                                            String mimeType) {
        ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(dataUri)
                .withValue(Data.MIMETYPE, mimeType);
        // backReference decides the link. A value of 0 or more links to the result of the insert
        // at that index in the same batch; otherwise rawContactId is written directly. Callers
        // pass -1 for whichever one they don't use.
        if (backReference >= 0) {
            builder.withValueBackReference(Data.RAW_CONTACT_ID, backReference);
        } else {
            builder.withValue(Data.RAW_CONTACT_ID, rawContactId);
        }
        return builder;
    }

    private static int emailType(String type) {
        // Unknown, empty or null types fall to the default, so every value still gets a valid
        // provider type.
        switch (lower(type)) {
            case "home":
                return Email.TYPE_HOME;
            case "work":
                return Email.TYPE_WORK;
            case "mobile":
                return Email.TYPE_MOBILE;
            default:
                return Email.TYPE_OTHER;
        }
    }

    private static int phoneType(String type) {
        // Several spellings share one type: "cell" and "mobile" both give mobile, and "fax" and
        // "homefax" both give home fax.
        switch (lower(type)) {
            case "home":
                return Phone.TYPE_HOME;
            case "work":
                return Phone.TYPE_WORK;
            case "mobile":
            case "cell":
                return Phone.TYPE_MOBILE;
            case "fax":
            case "homefax":
                return Phone.TYPE_FAX_HOME;
            case "workfax":
                return Phone.TYPE_FAX_WORK;
            case "pager":
                return Phone.TYPE_PAGER;
            default:
                return Phone.TYPE_OTHER;
        }
    }

    private static int postalType(String type) {
        switch (lower(type)) {
            case "home":
                return StructuredPostal.TYPE_HOME;
            case "work":
                return StructuredPostal.TYPE_WORK;
            default:
                return StructuredPostal.TYPE_OTHER;
        }
    }

    private static String lower(String value) {
        // Null becomes an empty string, so the switch never sees null. Trimming and Locale.US
        // lowercasing make " Work " match "work" whatever the device locale.
        return value == null ? "" : value.trim().toLowerCase(Locale.US);
    }

    /**
     * Returns true at the first non-null, non-empty value, and false when all are empty or none
     * are given.
     */
    private static boolean hasAny(String... values) {
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return true;
            }
        }
        return false;
    }

    private static Uri asSyncAdapter(Uri uri, Account account) {
        // Every query and write here goes through this, so the provider treats each call as the
        // account's sync adapter.
        return uri.buildUpon()
                .appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(RawContacts.ACCOUNT_NAME, account.name)
                .appendQueryParameter(RawContacts.ACCOUNT_TYPE, account.type)
                .build();
    }
}
