/*
 * Recolors named layers of a Lottie animation with app color resources. Each call registers a
 * color-filter callback for one layer name. The KeyPath ("**", name, "**") matches that layer at
 * any depth, together with everything inside it.
 */
package com.meltarix.portal.ui.utils

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.annotation.ColorRes
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import de.web.mobile.android.mail.R

fun LottieAnimationView.applyLooksTint() {
    colorFilter(this, R.color.visualOutline, "VisualOutline")
    colorFilter(this, R.color.visualFill, "VisualFill")
    colorFilter(this, R.color.elementsOutline, "ElementsOutline")
    colorFilter(this, R.color.elementsShadow, "ElementsShadow")
    colorFilter(this, R.color.elementsFill, "ElementsFill")
    colorFilter(this, R.color.elementsFillDetails, "ElementsFillDetails")
}

private fun colorFilter(view: LottieAnimationView, @ColorRes colorResId: Int, layerName: String) {
    // The color is resolved once, at registration. If resources change later, it takes effect only
    // after applyLooksTint is called again.
    val color = view.context.resources.getColor(colorResId, null)
    view.addValueCallback(KeyPath("**", layerName, "**"), LottieProperty.COLOR_FILTER) {
        // SRC_ATOP keeps the layer's own alpha and replaces only its color where it draws.
        PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }
}
