/*
 * Backs a RecyclerView with its own list of feature texts. setData replaces the whole list and
 * redraws every row. Each row is inflated from the feature list item layout and bound to the entry
 * at its position.
 */
package com.meltarix.portal.trackandtrace.ui.onboarding.featurelist

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.web.mobile.android.mail.R

/**
 * The bullet list of what a permission brings, on a permission page of the wizard.
 */
internal class OnboardingFeatureRecyclerViewAdapter : RecyclerView.Adapter<PermissionFeatureDescriptionViewHolder>() {

    private val features = ArrayList<PermissionFeatureDescription>()

    fun setData(featureDescriptions: List<PermissionFeatureDescription>) {
        // Clearing first makes a repeated call replace the rows rather than append to them.
        features.clear()
        features.addAll(featureDescriptions)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PermissionFeatureDescriptionViewHolder =
        PermissionFeatureDescriptionViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.onboarding_feature_list_item, parent, false)
        )

    override fun onBindViewHolder(holder: PermissionFeatureDescriptionViewHolder, position: Int) {
        holder.bind(features[position])
    }

    override fun getItemCount(): Int = features.size
}
