// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file.op;

import com.tpd.inform.data.file.TPDFsQuotaType;

/**
 * Sets the quota of a user, group or file store (its key) on a virtual file server; capacities in MiB, 0 clears a limit.
 */
public class TPDSetFsQuota {
    private String fspName;
    private String vfsName;
    private TPDFsQuotaType type;
    private String key;
    private String name;
    private Long softCapacity;
    private Long hardCapacity;
    private Long softFile;
    private Long hardFile;

    public String getFspName() {
        return fspName;
    }

    public void setFspName(String fspName) {
        this.fspName = fspName;
    }

    public String getVfsName() {
        return vfsName;
    }

    public void setVfsName(String vfsName) {
        this.vfsName = vfsName;
    }

    public TPDFsQuotaType getType() {
        return type;
    }

    public void setType(TPDFsQuotaType type) {
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getSoftCapacity() {
        return softCapacity;
    }

    public void setSoftCapacity(Long softCapacity) {
        this.softCapacity = softCapacity;
    }

    public Long getHardCapacity() {
        return hardCapacity;
    }

    public void setHardCapacity(Long hardCapacity) {
        this.hardCapacity = hardCapacity;
    }

    public Long getSoftFile() {
        return softFile;
    }

    public void setSoftFile(Long softFile) {
        this.softFile = softFile;
    }

    public Long getHardFile() {
        return hardFile;
    }

    public void setHardFile(Long hardFile) {
        this.hardFile = hardFile;
    }
}
