// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file;

/** The protocols a file share is offered over. */
public enum TPDFileShareProtocol {
    NFS, SMB, OBJECT, FTP
}
