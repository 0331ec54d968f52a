package com.hp.tpd.provisioning.web.v1.wrappers.fileservice;

import com.hp.tpd.provisioning.web.v1.model.fileservice.ConfigureObjectProfileV1;
import com.hp.tpd.share.web.wrappers.base.BaseSetWrapper;
import com.tpd.inform.data.file.op.TPDSetObjectProfile;

import java.math.BigInteger;

/**
 * Request wrapper whose numeric setters write into a TPDSetObjectProfile held as apiObject. The
 * two block size units are kept in fields of this class instead.
 */
public class ConfigureObjectProfileWrapperV1 extends BaseSetWrapper implements
        ConfigureObjectProfileV1 {

    /**
     * The r block size unit.
     */
    private String rBlockSizeUnit;

    /**
     * The w block size unit.
     */
    private String wBlockSizeUnit;

    /**
     * Instantiates a new configure object profile wrapper V1.
     */
    public ConfigureObjectProfileWrapperV1() {
        // Every setter casts apiObject to TPDSetObjectProfile, so it must exist before any setter
        // runs.
        super.apiObject = new TPDSetObjectProfile();
    }

    /**
     * Gets the modify object.
     * 
     * @return the modify object
     */
    public TPDSetObjectProfile getModifyObject() {
        return (TPDSetObjectProfile) super.apiObject;
    }

    /**
     * Sets the keep alive.
     * 
     * @param keepAlive
     *            the new keep alive
     */
    @Override
    public void setKeepAlive(Boolean keepAlive) {
        ((TPDSetObjectProfile) apiObject).setKeepAlive(keepAlive);
    }

    /**
     * Sets the keep alive timeout.
     * 
     * @param keepAliveTimeout
     *            the new keep alive timeout
     */
    @Override
    public void setKeepAliveTimeout(BigInteger keepAliveTimeout) {
        // Values above Integer.MAX_VALUE are clamped instead of being wrapped by intValue, so
        // 3000000000 becomes 2147483647. A null argument throws.
        if (keepAliveTimeout.compareTo(BigInteger.valueOf(Integer.MAX_VALUE)) == 1) {
            ((TPDSetObjectProfile) apiObject).setKeepAliveTimeout(Integer.MAX_VALUE);
        } else {
            ((TPDSetObjectProfile) apiObject).setKeepAliveTimeout(keepAliveTimeout.intValue());
        }
    }

    /**
     * Sets the max clients.
     * 
     * @param maxClients
     *            the new max clients
     */
    @Override
    public void setMaxClients(BigInteger maxClients) {
        // Applies the same clamp at Integer.MAX_VALUE before narrowing to int.
        if (maxClients.compareTo(BigInteger.valueOf(Integer.MAX_VALUE)) == 1) {
            ((TPDSetObjectProfile) apiObject).setMaxClients(Integer.MAX_VALUE);
        } else {
            ((TPDSetObjectProfile) apiObject).setMaxClients(maxClients.intValue());
        }
    }

    /**
     * Sets the w block size.
     * 
     * @param wBlockSize
     *            the new w block size
     */
    @Override
    public void setWBlockSize(BigInteger wBlockSize) {
        // Applies the same clamp at Integer.MAX_VALUE for the write block size.
        if (wBlockSize.compareTo(BigInteger.valueOf(Integer.MAX_VALUE)) == 1) {
            ((TPDSetObjectProfile) apiObject).setWBlockSize(Integer.MAX_VALUE);
        } else {
            ((TPDSetObjectProfile) apiObject).setWBlockSize(wBlockSize.intValue());
        }
    }

    /**
     * Sets the r block size.
     * 
     * @param rBlockSize
     *            the new r block size
     */
    @Override
    public void setRBlockSize(BigInteger rBlockSize) {
        // The read block size is a long, so the clamp is at Long.MAX_VALUE instead of
        // Integer.MAX_VALUE.
        if (rBlockSize.compareTo(BigInteger.valueOf(Long.MAX_VALUE)) == 1) {
            ((TPDSetObjectProfile) apiObject).setRBlockSize(Long.MAX_VALUE);
        } else {
            ((TPDSetObjectProfile) apiObject).setRBlockSize(rBlockSize.longValue());
        }
    }

    /**
     * Sets the r block size unit.
     * 
     * @param unit
     *            the new r block size unit
     */
    @Override
    public void setRBlockSizeUnit(String unit) {
        // Units are not passed to apiObject. They can only be read back through the getters of
        // this class.
        this.rBlockSizeUnit = unit;
    }

    /**
     * Gets the r block size unit.
     * 
     * @return the r block size unit
     */
    public String getRBlockSizeUnit() {
        return rBlockSizeUnit;
    }

    /**
     * Sets the w block size unit.
     * 
     * @param unit
     *            the new w block size unit
     */
    @Override
    public void setWBlockSizeUnit(String unit) {
        this.wBlockSizeUnit = unit;
    }

    /**
     * Gets the w block size unit.
     * 
     * @return the w block size unit
     */
    public String getWBlockSizeUnit() {
        return wBlockSizeUnit;
    }

}
