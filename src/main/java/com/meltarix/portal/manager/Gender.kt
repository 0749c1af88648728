package com.meltarix.portal.manager

enum class Gender {
    MALE,
    FEMALE,
    UNKNOWN
}
