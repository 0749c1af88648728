/*
 * Exposes the help screen's feedback rows and compose-mail requests to the UI through LiveData,
 * filling both from coroutines launched in viewModelScope on the injected background context.
 * Because the work runs off the main thread, results are published with postValue. A failed FAQ
 * load does not leave the list empty: the repository's fallback items are posted instead.
 */
package com.meltarix.portal.helpandfeedback.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meltarix.portal.helpandfeedback.db.FeedbackDataRepository
import com.meltarix.portal.ui.compose.FeedbackBuilder
import com.meltarix.portal.util.viewmodel.Event
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import timber.log.Timber

class HelpAndFeedbackViewModel(
    private val repository: FeedbackDataRepository,
    private val mailFeedbackBuilder: FeedbackBuilder,
    private val backgroundCoroutineDispatcher: CoroutineContext
) : ViewModel() {

    val feedbackItemsLiveData = MutableLiveData<List<FeedbackRowInfo>>()
    /**
     * Carries the text produced by the feedback builder, and each call to startComposeFeedbackMail
     * posts a new Event.
     */
    val openComposeLiveData = MutableLiveData<Event<String>>()

    /**
     * Only the loadFaqs coroutine uses this handler. If getFeedbackItems throws, the exception
     * lands here, is logged, and the repository's fallback list is posted so observers still get
     * rows.
     */
    private val unexpectedExceptionLoadFaqsHandler: CoroutineExceptionHandler =
        object : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                Timber.w(exception, "Unexpected error loading FAQs info. Falling into fallback...")
                feedbackItemsLiveData.postValue(repository.getFallbackFeedbackItems())
            }
        }

    fun loadFaqs() {
        // Adding the handler to the dispatcher merges both into one context, so this launch runs
        // in the background and routes failures to the fallback.
        viewModelScope.launch(backgroundCoroutineDispatcher + unexpectedExceptionLoadFaqsHandler) {
            feedbackItemsLiveData.postValue(repository.getFeedbackItems())
        }
    }

    fun startComposeFeedbackMail() {
        viewModelScope.launch(backgroundCoroutineDispatcher) {
            // The builder call runs on the background context, and its result reaches observers
            // only through postValue.
            openComposeLiveData.postValue(Event(mailFeedbackBuilder.getFeedbackText()))
        }
    }
}
