/*
 * An error with only a message constructor, so it answers with status 500 unless setHttpStatusCode
 * changes it afterwards.
 */
package com.hp.tpd.share;

/**
 * A BaseException whose stack trace is not logged: an expected failure told to the client as is.
 */
public class UntracedException extends BaseException {

    private static final long serialVersionUID = 1L;

    public UntracedException(String message) {
        super(message);
    }
}
