/*
 * Wraps Command and CompletableCommand in RxJava sources that do the work on the io scheduler and
 * deliver results and errors on the Android main thread. The execute overloads subscribe at once
 * and return the Disposable; disposing it stops the callbacks from arriving. Overloads without an
 * error consumer plug in LogErrorAction, because without an error consumer RxJava would hand the
 * error to its global handler.
 */
package com.meltarix.portal.android.lib.commands;

import java.util.concurrent.Callable;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

/**
 * Runs commands on the io scheduler and hands their outcome to the main thread.
 */
public class RxCommandExecutor {

    /**
     * Runs the command in the background; a failure is logged.
     */
    public Disposable execute(final CompletableCommand command) {
        // The empty lambda is the onComplete callback; only the error side does anything here.
        return asyncObservable(command).subscribe(() -> {
        }, new LogErrorAction(command));
    }

    /**
     * Runs the command in the background and calls onComplete on the main thread when it is done;
     * a failure is logged.
     */
    public Disposable execute(final CompletableCommand command, final Action onComplete) {
        return asyncObservable(command).subscribe(onComplete, new LogErrorAction(command));
    }

    public Disposable execute(final CompletableCommand command, final Action onComplete,
                              final Consumer<Throwable> onError) {
        return asyncObservable(command).subscribe(onComplete, onError);
    }

    /**
     * Runs the command in the background and hands its result to onSuccess on the main thread; a
     * failure is logged.
     */
    public <T> Disposable execute(final Command<T> command, final Consumer<T> onSuccess) {
        return asyncObservable(command).subscribe(onSuccess, new LogErrorAction(command));
    }

    /**
     * Runs the command in the background and hands its result to onSuccess on the main thread.
     */
    public <T> Disposable execute(final Command<T> command, final Consumer<T> onSuccess,
                                  final Consumer<Throwable> onError) {
        return asyncObservable(command).subscribe(onSuccess, onError);
    }

    /**
     * A cold Observable that runs the command on subscription on the io scheduler and emits its
     * result on the main thread.
     */
    public <T> Observable<T> asyncObservable(final Command<T> command) {
        // Each subscription calls doCommand again. Observable.fromCallable does not accept a null
        // result: in RxJava 2 a command that returns null reaches the error consumer as a
        // NullPointerException instead of reaching onSuccess.
        return Observable.fromCallable(command::doCommand)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A cold Completable that runs the command on subscription on the io scheduler and completes
     * on the main thread.
     */
    public Completable asyncObservable(final CompletableCommand command) {
        return Completable.fromAction(command::doCommand)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A cold Observable of the callable's result; the caller chooses the schedulers.
     */
    public <T> Observable<T> create(final Callable<T> callable) {
        // Without subscribeOn, the callable runs on the thread that subscribes, and that may be
        // the main thread.
        return Observable.fromCallable(callable);
    }

    /**
     * Logs a failed command, tagged with the one who ran it.
     */
    public static class LogErrorAction implements Consumer<Throwable> {

        private final String tag;

        public LogErrorAction(final Object caller) {
            // A null caller falls back to the executor's own name as the tag. Otherwise the tag is
            // the caller's simple class name.
            this.tag = caller == null ? "RxCommandExecutor" : caller.getClass().getSimpleName();
        }

        @Override
        public void accept(final Throwable throwable) {
            // Timber.tag applies to the next log call only, so the tag is set again on every
            // failure.
            Timber.tag(tag).e(throwable, "Command failed");
        }
    }
}
