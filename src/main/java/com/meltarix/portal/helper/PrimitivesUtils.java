/*
 * Converts between long arrays, Long arrays and Long collections by copying element by element.
 */
package com.meltarix.portal.helper;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

public class PrimitivesUtils {

    private PrimitivesUtils() {
        super();
    }

    public static Long[] toArray(long[] input) {
        Long[] result = new Long[input.length];
        for (int index = 0; index < input.length; index++) {
            result[index] = input[index];
        }
        return result;
    }

    public static long[] toPrimitiveArray(Long[] input) {
        long[] result = new long[input.length];
        for (int index = 0; index < input.length; index++) {
            // Unboxing a null element here throws NullPointerException.
            result[index] = input[index];
        }
        return result;
    }

    public static long[] toPrimitiveArray(Collection<Long> input) {
        // The HashSet copy drops duplicates and nulls and leaves the caller's collection
        // unchanged. Result order follows the set, e.g. [3, null, 3, 5] gives 3 and 5 in hash
        // order.
        Collection<Long> inputCopy = new HashSet<Long>(input);
        inputCopy.removeAll(Collections.singletonList(null));
        Long[] result = inputCopy.toArray(new Long[inputCopy.size()]);
        return toPrimitiveArray(result);
    }
}
