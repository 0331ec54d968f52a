// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file.op;

import com.tpd.inform.data.file.TPDVirtualIp;
import java.util.ArrayList;
import java.util.List;

/**
 * Creates a virtual file server on a file provisioning group, or with a new group built from a CPG (cpgName, requestedSize).
 */
public class TPDCreateVirtualFileServer {
    private String fspName;
    private String vfsName;
    private String comment;
    private String cpgName;
    private Long requestedSize;
    private String certificate;
    private boolean noCert;
    private Integer node;
    private boolean provisionFull;
    private boolean provisionDedupe;
    private boolean snapQuota;
    private List<TPDVirtualIp> vips = new ArrayList<>();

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

    public String getCpgName() {
        return cpgName;
    }

    public void setCpgName(String cpgName) {
        this.cpgName = cpgName;
    }

    public Long getRequestedSize() {
        return requestedSize;
    }

    public void setRequestedSize(Long requestedSize) {
        this.requestedSize = requestedSize;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public void setNoCert(boolean noCert) {
        this.noCert = noCert;
    }

    public Integer getNode() {
        return node;
    }

    public void setNode(Integer node) {
        this.node = node;
    }

    public void setProvisionFull(boolean provisionFull) {
        this.provisionFull = provisionFull;
    }

    public void setProvisionDedupe(boolean provisionDedupe) {
        this.provisionDedupe = provisionDedupe;
    }

    public boolean isSnapQuota() {
        return snapQuota;
    }

    public void setSnapQuota(boolean snapQuota) {
        this.snapQuota = snapQuota;
    }

    public List<TPDVirtualIp> getVips() {
        return vips;
    }

    public void setVips(List<TPDVirtualIp> vips) {
        this.vips = vips;
    }
}
