// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file;

import com.tpd.inform.data.base.TPDBaseObject;

/**
 * The antivirus quarantine counters of a virtual file server, as text.
 */
public class TPDFsAntivirusQuarantine extends TPDBaseObject {
    private String fspName;
    private String vfsName;
    private String totalFilesQuarantined = "0";
    private String totalFilesScanned = "0";
    private String totalInfections = "0";
    private String noOfScanEnginesActive = "0";
    private String noOfScanEnginesConfigured = "0";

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

    public String getTotalFilesQuarantined() {
        return totalFilesQuarantined;
    }

    public void setTotalFilesQuarantined(String totalFilesQuarantined) {
        this.totalFilesQuarantined = totalFilesQuarantined;
    }

    public String getTotalFilesScanned() {
        return totalFilesScanned;
    }

    public void setTotalFilesScanned(String totalFilesScanned) {
        this.totalFilesScanned = totalFilesScanned;
    }

    public String getTotalInfections() {
        return totalInfections;
    }

    public void setTotalInfections(String totalInfections) {
        this.totalInfections = totalInfections;
    }

    public String getNoOfScanEnginesActive() {
        return noOfScanEnginesActive;
    }

    public String getNoOfScanEnginesConfigured() {
        return noOfScanEnginesConfigured;
    }
}
