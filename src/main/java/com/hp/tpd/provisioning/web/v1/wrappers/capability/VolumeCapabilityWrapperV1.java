/*
 * Shows a volume's identity and provisioning type. The getters read the wrapped volume on each
 * call, and the system WWN is the volume's array UID. Ordering is by the volume's UID, while
 * equality and hash go to the wrapped volume.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.capability;

import com.hp.tpd.provisioning.web.v1.model.capability.VolumeCapabilityV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;
import com.tpd.inform.data.provisioning.TPDVolume;

/**
 * Read-only view of the capabilities of a TPDVolume. Every getter reads the wrapped volume.
 */
public class VolumeCapabilityWrapperV1 extends BaseGetWrapper<VolumeCapabilityWrapperV1> implements
        VolumeCapabilityV1 {

    private final TPDVolume volume;

    public VolumeCapabilityWrapperV1(TPDVolume volume) {
        this.volume = volume;
    }

    @Override
    public String getUid() {
        return volume.getUID();
    }

    @Override
    public String getName() {
        return volume.getName();
    }

    @Override
    public String getSystemWWN() {
        return volume.getArrayUID();
    }

    @Override
    public String getWwn() {
        return volume.getWWN();
    }

    @Override
    public String getProvisioningType() {
        // The type's toString is the reported text. A volume with no type gives null rather than
        // failing.
        return volume.getTpType() == null ? null : volume.getTpType().toString();
    }

    @Override
    public int compareTo(VolumeCapabilityWrapperV1 o) {
        // Sorts by the UID string, ascending.
        return getUid().compareTo(o.getUid());
    }

    @Override
    public int hashCode() {
        return volume.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null || obj.getClass() != getClass()) {
            // Needs an exact class match, so an instance of a subclass never equals one of this
            // class.
            return false;
        }
        return this.volume.equals(((VolumeCapabilityWrapperV1) obj).volume);
    }
}
