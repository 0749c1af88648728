/*
 * A Parcelable holder for a source parent container, a target container and a list of resources,
 * shared by operations that act on them. Subclasses implement performTargetOperation using the
 * protected getters and showProgressDialog. writeToParcel writes two strings and then the list,
 * and the Parcel constructor reads them back in that same order. Any new field must be added in
 * the same position on both sides, or the values read back shift.
 */
package com.meltarix.portal.android.onlinestorage.fragment.resourcelist.targetoperation;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.FragmentManager;

import com.meltarix.portal.android.onlinestorage.fragment.IndeterminateProgressDialogFragment;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.RestFSClient;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.TargetOperationConflictResolution;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource;

import java.util.List;

/**
 * Parcelable base for operations that act on resources and a target container
 */

public abstract class GenericTargetOperationPerformer implements Parcelable {

    private final String sourceParentContainer;
    private final String targetContainer;
    /**
     * The list is stored by reference from the constructor, and getResources returns that same
     * instance.
     */
    private final List<Resource> resources;

    public abstract void performTargetOperation(RestFSClient restFSClient, FragmentManager fragmentManager,
                        String progressTitle, String progressMessage,
                        TargetOperationConflictResolution conflictResolution);

    public GenericTargetOperationPerformer(Parcel source) {
        sourceParentContainer = source.readString();
        targetContainer = source.readString();
        // Resource's class loader lets readArrayList rebuild the elements that writeList stored.
        resources = source.readArrayList(Resource.class.getClassLoader());
    }

    public GenericTargetOperationPerformer(String sourceParentContainer, String targetContainer,
                        List<Resource> resources) {
        this.sourceParentContainer = sourceParentContainer;
        this.targetContainer = targetContainer;
        this.resources = resources;
    }

    protected void showProgressDialog(FragmentManager fragmentManager, String title, String message) {
        // The tag lookup keeps a second progress dialog from stacking on one already showing; the
        // literal must match the tag used in show below.
        if (fragmentManager.findFragmentByTag("IndeterminateProgressDialogFragment") == null) {

            IndeterminateProgressDialogFragment progressDialog =
                    IndeterminateProgressDialogFragment.Companion.newInstance(title, message);
            progressDialog.show(fragmentManager, "IndeterminateProgressDialogFragment");
        }
    }

    protected String getSourceParentContainer() {
        return sourceParentContainer;
    }

    protected String getTargetContainer() {
        return targetContainer;
    }

    protected List<Resource> getResources() {
        return resources;
    }

    @Override
    public int describeContents() {
        // Zero flags that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must mirror the Parcel constructor: source parent, target, then
        // resources.
        dest.writeString(sourceParentContainer);
        dest.writeString(targetContainer);
        dest.writeList(resources);
    }
}
