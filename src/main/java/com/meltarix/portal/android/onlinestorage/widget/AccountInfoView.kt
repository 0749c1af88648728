/*
 * Compound view that inflates an account layout into itself and shows a name, an email, a
 * one-letter avatar and an optional right icon. Each constructor runs initView, which binds the
 * lateinit fields that setText and setRightIcon rely on. setText chooses between showing the name
 * with the email below it, or showing the email alone.
 */
package com.meltarix.portal.android.onlinestorage.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.meltarix.portal.android.onlinestorage.module.R

class AccountInfoView : FrameLayout {
    private lateinit var textViewFullName: TextView
    private lateinit var textViewEmail: TextView
    private lateinit var textViewAvatar: TextView
    private lateinit var imageViewAccountInfoIcon: ImageView

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initView()
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }
    constructor(context: Context) : super(context) {
        initView()
    }

    private fun initView() {
        // Passing this as root attaches the layout's children directly to this FrameLayout, so the
        // lookups below search inside it.
        inflate(context, R.layout.cloud_view_account_info, this)
        textViewFullName = findViewById(R.id.textview_account_full_name)
        textViewEmail = findViewById(R.id.textview_account_email)
        imageViewAccountInfoIcon = findViewById(R.id.imageview_account_info_icon)
        textViewAvatar = findViewById(R.id.textview_avatar)
    }

    fun setText(fullName: String, email: String) {
        // With an empty name, the email moves into the name slot and the email line is hidden; for
        // example, an email starting with "b" gets avatar "b".
        if (fullName.isNotEmpty()) {
            textViewFullName.text = fullName
            textViewEmail.text = email
            // The avatar is the first character exactly as given, with no case change.
            textViewAvatar.text = fullName.first().toString()
            // Visibility is restored because an earlier call with an empty name may have hidden
            // the line.
            textViewEmail.visibility = VISIBLE
        } else {
            textViewFullName.text = email
            // If the name and email are both empty, first() throws NoSuchElementException.
            textViewAvatar.text = email.first().toString()
            textViewEmail.visibility = View.GONE
        }
    }

    /**
     * Makes the icon visible; nothing in this class hides it again.
     */
    fun setRightIcon(@DrawableRes resId: Int) {
        imageViewAccountInfoIcon.visibility = VISIBLE
        imageViewAccountInfoIcon.setImageDrawable(ContextCompat.getDrawable(context, resId))
    }
}
