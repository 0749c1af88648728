/*
 * Supplies the purchase screen's colours and content alphas to Compose through two static
 * composition locals. Calling IapTheme provides either the dark or the light colour set, plus the
 * single alpha set, to its content, and composables inside read them through the IapTheme object.
 * Read outside any IapTheme call, the locals fall back to the light colours and the default
 * alphas.
 */
package com.meltarix.portal.android.inapppurchase.ui

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * The colours of the purchase screen.
 */
@Immutable
data class IapColors(
    val textColorPrimary: Color,
    val h1: Color,
    val indicator: Color,
    val lottieGray: Color,
    val lottieLightGray: Color,
    val lottieFill: Color
)

/**
 * The content alphas of the purchase screen's texts and icons.
 */
@Immutable
data class IapAlphas(
    val primary: Float,
    val secondary: Float,
    val tertiary: Float
)

private val LightIapColors = IapColors(
    textColorPrimary = Color(0xFF1C1C1C),
    h1 = Color(0xFFC8A02C),
    indicator = Color(0xFF1C449B),
    lottieGray = Color(0xFF8A8A8A),
    lottieLightGray = Color(0xFFD6D6D6),
    lottieFill = Color(0xFFFFFFFF)
)

private val DarkIapColors = IapColors(
    textColorPrimary = Color(0xFFF2F2F2),
    h1 = Color(0xFFE2C05A),
    indicator = Color(0xFF8FB0F5),
    lottieGray = Color(0xFFB0B0B0),
    lottieLightGray = Color(0xFF5A5A5A),
    lottieFill = Color(0xFF2B2B2B)
)

private val DefaultIapAlphas = IapAlphas(primary = 1f, secondary = 0.74f, tertiary = 0.54f)

/**
 * The static kind recomposes everything under a provider when its value changes instead of
 * tracking individual readers, which suits values that change only with the theme.
 */
private val LocalIapColors = staticCompositionLocalOf { LightIapColors }
private val LocalIapAlphas = staticCompositionLocalOf { DefaultIapAlphas }

/**
 * Access to the purchase screen's theme values inside [IapTheme].
 */
object IapTheme {

    val colors: IapColors
        @Composable
        get() = LocalIapColors.current

    val alphas: IapAlphas
        @Composable
        get() = LocalIapAlphas.current
}

/**
 * The purchase screen's theme, light or dark as the system is.
 */
@Composable
fun IapTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    // Colours follow darkTheme, while the alphas are the same in both modes.
    CompositionLocalProvider(
        LocalIapColors provides if (darkTheme) DarkIapColors else LightIapColors,
        LocalIapAlphas provides DefaultIapAlphas,
        content = content
    )
}

/**
 * The theme for previews, inside a plain Material theme.
 */
@Composable
fun IapThemePreview(content: @Composable () -> Unit) {
    MaterialTheme {
        IapTheme(content = content)
    }
}
