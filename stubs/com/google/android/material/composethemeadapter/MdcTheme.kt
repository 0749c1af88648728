// Stand-in for com.google.android.material.composethemeadapter.MdcTheme (com.google.android.material:
// compose-theme-adapter, not served by Maven Central): wraps Compose content in a MaterialTheme whose colours
// are read from the MaterialComponents theme of the hosting context.
package com.google.android.material.composethemeadapter

import android.content.Context
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

@Composable
fun MdcTheme(
    context: Context = LocalContext.current,
    content: @Composable () -> Unit
) {
    val colors = remember(context.theme) { readColors(context) }
    // Typography and shapes stay MaterialTheme's defaults, while the library's MdcTheme also reads
    // them from the theme and takes flags to skip each.
    MaterialTheme(colors = colors, content = content)
}

private fun readColors(context: Context): androidx.compose.material.Colors {
    val attrs = intArrayOf(
        com.google.android.material.R.attr.colorPrimary,
        com.google.android.material.R.attr.colorPrimaryVariant,
        com.google.android.material.R.attr.colorSecondary,
        com.google.android.material.R.attr.colorSecondaryVariant,
        android.R.attr.colorBackground,
        com.google.android.material.R.attr.colorSurface,
        com.google.android.material.R.attr.colorError,
        com.google.android.material.R.attr.colorOnPrimary,
        com.google.android.material.R.attr.colorOnSecondary,
        com.google.android.material.R.attr.colorOnBackground,
        com.google.android.material.R.attr.colorOnSurface,
        com.google.android.material.R.attr.colorOnError,
        com.google.android.material.R.attr.isLightTheme
    )
    val typed = context.obtainStyledAttributes(attrs)
    try {
        fun color(index: Int, default: Color) =
            if (typed.hasValue(index)) Color(typed.getColor(index, 0)) else default
        val isLight = typed.getBoolean(12, true)
        val base = if (isLight) lightColors() else darkColors()
        return base.copy(
            primary = color(0, base.primary),
            primaryVariant = color(1, base.primaryVariant),
            secondary = color(2, base.secondary),
            secondaryVariant = color(3, base.secondaryVariant),
            background = color(4, base.background),
            surface = color(5, base.surface),
            error = color(6, base.error),
            onPrimary = color(7, base.onPrimary),
            onSecondary = color(8, base.onSecondary),
            onBackground = color(9, base.onBackground),
            onSurface = color(10, base.onSurface),
            onError = color(11, base.onError),
            isLight = isLight
        )
    } finally {
        typed.recycle()
    }
}
