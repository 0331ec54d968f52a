/*
 * Presents one file storage pool as a grid row. The identity, node, mount and comment fields are
 * read on each call from the TPDFileStoragePool held as the inherited api object. The capacity
 * figures, edit authorization, remote copy group details, virtual volume and volume-set UIDs, and
 * fsck status are plain fields that the caller fills through setters. The summary view subclass
 * builds on this class and adds file counts and system data.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.filestoragepool;

import com.hp.tpd.provisioning.uiview.v1.model.filestoragepool.FileStoragePoolGridViewV1;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.hp.tpd.share.web.wrappers.base.OverallState;
import com.tpd.inform.data.file.TPDFileStoragePool;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class FileStoragePoolGridViewWrapperV1 extends DeviceGetWrapper implements FileStoragePoolGridViewV1 {
    /**
     * Package-private, like the next four fields. All capacity values stay null until they are
     * set, and none is derived from another here.
     */
    BigDecimal capacity;
    BigDecimal freeCapacity = null;
    BigDecimal availCapacity = null;
    BigDecimal usedCapacity = null;
    BigDecimal usedCapacityPct = null;
    private Boolean vfsEditAuthorize;
    private VolumeCpgDetailsWrapper volumeDetails;
    private RcGroupDetailsWrapper rcGroupDetails;
    private List<String> vvUids;
    private List<String> vvSetUids;
    /**
     * Both fsck fields start null and change only through their setters.
     */
    private String fsckState = null;
    private String fsckPhaseRequired = null;

    /**
     * The getters that cast the api object to TPDFileStoragePool need it to hold one, and this
     * constructor stores none itself.
     */
    public FileStoragePoolGridViewWrapperV1() {
    }

    /**
     * Hands the pool to the superclass constructor. Volume details have no setter, so this is the
     * only place they are set.
     */
    public FileStoragePoolGridViewWrapperV1(TPDFileStoragePool apiObject, VolumeCpgDetailsWrapper volumeDetails) {
        super(apiObject);
        this.volumeDetails = volumeDetails;
    }

    @Override
    public String getFspName() {
        return ((TPDFileStoragePool) super.apiObject).getFspName();
    }

    @Override
    public String getDefaultCpg() {
        return ((TPDFileStoragePool) super.apiObject).getDefaultCpg();
    }

    @Override
    public int getCurrentNode() {
        return ((TPDFileStoragePool) super.apiObject).getCurrentNode();
    }

    @Override
    public BigDecimal getCapacity() {
        return this.capacity;
    }

    public void setCapacity(BigDecimal cap) {
        this.capacity = cap;
    }

    @Override
    public BigDecimal getUsedCapacity() {
        return this.usedCapacity;
    }

    public void setUsedCapacity(BigDecimal usedCap) {
        this.usedCapacity = usedCap;
    }

    @Override
    public BigDecimal getUsedCapacityPct() {
        return this.usedCapacityPct;
    }

    public void setUsedCapacityPct(BigDecimal usedCapPct) {
        this.usedCapacityPct = usedCapPct;
    }

    @Override
    public String getUuid() {
        return ((TPDFileStoragePool) super.apiObject).getUuid();
    }

    @Override
    public int getPrimaryNode() {
        return ((TPDFileStoragePool) super.apiObject).getPrimaryNode();
    }

    @Override
    public int getAlternateNode() {
        return ((TPDFileStoragePool) super.apiObject).getAlternateNode();
    }

    @Override
    public String getMountpath() {
        return ((TPDFileStoragePool) super.apiObject).getMountpath();
    }

    @Override
    public String getMountState() {
        return ((TPDFileStoragePool) super.apiObject).getMountState();
    }

    @Override
    public BigDecimal getFreeCapacity() {
        return this.freeCapacity;
    }

    public void setFreeCapacity(BigDecimal freeCap) {
        this.freeCapacity = freeCap;
    }

    @Override
    public BigDecimal getAvailCapacity() {
        return this.availCapacity;
    }

    public void setAvailCapacity(BigDecimal availCap) {
        this.availCapacity = availCap;
    }

    @Override
    public List<String> getStateDescriptors() {
        // Returns a one-element list holding the localized text of the pool's overall state, as
        // looked up through OverallState.
        List<String> stateDescriptions = new ArrayList<String>(1);
        String state = OverallState.getState(this.apiObject.getOverallState())
                .getLocalizedString();
        stateDescriptions.add(state);
        return stateDescriptions;
    }

    /**
     * A fixed category string, the same for every pool.
     */
    public String getCategory() {
        return "file-systems";
    }

    @Override
    public Boolean isVfsEditAuthorize() {
        return vfsEditAuthorize;
    }

    @Override
    public void setVfsEditAuthorize(Boolean vfsEditAuthorize) {
        this.vfsEditAuthorize = vfsEditAuthorize;
    }

    @Override
    public VolumeCpgDetailsWrapper getVolumeDetails() {
        return volumeDetails;
    }

    public void setVvolumesUids(List<String> vvUids) {
        this.vvUids = vvUids;
    }

    @Override
    public RcGroupDetailsWrapper getRcGroupDetails() {
        return rcGroupDetails;
    }

    public void setRcGroupDetails(RcGroupDetailsWrapper rcGroupDetails) {
        this.rcGroupDetails = rcGroupDetails;
    }

    @Override
    public List<String> getVvolumesUids() {
        return vvUids;
    }

    public void setVvSetUids(List<String> vvSetUids) {
        this.vvSetUids = vvSetUids;
    }

    @Override
    public List<String> getVvSetUids() {
        return vvSetUids;
    }

    @Override
    public String getComment() {
        return ((TPDFileStoragePool) super.apiObject).getComment();
    }

    @Override
    public String getFsckState() {
        return fsckState;
    }

    /**
     * Returns the value it stores, so a caller can set and use it in one expression;
     * setFsckPhaseRequired works the same way.
     */
    public String setFsckState(String fsckState) {
        this.fsckState = fsckState;
        return fsckState;
    }

    @Override
    public String getFsckPhaseRequired() {
        return fsckPhaseRequired;
    }

    public String setFsckPhaseRequired(String fsckPhaseRequired) {
        this.fsckPhaseRequired = fsckPhaseRequired;
        return fsckPhaseRequired;
    }
}
