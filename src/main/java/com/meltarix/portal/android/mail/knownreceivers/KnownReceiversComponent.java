/*
 * Entry point of the known receivers graph, implemented by its Dagger component.
 */
package com.meltarix.portal.android.mail.knownreceivers;

/**
 * What the known receivers module hands to the app and the other modules.
 */
public interface KnownReceiversComponent {
    /**
     * Each call returns a new repository; all of them share one DAO.
     */
    KnownReceiversRepo getKnownReceiversRepo();
}
