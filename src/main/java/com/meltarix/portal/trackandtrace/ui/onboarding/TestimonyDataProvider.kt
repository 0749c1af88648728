/*
 * Supplies the text and pictures for one onboarding screen, picked by the type of a single
 * permission and by a brand number. The three public values `headline`, `feature` and
 * `testimonyList` each branch on `smartInboxPermission.type` and return one of the internal lazy
 * values below. Those internal values load their strings through the stored `Context` only when
 * first read, so a screen reads only the resources for its own type. Results are cached for the
 * life of the instance, and nothing has to be called in a set order.
 */
package com.meltarix.portal.trackandtrace.ui.onboarding

import android.content.Context
import com.meltarix.portal.trackandtrace.ui.onboarding.featurelist.PermissionFeatureDescription
import com.meltarix.portal.ui.smartinbox.PermissionData
import com.meltarix.portal.ui.smartinbox.PermissionType
import de.web.mobile.android.mail.R

/**
 * `context` is kept as a field, not read at construction, because every lazy value below calls
 * `getString` on it later. A type with no branch does not fail when the object is built; it fails
 * only when one of the three public values is first read.
 */
class TestimonyDataProvider(
    private val context: Context,
    private val appBrand: Int,
    private val smartInboxPermission: PermissionData
) {
    /**
     * Maps each of the four supported permission types to one headline. For example, SI_MANUAL
     * returns `headlineQuality`, so the quality string is loaded and the other three headlines are
     * never read.
     */
    val headline: String by lazy {
        // Any other type throws IllegalArgumentException. Kotlin's `lazy` does not store a failed
        // result, so each later read runs this `when` again and throws again.
        when (smartInboxPermission.type) {
            PermissionType.SI_SMART_INBOX -> headlineSmartInbox
            PermissionType.SI_TRACK_AND_TRACE -> headlineTracking
            PermissionType.SI_INTEREST_BASED_ADS -> headlineSmartAds
            PermissionType.SI_MANUAL -> headlineQuality
            else -> throw IllegalArgumentException("$smartInboxPermission is not usable here")
        }
    }

    /**
     * Chooses the feature bullet list for the permission type, reading only the chosen list.
     * SI_SMART_INBOX yields four entries and SI_TRACK_AND_TRACE and SI_INTEREST_BASED_ADS yield
     * three each.
     */
    val feature: List<PermissionFeatureDescription> by lazy {
        when (smartInboxPermission.type) {
            PermissionType.SI_SMART_INBOX -> featureSmartInbox
            PermissionType.SI_TRACK_AND_TRACE -> featureTracking
            PermissionType.SI_INTEREST_BASED_ADS -> featureSmartAds
            // SI_MANUAL has no feature bullets, so callers must handle an empty list here rather
            // than expect at least one entry.
            PermissionType.SI_MANUAL -> emptyList<PermissionFeatureDescription>()
            else -> throw IllegalArgumentException("$smartInboxPermission is not usable here")
        }
    }

    /**
     * Chooses the testimony list for the permission type. Each of the four lists it can return has
     * exactly three entries, split further by `appBrand` inside each list.
     */
    val testimonyList: List<Testimony> by lazy {
        when (smartInboxPermission.type) {
            PermissionType.SI_SMART_INBOX -> listOfTestimonySmartInbox
            PermissionType.SI_TRACK_AND_TRACE -> listOfTestimonyTracking
            PermissionType.SI_INTEREST_BASED_ADS -> listOfTestimonySmartAds
            // SI_MANUAL is paired with the list built from the "quality" testimonial strings, the
            // same family as `headlineQuality`.
            PermissionType.SI_MANUAL -> listOfTestimonyOptimization
            else -> throw IllegalArgumentException("$smartInboxPermission is not usable here")
        }
    }

    /**
     * Builds three feature descriptions in resource order 1, 2, 3. The strings are resolved
     * against the context's configuration at first read and then cached, so a later locale change
     * does not update this list on the same instance.
     */
    internal val featureSmartAds by lazy {
        val text1 = context.getString(R.string.smart_inbox_onboarding_smart_ads_feature_1)
        val text2 = context.getString(R.string.smart_inbox_onboarding_smart_ads_feature_2)
        val text3 = context.getString(R.string.smart_inbox_onboarding_smart_ads_feature_3)
        listOf(
            PermissionFeatureDescription(text1),
            PermissionFeatureDescription(text2),
            PermissionFeatureDescription(text3)
        )
    }

    /**
     * Same three-item shape as `featureSmartAds`, using the tracking feature strings 1 to 3 in
     * order.
     */
    internal val featureTracking by lazy {
        val text1 = context.getString(R.string.smart_inbox_onboarding_tracking_feature_1)
        val text2 = context.getString(R.string.smart_inbox_onboarding_tracking_feature_2)
        val text3 = context.getString(R.string.smart_inbox_onboarding_tracking_feature_3)
        listOf(
            PermissionFeatureDescription(text1),
            PermissionFeatureDescription(text2),
            PermissionFeatureDescription(text3)
        )
    }

    /**
     * The only feature list with four entries. Adding or removing a string here changes how many
     * bullets the smart inbox screen gets, since `feature` returns this list unchanged.
     */
    internal val featureSmartInbox by lazy {
        val text1 = context.getString(R.string.smart_inbox_onboarding_smart_inbox_feature_1)
        val text2 = context.getString(R.string.smart_inbox_onboarding_smart_inbox_feature_2)
        val text3 = context.getString(R.string.smart_inbox_onboarding_smart_inbox_feature_3)
        val text4 = context.getString(R.string.smart_inbox_onboarding_smart_inbox_feature_4)
        listOf(
            PermissionFeatureDescription(text1),
            PermissionFeatureDescription(text2),
            PermissionFeatureDescription(text3),
            PermissionFeatureDescription(text4)
        )
    }

    /**
     * Each headline is its own lazy value, so reading one headline through `headline` never loads
     * the other three.
     */
    internal val headlineSmartInbox by lazy {
        context.getString(R.string.smart_inbox_onboarding_smart_inbox_headline)
    }

    internal val headlineTracking by lazy {
        context.getString(R.string.smart_inbox_onboarding_tracking_headline)
    }

    internal val headlineSmartAds by lazy {
        context.getString(R.string.smart_inbox_onboarding_smart_ads_headline)
    }

    /**
     * Used only by the SI_MANUAL branch of `headline`.
     */
    internal val headlineQuality by lazy {
        context.getString(R.string.smart_inbox_onboarding_quality_headline)
    }

    /**
     * All four testimony lists follow one pattern: six strings, three titles and three texts, read
     * for one resource set, then paired with three avatar drawables. The check is an exact `== 1`,
     * so 0, negative numbers and any other value all take the second resource set.
     */
    internal val listOfTestimonySmartInbox by lazy {
        // brand 1 uses the WEB.DE resources, every other brand the GMX ones
        if (appBrand == 1) {
            // Titles and texts are read in pairs by index, and pair n becomes testimony n.
            // Swapping a title index without its text would mismatch the cards.
            val title1 =
                context.getString(R.string.smart_inbox_onboarding_smart_inbox_testimonial_1_title_webde)
            val text1 =
                context.getString(R.string.smart_inbox_onboarding_smart_inbox_testimonial_1_text_webde)
            val title2 =
                context.getString(R.string.smart_inbox_onboarding_smart_inbox_testimonial_2_title_webde)
            val text2 =
                context.getString(R.string.smart_inbox_onboarding_smart_inbox_testimonial_2_text_webde)
            val title3 =
                context.getString(R.string.smart_inbox_onboarding_smart_inbox_testimonial_3_title_webde)
            val text3 =
                context.getString(R.string.smart_inbox_onboarding_smart_inbox_testimonial_3_text_webde)

            // Each `Testimony` receives a title, a text and a drawable resource id, in that order.
            // The avatars are not in numeric order: for brand 1 the three entries show avatars 01,
            // 05 and 04.
            listOf(
                Testimony(
                    title1,
                    text1,
                    R.drawable.ic_onboarding_avatar_01_webde
                ),
                Testimony(
                    title2,
                    text2,
                    R.drawable.ic_onboarding_avatar_05_webde
                ),
                Testimony(
                    title3,
                    text3,
                    R.drawable.ic_onboarding_avatar_04_webde
                )
            )
        } else {
            // Second resource set, for every `appBrand` other than 1. It uses the same three title
            // and text indices as the first set, only with different resource names.
            val title1 =
                context.getString(R.string.smart_inbox_onboarding_smart_inbox_testimonial_1_title_gmx)
            val text1 =
                context.getString(R.string.smart_inbox_onboarding_smart_inbox_testimonial_1_text_gmx)
            val title2 =
                context.getString(R.string.smart_inbox_onboarding_smart_inbox_testimonial_2_title_gmx)
            val text2 =
                context.getString(R.string.smart_inbox_onboarding_smart_inbox_testimonial_2_text_gmx)
            val title3 =
                context.getString(R.string.smart_inbox_onboarding_smart_inbox_testimonial_3_title_gmx)
            val text3 =
                context.getString(R.string.smart_inbox_onboarding_smart_inbox_testimonial_3_text_gmx)

            // The avatar order differs from the first set: 03, 05, 04 instead of 01, 05, 04. The
            // drawables are therefore chosen per set, not shared.
            listOf(
                Testimony(
                    title1,
                    text1,
                    R.drawable.ic_onboarding_avatar_03_gmx
                ),
                Testimony(
                    title2,
                    text2,
                    R.drawable.ic_onboarding_avatar_05_gmx
                ),
                Testimony(
                    title3,
                    text3,
                    R.drawable.ic_onboarding_avatar_04_gmx
                )
            )
        }
    }

    /**
     * Tracking testimonies use the same exact `appBrand == 1` test. A brand value added later
     * falls into the second set unless this test changes.
     */
    internal val listOfTestimonyTracking by lazy {
        if (appBrand == 1) {
            val title1 =
                context.getString(R.string.smart_inbox_onboarding_tracking_testimonial_1_title_webde)
            val text1 =
                context.getString(R.string.smart_inbox_onboarding_tracking_testimonial_1_text_webde)
            val title2 =
                context.getString(R.string.smart_inbox_onboarding_tracking_testimonial_2_title_webde)
            val text2 =
                context.getString(R.string.smart_inbox_onboarding_tracking_testimonial_2_text_webde)
            val title3 =
                context.getString(R.string.smart_inbox_onboarding_tracking_testimonial_3_title_webde)
            val text3 =
                context.getString(R.string.smart_inbox_onboarding_tracking_testimonial_3_text_webde)

            // For brand 1 the tracking avatars run 02, 03, 01. Avatar 01 appears here and in the
            // smart inbox list, so one drawable can back testimonies on several screens.
            listOf(
                Testimony(
                    title1,
                    text1,
                    R.drawable.ic_onboarding_avatar_02_webde
                ),
                Testimony(
                    title2,
                    text2,
                    R.drawable.ic_onboarding_avatar_03_webde
                ),
                Testimony(
                    title3,
                    text3,
                    R.drawable.ic_onboarding_avatar_01_webde
                )
            )
        } else {
            // Tracking strings for the second resource set, read in the same title and text pairs
            // 1 to 3.
            val title1 =
                context.getString(R.string.smart_inbox_onboarding_tracking_testimonial_1_title_gmx)
            val text1 =
                context.getString(R.string.smart_inbox_onboarding_tracking_testimonial_1_text_gmx)
            val title2 =
                context.getString(R.string.smart_inbox_onboarding_tracking_testimonial_2_title_gmx)
            val text2 =
                context.getString(R.string.smart_inbox_onboarding_tracking_testimonial_2_text_gmx)
            val title3 =
                context.getString(R.string.smart_inbox_onboarding_tracking_testimonial_3_title_gmx)
            val text3 =
                context.getString(R.string.smart_inbox_onboarding_tracking_testimonial_3_text_gmx)

            // Second-set tracking avatars run 02, 01, 03. They do not mirror the brand 1 order
            // (02, 03, 01), so change each set by itself.
            listOf(
                Testimony(
                    title1,
                    text1,
                    R.drawable.ic_onboarding_avatar_02_gmx
                ),
                Testimony(
                    title2,
                    text2,
                    R.drawable.ic_onboarding_avatar_01_gmx
                ),
                Testimony(
                    title3,
                    text3,
                    R.drawable.ic_onboarding_avatar_03_gmx
                )
            )
        }
    }

    /**
     * Smart ads testimonies, selected by `testimonyList` for SI_INTEREST_BASED_ADS, with the same
     * brand split.
     */
    internal val listOfTestimonySmartAds by lazy {
        if (appBrand == 1) {
            val title1 =
                context.getString(R.string.smart_inbox_onboarding_smart_ads_testimonial_1_title_webde)
            val text1 =
                context.getString(R.string.smart_inbox_onboarding_smart_ads_testimonial_1_text_webde)
            val title2 =
                context.getString(R.string.smart_inbox_onboarding_smart_ads_testimonial_2_title_webde)
            val text2 =
                context.getString(R.string.smart_inbox_onboarding_smart_ads_testimonial_2_text_webde)
            val title3 =
                context.getString(R.string.smart_inbox_onboarding_smart_ads_testimonial_3_title_webde)
            val text3 =
                context.getString(R.string.smart_inbox_onboarding_smart_ads_testimonial_3_text_webde)

            // Brand 1 smart ads avatars run 05, 04, 02.
            listOf(
                Testimony(
                    title1,
                    text1,
                    R.drawable.ic_onboarding_avatar_05_webde
                ),
                Testimony(
                    title2,
                    text2,
                    R.drawable.ic_onboarding_avatar_04_webde
                ),
                Testimony(
                    title3,
                    text3,
                    R.drawable.ic_onboarding_avatar_02_webde
                )
            )
        } else {
            // Second-set smart ads strings, read in title and text pairs 1 to 3.
            val title1 =
                context.getString(R.string.smart_inbox_onboarding_smart_ads_testimonial_1_title_gmx)
            val text1 =
                context.getString(R.string.smart_inbox_onboarding_smart_ads_testimonial_1_text_gmx)
            val title2 =
                context.getString(R.string.smart_inbox_onboarding_smart_ads_testimonial_2_title_gmx)
            val text2 =
                context.getString(R.string.smart_inbox_onboarding_smart_ads_testimonial_2_text_gmx)
            val title3 =
                context.getString(R.string.smart_inbox_onboarding_smart_ads_testimonial_3_title_gmx)
            val text3 =
                context.getString(R.string.smart_inbox_onboarding_smart_ads_testimonial_3_text_gmx)

            // This second set uses the same avatar numbers in the same order as brand 1 (05, 04,
            // 02), only drawn from its own drawable resources.
            listOf(
                Testimony(
                    title1,
                    text1,
                    R.drawable.ic_onboarding_avatar_05_gmx
                ),
                Testimony(
                    title2,
                    text2,
                    R.drawable.ic_onboarding_avatar_04_gmx
                ),
                Testimony(
                    title3,
                    text3,
                    R.drawable.ic_onboarding_avatar_02_gmx
                )
            )
        }
    }

    /**
     * Backs `testimonyList` for SI_MANUAL. It reads the "quality" testimonial strings, matching
     * `headlineQuality` and not a separate optimization resource family.
     */
    internal val listOfTestimonyOptimization by lazy {
        if (appBrand == 1) {
            val title1 =
                context.getString(R.string.smart_inbox_onboarding_quality_testimonial_1_title_webde)
            val text1 =
                context.getString(R.string.smart_inbox_onboarding_quality_testimonial_1_text_webde)
            val title2 =
                context.getString(R.string.smart_inbox_onboarding_quality_testimonial_2_title_webde)
            val text2 =
                context.getString(R.string.smart_inbox_onboarding_quality_testimonial_2_text_webde)
            val title3 =
                context.getString(R.string.smart_inbox_onboarding_quality_testimonial_3_title_webde)
            val text3 =
                context.getString(R.string.smart_inbox_onboarding_quality_testimonial_3_text_webde)

            // Brand 1 quality avatars run 03, 01, 05.
            listOf(
                Testimony(
                    title1,
                    text1,
                    R.drawable.ic_onboarding_avatar_03_webde
                ),
                Testimony(
                    title2,
                    text2,
                    R.drawable.ic_onboarding_avatar_01_webde
                ),
                Testimony(
                    title3,
                    text3,
                    R.drawable.ic_onboarding_avatar_05_webde
                )
            )
        } else {
            // Second-set quality strings, read in title and text pairs 1 to 3 like every other
            // list here.
            val title1 =
                context.getString(R.string.smart_inbox_onboarding_quality_testimonial_1_title_gmx)
            val text1 =
                context.getString(R.string.smart_inbox_onboarding_quality_testimonial_1_text_gmx)
            val title2 =
                context.getString(R.string.smart_inbox_onboarding_quality_testimonial_2_title_gmx)
            val text2 =
                context.getString(R.string.smart_inbox_onboarding_quality_testimonial_2_text_gmx)
            val title3 =
                context.getString(R.string.smart_inbox_onboarding_quality_testimonial_3_title_gmx)
            val text3 =
                context.getString(R.string.smart_inbox_onboarding_quality_testimonial_3_text_gmx)

            // Second-set quality avatars run 01, 03, 05, a different order from brand 1's 03, 01,
            // 05. With this, every list in the class returns exactly three testimonies for either
            // brand.
            listOf(
                Testimony(
                    title1,
                    text1,
                    R.drawable.ic_onboarding_avatar_01_gmx
                ),
                Testimony(
                    title2,
                    text2,
                    R.drawable.ic_onboarding_avatar_03_gmx
                ),
                Testimony(
                    title3,
                    text3,
                    R.drawable.ic_onboarding_avatar_05_gmx
                )
            )
        }
    }
}
