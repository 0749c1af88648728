/*
 * Shows a two-button Material confirmation dialog and reports the user's choice as CONFIRMED or
 * CANCELED through an injected event bus. Callers build it with newInstance, which packs the
 * title, message, button labels and an event tag into the argument bundle, then call show.
 * onCreateDialog injects the bus and reads the tag before the dialog exists, so both click
 * handlers can post with them. Because every result carries the caller's tag, several callers can
 * share one bus and tell apart which dialog answered.
 */
package com.meltarix.portal.android.onlinestorage.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import javax.inject.Inject

class ConfirmationDialogFragment : DialogFragment() {
    @Inject
    lateinit var confirmationDialogEventBus: ConfirmationDialogEventBus
    private lateinit var eventTag: String

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Injection is done here, before the buttons are built, because both click handlers use
        // the injected bus.
        ComponentProvider.getApplicationComponent().inject(this)

        // newInstance always sets this bundle, so a fragment created any other way fails here
        // instead of showing an empty dialog.
        val arguments = arguments
                ?: throw IllegalArgumentException("The ConfirmationDialogFragment has got no bundle")
        if (arguments.containsKey(EXTRA_EVENT_TAG)) {
            // This tag is what every later post carries; subscribers match results by it.
            eventTag = arguments.getString(EXTRA_EVENT_TAG)!!
        }
        return MaterialAlertDialogBuilder(requireActivity())
                .setTitle(arguments.getString(EXTRA_TITLE_TEXT))
                .setMessage(arguments.getString(EXTRA_MESSAGE_TEXT))
                .setPositiveButton(arguments.getString(EXTRA_POSITIVE_BUTTON_TEXT)) { _: DialogInterface?, _: Int -> onPositiveButtonClicked() }
                .setNegativeButton(arguments.getString(EXTRA_NEGATIVE_BUTTON_TEXT)) { _: DialogInterface?, _: Int -> onNegativeButtonClicked() }
                .create()
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // The dialog was already built by onCreateDialog at this point; a tap outside it no longer
        // dismisses it.
        dialog?.setCanceledOnTouchOutside(false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    fun show(fragmentManager: FragmentManager) {
        // Uses the fixed TAG, so the fragment manager holds every confirmation dialog under the
        // same name.
        show(fragmentManager, TAG)
    }

    private fun onNegativeButtonClicked() {
        confirmationDialogEventBus.post(eventTag, ConfirmationDialogEvent.CANCELED)
    }

    private fun onPositiveButtonClicked() {
        confirmationDialogEventBus.post(eventTag, ConfirmationDialogEvent.CONFIRMED)
    }

    /**
     * Only the two buttons post these values; dismissing the dialog any other way posts nothing.
     */
    enum class ConfirmationDialogEvent {
        CONFIRMED, CANCELED
    }

    companion object {
        private const val TAG = "ConfirmationDialogFragment"
        private const val EXTRA_TITLE_TEXT = "title_text"
        private const val EXTRA_MESSAGE_TEXT = "message_text"
        private const val EXTRA_POSITIVE_BUTTON_TEXT = "positive_button_text"
        private const val EXTRA_NEGATIVE_BUTTON_TEXT = "negative_button_text"
        private const val EXTRA_EVENT_TAG = "event_tag"

        /**
         * JvmStatic lets Java callers call newInstance on the class directly.
         */
        @JvmStatic
        fun newInstance(title: String, messageText: String,
                        positiveButtonText: String, negativeButtonText: String, eventTag: String): ConfirmationDialogFragment {
            val confirmationDialogFragment = ConfirmationDialogFragment()
            val arguments = Bundle()
            arguments.putString(EXTRA_TITLE_TEXT, title)
            arguments.putString(EXTRA_MESSAGE_TEXT, messageText)
            arguments.putString(EXTRA_POSITIVE_BUTTON_TEXT, positiveButtonText)
            arguments.putString(EXTRA_NEGATIVE_BUTTON_TEXT, negativeButtonText)
            arguments.putString(EXTRA_EVENT_TAG, eventTag)
            confirmationDialogFragment.arguments = arguments
            return confirmationDialogFragment
        }
    }
}
