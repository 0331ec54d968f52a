// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file.op;

/** Changes an FTP share: the fields set (non-null) are changed. */
public class TPDModifyFtpShare extends TPDCreateFtpShare {
}
