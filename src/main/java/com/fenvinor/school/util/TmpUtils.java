package com.fenvinor.school.util;

import java.util.List;

public class TmpUtils {

    /**
     * True when both lists are null, or hold the same number of items with the same content
     * (compared by their JSON form, since the server beans don't define equals).
     */
    public static boolean isListEquals(List<?> a, List<?> b) {
        if (a == null || b == null) {
            return a == b;
        }
        if (a.size() != b.size()) {
            return false;
        }
        return a.equals(b) || GsonUtil.serializedToJson(a).equals(GsonUtil.serializedToJson(b));
    }
}
