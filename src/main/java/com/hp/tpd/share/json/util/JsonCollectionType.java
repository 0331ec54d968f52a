/*
 * A runtime-visible marker that code reading properties by reflection can query for a collection's
 * element class.
 */
package com.hp.tpd.share.json.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the element type of a collection property, for readers that cannot see it through the
 * erased generic type.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD, ElementType.FIELD })
public @interface JsonCollectionType {

    // The element class, such as String.class for a List of String.
    Class<?> type();
}
