/*
 * Parcelable holder of the bottom sheet's texts and tracking context; @Parcelize writes the ten
 * primary properties. The secondary constructor takes the same values under the preview's names
 * and in a different order, with accountId before variant and campaign. The alias getters read the
 * values back under those names.
 */
package com.meltarix.portal.android.mail.feedbackdialog.domain

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * The texts of the feedback bottom sheet and the tracking context of one showing: flowName is the
 * variant, componentName the campaign sent along with every tracking call and the feedback.
 */
@Parcelize
data class FeedbackDialogConfig(
    val title: String,
    val subtitle: String,
    val positiveButtonText: String,
    val negativeButtonText: String,
    val cancelText: String,
    val hintText: String,
    val warningText: String,
    val flowName: String,
    val componentName: String,
    val accountId: Long
) : Parcelable {

    /**
     * The names the preview uses: the neutral button is the cancel button, the input field's title
     * its label and its description the warning below it.
     */
    constructor(
        title: String,
        subtitle: String,
        positiveButton: String,
        negativeButton: String,
        neutralButton: String,
        inputFieldTitle: String,
        inputFieldDescription: String,
        accountId: Long,
        variant: String,
        campaign: String
    ) : this(
        title = title,
        subtitle = subtitle,
        positiveButtonText = positiveButton,
        negativeButtonText = negativeButton,
        cancelText = neutralButton,
        hintText = inputFieldTitle,
        warningText = inputFieldDescription,
        flowName = variant,
        componentName = campaign,
        accountId = accountId
    )

    /**
     * The aliases are computed from the stored fields, so they add nothing to the parcel, equals,
     * hashCode or copy.
     */
    val positiveBtnText: String get() = positiveButtonText

    val negativeBtnText: String get() = negativeButtonText

    val cancelBtnText: String get() = cancelText

    val textFieldLabel: String get() = hintText

    /**
     * For example, a config built with variant "B" reports "B" both as flowName and as variant.
     */
    val variant: String get() = flowName

    val campaign: String get() = componentName
}
