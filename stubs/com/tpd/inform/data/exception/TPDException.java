// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.exception;

/** Failure of an operation or query on the array. */
public class TPDException extends Exception {

    private static final long serialVersionUID = 1L;

    public TPDException(String message) {
        super(message);
    }
}
