/*
 * The move variant of a target operation shows the shared progress dialog, then asks the
 * RestFSClient to move the resources into the target container. Unlike a copy, the request also
 * carries the source parent container, taken from the base class. The CREATOR rebuilds an instance
 * through the base Parcel constructor, so a move request survives being stored in a Bundle.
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
 * Moves resources to target container
 */
public class MoveOperationPerformer extends GenericTargetOperationPerformer {

    public MoveOperationPerformer(String sourceParentContainer, String targetContainer, List<Resource> resources) {
        super(sourceParentContainer, targetContainer, resources);
    }

    public MoveOperationPerformer(Parcel in) {
        super(in);
    }

    @Override
    public void performTargetOperation(RestFSClient restFSClient, FragmentManager fragmentManager,
            String progressTitle, String progressMessage, TargetOperationConflictResolution conflictResolution) {
        showProgressDialog(fragmentManager, progressTitle, progressMessage);
        // Arguments go in this order: source parent, resource keys, target, conflict resolution;
        // the keys are derived from the resource list.
        restFSClient.requestMove(getSourceParentContainer(), ResourceBasic.getArrayOfResKeys(getResources()),
                getTargetContainer(), conflictResolution);
    }

    /**
     * The CREATOR must build MoveOperationPerformer so a restored request still performs a move.
     */
    public static final Parcelable.Creator<MoveOperationPerformer> CREATOR = new Parcelable.Creator<MoveOperationPerformer>() {

        @Override
        public MoveOperationPerformer createFromParcel(Parcel source) {
            return new MoveOperationPerformer(source);
        }

        @Override
        public MoveOperationPerformer[] newArray(int size) {
            return new MoveOperationPerformer[size];
        }
    };
}
