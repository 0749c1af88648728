/*
 * Holds everything the share detail screen shows as one snapshot. The public no-argument
 * constructor gives a state whose fields are all null. Every later state is made by passing the
 * previous one to the copying Builder, overwriting the changed fields with the chained setters and
 * calling build. The private constructor and the copying Builder each copy every field one by one,
 * so a new field must be added to the class, the Builder, the constructor and the copying Builder
 * together. If it is missing from either copy, it drops back to null on the next change.
 */
package com.meltarix.portal.android.onlinestorage.shares.detail;

import com.meltarix.portal.android.onlinestorage.fragment.ConfirmationDialogFragment.ConfirmationDialogEvent;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ShareDetail;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.ErrorType;
import com.meltarix.portal.android.onlinestorage.shares.detail.ShareDetailActivity.IndicatorState;
import com.meltarix.portal.android.onlinestorage.utils.Unique;

/**
 * Immutable state of the share detail screen. A changed state is made with a {@link Builder} that
 * starts from the previous one; one-shot values (errors, dialogs) are wrapped in {@link Unique}.
 */
public class ShareDetailState {

    private final Resource resource;
    private final ShareDetail shareDetail;
    /**
     * Null until setSpinnerWritable is called once. That setter takes a primitive, so once set
     * this field can never return to null.
     */
    private final Boolean spinnerWritable;
    private final IndicatorState stateIndicator;
    private final String shareUrl;
    /**
     * The copying Builder carries these Unique wrappers forward, so a state built for an unrelated
     * change still holds the same Unique instance as the state that first reported the error.
     */
    private final Unique<ErrorType> createShareError;
    private final Unique<ErrorType> generalError;
    private final Unique<SharePermissionPinValidity> permissionPinValidity;
    /**
     * Boxed like spinnerWritable: null on a fresh state, and never null again after
     * setFinishOnSuccess.
     */
    private final Boolean finishOnSuccess;
    private final Unique<PinDialogState> pinDialogState;
    /**
     * Not wrapped in Unique, so every copy carries this event on unchanged until a builder sets it
     * again, possibly to null.
     */
    private final ConfirmationDialogEvent stopShareConfirmationDialogEvent;

    /**
     * Builds from an empty Builder, so every field, including both Boolean ones, starts as null.
     */
    public ShareDetailState() {
        this(new Builder());
    }

    /**
     * Private, so build is the only way to reach it, and every state except the empty one passes
     * through a Builder.
     */
    private ShareDetailState(Builder builder) {
        resource = builder.resource;
        shareDetail = builder.shareDetail;
        spinnerWritable = builder.spinnerWritable;
        stateIndicator = builder.stateIndicator;
        shareUrl = builder.shareUrl;
        createShareError = builder.createShareError;
        generalError = builder.generalError;
        permissionPinValidity = builder.permissionPinValidity;
        finishOnSuccess = builder.finishOnSuccess;
        pinDialogState = builder.pinDialogState;
        stopShareConfirmationDialogEvent = builder.stopShareConfirmationDialogEvent;
    }

    public Resource getResource() {
        return resource;
    }

    public ShareDetail getShareDetail() {
        return shareDetail;
    }

    /**
     * Returns the boxed value as stored, so it is null on a state whose builder never called
     * setSpinnerWritable.
     */
    public Boolean isSpinnerWritable() {
        return spinnerWritable;
    }

    public IndicatorState getStateIndicator() {
        return stateIndicator;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public Unique<ErrorType> getCreateShareError() {
        return createShareError;
    }

    public Unique<ErrorType> getGeneralError() {
        return generalError;
    }

    public Unique<SharePermissionPinValidity> getPermissionPinValidity() {
        return permissionPinValidity;
    }

    public Boolean getFinishOnSuccess() {
        return finishOnSuccess;
    }

    public Unique<PinDialogState> getPinDialogState() {
        return pinDialogState;
    }

    public ConfirmationDialogEvent getStopShareConfirmationDialogEvent() {
        return stopShareConfirmationDialogEvent;
    }

    /**
     * A mutable set of the same fields. Setters return this for chaining, and build may be called
     * repeatedly, each time giving a new state with the builder's current values.
     */
    public static class Builder {
        private Resource resource;
        private ShareDetail shareDetail;
        private Boolean spinnerWritable;
        private IndicatorState stateIndicator;
        private String shareUrl;
        private Unique<ErrorType> createShareError;
        private Unique<ErrorType> generalError;
        private Unique<SharePermissionPinValidity> permissionPinValidity;
        private Boolean finishOnSuccess;
        private Unique<PinDialogState> pinDialogState;
        private ConfirmationDialogEvent stopShareConfirmationDialogEvent;

        /**
         * Package-private: outside this package a builder can only start from an existing state,
         * and the empty state comes from the public ShareDetailState constructor.
         */
        Builder() {
        }

        /**
         * Copies references, so the old and new state share the same Resource, ShareDetail and
         * Unique objects. For example, new Builder(old).setShareUrl(url).build() equals old in
         * every field except shareUrl.
         */
        public Builder(ShareDetailState state) {
            resource = state.resource;
            shareDetail = state.shareDetail;
            spinnerWritable = state.spinnerWritable;
            stateIndicator = state.stateIndicator;
            shareUrl = state.shareUrl;
            createShareError = state.createShareError;
            generalError = state.generalError;
            permissionPinValidity = state.permissionPinValidity;
            finishOnSuccess = state.finishOnSuccess;
            pinDialogState = state.pinDialogState;
            stopShareConfirmationDialogEvent = state.stopShareConfirmationDialogEvent;
        }

        public Builder setResource(Resource resource) {
            this.resource = resource;
            return this;
        }

        public Builder setShareDetail(ShareDetail shareDetail) {
            this.shareDetail = shareDetail;
            return this;
        }

        /**
         * Autoboxes the primitive argument, so this setter can set true or false but can never
         * clear the field back to null.
         */
        public Builder setSpinnerWritable(boolean spinnerWritable) {
            this.spinnerWritable = spinnerWritable;
            return this;
        }

        public Builder setStateIndicator(IndicatorState stateIndicator) {
            this.stateIndicator = stateIndicator;
            return this;
        }

        public Builder setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
            return this;
        }

        public Builder setCreateShareError(Unique<ErrorType> createShareError) {
            this.createShareError = createShareError;
            return this;
        }

        public Builder setGeneralError(Unique<ErrorType> generalError) {
            this.generalError = generalError;
            return this;
        }

        public Builder setPermissionPinValidity(Unique<SharePermissionPinValidity> permissionPinValidity) {
            this.permissionPinValidity = permissionPinValidity;
            return this;
        }

        public Builder setFinishOnSuccess(boolean finishOnSuccess) {
            this.finishOnSuccess = finishOnSuccess;
            return this;
        }

        /**
         * Stores the value that getPinDialogState later returns.
         */
        public Builder setShowPinDialog(Unique<PinDialogState> pinDialogState) {
            this.pinDialogState = pinDialogState;
            return this;
        }

        /**
         * Passing null clears the event, so copies made from the built state stop carrying it.
         */
        public Builder setStopShareConfirmationDialogEvent(ConfirmationDialogEvent event) {
            this.stopShareConfirmationDialogEvent = event;
            return this;
        }

        /**
         * Each call makes a separate snapshot. Later setter calls on this builder do not change
         * states that were already built.
         */
        public ShareDetailState build() {
            return new ShareDetailState(this);
        }
    }
}
