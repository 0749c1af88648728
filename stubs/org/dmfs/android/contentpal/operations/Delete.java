// Stand-in for org.dmfs contentpal (android-contentpal 0.6, not served by Maven Central), written from the
// contacts and calendar sync code's callers: deletes one row.
package org.dmfs.android.contentpal.operations;

import android.content.ContentProviderOperation;

import org.dmfs.android.contentpal.Operation;
import org.dmfs.android.contentpal.RowSnapshot;

public final class Delete<T> implements Operation<T> {
  private final RowSnapshot<T> row;

  public Delete(RowSnapshot<T> row) {
    this.row = row;
  }

  @Override
  public ContentProviderOperation.Builder contentOperationBuilder() {
    return ContentProviderOperation.newDelete(row.uri());
  }
}
