package com.meltarix.portal.android.onlinestorage.fragment.resourcelist

import android.content.res.Resources
import androidx.fragment.app.FragmentManager
import com.meltarix.portal.android.onlinestorage.fragment.IndeterminateProgressDialogFragment
import com.meltarix.portal.android.onlinestorage.module.R
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * This class starts a progressDialog that can be dismissed before the initial showing delay.
 * Thus saving the user from seeing an empty progress dialog.
 */
class DelayedProgressDialogStarter(val fragmentManager: FragmentManager) {
    private var dialog: IndeterminateProgressDialogFragment? = null
    /**
     * A CompositeDisposable is used so that clear() can cancel pending timers while keeping the
     * container reusable for later showDelayed calls.
     */
    private var timerDisposable = CompositeDisposable()

    /**
     * Shows a progress dialog after a delay of one second.
     * If cancelled before the delay, the dialog is never shown.
     */
    fun showDelayed(resources: Resources) {
        // Each call adds another timer; calling twice before the delay ends shows two dialogs,
        // while the field keeps only the last one.
        timerDisposable.add(
            Completable.timer(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    dialog = IndeterminateProgressDialogFragment.newInstance(
                        resources.getString(R.string.cloud_async_title),
                        resources.getString(R.string.cloud_txt_please_wait)
                    )
                    // Runs on the main thread through observeOn.
                    dialog?.show(
                        fragmentManager,
                        IndeterminateProgressDialogFragment::class.java.canonicalName
                    )
                }, {
                    Timber.e(it)
                })
        )
    }

    fun cancel() {
        // Clearing the timer first stops a pending show; if the dialog is already up, it is
        // dismissed below.
        timerDisposable.clear()
        dialog?.dismiss()
        dialog = null
    }
}
