/*
 * Shows a dialog anchored to the top end of the window that reports the media auto-upload state
 * and offers one action text and one button suited to that state. While the dialog is resumed,
 * updates come from two sources: the auto-upload state observable and a content observer on the
 * upload queue. Both feed one relay, which is throttled, mapped to a BackupDialogModel and applied
 * to the views on the main thread. Everything is subscribed or registered in onResume and released
 * in onPause, so no view updates arrive while the dialog is not in the foreground. Button clicks
 * first show an animated intermediate icon, then hand a pause or resume action to an
 * ActionExecutorWithInterval.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline

import android.database.ContentObserver
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.DialogFragment
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.google.android.material.color.MaterialColors
import com.jakewharton.rxrelay2.PublishRelay
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager
import com.meltarix.portal.android.onlinestorage.crashtracking.CrashInfo
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.mediabackup.AutoUploadManager
import com.meltarix.portal.android.onlinestorage.mediabackup.AutoUploadUiState
import com.meltarix.portal.android.onlinestorage.mediabackup.ui.AutoUploadUiStateIconSetter
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.preferences.autoupload.AutouploadPreferencesActivity
import com.meltarix.portal.android.onlinestorage.transfer.TransferQueueHelper
import com.meltarix.portal.android.onlinestorage.transfer.ui.UploadQueueActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class BackupDialog : DialogFragment() {

    companion object {
        /**
         * 2000 ms, passed to the executor only for the two resume actions; pause actions are
         * submitted without a delay argument.
         */
        private val RESUMING_DELAY = TimeUnit.SECONDS.toMillis(2)

        fun newInstance() = BackupDialog()
    }

    /**
     * Public lateinit fields filled by the injection in onCreate; reading any of them before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var accountManager: OnlineStorageAccountManager
    lateinit var autoUploadManager: AutoUploadManager
    lateinit var transferQueueHelper: TransferQueueHelper
    lateinit var autoUploadUiState: AutoUploadUiState
    lateinit var iconSetter: AutoUploadUiStateIconSetter

    private lateinit var tvText: TextView
    private lateinit var tvAction: TextView
    private lateinit var icon: ImageView
    private lateinit var btn: ImageButton

    /**
     * Holds both subscriptions made in onResume so onPause can drop them together.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Single funnel for states from the state observable and the content observer; the pipeline in
     * subscribeToUploadStateObservable is its only consumer.
     */
    private val updateUiStateRelay = PublishRelay.create<AutoUploadUiState.State>()
    /**
     * The Handler is bound to the looper of the thread that constructs the fragment, so onChange
     * is delivered on that thread.
     */
    private val contentObserver = object : ContentObserver(Handler()) {
        override fun onChange(selfChange: Boolean) {
            // A queued callback can still arrive after onPause has unregistered the observer, and
            // this guard drops it. The current state is re-read rather than taken from the change,
            // so queue edits refresh the files-left count even when the state itself is unchanged.
            if (isResumed) {
                updateUiStateRelay.accept(autoUploadUiState.state)
            }
        }
    }
    /**
     * One executor per dialog instance, shared by every pause and resume button click.
     */
    private val executor = ActionExecutorWithInterval()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the lateinit collaborators are set before any
        // fragment lifecycle code can reach them.
        ComponentProvider.getApplicationComponent().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Window placement and background are set here because the dialog exists by onCreateView.
        // The ContextThemeWrapper applies the corner-size overlay when the background drawable is
        // resolved.
        dialog!!.window!!.run {
            setGravity(Gravity.TOP or Gravity.END)
            setBackgroundDrawable(
                AppCompatResources.getDrawable(
                    ContextThemeWrapper(requireContext(), R.style.Cloud_ThemeOverlay_CornerSize),
                    R.drawable.cloud_backup_dialog_background
                )
            )
        }

        return inflater.inflate(R.layout.cloud_backup_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tvText = view.findViewById(R.id.text)
        tvAction = view.findViewById(R.id.status)
        icon = view.findViewById(R.id.icon)
        btn = view.findViewById(R.id.btn)
    }

    override fun onResume() {
        // The subscriptions are made before the observer is registered because a PublishRelay
        // silently drops values that arrive while it has no subscriber.
        subscribeToUploadStateObservable()
        subscribeToUiStateObservable()

        requireContext().contentResolver.registerContentObserver(
            transferQueueHelper.getUploadQueueUri(),
            true,
            contentObserver
        )

        super.onResume()
    }

    override fun onPause() {
        // clear() disposes the subscriptions but leaves the container usable, so the next onResume
        // can add new ones; dispose() would make later additions get disposed immediately.
        compositeDisposable.clear()
        requireContext().contentResolver.unregisterContentObserver(contentObserver)

        super.onPause()
    }

    /**
     * Every field of the model is written on each update, so no view keeps a value left over from
     * an earlier state.
     */
    private fun updateUiState(model: BackupDialogModel) {
        tvText.text = model.descriptionText
        tvAction.text = model.actionText
        tvAction.visibility = model.actionVisibility
        // actionTextColorRes is a theme attribute resolved against the dialog's context; only the
        // two completed-style models override the default.
        tvAction.setTextColor(
            MaterialColors.getColor(requireContext(), model.actionTextColorRes, R.attr.colorPrimaryVariant)
        )
        iconSetter.setIcon(icon, model.iconState)
        btn.visibility = model.btnVisibility
        btn.setImageResource(model.btnIcon)
        // Listeners are assigned even when null, which clears a listener left by the previous
        // state.
        btn.setOnClickListener(model.btnClickListener)
        tvAction.setOnClickListener(model.actionClickListener)
        tvAction.gravity = model.actionGravity
    }

    private fun subscribeToUploadStateObservable() {
        // throttleLatest with emitLast=true emits the first state at once and then at most one per
        // 100 ms window, keeping only the newest. For example, states at 0, 30 and 60 ms give an
        // emission at 0 and one with the 60 ms state at about 100 ms. Results are observed on the
        // main thread because updateUiState touches views.
        val disposable =
            updateUiStateRelay
                .throttleLatest(100, TimeUnit.MILLISECONDS, true) // 100 -> to slow down status updates
                .map { getDialogUiContent(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::updateUiState, CrashInfo::submitHandledCrash)
        compositeDisposable.add(disposable)
    }

    /**
     * Maps each state to the content of the dialog. Only UPLOADING, PAUSED and PENDING query the
     * transfer queue for a count.
     */
    private fun getDialogUiContent(state: AutoUploadUiState.State): BackupDialogModel =
        when (state) {
            AutoUploadUiState.State.UPLOADING -> {
                // The count is read once and used both to choose the plural form and as the number
                // shown in it.
                val numberOfFilesLeft = numberOfFilesLeft()
                BackupDialogModel(
                    iconState = AutoUploadUiState.State.UPLOADING,
                    descriptionText = getString(R.string.cloud_autoupload_dialog_text_uploading),
                    actionText = resources.getQuantityString(
                        R.plurals.cloud_notification_contenttext_xfiles_left,
                        numberOfFilesLeft,
                        numberOfFilesLeft
                    ),
                    actionClickListener = {
                        openUploadQueue()
                    },
                    btnIcon = R.drawable.cloud_ic_pause,
                    btnClickListener = {
                        setBtnIntermediateState()
                        executor.executeWithIntervalAndCancelNotYetExecutedAction(PauseUploadingAction(this))
                    }
                )
            }
            // Informational only: the action text and the button are hidden, and the account name
            // is shown in the text.
            AutoUploadUiState.State.ENABLED_FOR_ANOTHER_ACCOUNT -> {
                BackupDialogModel(
                    iconState = AutoUploadUiState.State.ENABLED_FOR_ANOTHER_ACCOUNT,
                    descriptionText = getString(
                        R.string.cloud_autoupload_dialog_text_enabled_for_account,
                        getAutobackupAccountName()
                    ),
                    actionVisibility = View.GONE,
                    btnVisibility = View.GONE
                )
            }
            // Uses the one non-default gravity; the action opens settings and dismisses the
            // dialog.
            AutoUploadUiState.State.DISABLED -> {
                BackupDialogModel(
                    iconState = AutoUploadUiState.State.DISABLED,
                    descriptionText = getString(R.string.cloud_autoupload_dialog_text_disabled),
                    actionText = getString(R.string.cloud_autoupload_dialog_action_activate),
                    actionGravity = Gravity.CENTER_VERTICAL or Gravity.END,
                    actionClickListener = {
                        setBtnIntermediateState()
                        openAutoBackupSettings()
                    },
                    btnVisibility = View.GONE
                )
            }
            // The action text uses the pause string, and the button submits PauseCompletedAction.
            AutoUploadUiState.State.COMPLETED -> {
                BackupDialogModel(
                    iconState = AutoUploadUiState.State.COMPLETED,
                    descriptionText = getString(R.string.cloud_autoupload_dialog_text_completed),
                    actionText = getString(R.string.cloud_autoupload_dialog_action_pause),
                    actionTextColorRes = R.attr.colorOnSurface,
                    actionClickListener = {
                        openUploadQueue()
                    },
                    btnIcon = R.drawable.cloud_ic_pause,
                    btnClickListener = {
                        setBtnIntermediateState()
                        executor.executeWithIntervalAndCancelNotYetExecutedAction(PauseCompletedAction(this))
                    }
                )
            }
            AutoUploadUiState.State.PAUSED -> {
                val numberOfFilesLeft = numberOfFilesLeft()
                // A paused queue with nothing left (for example 0 ≤ 0 after subtraction) falls
                // through to a completed-style model, which still offers resume.
                if (numberOfFilesLeft > 0) {
                    BackupDialogModel(
                        iconState = AutoUploadUiState.State.PAUSED,
                        descriptionText = getString(R.string.cloud_autoupload_dialog_text_paused),
                        actionText = resources.getQuantityString(
                            R.plurals.cloud_notification_contenttext_xfiles_left,
                            numberOfFilesLeft,
                            numberOfFilesLeft
                        ),
                        actionClickListener = {
                            openUploadQueue()
                        },
                        btnIcon = R.drawable.cloud_ic_play,
                        btnClickListener = {
                            setBtnIntermediateState()
                            executor.executeWithIntervalAndCancelNotYetExecutedAction(
                                ResumePausedAction(this),
                                RESUMING_DELAY
                            )
                        }
                    )
                } else {
                    // Shows the COMPLETED icon with a play button; the click submits
                    // ResumeCompletedAction with RESUMING_DELAY rather than ResumePausedAction.
                    BackupDialogModel(
                        iconState = AutoUploadUiState.State.COMPLETED,
                        descriptionText = getString(R.string.cloud_autoupload_dialog_text_completed),
                        actionText = getString(R.string.cloud_autoupload_dialog_action_resume),
                        actionTextColorRes = R.attr.colorOnSurface,
                        actionClickListener = {
                            openUploadQueue()
                        },
                        btnIcon = R.drawable.cloud_ic_play,
                        btnClickListener = {
                            setBtnIntermediateState()
                            executor.executeWithIntervalAndCancelNotYetExecutedAction(
                                ResumeCompletedAction(this),
                                RESUMING_DELAY
                            )
                        }
                    )
                }
            }
            // Same layout as UPLOADING, with the pending text and PausePendingUploadAction on the
            // button.
            AutoUploadUiState.State.PENDING -> {
                val numberOfFilesLeft = numberOfFilesLeft()
                BackupDialogModel(
                    iconState = AutoUploadUiState.State.PENDING,
                    descriptionText = getString(R.string.cloud_autoupload_dialog_text_pending),
                    actionText = resources.getQuantityString(
                        R.plurals.cloud_notification_contenttext_xfiles_left,
                        numberOfFilesLeft,
                        numberOfFilesLeft
                    ),
                    actionClickListener = {
                        openUploadQueue()
                    },
                    btnIcon = R.drawable.cloud_ic_pause,
                    btnClickListener = {
                        setBtnIntermediateState()
                        executor.executeWithIntervalAndCancelNotYetExecutedAction(PausePendingUploadAction(this))
                    }
                )
            }
            // The action both starts the intermediate animation and opens the upload queue, which
            // also dismisses the dialog.
            AutoUploadUiState.State.FAILED -> {
                BackupDialogModel(
                    iconState = AutoUploadUiState.State.FAILED,
                    descriptionText = getString(R.string.cloud_autoupload_dialog_text_failed),
                    actionText = getString(R.string.cloud_autoupload_dialog_action_uploads_list),
                    actionClickListener = {
                        setBtnIntermediateState()
                        openUploadQueue()
                    },
                    btnVisibility = View.GONE
                )
            }
        }

    /**
     * Replaces the button image with an animated drawable and starts it; the next model applied by
     * updateUiState overwrites it through setImageResource. The non-null assertion throws if the
     * drawable cannot be created.
     */
    private fun setBtnIntermediateState() {
        val drawable = AnimatedVectorDrawableCompat.create(
            requireActivity(),
            R.drawable.cloud_timeline_status_intermediate_state
        )!!
        btn.setImageDrawable(drawable)
        drawable.start()
    }

    /**
     * Falls back to an empty name when there is no autobackup account or its login name is null.
     */
    private fun getAutobackupAccountName() = accountManager.autobackupAccount?.loginName.orEmpty()

    /**
     * Forwards every emitted state into the relay; errors are reported through CrashInfo instead
     * of crashing.
     */
    private fun subscribeToUiStateObservable() {
        compositeDisposable.add(
            autoUploadUiState
                .observable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        updateUiStateRelay.accept(it)
                    },
                    {
                        CrashInfo.submitHandledCrash(it)
                    }
                )
        )
    }

    /**
     * Files left = all upload items − finished − permanently failed. For example, 10 − 6 − 1 gives
     * 3 files left.
     */
    private fun numberOfFilesLeft(): Int {
        return transferQueueHelper.getNumberOfUploadItems(true) -
            transferQueueHelper.getNumberOfFinishedUploadItems(true) -
            transferQueueHelper.getNumberOfPermanentlyFailedUploadItems(true)
    }

    private fun openAutoBackupSettings() {
        startActivity(AutouploadPreferencesActivity.getIntent(activity))
        // dismissAllowingStateLoss does not throw if the fragment's state has already been saved
        // when the click is handled.
        dismissAllowingStateLoss()
    }

    private fun openUploadQueue() {
        // The non-null assertion throws if the fragment is no longer attached to an activity.
        UploadQueueActivity.startActivity(activity!!, true)
        dismissAllowingStateLoss()
    }

    /**
     * Plain holder for one rendering of the dialog. Its defaults describe a visible action aligned
     * to the start in colorPrimaryVariant, with a visible pause button, so each state sets only
     * what differs.
     */
    private class BackupDialogModel(
        val iconState: AutoUploadUiState.State,
        val descriptionText: String,
        val actionText: String? = null,
        @AttrRes val actionTextColorRes: Int = R.attr.colorPrimaryVariant,
        val actionGravity: Int = Gravity.CENTER_VERTICAL or Gravity.START,
        val actionVisibility: Int = View.VISIBLE,
        val actionClickListener: View.OnClickListener? = null,
        @DrawableRes val btnIcon: Int = R.drawable.cloud_ic_pause,
        val btnVisibility: Int = View.VISIBLE,
        val btnClickListener: View.OnClickListener? = null
    )
}
