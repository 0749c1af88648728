/*
 * Turns a SnackbarModel into a shown ColoredSnackbar. Persistent models stay until dismissed and
 * others show long. An action is added only when there is a label and either a listener or an
 * intent. The simple overload wraps a view and a string resource in a model.
 */
package com.meltarix.portal.android.onlinestorage.utils.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.view.View

import androidx.annotation.StringRes

import com.google.android.material.snackbar.Snackbar

import com.meltarix.portal.android.ui.ColoredSnackbar

import timber.log.Timber

/**
 * Shows the cloud module's snackbars.
 */
class CloudSnackbar(private val context: Context) {

    fun show(view: View, @StringRes text: Int) {
        show(SnackbarModel.Builder().view(view).text(text).build())
    }

    fun show(model: SnackbarModel): Snackbar {
        val duration = if (model.isPersistent) Snackbar.LENGTH_INDEFINITE else Snackbar.LENGTH_LONG
        val snackbar = ColoredSnackbar.make(model.view, model.text, duration)
        if (model.actionLabel != 0) {
            // A listener wins over an intent; with neither set, the label is dropped and no action
            // is shown.
            val listener = model.onClickListener ?: model.intent?.let { intent ->
                View.OnClickListener { startIntent(intent) }
            }
            if (listener != null) {
                snackbar.setAction(model.actionLabel, listener)
            }
        }
        snackbar.show()
        return snackbar
    }

    private fun startIntent(intent: Intent) {
        try {
            // The intent is copied before FLAG_ACTIVITY_NEW_TASK is added, leaving the model's
            // intent unchanged; the flag lets a non-activity context start it.
            context.startActivity(Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            Timber.w(e, "Cannot start %s", intent)
        }
    }
}
