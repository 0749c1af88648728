// Stand-in for org.dmfs android syncstate (not served by Maven Central), written from the contacts sync
// adapter's callers: the sync state of one account in the contacts provider's sync-state table
// (ContactsContract.SyncState).
package org.dmfs.android.syncstate;

import android.accounts.Account;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.os.RemoteException;
import android.provider.ContactsContract;

import java.io.IOException;

/**
 * Reads and writes one account's contacts sync-state blob, opening and closing a provider client
 * per call and turning RemoteException or a missing provider into IOException.
 */
public final class ContactsSyncState extends BaseXmlSyncState {
  private final ContentResolver resolver;
  private final Account account;

  public ContactsSyncState(ContentResolver resolver, Account account) {
    this.resolver = resolver;
    this.account = account;
  }

  @Override
  protected byte[] loadBlob() throws IOException {
    ContentProviderClient client = client();
    try {
      return ContactsContract.SyncState.get(client, account);
    } catch (RemoteException e) {
      throw new IOException("Can't read the sync state", e);
    } finally {
      client.close();
    }
  }

  @Override
  protected void storeBlob(byte[] blob) throws IOException {
    ContentProviderClient client = client();
    try {
      ContactsContract.SyncState.set(client, account, blob);
    } catch (RemoteException e) {
      throw new IOException("Can't write the sync state", e);
    } finally {
      client.close();
    }
  }

  private ContentProviderClient client() throws IOException {
    ContentProviderClient client = resolver.acquireContentProviderClient(ContactsContract.AUTHORITY_URI);
    if (client == null) {
      throw new IOException("No contacts provider");
    }
    return client;
  }
}
