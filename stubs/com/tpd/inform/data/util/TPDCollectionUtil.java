// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import com.tpd.inform.data.base.TPDBaseObject;

/** Collection helpers. */
public final class TPDCollectionUtil {

    private TPDCollectionUtil() {
    }

    public static boolean nullOrEmpty(Collection<?> items) {
        return items == null || items.isEmpty();
    }

    /** The names of the objects, in order. */
    public static List<String> makeNames(Collection<? extends TPDBaseObject> objects) {
        List<String> names = new ArrayList<>();
        for (TPDBaseObject obj : objects) {
            names.add(obj.getName());
        }
        return names;
    }

    /** The IDs of the objects (null for null). */
    public static Set<Long> makeIDsSet(Collection<? extends TPDBaseObject> objects) {
        if (objects == null) {
            return null;
        }
        Set<Long> ids = new LinkedHashSet<>();
        for (TPDBaseObject obj : objects) {
            ids.add(obj.getID());
        }
        return ids;
    }

    /** A changeable copy (null for null). */
    public static <T> List<T> copy(Collection<T> items) {
        return items == null ? null : new ArrayList<T>(items);
    }

    /** The items joined with the separator. */
    public static String toString(Collection<?> items, char separator) {
        StringBuilder sb = new StringBuilder();
        if (items != null) {
            for (Object item : items) {
                if (sb.length() > 0) {
                    sb.append(separator);
                }
                sb.append(item);
            }
        }
        return sb.toString();
    }

    /** A changeable list of the items. */
    @SafeVarargs
    public static <T> List<T> create(T... items) {
        return new java.util.ArrayList<T>(java.util.Arrays.asList(items));
    }
}
