// Stand-in for com.google.accompanist:accompanist-placeholder (Maven Central serves it only for Compose 1.1 and later,
// whose animation-core its shimmer calls; the app's Compose is 1.0): while a placeholder is visible, its shape is drawn
// in its colour, with the highlight over it, instead of the content. The highlight stands still.
package com.google.accompanist.placeholder

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline

/** A highlight drawn over a visible placeholder. */
interface PlaceholderHighlight {

    fun brush(size: Size): Brush

    companion object
}

fun Modifier.placeholder(
    visible: Boolean,
    color: Color,
    shape: Shape = RectangleShape,
    highlight: PlaceholderHighlight? = null
): Modifier = drawWithContent {
    // This switches at once. The library crossfades between placeholder and content when visible
    // changes.
    if (visible) {
        val outline = shape.createOutline(size, layoutDirection, this)
        drawOutline(outline, color)
        highlight?.let { drawOutline(outline, it.brush(size)) }
    } else {
        drawContent()
    }
}
