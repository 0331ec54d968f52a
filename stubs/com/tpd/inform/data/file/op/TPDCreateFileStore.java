// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file.op;

import com.tpd.inform.data.file.TPDFileStoreSecurityMode;

/** Creates a file store on a virtual file server. */
public class TPDCreateFileStore {
    private String fspName;
    private String vfsName;
    private String fstoreName;
    private String comment;
    private TPDFileStoreSecurityMode secMode;
    private Boolean secopSuppressErrors;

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

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public TPDFileStoreSecurityMode getSecMode() {
        return secMode;
    }

    public void setSecMode(TPDFileStoreSecurityMode secMode) {
        this.secMode = secMode;
    }

    public Boolean getSecopSuppressErrors() {
        return secopSuppressErrors;
    }

    public void setSecopSuppressErrors(Boolean secopSuppressErrors) {
        this.secopSuppressErrors = secopSuppressErrors;
    }

    private String name;

    /** The name of the store object, as the array lists it. */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
