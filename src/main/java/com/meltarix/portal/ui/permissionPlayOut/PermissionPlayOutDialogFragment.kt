/*
 * Shows a web-based permission layer for one account in a WebView, loading `PPPSettings.url` and
 * keeping the layer hidden until the page asks to be shown through a JavaScript bridge. Two
 * `CountDownTimer`s bound the layer's lifetime: one removes the fragment once the maximum display
 * time runs out, and the other, started only in force mode, removes it if the page never asks to
 * be shown in time. Their remaining times are saved in the instance state and resumed after
 * recreation. The layer can close through the cross button (active only after a delayed fade-in),
 * a close request from the page, either timeout, or a back press while the layer is still hidden,
 * and each of these ends in `removeFromFragmentManager`. Instances come from `newInstance`, since
 * `onCreate` removes the fragment again when the settings argument is missing.
 */
package com.meltarix.portal.ui.permissionPlayOut

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE
import com.meltarix.portal.android.mail.tracking.Tracker
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.manager.PermissionPlayOutConfigBlock
import com.meltarix.portal.tracking.MailTrackerSections
import com.meltarix.portal.util.TimeTracker
import com.meltarix.portal.worker.PacsRequestWorker
import com.meltarix.portal.worker.SmartInboxPermissionsReloadWorker
import com.meltarix.portal.worker.TracoUpdateWorker
import de.web.mobile.android.mail.R
import javax.inject.Inject
import timber.log.Timber

/**
 * Dialog to show the  webView with permission layer (PPP)
 */
class PermissionPlayOutDialogFragment : Fragment() {
    @Inject
    internal lateinit var permissionPlayOutHelper: PermissionPlayOutHelper

    @Inject
    internal lateinit var permissionPlayOutConfigBlock: PermissionPlayOutConfigBlock

    @Inject
    internal lateinit var tracker: Tracker

    @Inject
    internal lateinit var timeTracker: TimeTracker

    /**
     * Stays -1 only when there are no arguments at all, and is otherwise read in `onCreate`; it is
     * sent with every tracking call.
     */
    private var accountId: Long = -1
    private lateinit var pppSettings: PPPSettings
    /**
     * Becomes true when the close button starts fading in, or at once when there is no delay, and
     * lets `onBackPressed` consume the press.
     */
    private var isCloseable = false
    /**
     * Latest remaining time of `showCounter`, saved on state save; it is only updated while that
     * timer runs.
     */
    private var showTimeLeft: Long = 0
    /**
     * Latest remaining time of the force-mode show timeout, updated every 100 ms and saved for
     * recreation.
     */
    private var untilShowTimeLeft: Long = 0
    private lateinit var closeButtonView: ImageButton
    private var mainView: CoordinatorLayout? = null
    private lateinit var accountUuid: String
    private lateinit var webView: WebView
    /**
     * Nullable because `showWebView` cancels it and `onDestroyView` may run before it was ever
     * started.
     */
    private var maxDurationSinceInitTimeCounter: CountDownTimer? = null

    // Tracks the layer as shown and notifies the page once the web view is laid out
    private val listener = View.OnLayoutChangeListener { v, left, top, right, bottom, oldLeft,
                                                    oldTop, oldRight, oldBottom ->
        if (isVisible) {
            // This runs on every layout change while visible, so the shown event and `setShown`
            // can fire more than once per display.
            tracker.callTracker(
                accountId,
                MailTrackerSections.PPP_LAYER_SHOWN,
                "permtype=${pppSettings.forcePermissionLayer}&permmode=${pppSettings.pppMode}"
            )
            permissionPlayOutHelper.setShown(accountUuid)
            // Tells the loaded page, through its own connector object, that the layer is now on
            // screen.
            webView.evaluateJavascript("window.PermissionClientConnector._layerDisplayed();") { result ->
                Timber.v("result %s", result)
            }
        }
    }

    /**
     * Closes the dialog once the maximum PPP validity time has passed
     */
    private lateinit var showCounter: CountDownTimer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ComponentProvider.getApplicationComponent().inject(this)
        // A missing argument or one of another type ends setup here, before `pppSettings` and the
        // account fields are set.
        val pppSettings = arguments?.getSerializable(EXTRA_PPP_SETTINGS) as? PPPSettings
        if (pppSettings == null) {
            removeFromFragmentManager()
            return
        }
        this.pppSettings = pppSettings
        // An empty UUID is used when the argument is absent.
        accountUuid = arguments?.getString(EXTRA_ACCOUNT_UUID) ?: ""
        // `Bundle.getLong` returns 0 for a missing key, so -1 results only when `arguments` itself
        // is null.
        this.accountId = arguments?.getLong(EXTRA_ACCOUNT_ID) ?: -1
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_permission_play_out, container, false)
        view.findViewById<ImageButton>(R.id.permission_play_out_close).run {
            setOnClickListener {
                onCloseClicked(context.applicationContext)
            }
            // The cross stays inactive until `onViewCreated` enables it, either immediately or
            // when its fade-in starts.
            isClickable = false
            closeButtonView = this
        }
        webView = view.findViewById(R.id.permission_play_out_web_view)
        mainView = view.findViewById(R.id.permission_play_out_main)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The value is used as the animation start delay in ms, and zero or a negative value makes
        // the cross usable at once.
        val closeButtonShowTimer = permissionPlayOutHelper.closeActionTimer
        if (closeButtonShowTimer > 0) startCloseButtonAnimation(closeButtonView, closeButtonShowTimer)
        else {
            closeButtonView.isClickable = true
            closeButtonView.alpha = 1f
            isCloseable = true
        }

        // This must precede `initWebView`, which starts `maxDurationSinceInitTimeCounter`; run in
        // the other order, `?.start()` would find null and the force-mode timeout would never run.
        initTimeOutCounters(savedInstanceState)
        initWebView(pppSettings, savedInstanceState != null)
        // A fresh layer counts down from `maxPPPValidityTime`, while a recreated one continues
        // from the saved remaining time. With one-second ticks, the saved value can be up to about
        // a second stale.
        showCounter =
            object : CountDownTimer(
                getLongWithDefaultIfNull(
                    savedInstanceState,
                    STATE_REMAINING_DISPLAY_TIME,
                    permissionPlayOutHelper.maxPPPValidityTime
                ),
                1_000
            ) {
                override fun onTick(millisUntilFinished: Long) {
                    showTimeLeft = millisUntilFinished
                    Timber.v("Remove PermissionPlayOutDialogFragment counter ticking - %s ms remaining", millisUntilFinished)
                }

                override fun onFinish() {
                    Timber.v("Remove PermissionPlayOutDialogFragment counter finished")
                    tracker.callTracker(
                        accountId,
                        MailTrackerSections.PPP_LAYER_MAX_SHOW_TIME_REACHED,
                        "permtype=${pppSettings.forcePermissionLayer}&permmode=${pppSettings.pppMode}"
                    )
                    showCountdownFinishedDebugToast("show timeout reached")
                    removeFromFragmentManager()
                }
            }

        // In bypass mode the timer is built but never started, so the layer has no maximum display
        // time; the later `cancel()` is harmless.
        if (!permissionPlayOutConfigBlock.isDebugTimeoutBypassActive) {
            showCounter.start()
        }
    }

    private fun initTimeOutCounters(savedInstanceState: Bundle?) {
        val permissionClientShowTimeoutCounterTime =
            getLongWithDefaultIfNull(
                savedInstanceState,
                STATE_REMAINING_PPP_SHOW_TIME,
                permissionPlayOutHelper.maxTimeForPPPShowCallback
            )

        // Ticks every 100 ms so the saved remaining time stays close to the real one.
        maxDurationSinceInitTimeCounter = object : CountDownTimer(permissionClientShowTimeoutCounterTime, 100) {
            override fun onTick(millisUntilFinished: Long) {
                untilShowTimeLeft = millisUntilFinished
                Timber.v("PPP show counter ticking - %s ms remaining", millisUntilFinished)
            }

            // Reached only when the page did not call `showWebView`, which cancels this timer,
            // within the allowed time.
            override fun onFinish() {
                Timber.v("PPP show counter finished")
                tracker.callTracker(
                    accountId,
                    MailTrackerSections.PPP_LAYER_TIME_OUT_REACHED,
                    "pppstep=pppshow&permtype=${pppSettings.forcePermissionLayer}&permmode=${pppSettings.pppMode}"
                )
                // Removes the blocking progress fragment first, so it is not left on screen after
                // the layer is gone.
                hidePPPForceModeBlockingProgress()
                showCountdownFinishedDebugToast("durationSinceInit timeout reached")
                removeFromFragmentManager()
            }
        }
    }

    /**
     * For example, with a 5000 ms timer the fade starts after 5 s and lasts 3 s, and the cross
     * becomes clickable as the fade begins, not when it ends.
     */
    private fun startCloseButtonAnimation(closeButtonView: ImageButton, closeButtonShowTimer: Long) {
        closeButtonView.animate().also {
            it.alpha(1f)
            it.startDelay = closeButtonShowTimer
            it.duration = 3000L
            it.setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    closeButtonView.isClickable = true
                    isCloseable = true
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        // The listener is added on resume and removed on pause, so layout events are only tracked
        // while the fragment is resumed.
        webView.addOnLayoutChangeListener(listener)
        if (isVisible) {
            tracker.callTracker(
                accountId,
                MailTrackerSections.PPP_LAYER_SHOW_RESUMED,
                "permtype=${pppSettings.forcePermissionLayer}&permmode=${pppSettings.pppMode}"
            )
        }
    }

    override fun onPause() {
        super.onPause()
        webView.removeOnLayoutChangeListener(listener)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Values are in ms, and the next `onViewCreated` or `initTimeOutCounters` reads them back
        // as the timer lengths.
        outState.putLong(STATE_REMAINING_DISPLAY_TIME, showTimeLeft)
        outState.putLong(STATE_REMAINING_PPP_SHOW_TIME, untilShowTimeLeft)
    }

    override fun onDestroyView() {
        // Cancelling the animation and both timers here keeps their callbacks from firing after
        // the view has been torn down.
        stopCloseButtonAnimation()
        mainView?.removeAllViews()
        mainView = null
        showCounter.cancel()
        maxDurationSinceInitTimeCounter?.cancel()
        webView.destroy()
        super.onDestroyView()
    }

    private fun stopCloseButtonAnimation() {
        closeButtonView.animate().cancel()
    }

    private fun onCloseClicked(applicationContext: Context) {
        tracker.callTracker(
            accountId,
            MailTrackerSections.PPP_LAYER_CLOSED_BY_USER_CROSS,
            "permtype=${pppSettings.forcePermissionLayer}&permmode=${pppSettings.pppMode}"
        )
        reloadSmartInboxPermissions(applicationContext)
        removeFromFragmentManager()
    }

    private fun reloadSmartInboxPermissions(applicationContext: Context) {
        arguments?.let {
            // Reads the account ID from the arguments again rather than using the `accountId`
            // field; both hold the same value set in `onCreate`.
            it.getLong(EXTRA_ACCOUNT_ID).also { accountId ->
                PacsRequestWorker.Enqueuer(applicationContext).enqueue(accountId)
                SmartInboxPermissionsReloadWorker.Enqueuer(applicationContext).enqueue(accountId)
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView(pppSettings: PPPSettings, isReCreated: Boolean) {
        // This is a static switch, so it turns off content debugging for every WebView in the
        // process.
        WebView.setWebContentsDebuggingEnabled(false)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.isVerticalScrollBarEnabled = true
        webView.settings.setSupportMultipleWindows(true)
        webView.webChromeClient = object : WebChromeClient() {}
        // Bridge methods run on a WebView background thread, which is why their view and fragment
        // work is posted with `runOnUiThread`.
        webView.addJavascriptInterface(
            PermissionPlayOutWebInterface(
                pppSettings,
                object : PermissionPlayOutWebInterface.PermissionPlayOutWebInterfaceListener {
                    // If the layer was never made visible, only the close timings are tracked;
                    // otherwise the close request is tracked and the permission reload and TraCo
                    // update workers are enqueued. In both cases the progress fragment and this
                    // fragment are removed, unless the activity is already gone.
                    override fun closeWebView() {
                        this@PermissionPlayOutDialogFragment.activity?.let { activity ->
                            if (!isVisible) {
                                trackCloseTimings()
                            } else {
                                tracker.callTracker(
                                    accountId,
                                    MailTrackerSections.PPP_LAYER_CLOSE_REQUEST,
                                    "permtype=${pppSettings.forcePermissionLayer}&permmode=${pppSettings.pppMode}"
                                )
                                val applicationContext = activity.applicationContext
                                reloadSmartInboxPermissions(applicationContext)
                                scheduleTraCoUpdated(applicationContext)
                            }
                            activity.runOnUiThread {
                                hidePPPForceModeBlockingProgress()
                                removeFromFragmentManager()
                            }
                        }
                    }

                    override fun showWebView() {
                        // Stops the force-mode timeout, because the page has asked to be shown in
                        // time.
                        maxDurationSinceInitTimeCounter?.cancel()
                        this@PermissionPlayOutDialogFragment.activity?.runOnUiThread { hidePPPForceModeBlockingProgress() }
                        // Show timings are tracked only on first creation, so recreating the
                        // fragment does not count the same display twice.
                        if (!isReCreated) {
                            permissionPlayOutHelper.trackTimings(MailTrackerSections.PPP_LAYER_SHOW_REQUEST, pppSettings, accountId)
                        }
                        activity?.let {
                            // Making the container visible lets the layout listener fire, which
                            // sends the shown event and notifies the page.
                            it.runOnUiThread { mainView?.visibility = View.VISIBLE }
                        } ?: run {
                            Timber.w("Activity to show PPP is null")
                            tracker.callTracker(
                                accountId,
                                MailTrackerSections.PPP_LAYER_ERROR_WHEN_SHOW,
                                "permtype=${pppSettings.forcePermissionLayer}&permmode=${pppSettings.pppMode}"
                            )
                        }
                    }

                    override fun permissionClientReady() {
                        // Starts the timing that `permissionPlayOutHelper.trackTimings` can later
                        // report alongside the init timing.
                        timeTracker.trackStart("durationsinceready")
                    }
                }
            ),
            "MaM_Mail_App"
        )
        webView.loadUrl(pppSettings.url)
        // The show timeout applies only when a force layer type is set and the debug bypass is
        // off; otherwise the page may take any time to ask to be shown.
        if (pppSettings.forcePermissionLayer.isNotEmpty() && !permissionPlayOutConfigBlock.isDebugTimeoutBypassActive) {
            maxDurationSinceInitTimeCounter?.start()
        }
        tracker.callTracker(
            accountId,
            MailTrackerSections.PPP_LAYER_INIT,
            "permtype=${pppSettings.forcePermissionLayer}&permmode=${pppSettings.pppMode}"
        )
        timeTracker.trackStart("durationsinceinit")
        // A load error is tracked with its error code but does not close the layer; a timeout, if
        // running, still does that.
        webView.webViewClient = object : WebViewClient() {

            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                tracker.callTracker(
                    accountId,
                    MailTrackerSections.PPP_LAYER_ERROR_LOADING,
                    "permtype=${pppSettings.forcePermissionLayer}&permmode=${pppSettings.pppMode}" +
                        "&errtype=$errorCode"
                )
            }
        }
        // The layer stays hidden until the page calls `showWebView`.
        mainView?.visibility = View.GONE
    }

    /**
     * Returns true (press consumed) when the cross is active or the helper allows back. A hidden
     * layer is then removed, while a visible one only records the press and stays open. It returns
     * false when neither condition holds, leaving the press to the caller.
     */
    fun onBackPressed(): Boolean {
        if (isCloseable || permissionPlayOutHelper.isBackButtonAllowed) {
            if (mainView != null && mainView?.visibility == View.GONE) {
                removeFromFragmentManager()
            } else {
                tracker.callTracker(
                    accountId,
                    MailTrackerSections.PPP_LAYER_CLOSED_BY_USER_BACK_PRESS,
                    "permtype=${pppSettings.forcePermissionLayer}&permmode=${pppSettings.pppMode}"
                )
            }
            return true
        }
        Timber.wtf("NO, NO, NO not yet allowed")
        return false
    }

    private fun scheduleTraCoUpdated(appContext: Context) {
        arguments?.let {
            TracoUpdateWorker.Enqueuer(appContext).enqueue(it.getLong(EXTRA_ACCOUNT_ID))
        }
    }

    /**
     * Exceptions are caught so that a failing timing report cannot stop the close that follows.
     */
    private fun trackCloseTimings() {
        try {
            permissionPlayOutHelper.trackTimings(MailTrackerSections.PPP_LAYER_CLOSE_REQUEST, pppSettings, accountId)
        } catch (e: Exception) {
            Timber.w(e, "Something bad happend when we wanted to track the timing.")
        }
    }

    private fun removeFromFragmentManager() {
        if (isAdded) {
            // `commitAllowingStateLoss` lets the removal go through even after state was saved,
            // and it only finds this fragment if it was added with `TAG`.
            parentFragmentManager.findFragmentByTag(TAG)?.let {
                parentFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
            }
            // Status check to avoid IllegalStateException
            if (!parentFragmentManager.isStateSaved) {
                // Also pops the back stack entry named `TAG` and everything above it, when one
                // exists.
                parentFragmentManager.popBackStack(TAG, POP_BACK_STACK_INCLUSIVE)
            }
        }
    }

    private fun hidePPPForceModeBlockingProgress() {
        if (isAdded) {
            // Finds the progress fragment by its tag in the same fragment manager; nothing happens
            // when it is absent.
            parentFragmentManager.findFragmentByTag("PermissionPlayOutProgressFragment")?.also {
                // Skips the removal while the activity is finishing.
                if (!requireActivity().isFinishing) {
                    Timber.d("Hide PermissionPlayOutProgressFragment")
                    parentFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
                }
            }
        }
    }

    // Hook for countdown timeouts; does nothing in this build
    private fun showCountdownFinishedDebugToast(message: String) {}

    companion object {
        /**
         * Used both as the fragment tag and as the back stack entry name in
         * `removeFromFragmentManager`.
         */
        const val TAG = "PermissionPlayOutDialogFragment"
        private const val EXTRA_PPP_SETTINGS = "extra:pppSettings"
        private const val EXTRA_ACCOUNT_ID = "extra:accountId"
        private const val EXTRA_ACCOUNT_UUID = "extra:accountUuid"
        /**
         * Keys for the remaining times of the two countdown timers, stored in ms.
         */
        private const val STATE_REMAINING_DISPLAY_TIME = "state:remainingDisplayTime"
        private const val STATE_REMAINING_PPP_SHOW_TIME = "state:remainingPPPShowTime"

        @JvmStatic
        fun newInstance(pppSettings: PPPSettings, accountId: Long, accountUuid: String) =
            PermissionPlayOutDialogFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(EXTRA_PPP_SETTINGS, pppSettings)
                    putLong(EXTRA_ACCOUNT_ID, accountId)
                    putString(EXTRA_ACCOUNT_UUID, accountUuid)
                }
            }
    }
}
