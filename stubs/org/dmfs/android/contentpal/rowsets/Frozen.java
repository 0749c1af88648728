// Stand-in for org.dmfs contentpal (android-contentpal 0.6, not served by Maven Central), written from the
// contacts and calendar sync code's callers: a row set read once, on first use, and kept.
package org.dmfs.android.contentpal.rowsets;

import org.dmfs.android.contentpal.RowSnapshot;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class Frozen<T> implements Iterable<RowSnapshot<T>> {
  private final Iterable<RowSnapshot<T>> delegate;
  private List<RowSnapshot<T>> rows;

  public Frozen(Iterable<RowSnapshot<T>> delegate) {
    this.delegate = delegate;
  }

  @Override
  public synchronized Iterator<RowSnapshot<T>> iterator() {
    if (rows == null) {
      rows = new ArrayList<>();
      for (RowSnapshot<T> row : delegate) {
        rows.add(row);
      }
    }
    return rows.iterator();
  }
}
