/*
 * Draws a horizontally centred row of circular page dots for a pager. Each dot is outlined in the
 * theme's indicator colour. The selected dot is also filled and animates to 1.5 times its size,
 * while the others animate back to normal size. With fewer than two pages, no dots are drawn, but
 * the row still takes up its height.
 */
package com.meltarix.portal.android.inapppurchase.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Preview
@Composable
private fun PreviewViewPagerIndicator() = IapThemePreview { ViewPagerIndicator(5, 2) }

@Composable
internal fun ViewPagerIndicator(pageCount: Int, selectedPage: Int) {
    val size = 9.dp
    // The height is 16dp plus 13.5dp (9dp × 1.5), which leaves room for the enlarged selected dot.
    Row(
        modifier = Modifier
            .height(16.dp + size * 1.5f)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (pageCount > 1) {
            val indicatorColor = IapTheme.colors.indicator
            for (i in 0 until pageCount) {
                val isSelected = i == selectedPage
                // The animation state is tied to each loop call, so when selectedPage moves, the
                // old dot eases from 1.5 to 1 and the new one from 1 to 1.5.
                val itemSize: Float by animateFloatAsState(if (isSelected) 1.5f else 1f)
                val color = when {
                    isSelected -> indicatorColor
                    else -> Color.Transparent
                }
                // scale enlarges only the drawing, not the 9dp layout size, so the spacing between
                // dots stays the same while they animate.
                Box(
                    modifier = Modifier
                        .scale(itemSize)
                        .size(size)
                        .border(1.dp, indicatorColor, CircleShape)
                        .background(color, CircleShape),
                )
                // A padding-only Spacer is 11dp wide and follows every dot, the last included, so
                // the centred group is 11dp wider than the dots alone.
                Spacer(Modifier.padding(end = 11.dp))
            }
        }
    }
}
