/*
 * A runtime-visible getter marker naming the summarizer class for that column's footer.
 */
package com.hp.tpd.share.summary;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a getter of a grid row whose values the grid's footer summarizes with the given
 * summarizer.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface FooterSummarize {

    /**
     * The summarizer class, FooterTotalSummarizer or a subclass of it.
     */
    Class<? extends FooterTotalSummarizer> using();
}
