/*
 * Shows one feature line: the item's text plus a bullet drawable in the text view's left compound
 * slot. The bullet is wrapped so it is drawn shifted upward. The drawable is loaded and sized once
 * per holder and reused on every bind.
 */
package com.meltarix.portal.trackandtrace.ui.onboarding.featurelist

import android.view.View
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import de.web.mobile.android.mail.R

internal class PermissionFeatureDescriptionViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    private val textView: TextView
    val gravityDrawable: GravityCompoundDrawable

    init {
        // The !! throws NullPointerException when the resource resolves to null, so holder
        // creation fails at once rather than leaving a missing bullet.
        val drawable = ResourcesCompat.getDrawable(
            itemView.resources,
            R.drawable.ic_mail_onboarding_features_bullet_point,
            itemView.context.theme
        )!!

        gravityDrawable = GravityCompoundDrawable(drawable)

        // setCompoundDrawables uses the bounds it is given. The wrapper's bounds set its slot, and
        // the inner drawable draws within its own bounds, so both need the intrinsic size.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        gravityDrawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)

        textView = itemView.findViewById(R.id.onboarding_feature_list_item_text_view)
    }

    fun bind(
        featureDescription: PermissionFeatureDescription
    ) {
        textView.setCompoundDrawables(gravityDrawable, null, null, null)
        textView.text = featureDescription.text
    }
}
