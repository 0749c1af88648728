// Stand-in for org.dmfs contactspal (not served by Maven Central), written from the contacts sync code's
// callers: the raw contacts table of the contacts provider.
package org.dmfs.android.contactspal.tables;

import android.net.Uri;
import android.provider.ContactsContract;

import org.dmfs.android.contentpal.Predicate;
import org.dmfs.android.contentpal.Table;

public final class RawContacts implements Table<ContactsContract.RawContacts> {
  @Override
  public Uri uri() {
    return ContactsContract.RawContacts.CONTENT_URI;
  }

  @Override
  public Predicate<ContactsContract.RawContacts> scoped(Predicate<ContactsContract.RawContacts> predicate) {
    return predicate;
  }
}
