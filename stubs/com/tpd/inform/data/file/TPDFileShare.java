// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file;

import com.tpd.inform.data.base.TPDBaseObject;

/**
 * A file share of a file store.
 */
public class TPDFileShare extends TPDBaseObject {
    private String fspName;
    private String vfsName;
    private String fstoreName;
    private String shareName;
    private String shareDir;
    private String comment;
    private TPDFileShareProtocol protocol;

    public String getShareName() {
        return shareName;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }

    public String getShareDir() {
        return shareDir;
    }

    public void setShareDir(String shareDir) {
        this.shareDir = shareDir;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /** NFS, SMB, OBJECT or FTP: set by the share's kind. */
    public TPDFileShareProtocol getProtocol() {
        return protocol;
    }

    protected void setProtocol(TPDFileShareProtocol protocol) {
        this.protocol = protocol;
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
