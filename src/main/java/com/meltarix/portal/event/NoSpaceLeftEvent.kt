package com.meltarix.portal.event

/**
 * The device's storage is full; posted on the event bus so that the visible screen can tell the
 * user.
 */
class NoSpaceLeftEvent
