// Stand-in for org.dmfs contactspal (not served by Maven Central), written from the contacts sync code's
// callers: the rows of a view that are marked dirty.
package org.dmfs.android.contactspal.rowsets;

import org.dmfs.android.contentpal.Predicate;
import org.dmfs.android.contentpal.Projection;
import org.dmfs.android.contentpal.RowSnapshot;
import org.dmfs.android.contentpal.View;
import org.dmfs.android.contentpal.rowsets.QueryRowSet;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class Dirty<T> implements Iterable<RowSnapshot<T>> {
  private final QueryRowSet<T> delegate;

  public Dirty(View<T> view, Projection<T> projection) {
    delegate = new QueryRowSet<>(view, projection, new Predicate<T>() {
      @Override
      public String selection() {
        return "dirty != 0";
      }

      @Override
      public List<String> arguments() {
        return Collections.emptyList();
      }
    });
  }

  @Override
  public Iterator<RowSnapshot<T>> iterator() {
    return delegate.iterator();
  }
}
