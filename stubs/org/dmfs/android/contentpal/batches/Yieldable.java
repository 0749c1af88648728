// Stand-in for org.dmfs contentpal (android-contentpal 0.6, not served by Maven Central), written from the
// contacts and calendar sync code's callers: a batch of operations that lets the provider yield before it.
package org.dmfs.android.contentpal.batches;

import android.content.ContentProviderOperation;

import org.dmfs.android.contentpal.Operation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class Yieldable<T> implements Iterable<Operation<T>> {
  private final Iterable<? extends Operation<T>> operations;

  public Yieldable(Iterable<? extends Operation<T>> operations) {
    this.operations = operations;
  }

  @Override
  public Iterator<Operation<T>> iterator() {
    List<Operation<T>> result = new ArrayList<>();
    for (Operation<T> operation : operations) {
      if (result.isEmpty()) {
        result.add(() -> {
          ContentProviderOperation.Builder builder = operation.contentOperationBuilder();
          return builder.withYieldAllowed(true);
        });
      } else {
        result.add(operation);
      }
    }
    return result.iterator();
  }
}
