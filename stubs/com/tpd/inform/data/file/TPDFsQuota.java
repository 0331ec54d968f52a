// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file;

import com.tpd.inform.data.base.TPDBaseObject;

/**
 * A quota of a virtual file server: for a user, group or file store (its key and key name); capacities in MiB,
 * a limit of 0 means none; grace times as the array reports them ("none", "reached" or seconds).
 */
public class TPDFsQuota extends TPDBaseObject {
    private String fspName;
    private String vfsName;
    private TPDFsQuotaType type;
    private long key;
    private String keyName;
    private long currentCapacity;
    private long softCapacity;
    private long hardCapacity;
    private String graceCapacity;
    private long currentFile;
    private long softFile;
    private long hardFile;
    private String graceFile;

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

    public long getKey() {
        return key;
    }

    public void setKey(long key) {
        this.key = key;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public long getCurrentCapacity() {
        return currentCapacity;
    }

    public long getSoftCapacity() {
        return softCapacity;
    }

    public void setSoftCapacity(long softCapacity) {
        this.softCapacity = softCapacity;
    }

    public long getHardCapacity() {
        return hardCapacity;
    }

    public void setHardCapacity(long hardCapacity) {
        this.hardCapacity = hardCapacity;
    }

    public String getGraceCapacity() {
        return graceCapacity;
    }

    public void setGraceCapacity(String graceCapacity) {
        this.graceCapacity = graceCapacity;
    }

    public long getCurrentFile() {
        return currentFile;
    }

    public long getSoftFile() {
        return softFile;
    }

    public void setSoftFile(long softFile) {
        this.softFile = softFile;
    }

    public long getHardFile() {
        return hardFile;
    }

    public void setHardFile(long hardFile) {
        this.hardFile = hardFile;
    }

    public String getGraceFile() {
        return graceFile;
    }

    public void setGraceFile(String graceFile) {
        this.graceFile = graceFile;
    }
}
