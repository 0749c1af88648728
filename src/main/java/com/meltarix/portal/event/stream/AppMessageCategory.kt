/*
 * Declaration order gives INFO ordinal 0 and ERROR ordinal 1.
 */
package com.meltarix.portal.event.stream

/**
 * The kind of an [AppMessage]; subscribers choose the kinds they show.
 */
enum class AppMessageCategory {
    INFO,
    ERROR
}
