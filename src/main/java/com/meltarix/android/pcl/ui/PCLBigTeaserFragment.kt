/*
 * Shows a message as a centred dialog. newInstance packs the message, the database name and the
 * resource ids into the arguments bundle; onCreate reads them back and builds the image loader;
 * onCreateView inflates the layout. onActivityCreated then finds an action executor on the host
 * activity or parent fragment, builds the action delegate over the named database, passes the
 * message to it and binds a view model to the views in setData. The view model reports a close
 * through onPCLClosed, which dismisses the dialog.
 */
package com.meltarix.android.pcl.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.meltarix.android.pcl.R
import com.meltarix.android.pcl.model.PCLMessage
import com.meltarix.android.pcl.persistance.PCLProvider
import com.meltarix.android.pcl.persistance.PclDatabaseProvider

/**
 * Displays the PCL Big Teaser.
 */
class PCLBigTeaserFragment : DialogFragment(), PCLActionCallback {

    /**
     * The resource ids start at -1 and are overwritten in onCreate with the bundle values.
     * Bundle.getInt returns 0 for a missing key.
     */
    @ColorRes
    private var circleBgColor = -1

    @ColorRes
    private var circleTextColor = -1

    @ColorRes
    private var settingsButtonTextColor = -1

    @DrawableRes
    private var defaultBackgroundImage = -1

    /**
     * Two thirds of the screen height in pixels, multiplied before the integer division, so a
     * 1920-pixel screen gives 1280. It is computed once, on first use in onCreateView.
     */
    private val minDialogHeight: Int by lazy {
        resources.displayMetrics.heightPixels * 2 / 3
    }

    /**
     * Each view lookup runs once on first access and is then cached. view!! throws if a lookup
     * happens before onCreateView has returned a view.
     */
    private val pclImageViewTeaser: ImageView by lazy {
        view!!.findViewById<ImageView>(R.id.teaser_imageview)
    }

    private val pclImageViewTeaserCircle: ImageView by lazy {
        view!!.findViewById<ImageView>(R.id.teaser_circleview)
    }

    private val pclImageViewTeaserIcon: ImageView by lazy {
        view!!.findViewById<ImageView>(R.id.teaser_icon)
    }

    private val pclImageButtonTeaserClose: ImageButton by lazy {
        view!!.findViewById<ImageButton>(R.id.teaser_close)
    }

    private val pclTextViewTeaserTitle: TextView by lazy {
        view!!.findViewById<TextView>(R.id.teaser_title)
    }

    private val pclTextViewTeaserText: TextView by lazy {
        view!!.findViewById<TextView>(R.id.teaser_text)
    }

    private val pclButtonSettings: Button by lazy {
        view!!.findViewById<Button>(R.id.teaser_settings_button)
    }

    /**
     * Set from the arguments in onCreate. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var pclMessage: PCLMessage

    /**
     * Set in onActivityCreated, together with the executor below.
     */
    private lateinit var actionDelegate: PCLActionDelegate

    private lateinit var pclActionExecutor: PCLActionExecutor

    private lateinit var pclDatabaseName: String

    private lateinit var pclBigTeaserImageDownloader: PCLBigTeaserImageDownloader

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments, a missing message or a missing database name fail fast with
        // IllegalArgumentException, so the fragment expects the bundle that newInstance builds.
        val arguments = arguments ?: throw IllegalArgumentException("Arguments are missing!")
        pclMessage = arguments.getParcelable<PCLMessage>(KEY_PCL_BIG_TEASER_MESSAGE)
            ?: throw IllegalArgumentException("Missing big teaser message")
        pclDatabaseName = arguments.getString(KEY_PCL_BIG_TEASER_DATABASE_NAME)
            ?: throw IllegalArgumentException("Missing big teaser database name")
        circleBgColor = arguments.getInt(KEY_PCL_BIG_TEASER_CIRCLE_BG_COLOR_RES)
        circleTextColor = arguments.getInt(KEY_PCL_BIG_TEASER_CIRCLE_TEXT_COLOR_RES)
        settingsButtonTextColor = arguments.getInt(KEY_PCL_BIG_TEASER_SETTINGS_BUTTON_TEXT_COLOR_RES)
        defaultBackgroundImage = arguments.getInt(KEY_PCL_BIG_TEASER_DEFAULT_BACKGROUND_IMAGE_RES)
        // The loader keeps the default background and the circle colours and is used for the
        // image, circle and icon in setData.
        pclBigTeaserImageDownloader = PCLBigTeaserImageDownloader(defaultBackgroundImage, circleBgColor = circleBgColor, circleTextColor = circleTextColor)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Tapping outside the dialog cancels it.
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.window?.attributes?.gravity = Gravity.CENTER
        // Window.requestFeature must run before the dialog's content view is set, so it is called
        // in this early step.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        val rootView = inflater.inflate(R.layout.dialog_teaser_big, container, false)
        val imageView = rootView.findViewById<ImageView>(R.id.teaser_imageview)
        // The minimum height is set on the freshly inflated view directly, because the lazy
        // properties need the fragment's view, which exists only after this method returns.
        imageView.minimumHeight = minDialogHeight
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Full width, with the height fitting the content, applied once the dialog window exists.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        val activityHolder = extractActionExecutorInterface()
        pclActionExecutor = activityHolder
        // The delegate works through a provider over the database named in the arguments, which it
        // gets from the PclDatabaseProvider singleton.
        val actionDelegate = PCLActionDelegate(
            PCLProvider(
                PclDatabaseProvider.getInstance().getPclDatabase(activity, pclDatabaseName)
            ),
            pclActionExecutor, UriBuilderWrapper()
        )
        this.actionDelegate = actionDelegate
        // The message goes to setShown each time this runs, before the view model is built.
        actionDelegate.setShown(pclMessage)
        val data = PCLTeaserViewModel(actionDelegate, pclMessage, settingsButtonTextColor)
        // Registering this fragment lets the view model call onPCLClosed.
        data.pclActionCallbackListener = this
        setData(data)
    }

    /**
     * Binds the view-model values to the views: the background image and the icon come from their
     * URLs, the circle is drawn with the teaser_big_circle_radius dimension, the texts are set,
     * and both click handlers forward to the view model.
     */
    private fun setData(bigTeaserData: PCLTeaserViewModel) {
        pclBigTeaserImageDownloader.loadImage(pclImageViewTeaser, bigTeaserData.imageUrl)
        pclBigTeaserImageDownloader.drawCircle(
            pclImageViewTeaserCircle,
            resources.getDimension(R.dimen.teaser_big_circle_radius),
        )
        pclBigTeaserImageDownloader.loadIcon(pclImageViewTeaserIcon, bigTeaserData.iconUrl)
        pclImageButtonTeaserClose.setOnClickListener { bigTeaserData.onCloseButtonClicked() }
        pclTextViewTeaserTitle.text = bigTeaserData.headlineText
        pclTextViewTeaserText.text = bigTeaserData.text
        pclButtonSettings.setOnClickListener { bigTeaserData.onActionButtonClicked() }
        pclButtonSettings.text = bigTeaserData.actionText
        pclButtonSettings.visibility = bigTeaserData.actionButtonVisibility
        // settingsButtonColor is a colour resource id and is resolved to a colour here; an id that
        // does not exist makes getColor throw.
        pclButtonSettings.setTextColor(ContextCompat.getColor(requireContext(), bigTeaserData.settingsButtonColor))
    }

    /**
     * The host activity is checked first, and the parent fragment is asked only if the activity is
     * not a PCLActionExecutorProvider. If neither provides an executor, IllegalArgumentException
     * is thrown.
     */
    private fun extractActionExecutorInterface(): PCLActionExecutor {
        val parentActivity = activity
        return if (parentActivity is PCLActionExecutorProvider) {
            parentActivity.getPCLActionExecutor()
        } else {
            val parent = parentFragment
            (parent as? PCLActionExecutorProvider)?.getPCLActionExecutor()
                ?: throw IllegalArgumentException("Parent activity or fragment has to implement PCLActionExecutorInterface")
        }
    }

    /**
     * Called by the view model, through the callback registered in onActivityCreated, when the
     * teaser should close.
     */
    override fun onPCLClosed() {
        dismiss()
    }

    companion object {

        /**
         * PCL big teaser tag constant.
         */
        const val TAG = "PCLBigTeaserFragment"

        /**
         * These bundle keys are written by newInstance and read back in onCreate, so each write
         * and its read must use the same key.
         */
        private const val KEY_PCL_BIG_TEASER_MESSAGE = "KEY_PCL_BIG_TEASER_MESSAGE"

        private const val KEY_PCL_BIG_TEASER_DATABASE_NAME = "KEY_PCL_BIG_TEASER_DATABASE_NAME"

        private const val KEY_PCL_BIG_TEASER_CIRCLE_BG_COLOR_RES = "KEY_PCL_CIRCLE_BG_COLOR_RES"

        private const val KEY_PCL_BIG_TEASER_CIRCLE_TEXT_COLOR_RES = "KEY_PCL_CIRCLE_TEXT_COLOR_RES"

        private const val KEY_PCL_BIG_TEASER_SETTINGS_BUTTON_TEXT_COLOR_RES = "KEY_PCL_BIG_TEASER_CIRCLE_TEXT_COLOR_RES"

        private const val KEY_PCL_BIG_TEASER_DEFAULT_BACKGROUND_IMAGE_RES = "KEY_PCL_BIG_TEASER_DEFAULT_BACKGROUND_IMAGE_RES"

        /**
         * Creates a new instance of this fragment with all necessary arguments.
         *
         * @param pclMessage the [PCLMessage]
         * @param pclDatabaseName the PCL database name
         * @param defaultBackgroundImage the default teaser background image
         * @param circleBgColor the teaser circle background color
         * @param circleTextColor the teaser circle text color
         * @param settingsButtonTextColor the settings button text color
         *
         * @return [PCLBigTeaserFragment]
         */
        @JvmStatic
        fun newInstance(pclMessage: PCLMessage, pclDatabaseName: String, @DrawableRes defaultBackgroundImage: Int, @ColorRes circleBgColor: Int = R.color.pcl_teaser_circle_background_default, @ColorRes circleTextColor: Int = R.color.pcl_teaser_circle_text_default, @ColorRes settingsButtonTextColor: Int = R.color.pcl_teaser_settings_button_text_default): PCLBigTeaserFragment {
            // The values are stored as fragment arguments so they are restored with the fragment
            // after it is recreated, when onCreate reads them again.
            return PCLBigTeaserFragment().apply {
                val args = Bundle().apply {
                    putParcelable(KEY_PCL_BIG_TEASER_MESSAGE, pclMessage)
                    putString(KEY_PCL_BIG_TEASER_DATABASE_NAME, pclDatabaseName)
                    putInt(KEY_PCL_BIG_TEASER_CIRCLE_BG_COLOR_RES, circleBgColor)
                    putInt(KEY_PCL_BIG_TEASER_CIRCLE_TEXT_COLOR_RES, circleTextColor)
                    putInt(KEY_PCL_BIG_TEASER_SETTINGS_BUTTON_TEXT_COLOR_RES, settingsButtonTextColor)
                    putInt(KEY_PCL_BIG_TEASER_DEFAULT_BACKGROUND_IMAGE_RES, defaultBackgroundImage)
                }
                arguments = args
            }
        }
    }
}
