/*
 * Renders one in-app purchase offer as a scrollable Compose card with an optional status badge, an
 * optional vector animation, a name and subtitle with an optional crown, a list of feature
 * highlights and, unless hidden, legal text plus a purchase button. ProductCard is the only public
 * entry point, and it passes isPlaceHolder down to each child, which then draws shimmer
 * placeholders and, for the button and animation, ignores taps. The product's Pricing decides
 * between the trial and no-trial wording in both the legal text and the button labels. A purchase
 * click parses the stored SKU JSON into a billing SkuDetails and hands it, or null, to the caller.
 * The animation is a classic Android view hosted through AndroidView and recolored per named layer
 * from theme colors, and the preview functions at the end render fixed sample data in several
 * variants.
 */
package com.meltarix.portal.android.inapppurchase.ui

import android.content.res.Configuration
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.contentColorFor
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.RemoveCircleOutline
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieFrameInfo
import com.android.billingclient.api.SkuDetails
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.meltarix.portal.android.inapppurchase.R
import com.meltarix.portal.android.inapppurchase.data.CrownType
import com.meltarix.portal.android.inapppurchase.data.Highlight
import com.meltarix.portal.android.inapppurchase.data.HighlightType
import com.meltarix.portal.android.inapppurchase.data.Pricing
import com.meltarix.portal.android.inapppurchase.data.PricingPeriod
import com.meltarix.portal.android.inapppurchase.data.ProductData
import org.json.JSONException
import timber.log.Timber

/**
 * @param productData see [ProductData]
 * @param isPlaceHolder if `true`, show shimmer placeholder animation for all text, images, and buttons of this product upsell
 * @param shouldAnimate if true, start playing the Lottie animation. If false, resume it.
 * @param landscape if true, the product card is rendered in landscape layout, which means the Lottie image is
 *  omitted.
 * @param brandName provides the text for the legal disclaimer text
 * @param onPurchaseClicked called when the user clicked the purchase button, with the parsed [SkuDetails] or null
 *  if they could not be parsed
 */
@Composable
fun ProductCard(
    productData: ProductData,
    isPlaceHolder: Boolean,
    shouldAnimate: Boolean,
    landscape: Boolean,
    brandName: String,
    onPurchaseClicked: (skuDetails: SkuDetails?) -> Unit
) {
    val productCardShape = RoundedCornerShape(15.dp)
    // The padding comes after verticalScroll, so the card's outer margins sit inside the scrolling
    // area and scroll together with the card instead of staying fixed around it.
    Card(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(start = 20.dp, end = 20.dp, top = 16.dp, bottom = 40.dp),
        contentColor = IapTheme.colors.textColorPrimary,
        shape = productCardShape,
        elevation = 8.dp
    ) {
        // Card lays its children on top of each other, so the badge overlays the card's top-start
        // corner; the Column's 32dp top padding keeps the product content clear of it.
        Badge(isPlaceHolder, productData.isBestSeller, productData.isActive)
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 16.dp, end = 16.dp, top = 32.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The animation is skipped both in landscape and when no image path is given, and its
            // trailing spacer goes with it, so the header then starts directly below the top
            // padding.
            if (!landscape && productData.productImage.isNotEmpty()) {
                LottieView(
                    isPlaceHolder = isPlaceHolder,
                    imageUri = productData.productImage,
                    shouldAnimate = shouldAnimate
                )

                Spacer(Modifier.height(20.dp))
            }

            ProductHeader(isPlaceHolder = isPlaceHolder, productData)

            Spacer(Modifier.height(20.dp))

            Column(
                modifier = Modifier
                    .padding(bottom = 32.dp)
                    .testTag("productHighlights"),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Highlights appear in list order; an empty list still leaves this Column with its
                // 32dp bottom padding.
                productData.productHighlights.forEach { highlight ->
                    ProductHighlight(isPlaceHolder = isPlaceHolder, highlight)
                }
            }

            Spacer(Modifier.weight(1f))

            // The divider, legal text and purchase button are shown or hidden together by this
            // single flag.
            if (!productData.hidePurchaseButton) {
                Divider()

                Spacer(modifier = Modifier.height(20.dp))

                // Reached only when the purchase button is shown, and it needs productData.pricing
                // to be non-null because getLegalTextString dereferences it with !!.
                val legalString = getLegalTextString(productData = productData, brandName = brandName)
                Text(
                    text = legalString,
                    modifier = Modifier
                        .fillMaxWidth()
                        .placeholder(
                            visible = isPlaceHolder,
                            highlight = PlaceholderHighlight.shimmer(),
                        )
                        .testTag("legalText"),
                    style = MaterialTheme.typography.caption,
                    fontSize = 10.sp,
                    color = LocalContentColor.current.copy(alpha = IapTheme.alphas.tertiary),
                )

                Spacer(modifier = Modifier.height(20.dp))

                PurchaseButton(
                    isPlaceHolder = isPlaceHolder,
                    productData = productData,
                    onPurchaseClicked = onPurchaseClicked
                )
            }
        }
    }
}

/**
 * Picks the legal disclaimer resource from the trial length: any positive trialPeriodDays selects
 * the test-period variant, and zero or negative selects the other one. Both resources receive
 * brandName as their only format argument.
 */
@Composable
private fun getLegalTextString(productData: ProductData, brandName: String): String =
    productData.pricing!!.let { pricing ->
        stringResource(
            if (pricing.trialPeriodDays > 0) R.string.iap_legal_text_with_test_period
            else R.string.iap_legal_text_without_test_period,
            brandName
        )
    }

/**
 * Draws a colored label in the card's corner only when the product is active or a bestseller, and
 * emits nothing otherwise.
 */
@Composable
private fun Badge(isPlaceHolder: Boolean, isBestSeller: Boolean = false, isActive: Boolean = false) {
    if (isActive || isBestSeller) {
        // Active status wins over bestseller: with both flags true, the badge uses primaryVariant
        // and the active text, never the bestseller text.
        val color = if (isActive) MaterialTheme.colors.primaryVariant else MaterialTheme.colors.secondary
        val text = when {
            isActive -> stringResource(R.string.iap_active)
            isBestSeller -> stringResource(R.string.iap_bestseller)
            else -> ""
        }

        // Only the bottom-end corner is rounded with the card's 15dp radius, because the top-start
        // corner is already cut by the card's own rounded shape.
        val shape = RoundedCornerShape(bottomEnd = 15.dp)
        val highlight = PlaceholderHighlight.shimmer()

        Box(contentAlignment = Alignment.TopStart) {
            // clip runs before background so the colored fill takes the rounded shape, and the
            // placeholder uses the same color and shape so the shimmer covers exactly the badge
            // area.
            Text(
                modifier = Modifier
                    .wrapContentSize()
                    .clip(shape)
                    .placeholder(
                        visible = isPlaceHolder,
                        color = color,
                        shape = shape,
                        highlight = highlight
                    )
                    .background(color)
                    .padding(start = 20.dp, end = 20.dp, top = 6.dp, bottom = 6.dp)
                    .testTag("badgeText"),
                text = text,
                color = contentColorFor(color),
                fontSize = 10.sp
            )
        }
    }
}

/**
 * Lays out the product name and subtitle on the left and, for crowned products, a circular crown
 * icon pushed to the far right by SpaceBetween.
 */
@Composable
private fun ProductHeader(
    isPlaceHolder: Boolean,
    productData: ProductData
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Column {
            Text(
                modifier = Modifier.placeholder(
                    visible = isPlaceHolder,
                    highlight = PlaceholderHighlight.shimmer()
                ),
                text = productData.name,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.h6,
                fontSize = 20.sp,
            )

            Spacer(modifier = Modifier.height(4.dp))

            Text(
                modifier = Modifier.placeholder(
                    visible = isPlaceHolder,
                    highlight = PlaceholderHighlight.shimmer()
                ),
                text = productData.subtitle,
                style = MaterialTheme.typography.h6,
                fontSize = 14.sp,
                color = LocalContentColor.current.copy(alpha = IapTheme.alphas.secondary)
            )
        }

        // A silver crown uses the content color at secondary alpha, and a gold crown uses the
        // theme's h1 color; any other non-NONE value throws while composing.
        if (productData.crownType != CrownType.NONE) {
            val crownColor = when (productData.crownType) {
                CrownType.SILVER -> LocalContentColor.current.copy(alpha = IapTheme.alphas.secondary)
                CrownType.GOLD -> IapTheme.colors.h1
                else -> throw IllegalStateException("Only TOP and PRO product types should reach this code")
            }

            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape)
                    .background(crownColor)
                    .placeholder(visible = isPlaceHolder, highlight = PlaceholderHighlight.shimmer())
                    .testTag("crown"),
                contentAlignment = Alignment.Center
            ) {
                // The icon is tinted with the surface color so it stands out against the filled
                // crown circle; the product name doubles as its accessibility description.
                Icon(
                    modifier = Modifier.size(24.dp),
                    painter = painterResource(id = R.drawable.ic_upsell_crown),
                    contentDescription = productData.name,
                    tint = MaterialTheme.colors.surface
                )
            }
        }
    }
}

/**
 * Draws one feature line as a small status icon followed by wrapping text, with a single
 * placeholder covering the whole row.
 */
@Composable
private fun ProductHighlight(isPlaceHolder: Boolean, highlight: Highlight) {
    Row(
        modifier = Modifier
            .padding(top = 5.dp)
            .placeholder(
                visible = isPlaceHolder,
                highlight = PlaceholderHighlight.shimmer()
            ),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // This when has no else branch, so HighlightType must have exactly these two cases; adding
        // a new type stops compilation here until it gets an icon.
        val icon = when (highlight.highlightType) {
            HighlightType.CHECKMARK -> Icons.Filled.CheckCircle
            HighlightType.DASH -> Icons.Filled.RemoveCircleOutline
        }

        // Only the icon's emphasis differs: a checkmark is drawn at primary alpha and a dash at
        // secondary alpha, while the text below always uses secondary alpha.
        val alpha = if (highlight.highlightType == HighlightType.CHECKMARK) IapTheme.alphas.primary
        else IapTheme.alphas.secondary

        // Because the Row aligns to Top, the 2dp top padding lines the 14dp icon up with the first
        // text line, even when the text wraps onto several lines.
        Icon(
            modifier = Modifier
                .padding(top = 2.dp)
                .size(14.dp),
            imageVector = icon,
            contentDescription = highlight.text,
            tint = LocalContentColor.current.copy(alpha = alpha)
        )

        Spacer(modifier = Modifier.width(8.dp))

        // fillMaxWidth takes the width left after the icon and spacer, so long highlight text
        // wraps instead of overflowing the card.
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = highlight.text,
            color = LocalContentColor.current.copy(alpha = IapTheme.alphas.secondary),
            style = MaterialTheme.typography.body1,
            fontSize = 14.sp
        )
    }
}

/**
 * Hosts a LottieAnimationView in a fixed 100dp-tall area and recolors selected layers of the
 * animation from the current theme.
 */
@Composable
private fun LottieView(
    isPlaceHolder: Boolean,
    imageUri: String,
    shouldAnimate: Boolean
) {
    // The keys must match layer names inside the animation file, since a color is applied only to
    // layers that match. The map is rebuilt on every recomposition, so theme changes such as night
    // mode reach the view through update.
    val colorMapping = mapOf(
        "VisualOutline" to IapTheme.colors.lottieGray,
        "VisualFill" to MaterialTheme.colors.secondary,
        "ElementsOutline" to IapTheme.colors.lottieGray,
        "ElementsShadow" to IapTheme.colors.lottieLightGray,
        "ElementsFill" to IapTheme.colors.lottieFill,
        "ElementsFillDetails" to IapTheme.colors.lottieFill,
    )

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(100.dp)
            .placeholder(
                visible = isPlaceHolder,
                highlight = PlaceholderHighlight.shimmer(),
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val context = LocalContext.current
        // The view is remembered so that the same instance, and its playback position, survives
        // recomposition; resumeAnimation in setupLottieView relies on that kept position.
        val lottieAnimationView: LottieAnimationView = remember { LottieAnimationView(context) }

        // factory only returns the remembered view, and all setup happens in update, which runs
        // after the view is created and again whenever this composable recomposes with changed
        // inputs.
        AndroidView(
            modifier = Modifier.fillMaxSize(),
            factory = { lottieAnimationView },
            update = { view: LottieAnimationView ->
                setupLottieView(view, isPlaceHolder, imageUri, colorMapping, shouldAnimate)
            }
        )
    }
}

/**
 * Applies the click handler, source, layer colors and playback state to the view. Each call
 * repeats every step, so each update reloads the animation and restarts or resumes playback.
 */
private fun setupLottieView(
    view: LottieAnimationView,
    isPlaceHolder: Boolean,
    imageUri: String,
    colorMapping: Map<String, Color>,
    shouldAnimate: Boolean
) {
    // The listener is replaced on each update, so a tap sees the latest isPlaceHolder value and
    // replays the animation only outside placeholder mode.
    view.setOnClickListener {
        if (!isPlaceHolder) {
            view.playAnimation()
        }
    }

    // Any path starting with http, including https, is loaded over the network; anything else,
    // such as the preview's test_images path, is treated as an asset name.
    if (imageUri.startsWith("http")) {
        // The URL is also passed as the cache key, so repeated loads of the same URL can reuse the
        // cached composition.
        view.setAnimationFromUrl(imageUri, imageUri)
    } else {
        view.setAnimation(imageUri)
    }

    // Each entry registers one color-filter callback for its layer name, in map order.
    colorMapping.forEach { (layer, color) ->
        view.colorFilter(layerName = layer, color = color)
    }

    // Start the animation from the beginning when requested, otherwise continue where it stopped
    if (!isPlaceHolder) {
        if (shouldAnimate) {
            view.playAnimation()
        } else {
            view.resumeAnimation()
        }
    }
}

/**
 * Forces every matching layer and all of its sublayers to a single color through a Lottie value
 * callback.
 */
private fun LottieAnimationView.colorFilter(layerName: String, color: Color) {
    // The ** wildcards on both sides match the named layer at any depth and everything beneath it.
    // SRC_ATOP replaces the color but keeps the layer's own alpha, so shapes keep their outlines
    // and transparency.
    addValueCallback(KeyPath("**", layerName, "**"), LottieProperty.COLOR_FILTER) { _: LottieFrameInfo<ColorFilter> ->
        PorterDuffColorFilter(color.toArgb(), PorterDuff.Mode.SRC_ATOP)
    }
}

/**
 * Draws the purchase button only when pricing is present and composes nothing when it is null.
 */
@Composable
private fun PurchaseButton(
    isPlaceHolder: Boolean,
    productData: ProductData,
    onPurchaseClicked: (skuDetails: SkuDetails?) -> Unit
) {
    // In placeholder mode, the button still renders with shimmer in primaryVariant but its click
    // does nothing.
    productData.pricing?.let { pricing ->
        Button(
            modifier = Modifier
                .fillMaxWidth()
                .placeholder(
                    visible = isPlaceHolder,
                    highlight = PlaceholderHighlight.shimmer(),
                    color = MaterialTheme.colors.primaryVariant
                )
                .testTag("purchaseButton"),
            onClick = {
                if (!isPlaceHolder) {
                    // Parsing happens on each click rather than once, so a malformed JSON is
                    // logged again every time and the callback then receives null.
                    onPurchaseClicked(parseSkuDetails(productData))
                }
            },
            colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.primaryVariant)
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                val pricingPeriodString = convertPricingPeriodToString(pricing)
                // With trialPeriodDays = 7, the title comes from the plural resource with 7 as
                // both the quantity and the format argument, and a second caption line shows the
                // price and period, for example "10.23 €" per month. With 0 days, only one line is
                // shown, built from price and period.
                Text(
                    text = if (pricing.trialPeriodDays > 0)
                        LocalContext.current.resources.getQuantityString(
                            R.plurals.iap_free_trial_button,
                            pricing.trialPeriodDays, pricing.trialPeriodDays,
                        )
                    else {
                        stringResource(
                            R.string.iap_no_trial_price,
                            pricing.price,
                            pricingPeriodString
                        )
                    }
                )
                if (pricing.trialPeriodDays > 0) {
                    Text(
                        text = stringResource(
                            R.string.iap_free_trial_conditions,
                            pricing.price,
                            pricingPeriodString
                        ),
                        style = MaterialTheme.typography.caption,
                    )
                }
            }
        }
    }
}

/**
 * Rebuilds the billing SkuDetails from the stored original JSON; a JSONException is logged and
 * turned into null instead of reaching the click handler.
 */
private fun parseSkuDetails(productData: ProductData): SkuDetails? =
    try {
        SkuDetails(productData.originalSkuJson)
    } catch (exception: JSONException) {
        Timber.e(exception, "Failed to parse originalSkuJson")
        null
    }

/**
 * Maps each billing period to its display text; multi-unit periods prefix a digit to the plural
 * unit string, so MONTH_3 becomes "3 " followed by the months resource.
 */
@Composable
private fun convertPricingPeriodToString(pricingDetails: Pricing): String =
    when (pricingDetails.pricingPeriod) {
        PricingPeriod.WEEK -> stringResource(R.string.iap_week)
        PricingPeriod.WEEKS_4 -> "4 " + stringResource(R.string.iap_weeks)
        PricingPeriod.MONTH -> stringResource(R.string.iap_month)
        PricingPeriod.MONTH_3 -> "3 " + stringResource(R.string.iap_months)
        PricingPeriod.MONTH_6 -> "6 " + stringResource(R.string.iap_months)
        PricingPeriod.YEAR -> stringResource(R.string.iap_year)
    }

/**
 * The two stacked annotations render this preview once in the light theme and once in the night
 * theme; the two previews below use the night theme only.
 */
@Preview(
    showBackground = true,
    backgroundColor = 0xFF00FF00,
    uiMode = Configuration.UI_MODE_NIGHT_NO,
    name = "Light Theme"
)
@Preview(
    showBackground = true,
    backgroundColor = 0xFF00FF00,
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    name = "Night Theme"
)
@Composable
private fun PreviewProductCard() {
    val productData = generatePreviewProductData()

    IapThemePreview {
        ProductCard(
            productData = productData,
            isPlaceHolder = false,
            shouldAnimate = true,
            landscape = false,
            brandName = "GMX",
            onPurchaseClicked = {}
        )
    }
}

@Preview(
    showBackground = true,
    backgroundColor = 0xFF00FF00,
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    name = "Night Theme"
)
@Composable
private fun PreviewProductCardLandscape() {
    val productData = generatePreviewProductData()

    IapThemePreview {
        ProductCard(
            productData = productData,
            isPlaceHolder = false,
            shouldAnimate = true,
            landscape = true,
            brandName = "GMX",
            onPurchaseClicked = {}
        )
    }
}

@Preview(
    showBackground = true,
    backgroundColor = 0xFF00FF00,
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    name = "Night Theme"
)
@Composable
private fun PreviewProductCardWithTestPeriod() {
    // A 7-day trial makes this preview show the trial plural title, the conditions caption and the
    // test-period legal text.
    val productData = generatePreviewProductData(pricingTrialPeriodDays = 7)

    IapThemePreview {
        ProductCard(
            productData = productData,
            isPlaceHolder = false,
            shouldAnimate = true,
            landscape = false,
            brandName = "GMX",
            onPurchaseClicked = {}
        )
    }
}

/**
 * Builds fixed sample data whose default trial length of zero shows the no-trial wording. The
 * trailing arguments are positional, so they bind to ProductData's parameters by order, and
 * reordering its constructor would silently change what these previews show.
 */
private fun generatePreviewProductData(pricingTrialPeriodDays: Int = 0) = ProductData(
    "sku",
    "ProMail",
    "GMX Premium Upgrade",
    "test_images/cloud_upsell_test3.json",
    listOf(
        Highlight("5 GB Speicherplatz für Ihre E-Mails", HighlightType.CHECKMARK),
        Highlight("50 MB große Anhänge versenden", HighlightType.CHECKMARK),
        Highlight("5 GB Cloud-Speicher", HighlightType.DASH),
        Highlight("10 individuelle E-Mail-Adressen, But this is filling up oh so many lines,if youd ask id guess at least two.", HighlightType.CHECKMARK),
        Highlight("Keine Werbung in Ihrer GMX App", HighlightType.DASH),
        Highlight("Jederzeit kündbar unter \"Abos\" bei Google Play", HighlightType.CHECKMARK),
    ),
    Pricing(
        price = "10.23 €",
        pricingPeriod = PricingPeriod.MONTH,
        trialPeriodDays = pricingTrialPeriodDays,
    ),
    false,
    true,
    true,
    CrownType.GOLD,
    0,
    "",
    false
)
