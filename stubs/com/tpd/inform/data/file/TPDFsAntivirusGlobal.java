// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file;

import com.tpd.inform.data.base.TPDBaseObject;

public class TPDFsAntivirusGlobal extends TPDBaseObject {
    private String vendorIPAddr;
    private String vendorName;
    private String vendorPort;
    private String vendorStatus;

    public String getVendorIPAddr() {
        return vendorIPAddr;
    }

    public void setVendorIPAddr(String vendorIPAddr) {
        this.vendorIPAddr = vendorIPAddr;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getVendorPort() {
        return vendorPort;
    }

    public void setVendorPort(String vendorPort) {
        this.vendorPort = vendorPort;
    }

    public String getVendorStatus() {
        return vendorStatus;
    }

    public void setVendorStatus(String vendorStatus) {
        this.vendorStatus = vendorStatus;
    }
}
