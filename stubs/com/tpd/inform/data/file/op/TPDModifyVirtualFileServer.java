// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file.op;

/**
 * Changes a virtual file server: the fields that are set.
 */
public class TPDModifyVirtualFileServer {
    private String fspName;
    private String vfsName;
    private String comment;
    private String certificate;
    private boolean noCert;
    private Long blockGrace;
    private Long inodeGrace;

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

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public boolean isNoCert() {
        return noCert;
    }

    public void setNoCert(boolean noCert) {
        this.noCert = noCert;
    }

    public Long getBlockGrace() {
        return blockGrace;
    }

    public void setBlockGrace(Long blockGrace) {
        this.blockGrace = blockGrace;
    }

    public Long getInodeGrace() {
        return inodeGrace;
    }

    public void setInodeGrace(Long inodeGrace) {
        this.inodeGrace = inodeGrace;
    }
}
