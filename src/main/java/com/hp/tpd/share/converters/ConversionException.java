/*
 * An exception whose status is always 400. Both constructors pass that status to BaseException.
 */
package com.hp.tpd.share.converters;

import com.hp.tpd.share.BaseException;

/**
 * Request parameters that cannot be turned into the wanted values: HTTP status 400.
 */
public class ConversionException extends BaseException {

    private static final long serialVersionUID = 1L;

    /**
     * Public so callers can compare a BaseException's status with it.
     */
    public static final int HTTP_STATUS = 400;

    public ConversionException(String message) {
        super(message, HTTP_STATUS);
    }

    public ConversionException(String message, Throwable cause) {
        super(message, HTTP_STATUS, cause);
    }
}
