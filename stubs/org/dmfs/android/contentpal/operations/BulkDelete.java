// Stand-in for org.dmfs contentpal (android-contentpal 0.6, not served by Maven Central), written from the
// contacts and calendar sync code's callers: deletes every row of a table that matches a predicate.
package org.dmfs.android.contentpal.operations;

import android.content.ContentProviderOperation;

import org.dmfs.android.contentpal.Operation;
import org.dmfs.android.contentpal.Predicate;
import org.dmfs.android.contentpal.Table;

public final class BulkDelete<T> implements Operation<T> {
  private final Table<T> table;
  private final Predicate<T> predicate;

  public BulkDelete(Table<T> table, Predicate<T> predicate) {
    this.table = table;
    this.predicate = predicate;
  }

  @Override
  public ContentProviderOperation.Builder contentOperationBuilder() {
    Predicate<T> scoped = table.scoped(predicate);
    return ContentProviderOperation.newDelete(table.uri())
        .withSelection(scoped.selection(), scoped.arguments().toArray(new String[0]));
  }
}
