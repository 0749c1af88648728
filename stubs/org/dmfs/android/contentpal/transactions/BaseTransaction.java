// Stand-in for org.dmfs contentpal (android-contentpal 0.6, not served by Maven Central), written from the
// contacts and calendar sync code's callers: operations written to a provider in one batch.
package org.dmfs.android.contentpal.transactions;

import android.content.ContentProviderClient;
import android.content.ContentProviderOperation;
import android.content.OperationApplicationException;
import android.os.RemoteException;

import org.dmfs.android.contentpal.Operation;

import java.util.ArrayList;
import java.util.List;

public final class BaseTransaction {
  private final List<Operation<?>> operations;

  public BaseTransaction() {
    this(new ArrayList<>());
  }

  private BaseTransaction(List<Operation<?>> operations) {
    this.operations = operations;
  }

  public BaseTransaction with(Iterable<? extends Operation<?>> batch) {
    List<Operation<?>> all = new ArrayList<>(operations);
    for (Operation<?> operation : batch) {
      all.add(operation);
    }
    return new BaseTransaction(all);
  }

  public BaseTransaction commit(ContentProviderClient client) throws RemoteException, OperationApplicationException {
    ArrayList<ContentProviderOperation> batch = new ArrayList<>();
    for (Operation<?> operation : operations) {
      batch.add(operation.contentOperationBuilder().build());
    }
    if (!batch.isEmpty()) {
      client.applyBatch(batch);
    }
    return new BaseTransaction();
  }
}
