package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model

import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.db.Contract

/**
 * The system folder that this resource id names, or null for an ordinary resource.
 */
fun String.toSystemFolder(): Contract.SystemFolder? = Contract.SystemFolder.fromResourceId(this)
