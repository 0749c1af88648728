// Stand-in for the RemoveCircleOutline icon of androidx.compose.material:material-icons-extended (not served by
// Maven Central at a version that runs with Compose 1.0): a ring with a horizontal bar, drawn with
// material-icons-core's materialIcon/materialPath.
package androidx.compose.material.icons.filled

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.materialIcon
import androidx.compose.material.icons.materialPath
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.vector.ImageVector

private var removeCircleOutline: ImageVector? = null

val Icons.Filled.RemoveCircleOutline: ImageVector
    get() = removeCircleOutline ?: materialIcon(name = "Filled.RemoveCircleOutline") {
        materialPath(pathFillType = PathFillType.EvenOdd) {
            // Outer circle, radius 10, around (12, 12).
            moveTo(2f, 12f)
            arcTo(10f, 10f, 0f, true, true, 22f, 12f)
            arcTo(10f, 10f, 0f, true, true, 2f, 12f)
            close()
            // Inner circle, radius 8: with even-odd filling only the ring is painted.
            moveTo(4f, 12f)
            arcTo(8f, 8f, 0f, true, true, 20f, 12f)
            arcTo(8f, 8f, 0f, true, true, 4f, 12f)
            close()
            // The bar.
            moveTo(7f, 11f)
            horizontalLineTo(17f)
            verticalLineTo(13f)
            horizontalLineTo(7f)
            close()
        }
    }.also { removeCircleOutline = it }
