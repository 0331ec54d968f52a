/*
 * Wraps a remote copy volume. The volume wrapper supplies its fields, and the constructor sets the
 * capacity unit and turns the given copy volumes into a list of their names, which the getter
 * returns.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.base;

import com.hp.tpd.provisioning.web.v1.model.base.RemoteCopyVolumesV1;
import com.hp.tpd.provisioning.web.v1.wrappers.volume.VolumeWrapperV1;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.data.provisioning.TPDVolume;

import java.util.ArrayList;
import java.util.List;

/**
 * A remote copy volume, reported in the given capacity unit together with the names of its
 * copies (none when no copies were given).
 */
public class RemoteCopyVolumesWrappersV1 extends VolumeWrapperV1 implements RemoteCopyVolumesV1 {

    private final List<String> copyNames = new ArrayList<String>();

    public RemoteCopyVolumesWrappersV1(TPDVolume apiObject, CapacityUnit capacityUnit, List<TPDVolume> copies) {
        super(apiObject);
        setCapacityUnit(capacityUnit);
        // Null copies leave the list empty. Names keep the order of the given copies, so copies a
        // and b give ["a", "b"].
        if (copies != null) {
            for (TPDVolume copy : copies) {
                copyNames.add(copy.getName());
            }
        }
    }

    @Override
    public List<String> getCopyNames() {
        // Returns the held list itself, so adding to it changes what later calls return.
        return copyNames;
    }
}
