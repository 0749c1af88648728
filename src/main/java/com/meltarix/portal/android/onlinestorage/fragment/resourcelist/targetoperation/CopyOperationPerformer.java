/*
 * The copy variant of a target operation shows the shared progress dialog, then asks the
 * RestFSClient to copy the resources into the target container. Unlike the move variant, it does
 * not pass the source parent container. The CREATOR rebuilds an instance through the base Parcel
 * constructor, so a copy request can be stored in a Bundle and restored.
 */
package com.meltarix.portal.android.onlinestorage.fragment.resourcelist.targetoperation;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.FragmentManager;

import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.RestFSClient;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.TargetOperationConflictResolution;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResourceBasic;

import java.util.List;

/**
 * Copies resources to target container
 */
public class CopyOperationPerformer extends GenericTargetOperationPerformer {

    public CopyOperationPerformer(String sourceParentContainer, String targetContainer, List<Resource> resources) {
        super(sourceParentContainer, targetContainer, resources);
    }

    public CopyOperationPerformer(Parcel in) {
        super(in);
    }

    @Override
    public void performTargetOperation(RestFSClient restFSClient, FragmentManager fragmentManager,
                String progressTitle, String progressMessage, TargetOperationConflictResolution conflictResolution) {
        showProgressDialog(fragmentManager, progressTitle, progressMessage);
        // The resource list is turned into an array of resource keys. The conflict resolution is
        // passed through unchanged, so the client decides what happens to duplicates.
        restFSClient.requestCopy(ResourceBasic.getArrayOfResKeys(getResources()), getTargetContainer(),
                conflictResolution);
    }

    /**
     * Android looks up a static field named CREATOR to unparcel this type; it must build
     * CopyOperationPerformer so the restored object still copies rather than moves.
     */
    public static final Parcelable.Creator<CopyOperationPerformer> CREATOR = new Parcelable.Creator<CopyOperationPerformer>() {

        @Override
        public CopyOperationPerformer createFromParcel(Parcel source) {
            return new CopyOperationPerformer(source);
        }

        @Override
        public CopyOperationPerformer[] newArray(int size) {
            return new CopyOperationPerformer[size];
        }
    };
}
