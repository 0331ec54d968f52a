/*
 * Gathers changes to a file storage pool. Failover, upgrade, comment, remote copy group, activate,
 * pool name and primary node go straight into a TPDModifyFileStoragePool stored as the inherited
 * apiObject, which getModifyObject returns. The requested grow size and its unit are kept only in
 * this wrapper's own fields and do not reach that object here. They are available only through
 * getGrowSize and getGrowSizeUnit.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.filestoragepool;

import com.hp.tpd.provisioning.web.v1.model.filestoragepool.FileStoragePoolModifyV1;
import com.hp.tpd.share.web.wrappers.base.BaseSetWrapper;
import com.tpd.inform.data.file.op.TPDModifyFileStoragePool;

public class FileStoragePoolModifyWrapperV1 extends BaseSetWrapper implements FileStoragePoolModifyV1 {
    private Long requestedSize;
    private String requestedSizeUnit;
    private String remoteCopyGroup;

    public FileStoragePoolModifyWrapperV1() {
        super();
        super.apiObject = new TPDModifyFileStoragePool();
    }

    /**
     * Returns the same instance that the setters write to, so changes made later still show in it.
     */
    public TPDModifyFileStoragePool getModifyObject() {
        return (TPDModifyFileStoragePool) super.apiObject;
    }

    @Override
    public void setFailover(final Boolean failover) {
        ((TPDModifyFileStoragePool) apiObject).setFailover(failover);
    }

    @Override
    public void setUpgrade(final Boolean upgrade) {
        ((TPDModifyFileStoragePool) apiObject).setUpgrade(upgrade);
    }

    /**
     * Stored as given, with no conversion or check against the unit done here.
     */
    @Override
    public void setGrowSize(Long size) {
        this.requestedSize = size;
    }

    @Override
    public Long getGrowSize() {
        return this.requestedSize;
    }

    @Override
    public void setGrowSizeUnit(String sizeUnit) {
        this.requestedSizeUnit = sizeUnit;

    }

    @Override
    public String getGrowSizeUnit() {
        return this.requestedSizeUnit;

    }

    @Override
    public void setComment(final String comment) {
        ((TPDModifyFileStoragePool) apiObject).setComment(comment);
    }

    @Override
    public void setRemoteCopyGroup(final String remoteCopyGroup) {
        ((TPDModifyFileStoragePool) apiObject).setRemoteCopyGroup(remoteCopyGroup);

    }

    @Override
    public void setActivate(final Boolean activate) {
        ((TPDModifyFileStoragePool) apiObject).setActivate(activate);

    }

    @Override
    public void setFspName(final String fspName) {
        ((TPDModifyFileStoragePool) apiObject).setFspName(fspName);
    }

    @Override
    public void setprimaryNode(final Integer primaryNode) {
        ((TPDModifyFileStoragePool) apiObject).setPrimaryNode(primaryNode);
    }

}
