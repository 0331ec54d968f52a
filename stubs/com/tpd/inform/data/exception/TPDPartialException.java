// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.exception;

/** An operation that was done in part: the object exists, but some of what it asked for failed. */
public class TPDPartialException extends TPDException {

    private static final long serialVersionUID = 1L;

    public TPDPartialException(String message) {
        super(message);
    }
}
