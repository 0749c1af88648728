/*
 * The && chain stops at the first false, so the stored displayed flag is read only while the
 * message is enabled and not expired. Once onOnboardingDisplayed stores true, shouldShowOnboarding
 * answers false for as long as the store keeps it.
 */
package com.meltarix.portal.android.onlinestorage.advertising.onboarding

import com.meltarix.portal.android.onlinestorage.advertising.attentionmessage.AttentionMessageStore
import com.meltarix.portal.android.onlinestorage.advertising.attentionmessage.AttentionMessages

/**
 * Decides whether the cloud tab opens with its onboarding page: only while the remote
 * configuration enables the onboarding attention message, before it expires, and until the user
 * has confirmed the page once.
 */
class Onboarding internal constructor(
    private val onboardingStore: OnboardingStore,
    private val attentionMessageStore: AttentionMessageStore
) {

    fun shouldShowOnboarding(): Boolean {
        val attentionMessage = AttentionMessages.ONBOARDING_DOT.attentionMessage
        // expirationDate is compared with epoch milliseconds, and at exactly that instant the
        // answer is already false.
        return attentionMessageStore.isAttentionMessageEnabled(attentionMessage.id) &&
            System.currentTimeMillis() < attentionMessage.expirationDate &&
            !onboardingStore.isOnboardingDisplayed()
    }

    fun onOnboardingDisplayed() {
        onboardingStore.setOnboardingDisplayed(true)
    }
}
