package com.meltarix.portal.ads;

import com.meltarix.portal.manager.Gender;

/**
 *
 * Helper class to collect some dynamic values for Ads commands
 *
 */
public class AdCommandHelper {

    /**
     * @return generates a WI value.
     */
    public String getWI() {
        // nanoTime times a random factor between 0 and 1000 is used only as a source of digits. It
        // has no unit or meaning.
        double value = System.nanoTime() * (Math.random() * 1000);
        // Keeps the first nine digits. This throws StringIndexOutOfBounds when the long has fewer
        // than nine digits, for example when Math.random returns a very small value.
        return String.valueOf((long) value).substring(0, 9);
    }

    /**
     * @param gender of the user
     * @return one of m/w
     */
    public String castGender(Gender gender) {
        String genderResponse;
        // Any gender other than FEMALE, including an unknown one, maps to "m". A null gender
        // throws.
        if (gender.equals(Gender.FEMALE)) {
            genderResponse = "w";
        } else if (gender.equals(Gender.MALE)) {
            genderResponse = "m";
        } else {
            genderResponse = "m";
        }
        return genderResponse;
    }

}
