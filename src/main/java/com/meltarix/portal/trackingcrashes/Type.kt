/*
 * Breadcrumb categories: default, HTTP, navigation and user.
 */
package com.meltarix.portal.trackingcrashes

/**
 * The kind of a breadcrumb.
 */
enum class Type {
    DEFAULT,
    HTTP,
    NAVIGATION,
    USER
}
