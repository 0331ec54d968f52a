/*
 * Method marker kept at runtime so reflection can read it; it tags a getter as a table column the
 * user may select.
 */
package com.hp.tpd.share.view.metadata;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a property that a table of the given category may show as a column the user picks.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SelectableTableColumn {

    /**
     * The table category the column belongs to; it is required because it has no default.
     */
    String category();
}
