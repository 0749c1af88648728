/*
 * Pairs a Resource with the ScrollPosition inside its container so that the pair can be parcelled,
 * for example across Android state saving. Both fields are written and read back in a fixed order,
 * resource first.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business

import android.os.Parcel
import android.os.Parcelable
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.fragment.ScrollPosition

/**
 * This navigation segment defines the resource and scroll position within a container.
 * If the scroll position changes make sure to update it by calling [setScrollPosition].
 */
data class NavigationSegment(val resource: Resource,
                             var scrollPosition: ScrollPosition? = ScrollPosition(0, 0)) : Parcelable {

    /**
     * Reads in the order writeToParcel wrote; a missing resource throws through the non-null
     * assertion, while scrollPosition may come back null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readParcelable(Resource::class.java.classLoader)!!,
            parcel.readParcelable<ScrollPosition>(ScrollPosition::class.java.classLoader)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(resource, flags)
        parcel.writeParcelable(scrollPosition, flags)
    }

    override fun describeContents(): Int {
        // 0 means the parcel carries no special objects such as file descriptors.
        return 0
    }

    /**
     * Android finds the creator through a static field named CREATOR, which naming the companion
     * provides.
     */
    companion object CREATOR : Parcelable.Creator<NavigationSegment> {
        override fun createFromParcel(parcel: Parcel): NavigationSegment {
            return NavigationSegment(parcel)
        }

        override fun newArray(size: Int): Array<NavigationSegment?> {
            // Unmarshalling fills the null slots afterwards.
            return arrayOfNulls(size)
        }
    }
}
