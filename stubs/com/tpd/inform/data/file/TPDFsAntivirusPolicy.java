// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file;

import com.tpd.inform.data.base.TPDBaseObject;

public class TPDFsAntivirusPolicy extends TPDBaseObject {
    private TPDFsAntivirusPolicyPair excludeExtPair;
    private TPDFsAntivirusPolicyPair excludeSizeMBPair;
    private String fspName;
    private String fstoreName;
    private TPDFsAntivirusPolicyPair scanPair;
    private TPDFsAntivirusPolicyPair smbFileOpPair;
    private TPDFsAntivirusPolicyPair unavailPair;
    private String vendorName;
    private String vfsName;

    public TPDFsAntivirusPolicyPair getExcludeExtPair() {
        return excludeExtPair;
    }

    public void setExcludeExtPair(TPDFsAntivirusPolicyPair excludeExtPair) {
        this.excludeExtPair = excludeExtPair;
    }

    public TPDFsAntivirusPolicyPair getExcludeSizeMBPair() {
        return excludeSizeMBPair;
    }

    public void setExcludeSizeMBPair(TPDFsAntivirusPolicyPair excludeSizeMBPair) {
        this.excludeSizeMBPair = excludeSizeMBPair;
    }

    public String getFspName() {
        return fspName;
    }

    public void setFspName(String fspName) {
        this.fspName = fspName;
    }

    public String getFstoreName() {
        return fstoreName;
    }

    public void setFstoreName(String fstoreName) {
        this.fstoreName = fstoreName;
    }

    public TPDFsAntivirusPolicyPair getScanPair() {
        return scanPair;
    }

    public void setScanPair(TPDFsAntivirusPolicyPair scanPair) {
        this.scanPair = scanPair;
    }

    public TPDFsAntivirusPolicyPair getSmbFileOpPair() {
        return smbFileOpPair;
    }

    public void setSmbFileOpPair(TPDFsAntivirusPolicyPair smbFileOpPair) {
        this.smbFileOpPair = smbFileOpPair;
    }

    public TPDFsAntivirusPolicyPair getUnavailPair() {
        return unavailPair;
    }

    public void setUnavailPair(TPDFsAntivirusPolicyPair unavailPair) {
        this.unavailPair = unavailPair;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getVfsName() {
        return vfsName;
    }

    public void setVfsName(String vfsName) {
        this.vfsName = vfsName;
    }
}
