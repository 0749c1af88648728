/*
 * Declares how the cloud module's storage objects are built from a Context. The sync helper sits
 * on top of the transfer database helper, so a request for SyncDatabaseHelper first needs a
 * TransferDatabaseHelper. No method carries a scope annotation and each one constructs with new,
 * so under Dagger every request for one of these types runs its method again and gets a new
 * object.
 */
package com.meltarix.portal.android.onlinestorage.injection.module;

import android.content.Context;

import com.meltarix.android.pcl.persistance.PCLProvider;
import com.meltarix.android.pcl.persistance.PclDatabaseProvider;
import com.meltarix.portal.android.lib.rest.HeaderProvider;
import com.meltarix.portal.android.onlinestorage.advertising.pcl.PclSetup;
import com.meltarix.portal.android.onlinestorage.mediabackup.SyncDatabaseHelper;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.data.CloudCoreDataCleaner;
import com.meltarix.portal.android.onlinestorage.transfer.database.TransferDatabaseHelper;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the cloud module's storage: the transfer and sync databases, the PCL store, the data
 * cleaner of the cloud core, and the request headers.
 */
@Module
public class SmartDriveModule {

    @Provides
    public TransferDatabaseHelper provideTransferDatabaseHelper(Context context) {
        return new TransferDatabaseHelper(context);
    }

    /**
     * The sync state lives in the transfer database.
     */
    @Provides
    public SyncDatabaseHelper provideSyncDatabaseAccessor(TransferDatabaseHelper transferDatabaseHelper) {
        return new SyncDatabaseHelper(transferDatabaseHelper);
    }

    /**
     * The same database file PclSetup names for the module's PCL configuration.
     */
    @Provides
    public PCLProvider providePCLProvider(Context context) {
        // The database is looked up through PclDatabaseProvider.getInstance() on each call and
        // wrapped in a new PCLProvider.
        return new PCLProvider(PclDatabaseProvider.getInstance().getPclDatabase(context, PclSetup.PCL_DB_NAME));
    }

    @Provides
    public CloudCoreDataCleaner provideCloudCoreDataCleaner(Context context) {
        return new CloudCoreDataCleaner(context);
    }

    @Provides
    public HeaderProvider provideHeaderProvider(Context context) {
        return new HeaderProvider(context);
    }
}
