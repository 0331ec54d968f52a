/*
 * Runtime-visible annotation for methods and fields that names one sort direction, NORMAL or
 * REVERSE, so reflection can read it while the program runs.
 */
package com.hp.tpd.share.chrp.collections;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The order in which a list sorts by the marked property: as the property's values compare, or
 * the reverse.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD, ElementType.FIELD })
public @interface SortOrder {

    enum SortOrderValue {
        NORMAL, REVERSE
    }

    SortOrderValue value();
}
