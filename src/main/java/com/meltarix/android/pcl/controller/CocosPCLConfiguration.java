/*
 * Adds what PCLDownloader needs to the general configuration: the target that filters downloaded
 * messages and the name of their database.
 */
package com.meltarix.android.pcl.controller;

import com.meltarix.android.pcl.validation.CocosPCLValidationTarget;
import com.meltarix.portal.android.cocos.CocosConfiguration;

/**
 * The configuration request of a module's product communication messages, and where they are
 * kept.
 */
public interface CocosPCLConfiguration extends CocosConfiguration {

    CocosPCLValidationTarget getPCLValidationTarget();

    String getPclDatabaseName();
}
