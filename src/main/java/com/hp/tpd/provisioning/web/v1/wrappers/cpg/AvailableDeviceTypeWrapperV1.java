/*
 * Holds one device type together with its speeds and the RAID list that
 * AvailableCpgSettingsWrapperV1.getDeviceTypes has already filtered. getType and getDeviceSpeeds
 * convert through WrapperUtil on each call, while getRaidList returns the stored list as given.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.cpg;

import com.hp.tpd.provisioning.web.v1.model.cpg.AvailableDeviceTypeV1;
import com.hp.tpd.provisioning.web.v1.model.cpg.AvailableLdSettingRaidV1;
import com.hp.tpd.share.web.model.base.DeviceSpeedGet;
import com.hp.tpd.share.web.wrappers.util.WrapperUtil;
import com.tpd.inform.data.base.TPDDevSpeed;
import com.tpd.inform.data.base.TPDDevType;

import java.util.List;

public class AvailableDeviceTypeWrapperV1 implements AvailableDeviceTypeV1 {

    private TPDDevType deviceType = null;
    private List<TPDDevSpeed> deviceSpeeds = null;
    private List<AvailableLdSettingRaidV1> raidList = null;
    
    /**
     * Stores the references passed in without copying, so later changes to those lists show
     * through the getters.
     */
    public AvailableDeviceTypeWrapperV1(TPDDevType deviceType, List<TPDDevSpeed> deviceSpeeds, List<AvailableLdSettingRaidV1> raidList) {
        this.deviceType = deviceType;
        this.deviceSpeeds = deviceSpeeds;
        this.raidList = raidList;
    }
   
    /**
     * @see com.hp.tpd.provisioning.web.v1.model.cpg.AvailableDeviceTypeV1#getType()
     */
    @Override
    public String getType(){
        // Converts the enum to its response string each time it is called.
        return WrapperUtil.getDeviceType(deviceType);
    }

    /**
     * @see com.hp.tpd.provisioning.web.v1.model.cpg.AvailableDeviceTypeV1#getRaidList()
     */
    @Override
    public List<AvailableLdSettingRaidV1> getRaidList() {
        return raidList;
    }

    /**
     * @see com.hp.tpd.provisioning.web.v1.model.cpg.AvailableDeviceTypeV1#getDeviceSpeeds()
     */
    @Override
    public List<DeviceSpeedGet> getDeviceSpeeds() {
        
        // Builds the speed list on each call from the stored TPDDevSpeed values.
        return WrapperUtil.makeDeviceSpeeds(deviceSpeeds);
    }

}
