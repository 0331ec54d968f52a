/*
 * Serializes a TPDVlun held in the inherited apiObject as the VlunV1 view. Each getter casts
 * apiObject and reads one field, sending enum-like and raw values through WrapperUtil helpers that
 * build XlatGet objects, WWN strings, and port, device and RAID text. The device type, device
 * speed and RAID getters catch any RuntimeException and return null. A bad value then leaves only
 * that property empty rather than failing the whole object.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.vlun;

import com.hp.tpd.provisioning.web.v1.model.vlun.VlunV1;
import com.hp.tpd.provisioning.web.v1.wrappers.base.ProvisioningWrapperV1;
import com.hp.tpd.share.web.model.base.DeviceSpeedGet;
import com.hp.tpd.share.web.model.base.XlatGet;
import com.hp.tpd.share.web.wrappers.util.WrapperUtil;
import com.tpd.inform.data.base.TPDLpid;
import com.tpd.inform.data.provisioning.TPDVlun;

/**
 * Wrap around vlun used to serialize data
 * 
 *
 */
public class VlunWrapperV1 extends ProvisioningWrapperV1 implements VlunV1 {

    /**
     * A vlun secondary constructor.
     * 
     */
    public VlunWrapperV1() {
        super();
    }

    /**
     * A vlun secondary constructor.
     * 
     * @param apiObject
     *            to be wrapped.
     */
    public VlunWrapperV1(TPDVlun apiObject) {
        super(apiObject);
    }

    @Override
    public String getVolumeName() {
        return ((TPDVlun) apiObject).getVolumeName();
    }

    public String getHostName() {
        return ((TPDVlun) apiObject).getHostName();
    }

    public String getLpid() {
        // The LPID may be absent on the record: in that case the result is null, otherwise it is
        // the LPID's toString text.
        TPDLpid lpid = ((TPDVlun) apiObject).getLpid();
        if (lpid == null) {
            return null;
        }
        return lpid.toString();
    }

    @Override
    public Boolean getIsActive() {
        return ((TPDVlun) apiObject).isActive();
    }

    public XlatGet getType() {
        return WrapperUtil.makeXlat(((TPDVlun) apiObject).getType());
    }

    public String getPortType() {
        return WrapperUtil.getPortType(((TPDVlun) apiObject).getPortType());
    }

    public String getWwn() {
        // Returns the volume's WWN, formatted by WrapperUtil.makeWWN in the same way as
        // getVolumeWWN in VlunTemplateWrapperV1.
        return WrapperUtil.makeWWN((((TPDVlun) apiObject).getVolumeWwn()));
    }

    public XlatGet getMultiPathType() {
        return WrapperUtil.makeXlat(((TPDVlun) apiObject).getMultiPathType());
    }

    public XlatGet getFailedPathPolicy() {
        return WrapperUtil.makeXlat(((TPDVlun) apiObject).getFailedPathPolicy());
    }

    public Integer getMonitorInterval() {
        return ((TPDVlun) apiObject).getMonitorInterval();
    }

    public String getHostDeviceName() {
        return ((TPDVlun) apiObject).getHostDeviceName();
    }

    public String getDeviceType() {
        // Any RuntimeException, whether from the record getter or from WrapperUtil, is caught and
        // reported as null; getDeviceSpeed and getRaid below do the same.
        try {
            return WrapperUtil.getDeviceType(((TPDVlun) apiObject).getDeviceType());
        }
        catch (RuntimeException ex) {
            return null;
        }
    }

    public DeviceSpeedGet getDeviceSpeed() {
        try {
            return WrapperUtil.makeDeviceSpeed(((TPDVlun) apiObject).getDeviceSpeed());
        }
        catch (RuntimeException ex) {
            return null;
        }
    }

    public String getRaid() {
        try {
            return WrapperUtil.getRaid(((TPDVlun) apiObject).getRaid());
        }
        catch (RuntimeException ex) {
            return null;
        }
    }

    public Integer getActiveCount() {
        return ((TPDVlun) apiObject).getActiveCount();
    }

    public Boolean isHostSees() {
        return ((TPDVlun) apiObject).isHostSees();
    }

    public Boolean isPortPresent() {
        return ((TPDVlun) apiObject).isPortPresent();
    }

}
