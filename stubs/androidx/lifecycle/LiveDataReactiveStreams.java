// Stand-in for androidx.lifecycle.LiveDataReactiveStreams (androidx.lifecycle:lifecycle-reactivestreams, not
// served by Maven Central): a LiveData fed by a Reactive Streams Publisher, subscribed while the LiveData has
// an active observer and cancelled when it has none. An error of the publisher is thrown on the main thread.
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import java.util.concurrent.atomic.AtomicReference;

public final class LiveDataReactiveStreams {
  private LiveDataReactiveStreams() {
  }

  public static <T> LiveData<T> fromPublisher(Publisher<T> publisher) {
    return new PublisherLiveData<>(publisher);
  }

  private static final class PublisherLiveData<T> extends LiveData<T> {
    private final Publisher<T> publisher;
    private final AtomicReference<LiveDataSubscriber> subscriber = new AtomicReference<>();

    PublisherLiveData(Publisher<T> publisher) {
      this.publisher = publisher;
    }

    @Override
    protected void onActive() {
      LiveDataSubscriber s = new LiveDataSubscriber();
      subscriber.set(s);
      publisher.subscribe(s);
    }

    @Override
    protected void onInactive() {
      LiveDataSubscriber s = subscriber.getAndSet(null);
      if (s != null) {
        s.cancel();
      }
    }

    final class LiveDataSubscriber implements Subscriber<T> {
      private final AtomicReference<Subscription> subscription = new AtomicReference<>();

      @Override
      public void onSubscribe(Subscription s) {
        if (subscription.compareAndSet(null, s)) {
          s.request(Long.MAX_VALUE);
        } else {
          s.cancel();
        }
      }

      @Override
      public void onNext(T item) {
        postValue(item);
      }

      @Override
      public void onError(Throwable t) {
        subscriber.compareAndSet(this, null);
        // The library sends this through ArchTaskExecutor's main-thread executor, so a replaced
        // task executor, as in tests, receives it. Here it always goes to the main Looper.
        new Handler(Looper.getMainLooper()).post(() -> {
          throw new RuntimeException("LiveData does not handle errors. Errors from publishers should be handled upstream and propagated as state", t);
        });
      }

      @Override
      public void onComplete() {
        subscriber.compareAndSet(this, null);
      }

      void cancel() {
        Subscription s = subscription.get();
        if (s != null) {
          s.cancel();
        }
      }
    }
  }
}
