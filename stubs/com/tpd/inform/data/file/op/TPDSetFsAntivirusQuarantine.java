// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file.op;

/**
 * Acts on the files that the antivirus scans of a virtual file server (or of one of its file
 * stores) put in quarantine.
 */
public class TPDSetFsAntivirusQuarantine {

    /** What is done with the quarantined files: delete them, or release them back. */
    public enum QuarType {
        DELETE, RESET
    }

    private final String fspName;
    private final String vfsName;
    private final String fstoreName;
    private final QuarType type;

    public TPDSetFsAntivirusQuarantine(String fspName, String vfsName, String fstoreName, QuarType type) {
        this.fspName = fspName;
        this.vfsName = vfsName;
        this.fstoreName = fstoreName;
        this.type = type;
    }

    public String getFspName() {
        return fspName;
    }

    public String getVfsName() {
        return vfsName;
    }

    public QuarType getType() {
        return type;
    }

    public String getTypeAsString() {
        return type == null ? null : type.name().toLowerCase();
    }
}
