/*
 * Shows help and feedback rows supplied by a view model and acts on taps. onCreate injects
 * dependencies, sets up the toolbar, subscribes to the view model, then loads FAQs and tracks the
 * screen opening. A tap whose action is OPEN_FEEDBACK_EMAIL goes through the view model, and the
 * one-off event it emits becomes a compose intent. Any other action is opened as a URL in a Custom
 * Tab.
 */
package com.meltarix.portal.helpandfeedback.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.meltarix.portal.android.mail.mailutils.resolveColorAttribute
import com.meltarix.portal.android.mail.tracking.Tracker
import com.meltarix.portal.featuretoggle.FeatureManager
import com.meltarix.portal.helpandfeedback.ui.HelpAndFeedbackRecyclerViewAdapter.OnClickFeedbackItem
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.tracking.MailTrackerSections
import com.meltarix.portal.ui.compose.MailFeedbackIntentHelper
import de.web.mobile.android.mail.R
import javax.inject.Inject

class HelpAndFeedbackActivity : AppCompatActivity(), OnClickFeedbackItem {

    /**
     * Created on first access, which needs the factory injected in onCreate; touching it earlier
     * throws because the factory is lateinit.
     */
    private val viewModel: HelpAndFeedbackViewModel by lazy {
        ViewModelProvider(this, helpAndFeedbackViewModelFactory)
            .get(HelpAndFeedbackViewModel::class.java)
    }

    /**
     * Looked up on first use, so this works only after setContentView.
     */
    private val feedbackRecyclerView: RecyclerView by lazy {
        findViewById<RecyclerView>(R.id.helpAndFeedbackRecyclerView)
    }

    @Inject
    lateinit var helpAndFeedbackViewModelFactory: HelpAndFeedbackViewModelFactory

    @Inject
    lateinit var featureManager: FeatureManager

    @Inject
    lateinit var tracker: Tracker

    companion object {
        @JvmStatic
        fun getIntent(context: Context): Intent {
            return Intent(context, HelpAndFeedbackActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection fills the lateinit fields and must run before the view model or tracker is
        // used below.
        ComponentProvider.getApplicationComponent().inject(this)

        setContentView(R.layout.activity_help_and_feedback)

        findViewById<MaterialToolbar>(R.id.toolbar).apply {
            navigationIcon = ContextCompat.getDrawable(context, R.drawable.ic_action_close)
            setSupportActionBar(this)
        }

        supportActionBar?.apply {
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.feedback_feature_toolbar)
        }

        setUpViewModel()
        viewModel.loadFaqs()
        tracker.callAccountIndependentTracker(MailTrackerSections.HELP_AND_FEEDBACK_OPEN)
    }

    private fun setUpViewModel() {
        viewModel.feedbackItemsLiveData.observe(this) {
            // A new adapter is built for every list emitted; this activity is passed as the click
            // listener the adapter requires.
            feedbackRecyclerView.adapter = HelpAndFeedbackRecyclerViewAdapter(this, it)
        }

        viewModel.openComposeLiveData.observe(this, Observer {
            // A null event, or one whose content was already taken, starts nothing; otherwise the
            // content is turned into a feedback intent and launched.
            it?.getContentIfNotHandled()?.also {
                MailFeedbackIntentHelper().getFeedbackIntent(this, it)
                    .also {
                        startActivity(it)
                    }
            }
        })
    }

    override fun onClickFeedbackItem(action: String) {
        if (action == "OPEN_FEEDBACK_EMAIL") {
            viewModel.startComposeFeedbackMail()
        } else {
            startBrowserForLink(action)
        }
    }

    private fun startBrowserForLink(helpLink: String) {
        CustomTabsIntent.Builder().setToolbarColor(resolveColorAttribute(R.attr.colorCustomTabToolbar)).build()
            .launchUrl(this, Uri.parse(helpLink))
    }
}
