/*
 * Debug screen for editing the onboarding wizard configuration as JSON. On creation it injects the
 * preferences wrapper and writes the stored document into the text field as pretty-printed JSON.
 * Done parses the edited text back into a document and persists it, reload drops edits by
 * re-reading the stored config, and cancel leaves without saving.
 */
package com.meltarix.portal.debug

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.ObjectMapper
import com.meltarix.portal.cocosconfig.onboardingconfig.OnboardingWizardConfigDocument
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.manager.OnboardingWizardConfigSharedPrefWrapper
import de.web.mobile.android.mail.R
import javax.inject.Inject

class DebugSmartInboxWizardConfigActivity : AppCompatActivity() {

    /**
     * The first access must come after setContentView, otherwise the view is not found.
     */
    private val smartInboxWizardConfigEditText: EditText by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<EditText>(R.id.smartInboxWizardConfigEditText)
    }

    @Inject
    lateinit var onboardingWizardConfigSharedPrefWrapper: OnboardingWizardConfigSharedPrefWrapper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_debug_smart_inbox_wizard_config)
        // Injection must come before loadConfigDocumentInUi, which reads the lateinit wrapper.
        ComponentProvider.getApplicationComponent().inject(this)
        loadConfigDocumentInUi()
    }

    private fun loadConfigDocumentInUi() {
        val document = onboardingWizardConfigSharedPrefWrapper.getOnBoardingWizardConfigDocument()
        val s = ObjectMapper().writerWithDefaultPrettyPrinter().writeValueAsString(document)
        smartInboxWizardConfigEditText.setText(s)
    }

    @Throws(JsonProcessingException::class)
    private fun persistJsonString() {
        val document: OnboardingWizardConfigDocument = ObjectMapper().readValue(
                smartInboxWizardConfigEditText.text.toString(),
                OnboardingWizardConfigDocument::class.java
        )
        onboardingWizardConfigSharedPrefWrapper.persistConfiguration(document)
    }

    @Suppress("UNUSED_PARAMETER")
    fun onDoneClicked(applyButtonView: View) {
        try {
            persistJsonString()
        } catch (e: JsonProcessingException) {
            smartInboxWizardConfigEditText.error = e.message
            return
        }
        onBackPressed()
    }

    @Suppress("UNUSED_PARAMETER")
    fun onReloadClicked(cancelButtonView: View) {
        loadConfigDocumentInUi()
    }

    @Suppress("UNUSED_PARAMETER")
    fun onCancelClicked(cancelButtonView: View) {
        onBackPressed()
    }
}
