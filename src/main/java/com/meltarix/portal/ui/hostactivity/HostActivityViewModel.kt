/*
 * Keeps the host screen's one stored attention message in step with its tab badges, and decides
 * when to run the smart inbox onboarding wizard. checkForAttentionMessageInModules re-shows or
 * expires the stored message. When none is stored, it picks one from the enabled modules and
 * stores it through setAttentionMessage. clearAttentionMessage and
 * dismissAttentionMessageForModule remove it. Show and clear requests reach the UI as module types
 * posted to showBadgeLiveData and clearBadgeLiveData. The view model registers as the preferences'
 * listener on creation and unregisters in onCleared.
 */
package com.meltarix.portal.ui.hostactivity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.meltarix.portal.android.lib.moduleintegrator.host.model.HostAccount
import com.meltarix.portal.android.lib.moduleintegrator.module.model.AttentionMessage
import com.meltarix.portal.featuretoggle.FeatureEnum
import com.meltarix.portal.featuretoggle.FeatureManager
import com.meltarix.portal.modules.AttentionMessageSharedPreferences
import com.meltarix.portal.modules.AttentionMessageSharedPreferencesListener
import com.meltarix.portal.modules.ModuleType
import com.meltarix.portal.modules.ModulesAdapter
import com.meltarix.portal.ui.smartinbox.SmartInboxPermissionStore
import com.meltarix.portal.util.viewmodel.Event

import java.util.Date

import kotlin.coroutines.CoroutineContext
import kotlin.math.min

import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch

class HostActivityViewModel(
    private val smartInboxPermissionStore: SmartInboxPermissionStore,
    private val attentionMessageSharedPreferences: AttentionMessageSharedPreferences,
    private val featureManager: FeatureManager,
    val backgroundDispatcher: CoroutineContext,
) : ViewModel(),
    AttentionMessageSharedPreferencesListener {

    /**
     * Carries the account UUID, wrapped in Event, each time the wizard should be shown.
     */
    val shouldShowSmartInboxWizard = MutableLiveData<Event<String>>()
    val showBadgeLiveData = MutableLiveData<ModuleType>()
    val clearBadgeLiveData = MutableLiveData<ModuleType>()
    private val isAccountChanged = MutableLiveData<Boolean>()

    init {
        attentionMessageSharedPreferences.listener = this
    }
    fun isAccountClicked(): LiveData<Boolean> = isAccountChanged
    fun toggleAccountChangeValue() {
        // Flips the value on each call; a never-set null value counts as false, so the first call
        // yields true.
        isAccountChanged.value = isAccountChanged.value == null || isAccountChanged.value == false
    }

    private fun isHighlightModuleFeatureEnabled() =
        featureManager.isFeatureEnabled(FeatureEnum.HIGHLIGHT_MODULE)

    fun checkForAttentionMessageInModules(
        orderedEnabledModules: List<ModulesAdapter>,
        hostAccount: HostAccount?,
        currentModuleType: ModuleType,
    ) {
        // Nothing happens without an account or while the highlight module feature is off.
        if (hostAccount != null && isHighlightModuleFeatureEnabled()) {
            val currentAttentionMessageType = attentionMessageSharedPreferences.currentAttentionMessageType
            if (currentAttentionMessageType != null) {
                // A stored message past its expiration is cleared, which posts a clear for its
                // tab. A live one is re-announced unless the user is already on its tab.
                if (attentionMessageSharedPreferences.currentAttentionMessageExpiration < Date().time) {
                    clearAttentionMessage()
                } else {
                    val type = toModuleType(currentAttentionMessageType)
                    if (type != currentModuleType) {
                        showBadgeLiveData.postValue(type)
                    }
                }
            } else {
                // With nothing stored, each enabled module may offer a message for the account.
                // Messages pointing at the current tab, or already expired, are dropped.
                val attentionMessages = orderedEnabledModules
                    .mapNotNull { it.getAttentionMessage(hostAccount) }
                    .filter {
                        toModuleType(it.type) != currentModuleType
                    }
                    .filter { System.currentTimeMillis() < it.expirationDate }

                if (attentionMessages.isNotEmpty()) {
                    // random() picks among the remaining messages, so priority plays no part here.
                    // The module whose type matches is then told that this message id was
                    // displayed.
                    val message = attentionMessages.random()
                    setAttentionMessage(message)
                    orderedEnabledModules.find { it.getModuleType() == toModuleType(message.type) }
                        ?.onAttentionMessageDisplayed(message.id)
                }
            }
        }
    }

    /**
     * Launching with NonCancellable lets the check finish even if viewModelScope is cancelled.
     * postValue is used because this runs on the background dispatcher.
     */
    fun triggerSmartInboxWizard(accountUuid: String): Job = viewModelScope.launch(backgroundDispatcher + NonCancellable) {
        if (smartInboxPermissionStore.shouldShowSmartInboxOnBoardingWizard(accountUuid)) {
            shouldShowSmartInboxWizard.postValue(Event(accountUuid))
        }
    }

    /**
     * Returns true only when the module's tab holds the stored message. The mail tab maps to null
     * and so never matches.
     */
    fun dismissAttentionMessageForModule(moduleType: ModuleType): Boolean {
        if (isDismissingCurrentAttentionType(toAttentionMessageType(moduleType))) {
            clearAttentionMessage()
            return true
        }

        return false
    }

    private fun isDismissingCurrentAttentionType(moduleTypeToDismiss: AttentionMessage.Type?): Boolean {
        val currentAttentionMessageType = attentionMessageSharedPreferences.currentAttentionMessageType

        return moduleTypeToDismiss != null && moduleTypeToDismiss == currentAttentionMessageType
    }

    /**
     * Clears storage and posts a clear only if a message is stored, so repeated calls post nothing
     * more.
     */
    fun clearAttentionMessage() {
        val currentAttentionMessageType = attentionMessageSharedPreferences.currentAttentionMessageType
        if (currentAttentionMessageType != null) {
            attentionMessageSharedPreferences.clearAttentionMessage()
            clearBadgeLiveData.postValue(toModuleType(currentAttentionMessageType))
        }
    }

    /**
     * Stores a copy whose expiration is capped at a week from now. A message expiring in 10 days
     * is saved as expiring in 7; one expiring in 2 days keeps its own date. The badge is then
     * posted for the message's tab.
     */
    fun setAttentionMessage(newAttentionMessage: AttentionMessage) {
        val copy = AttentionMessage(
            newAttentionMessage.priority,
            newAttentionMessage.type,
            newAttentionMessage.id,
            min(newAttentionMessage.expirationDate, maxAttentionMessageExpirationTime),
        )

        attentionMessageSharedPreferences.saveAttentionMessage(copy)
        showBadgeLiveData.postValue(toModuleType(newAttentionMessage.type))
    }

    /** The latest expiration a stored attention message may have: [MAX_ATTENTION_MESSAGE_DURATION_MS] from now. */
    private val maxAttentionMessageExpirationTime: Long
        get() = System.currentTimeMillis() + MAX_ATTENTION_MESSAGE_DURATION_MS

    /** The tab an attention message points to. */
    private fun toModuleType(type: AttentionMessage.Type): ModuleType = when (type) {
        AttentionMessage.Type.CLOUD_TAB -> ModuleType.ONLINE_STORAGE
        AttentionMessage.Type.NEWS_TAB -> ModuleType.NEWS_READER
    }

    /** The attention message type of a tab; the mail tab has none. */
    private fun toAttentionMessageType(moduleType: ModuleType): AttentionMessage.Type? = when (moduleType) {
        ModuleType.ONLINE_STORAGE -> AttentionMessage.Type.CLOUD_TAB
        ModuleType.NEWS_READER -> AttentionMessage.Type.NEWS_TAB
        ModuleType.MAIL -> null
    }

    /**
     * Reached from the preferences because the init block set this view model as their listener.
     */
    override fun onAttentionMessageDismissRequired() {
        clearAttentionMessage()
    }

    /**
     * Detaches so the preferences no longer call into a cleared view model.
     */
    override fun onCleared() {
        attentionMessageSharedPreferences.listener = null
        super.onCleared()
    }

    companion object {
        /** A badge is shown for at most a week. */
        const val MAX_ATTENTION_MESSAGE_DURATION_MS = 7L * 24 * 60 * 60 * 1000
    }
}
