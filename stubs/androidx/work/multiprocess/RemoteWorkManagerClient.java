// Stand-in for androidx.work.multiprocess.RemoteWorkManagerClient (androidx.work:work-multiprocess, not served
// by Maven Central). work-runtime's RemoteWorkManager.getInstance() loads this class by name; here it hands
// every call on to the app's own WorkManager in this process. The calls the app makes (unique work,
// unique periodic work, cancelling unique work, work infos) are handed on; the rest are not used by the app.
package androidx.work.multiprocess;

import android.content.Context;

import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ForegroundInfo;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Operation;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkContinuation;
import androidx.work.WorkInfo;
import androidx.work.WorkQuery;
import androidx.work.WorkRequest;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.futures.SettableFuture;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import java.util.UUID;

public class RemoteWorkManagerClient extends RemoteWorkManager {
  private final WorkManagerImpl workManager;

  public RemoteWorkManagerClient(Context context, WorkManagerImpl workManager) {
    // The context is ignored. The library's client keeps it to bind to a service in another
    // process, while every call here goes to workManager in this process.
    this.workManager = workManager;
  }

  /** Completes when the operation has been carried out, or fails with its error. */
  private static ListenableFuture<Void> done(Operation operation) {
    SettableFuture<Void> future = SettableFuture.create();
    ListenableFuture<Operation.State.SUCCESS> result = operation.getResult();
    result.addListener(() -> {
      try {
        result.get();
        future.set(null);
      } catch (Throwable t) {
        future.setException(t.getCause() != null ? t.getCause() : t);
      }
    }, Runnable::run);
    return future;
  }

  @Override
  public ListenableFuture<Void> enqueueUniqueWork(String uniqueWorkName, ExistingWorkPolicy policy,
      List<OneTimeWorkRequest> work) {
    return done(workManager.enqueueUniqueWork(uniqueWorkName, policy, work));
  }

  @Override
  public ListenableFuture<Void> enqueueUniquePeriodicWork(String uniqueWorkName, ExistingPeriodicWorkPolicy policy,
      PeriodicWorkRequest periodicWork) {
    return done(workManager.enqueueUniquePeriodicWork(uniqueWorkName, policy, periodicWork));
  }

  @Override
  public ListenableFuture<Void> cancelUniqueWork(String uniqueWorkName) {
    return done(workManager.cancelUniqueWork(uniqueWorkName));
  }

  @Override
  public ListenableFuture<List<WorkInfo>> getWorkInfos(WorkQuery workQuery) {
    // The future comes straight from WorkManagerImpl. The library's client reads the infos back
    // from the remote process instead.
    return workManager.getWorkInfos(workQuery);
  }

  // Not used by the app.

  @Override
  public ListenableFuture<Void> enqueue(WorkRequest request) {
    // In this method and the ones below it, the library's client hands the call on to the remote
    // process. Here each call throws UnsupportedOperationException at once, and no future is
    // returned.
    throw new UnsupportedOperationException();
  }

  @Override
  public ListenableFuture<Void> enqueue(List<WorkRequest> requests) {
    throw new UnsupportedOperationException();
  }

  @Override
  public RemoteWorkContinuation beginWith(List<OneTimeWorkRequest> work) {
    throw new UnsupportedOperationException();
  }

  @Override
  public RemoteWorkContinuation beginUniqueWork(String uniqueWorkName, ExistingWorkPolicy policy,
      List<OneTimeWorkRequest> work) {
    throw new UnsupportedOperationException();
  }

  @Override
  public ListenableFuture<Void> enqueue(WorkContinuation continuation) {
    throw new UnsupportedOperationException();
  }

  @Override
  public ListenableFuture<Void> cancelWorkById(UUID id) {
    throw new UnsupportedOperationException();
  }

  @Override
  public ListenableFuture<Void> cancelAllWorkByTag(String tag) {
    throw new UnsupportedOperationException();
  }

  @Override
  public ListenableFuture<Void> cancelAllWork() {
    throw new UnsupportedOperationException();
  }

  @Override
  public ListenableFuture<Void> setProgress(UUID id, Data data) {
    throw new UnsupportedOperationException();
  }

  @Override
  public ListenableFuture<Void> setForegroundAsync(String id, ForegroundInfo foregroundInfo) {
    throw new UnsupportedOperationException();
  }
}
