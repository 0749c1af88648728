package com.meltarix.portal.android.lib.moduleintegrator.module;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi;
import com.meltarix.portal.android.lib.moduleintegrator.host.model.HostAccount;
import com.meltarix.portal.android.lib.moduleintegrator.module.model.AttentionMessage;

import java.util.List;

/**
 * Module Api is the entry point which every module needs to implement in order to be integrated in native defined standard.
 */
public interface ModuleApi {

    /**
     * Called by the host as soon as possible after its android.app.Application.Application() constructor has executed.
     * Note, this execution must be asynchronously, otherwise we may break the android apps LifeCycle.
     *
     * @param context          The Android application context.
     * @param hostApi          See {@link HostApi}
     * @param isDebugBuild     To differentiate between debug and release builds.
     *                         Information could be passed to Logger or Analytics for a more detailed handling.
     */
    void onCreate(@NonNull final Context context, @NonNull final HostApi hostApi, final boolean isDebugBuild);

    /**
     * Evaluates whether this module should be enabled.
     *
     * @param context The context.
     * @return true if your module should be enabled.
     */
    boolean shouldModuleBeEnabled(@NonNull Context context);

    /**
     * Provides methods to request push subscriptions.
     *
     * @return see {@link Push}
     */
    Push getPush();

    /**
     * Returns the IntentResolver the Module provides.
     *
     * @return See {@link IntentResolver}
     */
    @NonNull
    IntentResolver getIntentResolver();

    /**
     * Returns display service
     *
     * @return See {@link Fragments}
     */
    Fragments getFragments();

    /**
     * Returns handler for account related events
     * @return the account events handler
     */
    AccountEvents getAccountEventsHandler();

    /**
     * Returns the wizard steps the Module provides.
     *
     * @param moduleAccount Account to create a wizard step for.
     * @param callback      The host callback for the login wizard.
     * @return A list of {@link LoginWizardStep}
     */
    List<LoginWizardStep> getLoginWizardSteps(HostAccount moduleAccount, @NonNull LoginWizardHostCallback callback);

    /**
     * Called after a host activity was created.
     *
     * @param activity The hosts activity.
     */
    void onHostActivityCreated(AppCompatActivity activity);

    /**
     * Whether this module supports push (and at least one push target is available) or not.
     *
     * @return boolean
     */
    boolean isPushSupported();

    /**
     * Returns the {@link Settings} of the module.
     *
     * @return the {@link Settings}
     */
    Settings getSettings();

    /**
     * Optional Method to get attention messages from module
     * In productive mode this method returns null, ensuring that no special message is displayed.
     * In staging mode this method can return messages to display demo mode or alpha features mode
     *
     * @param account The account.
     * @return attention messages
     */
    @Nullable
    AttentionMessage getAttentionMessage(@NonNull HostAccount account);

    /**
     * Optional Method
     * Will notify the module that an attention message has been displayed
     *
     * @param attentionMessageId The id of the displayed attention message.
     */
    void onAttentionMessageDisplayed(int attentionMessageId);

    /**
     * Returns the In App Purchase config of the module.
     *
     * @return the {@link IAPConfig}
     */
    IAPConfig getIAPConfig();
}
