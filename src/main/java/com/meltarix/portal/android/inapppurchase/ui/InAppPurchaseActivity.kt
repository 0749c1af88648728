/*
 * Runs the in-app purchase screen. It reads entry point data from the launching intent, shows
 * products in a ViewPager2 and reacts to LiveData from InAppPurchaseViewModel. onCreate must set
 * entryPointIntentData before anything else, because the adapter, toolbar and product load all
 * read it. Product lists flow from viewModel.products into the adapter and pageCount, and page
 * swipes flow back into viewModel.selectedPage. The Compose indicator reads both values. Purchase
 * outcomes either finish the activity with a result code or show a snackbar.
 */
package com.meltarix.portal.android.inapppurchase.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.MenuItem
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.widget.ViewPager2

import com.android.billingclient.api.SkuDetails
import com.google.android.material.composethemeadapter.MdcTheme
import com.google.android.material.snackbar.Snackbar
import com.meltarix.portal.android.inapppurchase.R
import com.meltarix.portal.android.inapppurchase.data.EntryPointIntentData
import com.meltarix.portal.android.inapppurchase.tracking.TrackAction

import java.lang.ref.WeakReference

import timber.log.Timber

/**
 * Show and allow user to interact with products in-app purchases
 */
class InAppPurchaseActivity : AppCompatActivity(), ProductCallback {

    /**
     * Created through InAppPurchaseViewModelFactory and scoped to this activity by the viewModels
     * delegate.
     */
    private val viewModel: InAppPurchaseViewModel by viewModels { InAppPurchaseViewModelFactory() }
    /**
     * Set only when the intent has extras. If it has none, the let block is skipped and the first
     * read below throws UninitializedPropertyAccessException.
     */
    private lateinit var entryPointIntentData: EntryPointIntentData

    /**
     * These lazy lookups are only valid after setContentView has run.
     */
    private val pager: ViewPager2 by lazy { findViewById(R.id.viewPager) }

    private val toolbar: Toolbar by lazy { findViewById(R.id.toolbar) }
    private val toolbarTitle: TextView by lazy { findViewById(R.id.toolbar_title) }
    private val toolbarSubtitle: TextView by lazy { findViewById(R.id.toolbar_subtitle) }
    private val pagerIndicator: ComposeView by lazy { findViewById(R.id.viewPagerIndicator) }
    private lateinit var productsAdapter: ProductDataAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_in_app_purchase)

        // The key must match the one written by newInstance. A bundle without it throws
        // IllegalArgumentException.
        intent.extras?.let { bundle ->
            entryPointIntentData = bundle.getParcelable("entry_point_data")
                ?: throw IllegalArgumentException("Entry point intent data must be provided")
        }

        // Orientation is read once here and handed to the adapter for the life of this activity
        // instance.
        productsAdapter = ProductDataAdapter(this, entryPointIntentData.brandName, isLandscape())

        viewModel.products.observe(this) {
            val products = it.productDataList
            val size = products.size
            // Clamps the preloaded page count. For example, 3 products give 3 and 8 products give
            // 5. An empty list gives 5 rather than 0, which ViewPager2 would reject.
            pager.offscreenPageLimit = if (size in 1..5) size else 5

            productsAdapter.setProducts(
                it.isPlaceHolderData,
                products
            )
            // Drives the page count shown by the Compose pager indicator.
            viewModel.pageCount.value = size

            // Jumps to the preselected product only on a fresh start, so a restored pager keeps
            // its page. With no preselected product, indexOfFirst returns -1, which ViewPager2
            // clamps to the first page.
            if (savedInstanceState == null) {
                val position = products.indexOfFirst { product -> product.preselected }
                pager.setCurrentItem(position, false)
            }

            // Re-runs the page transformer so newly bound pages get their margin and offset.
            pager.requestTransform()
        }

        // The emitted object's value is used directly as the activity result code.
        viewModel.closeActivity.observe(this) { activityUpdateData ->
            setResult(activityUpdateData.value)
            finish()
        }

        viewModel.purchaseSuccessLiveData.observe(this) {
            onPurchaseSuccess()
        }
        viewModel.alreadyPurchasedLiveData.observe(this) {
            onItemAlreadyPurchased()
        }
        viewModel.purchaseErrorLiveData.observe(this) {
            onPurchaseError(it)
        }

        setupToolbar()
        setupPager()

        // Passes the application context, so the billing client is not tied to this activity.
        viewModel.initBillingClient(applicationContext)

        // refreshData is true only on first creation. After recreation it is false.
        viewModel.loadProducts(
            entryPointId = entryPointIntentData.entryPointId,
            activeProductId = entryPointIntentData.activeProductId,
            campaignFromEntrypoint = entryPointIntentData.campaign,
            variantFromEntrypoint = entryPointIntentData.variant,
            refreshData = savedInstanceState == null
        )
    }

    /**
     * Builds the launch intent under the same "entry_point_data" key that onCreate reads.
     */
    companion object {
        @JvmStatic
        fun newInstance(context: Context, entryPointIntentData: EntryPointIntentData) = Intent(
            context,
            InAppPurchaseActivity::class.java
        ).apply {
            val bundle = bundleOf(
                "entry_point_data" to entryPointIntentData
            )
            putExtras(bundle)
        }
    }

    /**
     * The toolbar up arrow is tracked as an exit, the same as the back button.
     */
    override fun onOptionsItemSelected(item: MenuItem) =
        if (item.itemId == android.R.id.home) {
            viewModel.track(TrackAction.ACTION_EXIT)
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }

    override fun onBackPressed() {
        viewModel.track(TrackAction.ACTION_EXIT)
        super.onBackPressed()
    }

    override fun onPurchaseClick(skuDetails: SkuDetails?) {
        skuDetails?.let {
            // The view model gets only a weak reference to the activity it needs to launch the
            // billing flow.
            val weakRefActivity = WeakReference<InAppPurchaseActivity>(this)
            viewModel.onPurchaseClicked(
                weakRefActivity,
                it,
                entryPointIntentData.obfuscatedAccountId
            )
        } ?: run {
            // Without SkuDetails there is nothing to buy. The failure is tracked and the screen
            // closes with ERROR_NO_PRODUCTS.
            Timber.e("SkuDetails is null, purchase is not possible!")
            viewModel.track(
                trackAction = TrackAction.EVENT_PURCHASE_FAILED,
                error = "SkuDetails is null, purchase is not possible!"
            )
            setResult(InAppPurchaseActivityResult.ERROR_NO_PRODUCTS.value)
            finish()
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(toolbar)
        toolbarTitle.text = getString(R.string.iap_premium_upgrade)
        toolbarSubtitle.text =
            getString(
                R.string.iap_toolbar_subtitle,
                entryPointIntentData.displayName
            )
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    private fun setupPager() {
        pager.adapter = productsAdapter
        // Turning off clipping lets neighbouring pages show in the padding. The margin transformer
        // then positions them.
        pager.clipToPadding = false
        pager.clipChildren = false
        val pageMarginPx = resources.getDimensionPixelOffset(R.dimen.pageMargin)
        val offsetPx = resources.getDimensionPixelOffset(R.dimen.offset)
        val pageMarginTransform = ProductPageMarginTransformer(pageMarginPx, offsetPx)
        pager.setPageTransformer(pageMarginTransform)
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Updates the indicator's selection, logs a landing page view and tells the
                // adapter which product is focused.
                viewModel.selectedPage.value = position
                viewModel.track(TrackAction.VIEW_LANDING_PAGE)
                productsAdapter.onProductSelected(position)
            }
        })
        pagerIndicator.setContent {
            MdcTheme {
                IapTheme {
                    ViewPagerIndicator(
                        viewModel.pageCount.value,
                        viewModel.selectedPage.value
                    )
                }
            }
        }
    }

    private fun showSnackBar(text: String) {
        // The snackbar is anchored to the pager indicator view.
        val snackBar = Snackbar.make(findViewById(R.id.viewPagerIndicator), text, Snackbar.LENGTH_SHORT)
        styleSnackBar(snackBar)
        snackBar.show()
    }

    private fun styleSnackBar(snackBar: Snackbar) {
        val snackBarView = snackBar.view
        val textView = snackBarView.findViewById<TextView>(R.id.snackbar_text)

        val actionView = snackBarView.findViewById<TextView>(R.id.snackbar_action)
        textView.setTextColor(Color.WHITE)
        textView.maxLines = 4
        val tv = TypedValue()
        // resolveAttribute with resolveRefs true leaves the resolved secondary colour in tv.data.
        theme.resolveAttribute(R.attr.colorSecondary, tv, true)
        actionView.setTextColor(tv.data)
    }

    private fun isLandscape() =
        resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    private fun onPurchaseSuccess() {
        // Finishing with a result, or showing a snackbar, happens only while the activity is at
        // least STARTED. Otherwise the event is ignored.
        if (isStarted()) {
            setResult(InAppPurchaseActivityResult.PURCHASE_SUCCESS.value)
            finish()
        }
    }

    private fun onItemAlreadyPurchased() {
        if (isStarted()) {
            val errorMessage = getString(R.string.iap_error_already_purchased)
            showSnackBar(errorMessage)
        }
    }

    private fun onPurchaseError(errorCode: Int) {
        if (isStarted()) {
            // The billing error code is inserted into the localized message.
            val errorMessage = getString(R.string.iap_error_purchasing, errorCode)
            showSnackBar(errorMessage)
        }
    }

    private fun isStarted(): Boolean {
        val state: Lifecycle.State = lifecycle.currentState
        return state.isAtLeast(Lifecycle.State.STARTED)
    }
}
