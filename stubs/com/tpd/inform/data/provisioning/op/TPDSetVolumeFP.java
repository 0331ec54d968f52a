// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.provisioning.op;

import com.tpd.inform.data.provisioning.TPDVolumeHostDif;

/**
 * Changes to a fully provisioned volume; a field left null is not changed. The size grows by
 * growUserSize (in the unit of the volume's virtual size); intervals are in seconds.
 */
public class TPDSetVolumeFP {

    private String newName;
    private Long growUserSize;
    private String comment;
    private Boolean staleSnapshot;
    private Boolean oneHost;
    private Long expirationInterval;
    private Long retentionInterval;
    private TPDVolumeSpaceSet copySpace;
    private TPDVolumeHostDif hostDif;

    public String getNewName() {
        return newName;
    }

    public void setNewName(String newName) {
        this.newName = newName;
    }

    public Long getGrowUserSize() {
        return growUserSize;
    }

    public void setGrowUserSize(Long growUserSize) {
        this.growUserSize = growUserSize;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Boolean getStaleSnapshot() {
        return staleSnapshot;
    }

    public void setStaleSnapshot(Boolean staleSnapshot) {
        this.staleSnapshot = staleSnapshot;
    }

    public Boolean getOneHost() {
        return oneHost;
    }

    public void setOneHost(Boolean oneHost) {
        this.oneHost = oneHost;
    }

    public Long getExpirationInterval() {
        return expirationInterval;
    }

    public void setExpirationInterval(Long expirationInterval) {
        this.expirationInterval = expirationInterval;
    }

    public Long getRetentionInterval() {
        return retentionInterval;
    }

    public void setRetentionInterval(Long retentionInterval) {
        this.retentionInterval = retentionInterval;
    }

    public TPDVolumeSpaceSet getCopySpace() {
        return copySpace;
    }

    public void setCopySpace(TPDVolumeSpaceSet copySpace) {
        this.copySpace = copySpace;
    }

    public TPDVolumeHostDif getHostDif() {
        return hostDif;
    }

    public void setHostDif(TPDVolumeHostDif hostDif) {
        this.hostDif = hostDif;
    }
}
