/*
 * Collects the settings for a VFS file quota request and builds the TPDSetFsQuota that is sent on.
 * Names, type, key and file limits go straight into the request. Capacity limits given with a unit
 * are held in fields until getCreateObject converts them to MiB once. getCreateObject then sends
 * any capacity that is still unset as 0, so it should be called after every setter.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.virtualfileserver;

import com.hp.tpd.provisioning.web.v1.model.virtualfileserver.QuotaSetV1;
import com.hp.tpd.share.web.wrappers.base.BaseSetWrapper;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.hp.tpd.share.web.wrappers.util.WrapperUtil;
import com.tpd.inform.data.file.op.TPDSetFsQuota;

/**
 * The set quota wrapper for VFS file quota.
 * 
 */
public class QuotaSetWrapperV1 extends BaseSetWrapper implements QuotaSetV1 {

    /*
     * Capacity limits (soft and hard) are kept with their units as given and
     * converted to MiB when the create object is requested.
     */
    private Long softCapacityLimit;
    private String softCapacityLimitUnit;
    private Long hardCapacityLimit;
    private String hardCapacityLimitUnit;
    /**
     * Set by the first getCreateObject call, so later changes to the unit-based limits or their
     * units no longer reach the request.
     */
    boolean isConverted = false;
    private static Object padlock = new Object();

    /**
     * Class constructor.
     */
    public QuotaSetWrapperV1() {
        super.apiObject = new TPDSetFsQuota();
    }

    public TPDSetFsQuota getCreateObject() {
        // Converting first means the null checks below already see any unit-based limits written
        // into the request in MiB.
        convertCapacityLimitToMiB();
        TPDSetFsQuota setFsQuota = ((TPDSetFsQuota) super.apiObject);
        // A capacity left unset by both the MiB setters and the unit-based limits is sent as 0.
        // For example, setting only a hard limit yields a request whose soft capacity is 0.
        if (setFsQuota.getHardCapacity() == null) {
            setFsQuota.setHardCapacity(0l);
        }
        if (setFsQuota.getSoftCapacity() == null) {
            setFsQuota.setSoftCapacity(0l);
        }
        return setFsQuota;
    }

    @Override
    public void setFspName(final String fspName) {
        ((TPDSetFsQuota) apiObject).setFspName(fspName);
    }

    @Override
    public void setVfsName(final String vfsName) {
        ((TPDSetFsQuota) apiObject).setVfsName(vfsName);
    }

    /**
     * The type string is mapped through WrapperUtil.getFsQuotaType before it is stored.
     */
    @Override
    public void setType(final String type) {
        ((TPDSetFsQuota) apiObject).setType(WrapperUtil.getFsQuotaType(type));
    }

    /**
     * The same value is stored as both the key and the name of the request.
     */
    @Override
    public void setKeyName(final String key) {
        ((TPDSetFsQuota) apiObject).setKey(key);
        ((TPDSetFsQuota) apiObject).setName(key);
    }

    public String getKey() {
        return ((TPDSetFsQuota) apiObject).getKey();
    }

    /**
     * Sets the soft limit capacity for the VFS file quota in MiB.
     * 
     * @param sizeSoftMiB
     *            the soft limit capacity for the VFS file quota in MiB.
     */
    @Override
    public void setSoftLimitCapacityMiB(final Long sizeSoftMiB) {
        ((TPDSetFsQuota) apiObject).setSoftCapacity(sizeSoftMiB);
    }

    /**
     * Only recorded here. At the first getCreateObject call it is converted into the request,
     * replacing any value given through setSoftLimitCapacityMiB.
     */
    @Override
    public void setSoftCapacityLimit(final Long sizeSoft) {
        softCapacityLimit = sizeSoft;
    }

    public Long getSoftLimitCapacity() {
        return softCapacityLimit;
    }

    @Override
    public void setHardLimitCapacity(final Long sizeHard) {
        hardCapacityLimit = sizeHard;
    }

    public Long getHardLimitCapacity() {
        return hardCapacityLimit;
    }

    public String getSoftCapacityLimitUnit() {
        return softCapacityLimitUnit;
    }

    public String getHardCapacityLimitUnit() {
        return hardCapacityLimitUnit;
    }

    @Override
    public void setSoftCapacityLimitUnit(final String sizeSoftUnit) {
        softCapacityLimitUnit = sizeSoftUnit;
    }

    @Override
    public void setHardCapacityLimitUnit(final String sizeHardUnit) {
        hardCapacityLimitUnit = sizeHardUnit;
    }

    @Override
    public void setSoftLimitFiles(final Long filesSoft) {
        ((TPDSetFsQuota) apiObject).setSoftFile(filesSoft);
    }

    @Override
    public void setHardLimitFiles(final Long filesHard) {
        ((TPDSetFsQuota) apiObject).setHardFile(filesHard);
    }

    /**
     * Sets the hard limit capacity for the VFS file quota in MiB.
     * 
     * @param sizeHardMiB
     *            the hard limit capacity for the VFS file quota in MiB.
     */
    @Override
    public void setHardLimitCapacityMiB(final Long sizeHardMiB) {
        ((TPDSetFsQuota) apiObject).setHardCapacity(sizeHardMiB);
    }

    /**
     * Synchronized on the instance so that checking and setting isConverted happen as one step.
     */
    private synchronized void convertCapacityLimitToMiB() {
        if (isConverted) {
            return;
        } else {
            Long hardLimitCapacityMiB;
            Long softCapacityLimitMiB;
            if (hardCapacityLimit != null) {
                // The stored unit string is resolved by CapacityUnit.valueOf, with MiB as its
                // second argument, and the limit is converted from that unit to MiB.
                hardLimitCapacityMiB = CapacityUnit.valueOf(
                        hardCapacityLimit,
                        CapacityUnit.valueOf(hardCapacityLimitUnit, CapacityUnit.MiB),
                        CapacityUnit.MiB);
                setHardLimitCapacityMiB(hardLimitCapacityMiB);
            }
            if (softCapacityLimit != null) {
                softCapacityLimitMiB = CapacityUnit.valueOf(softCapacityLimit,
                        CapacityUnit.valueOf(softCapacityLimitUnit, CapacityUnit.MiB),
                        CapacityUnit.MiB);
                setSoftLimitCapacityMiB(softCapacityLimitMiB);
            }
            isConverted = true;
        }
    }

}
