package com.meltarix.portal.ui.smartinbox

class PermissionVersionStringConverter {

    companion object {
        /**
         * Converts a version name like 1.2.3-suffix into a comparable int.
         * Version names with more than three sub versions result in -1.
         */
        @JvmStatic
        fun computeVersionNameInt(versionName: String): Int {
            return try {
                val subVersions = versionName
                    .substringBefore("-")
                    .split(".")

                when (subVersions.size) {
                    // Weights: major 100000, minor 1000, patch 10, e.g. "1.2.3-beta" gives 100000
                    // + 2000 + 30 = 102030.
                    1 -> subVersions[0].toInt() * 100000
                    2 -> subVersions[0].toInt() * 100000 + subVersions[1].toInt() * 1000
                    // A minor of 100 or more overlaps the next major ("1.100.0" equals "2.0.0"),
                    // so comparisons rely on minor under 100 and patch under 100.
                    3 -> subVersions[0].toInt() * 100000 + subVersions[1].toInt() * 1000 + subVersions[2].toInt() * 10
                    else -> -1
                }
            } catch (e: Exception) { -1 }
            // we need to return -1 in error case, because 0 is a valid version number
        }
    }
}
