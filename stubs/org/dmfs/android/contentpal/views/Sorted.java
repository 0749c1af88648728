// Stand-in for org.dmfs contentpal (android-contentpal 0.6, not served by Maven Central), written from the
// contacts and calendar sync code's callers: a view whose rows come in the order of a column.
package org.dmfs.android.contentpal.views;

import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import org.dmfs.android.contentpal.Predicate;
import org.dmfs.android.contentpal.Projection;
import org.dmfs.android.contentpal.View;

public final class Sorted<T> implements View<T> {
  private final String sorting;
  private final View<T> delegate;

  public Sorted(String sorting, View<T> delegate) {
    this.sorting = sorting;
    this.delegate = delegate;
  }

  @Override
  public Uri uri() {
    return delegate.uri();
  }

  @Override
  public Cursor rows(Projection<T> projection, Predicate<T> predicate, String ignoredSorting) throws RemoteException {
    return delegate.rows(projection, predicate, sorting);
  }
}
