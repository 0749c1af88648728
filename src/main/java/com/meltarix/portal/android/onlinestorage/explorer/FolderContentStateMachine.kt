/*
 * Tracks the shown folder's content state in a LiveData that starts as first-time loading with
 * default view mode and sort order. setupContentState derives the next state from the current one
 * and the new inputs, compares the two on the computational dispatcher and publishes only a
 * changed state; getCurrentFolderContent reads the list back while the state is DONE.
 */
package com.meltarix.portal.android.onlinestorage.explorer

import androidx.lifecycle.MutableLiveData

import com.meltarix.portal.android.onlinestorage.module.cloudcore.coroutines.CDispatchers
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.SortOrder
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

import timber.log.Timber

/*
 * This State Machine helps us to calculate the current state of folder content (folder, which is shown to the user)
 * independently of a view lifecycle. It calculates the next state (if it differs the old state).
 *
 * "setupContentState" triggers the transition of state.
 */

class FolderContentStateMachine(private val computationalDispatcher: CoroutineDispatcher = CDispatchers.default) {

    val folderContent = MutableLiveData<FolderContentState>(
        FolderContentState.LOADING_FOLDER_1ST_TIME(
            FileViewMode.DEFAULT_VIEW_MODE,
            SortOrder.DEFAULT_SORT_ORDER
        )
    )

    /**
     * Assigns folderContent.value directly, so callers must resume on the main thread, as
     * LiveData's setter requires.
     */
    suspend fun setupContentState(
        sortedResourceList: List<Resource>?,
        fileViewMode: FileViewMode,
        sortOrder: SortOrder,
        failure: Boolean = false
    ) {
        coroutineScope {
            val oldState = folderContent.value!!

            val newState = transformState(failure, oldState, sortedResourceList, fileViewMode, sortOrder)
            if (newContentStateDiffersOld(oldState, newState)) {
                folderContent.value = newState
                Timber.d("setupContentState value: $newState")
            }
        }
    }

    private fun transformState(
        failure: Boolean,
        oldState: FolderContentState,
        resourceListFromDB: List<Resource>?,
        fileViewMode: FileViewMode,
        sortOrder: SortOrder
    ): FolderContentState {
        // A null list means failure unless content is already DONE, and FAILURE stays until a list
        // arrives: an old FAILURE with failure=false and no list stays FAILURE, taking the new
        // view mode and sort order.
        return if (failure && oldState !is FolderContentState.DONE && resourceListFromDB == null ||
            oldState is FolderContentState.FAILURE && resourceListFromDB == null
        ) {
            FolderContentState.FAILURE(fileViewMode, sortOrder)
        } else if (!failure && resourceListFromDB == null) {
            FolderContentState.LOADING_FOLDER_1ST_TIME(fileViewMode, sortOrder)
        } else if (resourceListFromDB != null) {
            FolderContentState.DONE(fileViewMode, sortOrder, resourceListFromDB)
        } else {
            // Reached only on failure with no list while DONE, so the loaded list survives with
            // its previous view mode and sort order.
            oldState
        }
    }

    private suspend fun newContentStateDiffersOld(
        oldContentState: FolderContentState,
        newContentState: FolderContentState
    ) =
        withContext(computationalDispatcher) {
            newContentState != oldContentState
        }

    fun getCurrentFolderContent(): List<Resource>? {
        return folderContent.value.let { if (it is FolderContentState.DONE) it.resources else null }
    }
}
