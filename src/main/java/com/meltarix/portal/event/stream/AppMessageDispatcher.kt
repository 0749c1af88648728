package com.meltarix.portal.event.stream

import android.content.Context

import dagger.Reusable

import de.web.mobile.android.mail.R

import io.reactivex.Flowable
import io.reactivex.processors.ReplayProcessor
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

@Reusable
class AppMessageDispatcher(private val context: Context) {
    /**
     * Replays at most 50 messages, each kept for 3 time units, so a subscriber that attaches
     * shortly after a publish still receives it.
     */
    private val messageStream: ReplayProcessor<AppMessage> =
        ReplayProcessor.createWithTimeAndSize(3, TIMEOUT_UNIT, Schedulers.newThread(), 50)

    /**
     * Subscribe to messages from this dispatcher.
     *
     * Note: As the app has the possibility to have multiple accounts the messages are filtered
     * accordingly. Account independent messages and messages for the current account are delivered; if the
     * current account is the unified account, messages of every account are delivered.
     *
     * @param getCurrentAccountId callback to get the current accountId
     * @param location define a location to only subscribe to messages of the same location
     * @param categories specify particular categories you are interested in
     * @return The observable providing the filtered messages
     */
    fun subscribe(
        getCurrentAccountId: () -> Long,
        location: AppMessageLocation,
        vararg categories: AppMessageCategory
    ): Flowable<AppMessage> {
        // The same AppMessage instance is replayed to every subscriber, so setting consumed on it
        // hides it from all later subscribers and replays.
        return messageStream
            .subscribeOn(Schedulers.io())
            .onBackpressureBuffer()
            .filter { !it.consumed } // Skips messages that were already received by a subscriber
            .filter {
                // -100 is the id of the unified account
                it.isAccountIndependent || it.accountId == getCurrentAccountId() || getCurrentAccountId() == -100L
            } // Prevents messages from other accounts from being handled
            .filter { it.location == location } // Filter for message location
            .filter { categories.contains(it.category) } // Filter for acceptable message categories
            .doOnNext { it.consumed = true } // Prevents multiple receipt by other subscribers
            .doOnError {
                // Errors are only logged; the stream then completes quietly instead of propagating
                // the failure to the subscriber.
                Timber.e(it, "An error occurred in the app message stream")
            }
            .onExceptionResumeNext {
                // No-Op
            }
    }

    /**
     * A template with zero affected items publishes nothing.
     */
    fun publishTemplatedError(accountId: Long, location: AppMessageLocation, template: ErrorAppMessageTemplate) {
        if (template.numberOfSubjectItems == 0) {
            return
        }
        // numberOfSubjectItems picks the plural form of the outer template and of the subject and
        // operation strings, so all three agree in number.
        val message = context.resources.getQuantityString(
            R.plurals.operation_queue_error_template,
            template.numberOfSubjectItems,
            context.resources.getQuantityString(template.subjectPluralStringResId, template.numberOfSubjectItems),
            context.resources.getQuantityString(template.actionPluralStringResId, template.numberOfSubjectItems),
            context.getString(template.errorStringResId),
            context.getString(template.userActionStringResId)
        )
        publish(accountId, location, AppMessageCategory.ERROR, message)
    }

    /**
     * Publish an AppMessage to the message stream.
     *
     * @param accountId The account this message is for.
     * @param location The location where this message should be received.
     * @param category The category of this message.
     * @param message The message to be sent.
     * @param isAccountIndependent If this is true, the content of [accountId] is ignored.
     */
    fun publish(
        accountId: Long,
        location: AppMessageLocation,
        category: AppMessageCategory,
        message: String,
        isAccountIndependent: Boolean = false
    ) {
        // Blank messages are rejected with IllegalArgumentException before anything reaches the
        // stream.
        require(message.isNotBlank()) { "The message string can't be an empty string" }
        publishToStream(
            AppMessage(
                accountId,
                location,
                category,
                message,
                isAccountIndependent = isAccountIndependent
            )
        )
    }

    /**
     * Unlike the String overload, the resolved resource text is not checked for blankness.
     */
    fun publish(
        accountId: Long,
        location: AppMessageLocation,
        category: AppMessageCategory,
        messageRes: Int,
        isAccountIndependent: Boolean = false
    ) {
        val message = context.getString(messageRes)
        publishToStream(
            AppMessage(
                accountId,
                location,
                category,
                message,
                isAccountIndependent = isAccountIndependent
            )
        )
    }

    /**
     * Every publish path ends here, so all messages share the replay buffer.
     */
    private fun publishToStream(appMessage: AppMessage) {
        messageStream.onNext(appMessage)
    }

    companion object {
        /**
         * The unit of the replay window of the message stream.
         */
        private val TIMEOUT_UNIT = java.util.concurrent.TimeUnit.SECONDS
    }
}
