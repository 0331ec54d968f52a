// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file;

import com.tpd.inform.data.base.TPDBaseObject;

/**
 * A file store of a virtual file server.
 */
public class TPDFileStore extends TPDBaseObject {
    private String fspName;
    private String vfsName;
    private String fstoreName;
    private String comment;
    private TPDFileStoreSecurityMode securityMode;
    private boolean secOpErrorSuppression;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public TPDFileStoreSecurityMode getSecurityMode() {
        return securityMode;
    }

    public void setSecurityMode(TPDFileStoreSecurityMode securityMode) {
        this.securityMode = securityMode;
    }

    /** Sets the security mode from its name, in any case. */
    public void setSecModeFromString(String secMode) {
        this.securityMode = secMode == null ? null : TPDFileStoreSecurityMode.valueOf(secMode.trim().toUpperCase());
    }

    public boolean isSecOpErrorSuppression() {
        return secOpErrorSuppression;
    }

    public void setSecOpErrorSuppression(boolean secOpErrorSuppression) {
        this.secOpErrorSuppression = secOpErrorSuppression;
    }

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
}
