/*
 * Sorts and pages a list of members for a collection response. filter copies the list and, when
 * the query has a sort parameter, sorts it with a comparator that byProperty builds by reflection
 * on the member type's getter. It then cuts out the window set by start and count; number parses
 * those paging parameters, and value reads a property for the comparator. Without a UriInfo the
 * copy comes back unchanged.
 */
package com.hp.tpd.share.chrp.collections;

import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.collections.CollectionFilter;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;

/**
 * Filters a collection by the request's query parameters: "sort" orders by a property
 * ("name" or "name:desc"), "start" skips members and "count" limits their number.
 *
 * @param <T> the type of the members
 */
public class ChrpFilter<T> implements CollectionFilter<T> {

    private final UriInfo uriInfo;

    public ChrpFilter(UriInfo uriInfo) {
        this.uriInfo = uriInfo;
    }

    @Override
    public List<T> filter(List<T> members, Class<T> memberType) throws BaseException {
        // Works on a copy, so the caller's list is never sorted or trimmed.
        List<T> result = new ArrayList<T>(members);
        if (uriInfo == null) {
            return result;
        }
        MultivaluedMap<String, String> query = uriInfo.getQueryParameters();
        String sort = query.getFirst("sort");
        if (sort != null && !sort.isEmpty()) {
            // Only the first two parts count. "name:desc:x" still sorts descending, and any second
            // part other than desc (in any case) sorts ascending.
            String[] parts = sort.split(":");
            Comparator<T> order = byProperty(memberType, parts[0]);
            if (parts.length > 1 && "desc".equalsIgnoreCase(parts[1])) {
                order = Collections.reverseOrder(order);
            }
            // Collections.sort is stable, so members with equal values keep their incoming order.
            Collections.sort(result, order);
        }
        int start = number(query.getFirst("start"), 0);
        // Count defaults to every member. With 10 members, start=8 and count=5, from is 8 and the
        // end is min(10, 13) = 10, so two members come back; start=20 gives from 10 and an empty
        // list.
        int count = number(query.getFirst("count"), result.size());
        int from = Math.min(start, result.size());
        // Copied into a new list so that a subList view of the sorted list is never returned.
        return new ArrayList<T>(result.subList(from, Math.min(result.size(), from + count)));
    }

    private static int number(String value, int defaultValue) throws BaseException {
        if (value == null || value.isEmpty()) {
            return defaultValue;
        }
        try {
            int number = Integer.parseInt(value);
            // A negative value is turned into the same parse failure, so both cases give one 400
            // error.
            if (number < 0) {
                throw new NumberFormatException(value);
            }
            return number;
        } catch (NumberFormatException e) {
            throw new BaseException("Query parameter is not a whole number: " + value, 400);
        }
    }

    /**
     * Orders by the value of the property's getter (getX or isX); members without one, or with a
     * null value, come first.
     */
    private static <T> Comparator<T> byProperty(Class<T> memberType, String property)
            throws BaseException {
        // "name" becomes "Name", which is tried as getName and then as isName. getMethod finds
        // public methods only, inherited ones included.
        String suffix = Character.toUpperCase(property.charAt(0)) + property.substring(1);
        Method getter = null;
        for (String prefix : new String[] {"get", "is"}) {
            try {
                getter = memberType.getMethod(prefix + suffix);
                break;
            } catch (NoSuchMethodException e) {
                // try the next prefix
            }
        }
        if (getter == null) {
            throw new BaseException("Cannot sort by unknown property: " + property, 400);
        }
        final Method read = getter;
        return new Comparator<T>() {
            @Override
            @SuppressWarnings({"unchecked", "rawtypes"})
            public int compare(T a, T b) {
                Object x = value(read, a);
                Object y = value(read, b);
                if (x == null || y == null) {
                    // Nulls sort first. reverseOrder flips this as well, so with desc they come
                    // last.
                    return x == null ? (y == null ? 0 : -1) : 1;
                }
                if (x instanceof Comparable) {
                    return ((Comparable) x).compareTo(y);
                }
                // Values that are not Comparable are compared by their strings.
                return x.toString().compareTo(y.toString());
            }
        };
    }

    private static Object value(Method getter, Object member) {
        try {
            return getter.invoke(member);
        } catch (ReflectiveOperationException e) {
            // A Comparator cannot throw checked exceptions, so a reflection failure comes out of
            // the sort as an unchecked exception.
            throw new IllegalStateException("Cannot read " + getter.getName(), e);
        }
    }
}
