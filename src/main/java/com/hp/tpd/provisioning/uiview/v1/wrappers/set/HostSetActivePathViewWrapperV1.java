/*
 * Presents one export path (a vlun) of a volume or volume set for a host-set view. The
 * six-argument constructor copies the vlun's mount point, volume group, used space and WWNs into
 * fields and records host and volume-set name/UID pairs. Getters for LUN, type, system WWN and
 * activity read the vlun live. getExportedSize also asks the provisioning manager about the vlun's
 * active paths. Adding a volume set switches the reported source type from VOLUME to VOLUME_SET.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.set;

import com.hp.tpd.provisioning.uiview.v1.model.set.HostSetActivePathViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.ExportSourceType;
import com.hp.tpd.provisioning.uiview.v1.model.volume.ExportType;
import com.hp.tpd.share.json.JsonPair;
import com.hp.tpd.share.web.client.base.DeviceGetClient;
import com.hp.tpd.share.web.wrappers.base.OverallState;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.hp.tpd.share.web.wrappers.util.WrapperUtil;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDHostManagerIfc;
import com.tpd.inform.api.TPDProvisioningManagerIfc;
import com.tpd.inform.data.base.TPDOverallState;
import com.tpd.inform.data.host.TPDHost;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.provisioning.TPDVlun;
import com.tpd.inform.data.provisioning.TPDVolume;

public class HostSetActivePathViewWrapperV1 extends DeviceGetClient implements HostSetActivePathViewV1 {

    private TPDVlun vlun = null;

    private TPDVolume volume = null;

    private TPDHost host = null;

    private JsonPair<String, String> volSetNameAndUID = null;

    private JsonPair<String, String> hostNameAndUID = null;

    private ExportSourceType exportSourceType = ExportSourceType.VOLUME;

    private String mountPoint;
    private String volumeGroup;
    private Long usedCapacity;
    private String volumeWwns;

    private static TPDHostManagerIfc hostMgr = TPDApi.getInstance().getHostManager();

    /**
     * Leaves vlun, host and volume null; getSystemWWN, isActive and getExportedSize read vlun
     * without a null check, so they expect an object built by the other constructor.
     */
    public HostSetActivePathViewWrapperV1() {

    }

    public HostSetActivePathViewWrapperV1(CapacityUnit capacityUnit, TPDVlun vlun, TPDVlun template, TPDHost host, TPDVolume volume,
                                          TPDObjectSet volumeSet) {

        this.setCapacityUnit(capacityUnit);

        this.vlun = vlun;
        this.host = host;
        if (this.host != null) {
            // The host pair is built only when a host is given; otherwise getHostNameAndUID
            // returns null until setHostNameAndUID is called.
            hostNameAndUID = new JsonPair<String, String>(host.getDisplayName(), host.getUID());
        }
        if (volumeSet != null) {
            // Going through addVolumeSetNameAndUID also sets exportSourceType to VOLUME_SET.
            addVolumeSetNameAndUID(volumeSet.getDisplayName(), volumeSet.getUID());
        }

        if (volume != null) {
            this.volume = volume;
        }

        // vlun is dereferenced here, so this constructor needs a non-null vlun.
        this.mountPoint = vlun.getMountPoint();
        this.volumeGroup = vlun.getVolumeGroup();
        // A used-space value of -1 becomes null, so the view shows no value; for example, 512
        // stays 512 and -1 becomes null.
        this.usedCapacity = vlun.getUsedSpace() == -1 ? null : vlun.getUsedSpace();
        this.volumeWwns = vlun.getDeviceWwns();
    }

    @Override
    public Double getExportedSize() {
        // The size stays 0 unless the path is active and a volume is known; either way it is
        // scaled to the chosen capacity unit, so an inactive path reports 0.
        long totalSize = 0;
        if (vlunIsActive() && volume != null) {
            totalSize = volume.getVirtualSpace().getTotal();
        }
        return WrapperUtil.getValueScaledAsDouble(totalSize, getCapacityUnit());
    }

    /*
     * Active if one of the vlun's active paths is an active vlun on this host,
     * or, when there are no active paths listed, if the vlun itself is active.
     */
    private boolean vlunIsActive() {
        // When the active-UID list is non-null but empty, the loop finds nothing and the method
        // returns false without consulting vlun.isActive(). A match also needs host to be set,
        // since its name is compared.
        if (vlun.getActiveUIDs() != null) {
            TPDProvisioningManagerIfc provMgr = TPDApi.getInstance().getProvisioningManager();
            for (String activeUID : vlun.getActiveUIDs()) {
                // Each active UID is resolved through the provisioning manager; UIDs that resolve
                // to null, have no host name or belong to another host are skipped.
                TPDVlun activeVlun = (TPDVlun) provMgr.getObject(activeUID);
                if (activeVlun != null && activeVlun.getHostName() != null && activeVlun.getHostName().equals(host.getName()) && activeVlun
                        .isActive()) {
                    return true;
                }
            }
        } else if (vlun.isActive()) {
            return true;
        }
        return false;
    }

    @Override
    public Long getLun() {
        return vlun == null ? null : Long.valueOf(vlun.getID());
    }

    @Override
    public String getName() {
        return volume == null ? null : volume.getName();
    }

    @Override
    public String getUID() {
        return volume == null ? null : volume.getUID();
    }

    @Override
    public String getSystemWWN() {
        return vlun.getArrayUID();
    }

    @Override
    public String getExportType() {
        if (vlun != null) {
            // The vlun type IDs 1 to 4 map to port, host, host-and-port and host-set exports; any
            // other ID, or a null vlun, yields null.
            switch (vlun.getType().getID().intValue()) {
            case 1:
                return ExportType.PORT.getLocalizedString();
            case 2:
                return ExportType.HOST.getLocalizedString();
            case 3:
                return ExportType.HOST_AND_PORT.getLocalizedString();
            case 4:
                return ExportType.HOST_SET.getLocalizedString();
            }
        }
        return null;
    }

    public OverallState getState() {
        // A missing volume is reported as the UNKNOWN state rather than failing.
        return OverallState.getState(volume == null ? TPDOverallState.UNKNOWN : volume.getOverallState());
    }

    @Override
    public JsonPair<String, String> getVolumeSetNameAndUID() {
        return volSetNameAndUID;
    }

    @Override
    public void addVolumeSetNameAndUID(final String volSetName, final String volSetUid) {
        // Nothing here ever sets the source type back to VOLUME.
        exportSourceType = ExportSourceType.VOLUME_SET;
        this.volSetNameAndUID = new JsonPair<String, String>(volSetName, volSetUid);
    }

    @Override
    public boolean isActive() {
        // Unlike vlunIsActive, any non-empty active-UID list counts as active, whatever host those
        // paths belong to; only an empty or null list falls back to the vlun's own flag.
        if ((vlun.getActiveUIDs() != null) && (vlun.getActiveUIDs().size() > 0)) {
            return true;
        }
        return vlun.isActive();
    }

    @Override
    public JsonPair<String, String> getHostNameAndUID() {
        return hostNameAndUID;
    }

    public void setHostNameAndUID(final String name, final String uid) {
        hostNameAndUID = new JsonPair<String, String>(name, uid);
    }

    @Override
    public ExportSourceType getExportSourceType() { return exportSourceType; }

    @Override
    public String getExportSourceTypeLocalized() {
        return exportSourceType == null ? null : exportSourceType.getLocalizedString();
    }

    @Override
    public String getMountPoint() {
        return mountPoint;
    }

    @Override
    public String getVolumeGroup() {
        return volumeGroup;
    }

    @Override
    public Long getUsedCapacity() {
        return usedCapacity;
    }

    @Override
    public String getVolumeWwns() {
        return volumeWwns;
    }
}
