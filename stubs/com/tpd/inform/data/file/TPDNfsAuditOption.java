// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file;

public enum TPDNfsAuditOption {
    AUDIT_OPEN, AUDIT_CLOSE, AUDIT_READ, AUDIT_WRITE, AUDIT_ATTR, AUDIT_META;
}
