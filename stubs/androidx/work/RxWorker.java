// Stand-in for androidx.work.RxWorker (androidx.work:work-rxjava2, not served by Maven Central): a worker
// whose work is an RxJava Single, subscribed on the worker's background executor; stopping the worker
// disposes the subscription.
package androidx.work;

import android.content.Context;

import androidx.work.impl.utils.futures.SettableFuture;

import com.google.common.util.concurrent.ListenableFuture;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public abstract class RxWorker extends ListenableWorker {
  private Disposable subscription;

  public RxWorker(Context appContext, WorkerParameters workerParams) {
    super(appContext, workerParams);
  }

  public abstract Single<Result> createWork();

  @Override
  public ListenableFuture<Result> startWork() {
    SettableFuture<Result> future = SettableFuture.create();
    // Unlike the library, there is no overridable getBackgroundScheduler, and cancelling the
    // returned future does not dispose the Single.
    subscription = createWork()
        .subscribeOn(Schedulers.from(getBackgroundExecutor()))
        .subscribe(future::set, future::setException);
    return future;
  }

  @Override
  public void onStopped() {
    Disposable s = subscription;
    if (s != null) {
      s.dispose();
    }
  }
}
