/*
 * PCLDownloader keeps ACTIVE messages, and DRAFT ones only for a draft validation target.
 */
package com.meltarix.android.pcl.model

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue

/**
 * Whether a message is switched on; unknown values count as inactive.
 */
enum class ActiveState {
    ACTIVE,
    DRAFT,

    @JsonEnumDefaultValue
    INACTIVE
}
