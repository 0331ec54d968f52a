// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.exception;

public class TPDOperationException extends TPDException {
    public TPDOperationException(String message) {
        super(message);
    }
}
