// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file.op;

public enum TPDSetFsAuditSMBAuditOperation {
    Global, Logon, Logoff
}
