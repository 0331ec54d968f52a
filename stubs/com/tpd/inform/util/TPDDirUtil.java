// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.util;

import java.io.File;

/** Directory helpers. */
public final class TPDDirUtil {

    public static final String FILE_SEPARATOR = File.separator;

    private TPDDirUtil() {
    }
}
