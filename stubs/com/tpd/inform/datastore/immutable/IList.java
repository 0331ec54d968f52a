// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.datastore.immutable;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.RandomAccess;
import java.util.stream.Collector;
import java.util.stream.Collectors;

/** Read-only list of objects handed out by the data store; cloneList() gives a changeable copy. */
public final class IList<T> extends AbstractList<T> implements RandomAccess, FancyCollection<T> {

    @SuppressWarnings("rawtypes")
    public static final IList EMPTY = new IList<Object>(Collections.emptyList());

    private final List<T> items;

    private IList(List<T> items) {
        this.items = items;
    }

    /** A read-only list holding the given items (a copy; null gives an empty list). */
    public static <T> IList<T> adapt(Collection<? extends T> items) {
        return new IList<T>(items == null ? new ArrayList<T>() : new ArrayList<T>(items));
    }

    public static <T> Collector<T, ?, IList<T>> collector() {
        return Collectors.collectingAndThen(Collectors.<T>toList(), IList::adapt);
    }

    @Override
    public T get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    public T getFirst() {
        if (items.isEmpty()) {
            throw new NoSuchElementException();
        }
        return items.get(0);
    }

    /** A changeable copy of this list. */
    public List<T> cloneList() {
        return new ArrayList<T>(items);
    }
}
