// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.datastore.immutable;

import java.util.Collection;

/** A read-only collection of objects from the data store. */
public interface FancyCollection<T> extends Collection<T> {

    /** Adds the objects to the target collection. */
    default void addTo(Collection<? super T> target) {
        target.addAll(this);
    }
}
