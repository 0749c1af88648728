/*
 * Supplies the body of the shared composable lambda, which calls ViewPagerIndicator with fixed
 * arguments unless the composer skips this group.
 */
package com.meltarix.portal.android.inapppurchase.ui

import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

internal object ViewPagerIndicatorLambda1 : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    /**
     * Masking changed with 11 gives 2 only in the skippable case: changed 2 renders only when
     * skipping is off, while changed 0 always renders.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // Skip only when nothing changed and the composer allows skipping
        if ((changed and 11 != 2 || !composer.skipping) == true) {
          ViewPagerIndicator(5,2,composer, 54)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
