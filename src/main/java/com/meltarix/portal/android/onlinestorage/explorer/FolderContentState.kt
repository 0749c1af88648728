package com.meltarix.portal.android.onlinestorage.explorer

import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.SortOrder
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource

/*
 * The sub classes of FolderContentState class represent all possible states. State machine class transforms state only
 * to the ones corresponding to the inputs.
 */
sealed class FolderContentState {
    /**
     * Every state carries view mode and sort order, so either change alone yields a distinct
     * state.
     */
    abstract val viewMode: FileViewMode
    abstract val sortOrder: SortOrder

    /**
     * Initial state, also used whenever no list and no failure are reported.
     */
    data class LOADING_FOLDER_1ST_TIME(override val viewMode: FileViewMode, override val sortOrder: SortOrder) : FolderContentState()
    /**
     * Resources are expected to be sorted already by the caller.
     */
    data class DONE(override val viewMode: FileViewMode, override val sortOrder: SortOrder, val resources: List<Resource>) : FolderContentState()
    data class FAILURE(override val viewMode: FileViewMode, override val sortOrder: SortOrder) : FolderContentState()
}
