// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file;

import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDOverallState;
import java.util.ArrayList;
import java.util.List;

public class TPDVirtualFileServer extends TPDBaseObject {
    private String arrayName;
    private Long blockGrace = 0L;
    private List<TPDCertificate> certs = new ArrayList<>();
    private String comment;
    private String fspName;
    private Long inodeGrace = 0L;
    private TPDOverallState overallState = TPDOverallState.NORMAL;
    private String uuid;
    private String vfsName;
    private List<TPDVirtualIp> vips = new ArrayList<>();
    private Boolean snapQuota = Boolean.FALSE;

    /** The virtual IP of this server with the given UID, or null. */
    public TPDVirtualIp getVip(String vipUID) {
        if (vips != null) {
            for (TPDVirtualIp vip : vips) {
                if (vip.getUID() != null && vip.getUID().equals(vipUID)) {
                    return vip;
                }
            }
        }
        return null;
    }

    public String getArrayName() {
        return arrayName;
    }

    public void setArrayName(String arrayName) {
        this.arrayName = arrayName;
    }

    public Long getBlockGrace() {
        return blockGrace;
    }

    public void setBlockGrace(Long blockGrace) {
        this.blockGrace = blockGrace;
    }

    public List<TPDCertificate> getCerts() {
        return certs;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getFspName() {
        return fspName;
    }

    public void setFspName(String fspName) {
        this.fspName = fspName;
    }

    public Long getInodeGrace() {
        return inodeGrace;
    }

    public void setInodeGrace(Long inodeGrace) {
        this.inodeGrace = inodeGrace;
    }

    public TPDOverallState getOverallState() {
        return overallState;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getVfsName() {
        return vfsName;
    }

    public void setVfsName(String vfsName) {
        this.vfsName = vfsName;
    }

    public List<TPDVirtualIp> getVips() {
        return vips;
    }

    public Boolean isSnapQuota() {
        return snapQuota;
    }

    public void setSnapQuota(Boolean snapQuota) {
        this.snapQuota = snapQuota;
    }
}
