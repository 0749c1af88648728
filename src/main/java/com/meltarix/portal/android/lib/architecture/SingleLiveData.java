/*
 * MutableLiveData that delivers each set value at most once. setValue raises a pending flag, and
 * every registered observer is wrapped so that it forwards a value only when it can clear that
 * flag.
 */
package com.meltarix.portal.android.lib.architecture;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * LiveData for one-time events: each value set is handed to an observer once, and not again on
 * a configuration change.
 *
 * @param <T> the value type
 */
public class SingleLiveData<T> extends MutableLiveData<T> {

    private final AtomicBoolean pending = new AtomicBoolean(false);

    @MainThread
    @Override
    public void observe(@NonNull final LifecycleOwner owner, @NonNull final Observer<? super T> observer) {
        super.observe(owner, value -> {
            // The first wrapper to run clears the flag, so other observers, and an observer that
            // subscribes again, skip the same value.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value);
            }
        });
    }

    @MainThread
    @Override
    public void setValue(@Nullable final T value) {
        // Raised before super.setValue, so the wrappers dispatched from it see the flag set.
        pending.set(true);
        super.setValue(value);
    }

    /**
     * Sends an event without a value.
     */
    @MainThread
    public void call() {
        setValue(null);
    }
}
