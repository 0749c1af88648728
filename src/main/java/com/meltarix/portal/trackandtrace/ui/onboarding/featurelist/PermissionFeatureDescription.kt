package com.meltarix.portal.trackandtrace.ui.onboarding.featurelist

/**
 * One bullet point of a permission page's feature list.
 */
data class PermissionFeatureDescription(val text: String)
