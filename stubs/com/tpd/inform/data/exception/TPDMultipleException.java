// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.exception;

import java.util.ArrayList;
import java.util.List;

/**
 * Several failures of one request; the message joins theirs, one a line. Not a TPDException:
 * callers catch it next to TPDException (DeleteVolumesExec), so it must not be one.
 */
public class TPDMultipleException extends Exception {

    private static final long serialVersionUID = 1L;

    private final List<TPDException> exceptions;
    private final List<Object> failed;

    public TPDMultipleException(List<TPDException> exceptions) {
        this(exceptions, new ArrayList<>());
    }

    /** The failures, and the operations (one for each failure, in the same order) that failed. */
    public TPDMultipleException(List<TPDException> exceptions, List<Object> failed) {
        super(join(exceptions));
        this.exceptions = new ArrayList<>(exceptions);
        this.failed = new ArrayList<>(failed);
    }

    public List<TPDException> getExceptions() {
        return exceptions;
    }

    public List<Object> getFailed() {
        return failed;
    }

    private static String join(List<TPDException> exceptions) {
        StringBuilder text = new StringBuilder();
        for (TPDException e : exceptions) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(e.getMessage());
        }
        return text.toString();
    }
}
