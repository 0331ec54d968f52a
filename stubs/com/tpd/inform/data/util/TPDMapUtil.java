// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.tpd.inform.data.base.TPDBaseObject;

/** Map helpers. */
public final class TPDMapUtil {

    private TPDMapUtil() {
    }

    /** array UID -> (name -> object). */
    public static <T extends TPDBaseObject> Map<String, Map<String, T>> makeArrayAndNameMap(Collection<T> objects) {
        Map<String, Map<String, T>> map = new LinkedHashMap<>();
        if (objects != null) {
            for (T obj : objects) {
                map.computeIfAbsent(obj.getArrayUID(), k -> new LinkedHashMap<>()).put(obj.getName(), obj);
            }
        }
        return map;
    }

    /** name -> UID. */
    public static Map<String, String> makeNameUidMap(Collection<? extends TPDBaseObject> objects) {
        Map<String, String> map = new LinkedHashMap<>();
        if (objects != null) {
            for (TPDBaseObject obj : objects) {
                map.put(obj.getName(), obj.getUID());
            }
        }
        return map;
    }

    /** parent UID -> the objects under it, in order. */
    public static <T extends TPDBaseObject> Map<String, List<T>> parent2Objects(Collection<T> objects) {
        Map<String, List<T>> map = new LinkedHashMap<>();
        if (objects != null) {
            for (T obj : objects) {
                map.computeIfAbsent(obj.getParentUID(), k -> new ArrayList<>()).add(obj);
            }
        }
        return map;
    }
}
