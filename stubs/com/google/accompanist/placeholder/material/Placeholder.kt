// Stand-in for com.google.accompanist:accompanist-placeholder-material (served only for Compose 1.1 and later; the
// app's Compose is 1.0): the placeholder and its shimmer highlight in the colours and shapes of the MaterialTheme.
package com.google.accompanist.placeholder.material

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.isSpecified
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.placeholder as basePlaceholder

@Composable
fun PlaceholderHighlight.Companion.shimmer(
    highlightColor: Color = MaterialTheme.colors.surface.copy(alpha = 0.75f)
): PlaceholderHighlight = object : PlaceholderHighlight {
    // This is a fixed diagonal linear gradient. The library's shimmer is a radial gradient whose
    // radius grows in an endless animation.
    override fun brush(size: Size): Brush = Brush.linearGradient(
        listOf(highlightColor.copy(alpha = 0f), highlightColor, highlightColor.copy(alpha = 0f)),
        end = Offset(size.width, size.height)
    )
}

fun Modifier.placeholder(
    visible: Boolean,
    color: Color = Color.Unspecified,
    shape: Shape? = null,
    highlight: PlaceholderHighlight? = null
): Modifier = composed {
    basePlaceholder(
        visible = visible,
        color = if (color.isSpecified) color else MaterialTheme.colors.onSurface.copy(alpha = 0.1f).compositeOver(MaterialTheme.colors.surface),
        shape = shape ?: MaterialTheme.shapes.small,
        highlight = highlight
    )
}
