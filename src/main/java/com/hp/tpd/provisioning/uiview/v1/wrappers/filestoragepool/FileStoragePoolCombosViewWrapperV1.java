/*
 * Exposes one file storage pool as a combo-box entry. The pool name is read from the wrapped
 * TPDFileStoragePool on each call. The description and the four capacity figures are plain fields
 * that stay null until a caller fills them through the setters. Nothing here derives one capacity
 * from another, so whoever builds the entry must compute the used, free and percentage values and
 * set them consistently.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.filestoragepool;

import com.hp.tpd.provisioning.uiview.v1.model.filestoragepool.FileStoragePoolCombosViewV1;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.tpd.inform.data.file.TPDFileStoragePool;

import java.math.BigDecimal;

public class FileStoragePoolCombosViewWrapperV1 extends DeviceGetWrapper implements FileStoragePoolCombosViewV1 {
    private String description;
    private BigDecimal totalCapacity;
    private BigDecimal freeCapacity;
    private BigDecimal usedCapacity;
    private BigDecimal usedCapacityPct;

    public FileStoragePoolCombosViewWrapperV1(TPDFileStoragePool fsPool) {
        setApiObject(fsPool);
    }

    @Override
    public String getDescription() {
        return this.description;
    }

    public void setDescription(String desc) {
        this.description = desc;
    }

    @Override
    public BigDecimal getTotalCapacity() {
        return this.totalCapacity;
    }

    public void setTotalCapacity(BigDecimal totalCapacity) {
        this.totalCapacity = totalCapacity;
    }

    @Override
    public BigDecimal getFreeCapacity() {
        return this.freeCapacity;
    }

    public void setFreeCapacity(BigDecimal freeCapacity) {
        this.freeCapacity = freeCapacity;
    }

    @Override
    public String getFspName() {
        // The cast assumes the api object is the pool passed to the constructor; an object of any
        // other type there throws ClassCastException.
        return ((TPDFileStoragePool) this.apiObject).getFspName();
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
}
