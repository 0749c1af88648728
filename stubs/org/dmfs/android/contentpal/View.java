// Stand-in for org.dmfs contentpal (android-contentpal 0.6, not served by Maven Central), written from the
// contacts and calendar sync code's callers: a table read through a ContentProviderClient.
package org.dmfs.android.contentpal;

import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

public interface View<T> {
  Uri uri();

  /** The rows matching {@code predicate}, in {@code sorting} order (null: the provider's order). */
  Cursor rows(Projection<T> projection, Predicate<T> predicate, String sorting) throws RemoteException;
}
