/*
 * Wraps a volume for the remote-copy-allowed listing: the volume wrapper supplies the volume
 * fields, and this class adds the capacity unit and the names of the volume's sets, which the
 * caller collects and passes in.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.base;

import com.hp.tpd.provisioning.web.v1.model.base.RemoteCopyAllowedVolumesV1;
import com.hp.tpd.provisioning.web.v1.wrappers.volume.VolumeWrapperV1;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.data.provisioning.TPDVolume;

import java.util.List;

/**
 * A volume that may join a remote copy group, reported in the given capacity unit together with
 * the names of its volume sets.
 */
public class RemoteCopyAllowedVolumesWrapperV1 extends VolumeWrapperV1 implements RemoteCopyAllowedVolumesV1 {

    private final List<String> vvSetNames;

    public RemoteCopyAllowedVolumesWrapperV1(TPDVolume apiObject, CapacityUnit capacityUnit, List<String> vvSetNames) {
        super(apiObject);
        setCapacityUnit(capacityUnit);
        // The caller's list is kept as is, not copied, and the getter returns that same list; null
        // stays null.
        this.vvSetNames = vvSetNames;
    }

    @Override
    public List<String> getVvSetNames() {
        return vvSetNames;
    }
}
