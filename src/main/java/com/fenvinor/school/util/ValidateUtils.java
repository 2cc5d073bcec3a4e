package com.fenvinor.school.util;

import java.util.Collection;

public class ValidateUtils {

    /** True for a collection that holds at least one element. */
    public static boolean isValidate(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
