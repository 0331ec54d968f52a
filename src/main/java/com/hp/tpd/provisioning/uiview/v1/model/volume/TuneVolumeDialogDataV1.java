/*
 * Payload for the tune dialog, serialized by Jackson: the storage systems to offer, one
 * TuneVirtualVolumeInfoV1 per volume, and a dialog-wide capacity unit beside each entry's own
 * unit.
 */
package com.hp.tpd.provisioning.uiview.v1.model.volume;

import com.hp.tpd.foundation.logic.util.dialogdata.v1.model.StorageSystemViewV1;
import com.hp.tpd.share.web.model.base.BaseGet;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface TuneVolumeDialogDataV1 extends BaseGet {

    @JsonProperty("systems")
    public List<StorageSystemViewV1> getSystems();

    @JsonProperty("volumesInfo")
    public List<TuneVirtualVolumeInfoV1> getVolumesInfo();

    @JsonProperty("capacityUnit")
    public CapacityUnit getCapacityUnit();
    
}
