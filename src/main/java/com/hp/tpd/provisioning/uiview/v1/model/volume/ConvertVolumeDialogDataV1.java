/*
 * Data for the convert volume dialog. It carries a capacity unit, the candidate storage systems
 * and one info object per volume, plus flags that control whether the compression and dedup inputs
 * are shown.
 */
package com.hp.tpd.provisioning.uiview.v1.model.volume;

import com.hp.tpd.foundation.logic.util.dialogdata.v1.model.StorageSystemViewV1;
import com.hp.tpd.share.web.model.base.BaseGet;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Interface to provide fields for Convert Volume dialog
 */
public interface ConvertVolumeDialogDataV1 extends BaseGet {

    @JsonProperty("capacityUnit")
    public CapacityUnit getCapacityUnit();

    @JsonProperty("systems")
    public List<StorageSystemViewV1> getSystems();

    @JsonProperty("volumesInfo")
    public List<ConvertVirtualVolumeInfoV1> getVolumesInfo();

    /**
     * The compression flag is a nullable Boolean, while the dedup flag is a primitive boolean.
     * Only showCompressionFields can therefore serialize as null.
     */
    @JsonProperty("showCompressionFields")
    public Boolean getShowCompressionFields();

    @JsonProperty("showDedupFields")
    public boolean getShowDedupFields();

}
