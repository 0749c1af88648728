/*
 * Keeps one composable lambda, built once when the object initializes, that delegates to
 * ViewPagerIndicatorLambda1 and is typed as a two-argument function.
 */
package com.meltarix.portal.android.inapppurchase.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import kotlin.jvm.functions.Function2

@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$ViewPagerIndicatorKt` {
    internal var `lambda-1`: Function2<Composer, Int, Unit> = composableLambdaInstance(-985533535,
        false, ViewPagerIndicatorLambda1
    ) as Function2<Composer, Int, Unit>
}
