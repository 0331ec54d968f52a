// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file.op;

/** Changes a file store: the fields set (non-null) are changed. */
public class TPDModifyFileStore extends TPDCreateFileStore {
}
