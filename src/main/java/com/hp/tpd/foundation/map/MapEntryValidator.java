/*
 * Test that decides whether a resource belongs under the parent whose UID is given.
 */
package com.hp.tpd.foundation.map;

/**
 * Tells whether a resource belongs under a parent entry of a device map.
 *
 * @param <T> the resource type
 */
public interface MapEntryValidator<T> {

    boolean isChild(T childResource, String parentUID);
}
