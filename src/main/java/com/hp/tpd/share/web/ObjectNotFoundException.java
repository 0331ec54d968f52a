/*
 * BaseException that always carries status 404; only the message differs between instances.
 */
package com.hp.tpd.share.web;

import com.hp.tpd.share.BaseException;

/**
 * The requested object does not exist: HTTP status 404.
 */
public class ObjectNotFoundException extends BaseException {

    private static final long serialVersionUID = 1L;

    public static final int HTTP_STATUS = 404;

    public ObjectNotFoundException(String message) {
        super(message, HTTP_STATUS);
    }
}
