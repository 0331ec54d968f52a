// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file.op;

/**
 * Sets the antivirus policy of a virtual file server (no file store name) or a file store: the values that are set.
 */
public class TPDSetFsAntivirusPolicy {
    private String fspName;
    private String vfsName;
    private String fstoreName;
    private String scan;
    private String vendorName;
    private String excludeExt;
    private String excludeSizeMB;
    private String fileOp;
    private String unavail;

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

    public String getFstoreName() {
        return fstoreName;
    }

    public void setFstoreName(String fstoreName) {
        this.fstoreName = fstoreName;
    }

    public String getScan() {
        return scan;
    }

    public void setScan(String scan) {
        this.scan = scan;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getExcludeExt() {
        return excludeExt;
    }

    public void setExcludeExt(String excludeExt) {
        this.excludeExt = excludeExt;
    }

    public String getExcludeSizeMB() {
        return excludeSizeMB;
    }

    public void setExcludeSizeMB(String excludeSizeMB) {
        this.excludeSizeMB = excludeSizeMB;
    }

    public String getFileOp() {
        return fileOp;
    }

    public void setFileOp(String fileOp) {
        this.fileOp = fileOp;
    }

    public String getUnavail() {
        return unavail;
    }

    public void setUnavail(String unavail) {
        this.unavail = unavail;
    }
}
