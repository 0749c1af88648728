/*
 * Compound view holding four text fields (folder name, expiry days, subfolders, sync state), with
 * setters for their text and visibility. The expiry, subfolder and sync texts are colored as label
 * and value: everything up to and including the first colon gets one color, the rest gets another.
 * The init block inflates the layout that holds the IDs these fields refer to.
 */
package com.meltarix.portal.ui.foldermanagement.view

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat

import com.google.android.material.textview.MaterialTextView
import com.meltarix.portal.android.mail.mailutils.lazyBindView

import de.web.mobile.android.mail.R

class FolderManagementItemFolderTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val folderName: MaterialTextView by lazyBindView(R.id.foldername)
    private val expireDays: MaterialTextView by lazyBindView(R.id.folder_expire_days)
    private val subfolders: MaterialTextView by lazyBindView(R.id.subfolders)
    private val syncText: MaterialTextView by lazyBindView(R.id.sync_text)

    init {
        // Passing this as the root attaches the inflated children directly to this
        // ConstraintLayout.
        LayoutInflater.from(context).inflate(R.layout.folder_management_item_information_text_view, this)
    }

    fun setFolderNameText(text: String) {
        folderName.text = text
    }

    fun setExpireDaysVisibility(visibility: Int) {
        expireDays.visibility = visibility
    }

    fun setExpireDaysText(text: String) {
        expireDays.text = getSpannableStringForText(text)
    }

    fun setSubfolderVisibility(visibility: Int) {
        subfolders.visibility = visibility
    }

    fun setSubfolderText(text: String) {
        subfolders.text = getSpannableStringForText(text)
    }

    fun setSyncVisibility(visibility: Int) {
        syncText.visibility = visibility
    }

    fun setSyncText(text: String) {
        syncText.text = getSpannableStringForText(text)
    }

    private fun getSpannableStringForText(text: String): SpannableString {
        val spannableString = SpannableString(text)
        // indexOf gives -1 when there is no colon, so colonPosition becomes 0, the first span is
        // empty and all of the text gets the second color. For "Sync: on" the colon is at index 4
        // and colonPosition is 5, so "Sync:" takes the first color.
        val colonPosition = text.indexOf(":") + 1
        spannableString.setSpan(ForegroundColorSpan(getColor(R.color.C_L45)), 0, colonPosition, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(getColor(R.color.C_L15)), colonPosition, text.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        return spannableString
    }

    private fun getColor(@ColorRes colorResource: Int): Int {
        // Resolves the color against the view's current theme, so color resources that depend on
        // the theme return the themed value.
        return ResourcesCompat.getColor(resources, colorResource, context.theme)
    }
}
