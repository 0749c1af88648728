/*
 * A single method that returns the section value the host's trackers send.
 */
package com.meltarix.portal.android.lib.moduleintegrator.host.model;

/**
 * A tracking section that the host's trackers can send.
 */
public interface HostTrackerSection {

    String getBrainPixelSection();
}
