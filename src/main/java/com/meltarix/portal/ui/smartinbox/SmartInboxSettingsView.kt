/*
 * Builds a settings row from the smart_inbox_settings_view layout and fills its title, subtitle,
 * message and link text from XML attributes. It passes taps to an OnSettingsViewClicked listener
 * instead of acting on them. The owner sets the listener, may replace the subtitle or message with
 * brand-formatted strings, and pushes each State through applyState. Within this class, only
 * applyState sets the progress bar and the checkbox.
 */
package com.meltarix.portal.ui.smartinbox

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat

import de.web.mobile.android.mail.R

/**
 * This widget implements the basic line to activate the classification of the Inbox.
 */
class SmartInboxSettingsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Receives link and header taps. While it is null, taps do nothing because both click
     * listeners use a safe call.
     */
    var onSettingsViewClicked: OnSettingsViewClicked? = null

    /**
     * These lazy lookups only work after init has inflated the layout. Read any earlier,
     * findViewById returns null and the assignment to a non-null type fails.
     */
    private val smartInboxSettingsHeaderWrapper: ConstraintLayout by lazy { findViewById<ConstraintLayout>(R.id.smartInboxSettingsHeaderWrapper) }
    private val smartInboxSettingsCheckbox: CheckBox by lazy { findViewById<CheckBox>(R.id.smartInboxSettingsCheckbox) }
    private val smartInboxSettingsProgressBar: ProgressBar by lazy { findViewById<ProgressBar>(R.id.smartInboxSettingsProgressBar) }
    private val smartInboxSettingsMessageTextView: TextView by lazy { findViewById<TextView>(R.id.smartInboxSettingsMessageTextView) }
    private val smartInboxSettingsSubtitleTextView: TextView by lazy { findViewById<TextView>(R.id.smartInboxSettingsSubtitleTextView) }

    init {
        LayoutInflater.from(context).inflate(R.layout.smart_inbox_settings_view, this, true)
        val titleTextView: TextView = findViewById(R.id.smartInboxSettingsTitleTextView)
        val linkTextView: TextView = findViewById(R.id.smartInboxSettingsLinkButton)

        // When the view is built in code without attrs, no text is set from resources and the
        // subtitle stays visible.
        if (attrs != null) {
            val typedArray =
                context
                    .obtainStyledAttributes(
                        attrs,
                        com.meltarix.portal.mail.R.styleable.SmartInboxSettingsView,
                        defStyleAttr,
                        0
                    )
            val title = typedArray.getResourceId(com.meltarix.portal.mail.R.styleable.SmartInboxSettingsView_siTitle, -1)
            val subtitle = typedArray.getResourceId(com.meltarix.portal.mail.R.styleable.SmartInboxSettingsView_siSubtitle, -1)
            val message = typedArray.getResourceId(com.meltarix.portal.mail.R.styleable.SmartInboxSettingsView_siMessage, -1)
            val linkText = typedArray.getResourceId(com.meltarix.portal.mail.R.styleable.SmartInboxSettingsView_siLinkText, -1)
            typedArray.recycle()

            // Title, message and link text are mandatory. A missing one stays at -1, and require
            // throws IllegalArgumentException.
            require(title > 0) { "A title must be provided for this view to be displayed" }
            require(message > 0) { "A message must be provided for this view to be displayed" }
            require(linkText > 0) { "A link text must be provided for this view to be displayed" }

            titleTextView.text = context.getString(title)
            smartInboxSettingsMessageTextView.text = context.getString(message)
            // The subtitle is optional. When it is missing, GONE collapses it so it takes no
            // space.
            if (subtitle != -1) {
                smartInboxSettingsSubtitleTextView.setText(subtitle)
            } else {
                smartInboxSettingsSubtitleTextView.visibility = View.GONE
            }
            linkTextView.text = context.getString(linkText)
        }

        linkTextView.setOnClickListener { onSettingsViewClicked?.onLinkClicked(this) }
        // The whole header is the tap target. It does not toggle the checkbox itself but reports
        // the opposite of the current checked state, so a checked box sends false.
        smartInboxSettingsHeaderWrapper.setOnClickListener {
            onSettingsViewClicked?.onCheckClicked(
                this,
                !smartInboxSettingsCheckbox.isChecked
            )
        }
    }

    /**
     * The resource is formatted with brandString as its argument and then parsed as HTML, so
     * markup in the string shows as styled text.
     */
    fun setSubtitle(subtitleResourceId: Int, brandString: String) {
        smartInboxSettingsSubtitleTextView.text = HtmlCompat.fromHtml(context.getString(subtitleResourceId, brandString), HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    fun setMessage(messageResourceId: Int, brandString: String) {
        smartInboxSettingsMessageTextView.text = context.getString(messageResourceId, brandString)
    }

    /**
     * Copies the State's derived values onto the progress bar and the checkbox. Message and
     * subtitle are hidden only for Checked with outdatedRemotePermission true. Any other call
     * shows both, including a subtitle that init had collapsed.
     */
    fun applyState(state: State, outdatedRemotePermission: Boolean = false) {
        smartInboxSettingsProgressBar.visibility = state.progressBarVisibility
        smartInboxSettingsCheckbox.visibility = state.checkBoxVisibility
        smartInboxSettingsCheckbox.isEnabled = state.checkBoxEnabled
        smartInboxSettingsCheckbox.isChecked = state.checkBoxChecked
        if (state.checkBoxChecked && outdatedRemotePermission) {
            smartInboxSettingsMessageTextView.visibility = View.GONE
            smartInboxSettingsSubtitleTextView.visibility = View.GONE
        } else {
            smartInboxSettingsMessageTextView.visibility = View.VISIBLE
            smartInboxSettingsSubtitleTextView.visibility = View.VISIBLE
        }
    }

    interface OnSettingsViewClicked {
        fun onLinkClicked(view: View)
        fun onCheckClicked(view: View, isChecked: Boolean)
    }
}
