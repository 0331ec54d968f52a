/*
 * Method annotation kept at runtime that pairs a link relation with an HTTP method, so that
 * together they identify which link the marked method decides on.
 */
package com.hp.tpd.share.web.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method (taking the request's UriInfo and session token) that tells whether the link with
 * the relation and HTTP method is enabled; when it returns false the link is left out.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface HypermediaLinkDisabler {

    /**
     * Both elements are required because neither has a default.
     */
    String rel();

    String method();
}
