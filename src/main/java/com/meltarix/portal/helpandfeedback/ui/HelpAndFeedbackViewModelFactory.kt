/*
 * Builds HelpAndFeedbackViewModel for ViewModelProvider, passing on the repository and builder it
 * holds and always supplying Dispatchers.IO as the background context.
 */
package com.meltarix.portal.helpandfeedback.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.meltarix.portal.helpandfeedback.db.FeedbackDataRepository
import com.meltarix.portal.ui.compose.FeedbackBuilder
import kotlinx.coroutines.Dispatchers

class HelpAndFeedbackViewModelFactory(
    private val feedbackDataRepository: FeedbackDataRepository,
    private val feedbackBuilder: FeedbackBuilder
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom accepts the view model class itself or any supertype of it, and any
        // other class falls through to the exception.
        if (modelClass.isAssignableFrom(HelpAndFeedbackViewModel::class.java)) {
            return HelpAndFeedbackViewModel(
                feedbackDataRepository,
                feedbackBuilder,
                Dispatchers.IO
            ) as T
        }
        throw IllegalArgumentException("Only HelpAndFeedbackViewModel can be created by this factory")
    }
}
