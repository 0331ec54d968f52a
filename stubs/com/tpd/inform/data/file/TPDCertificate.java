// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file;

import com.tpd.inform.data.base.TPDBaseObject;
import java.util.Calendar;

public class TPDCertificate extends TPDBaseObject {
    private String contents;
    private Calendar fromDate;
    private String fspName;
    private String issuerDN;
    private String serialNumber;
    private String subIssuerDN;
    private Calendar toDate;
    private String version;
    private String vfsName;

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public Calendar getFromDate() {
        return fromDate;
    }

    public String getFspName() {
        return fspName;
    }

    public void setFspName(String fspName) {
        this.fspName = fspName;
    }

    public String getIssuerDN() {
        return issuerDN;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getSubIssuerDN() {
        return subIssuerDN;
    }

    public Calendar getToDate() {
        return toDate;
    }

    public String getVersion() {
        return version;
    }

    public String getVfsName() {
        return vfsName;
    }

    public void setVfsName(String vfsName) {
        this.vfsName = vfsName;
    }
}
