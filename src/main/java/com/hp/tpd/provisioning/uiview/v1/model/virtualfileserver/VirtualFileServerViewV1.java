/*
 * Grid view of a virtual file server built on the web model. It adds total capacity with a footer
 * total, the pool id, three authorization flags, volume and CPG details, volume and volume set
 * ids, snapshot quota accounting, and status text and key.
 */
package com.hp.tpd.provisioning.uiview.v1.model.virtualfileserver;

import com.hp.tpd.provisioning.uiview.v1.model.filestoragepool.VolumeCpgDetails;
import com.hp.tpd.provisioning.web.v1.model.virtualfileserver.VirtualFileServerV1;
import com.hp.tpd.share.summary.FooterSummarize;
import com.hp.tpd.share.summary.FooterTotalSummarizer;

import java.math.BigDecimal;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * VirtualFileServerViewV1 Provisioning View Model based on
 * {@link VirtualFileServerV1} Provisioning Web Model.
 * <p>
 * This representation contains all data required to display the User Interface.
 * </p>
 *
 *
 */
public interface VirtualFileServerViewV1 extends VirtualFileServerV1 {

    /**
     * The footer annotation marks this column to be totalled in a footer row by
     * FooterTotalSummarizer.
     */
    @JsonProperty("totalCapacity")
    @FooterSummarize(using = FooterTotalSummarizer.class)
    BigDecimal getTotalCapacity();

    @JsonProperty("fileStoragePoolUID")
    String getFileStoragePoolUID();


    /**
     * The three authorization flags are boxed Booleans with setters, so each may be null until set
     * and can be changed after the view is built.
     */
    @JsonProperty("fileStoreDeleteAuthorized")
    Boolean isFileStoreDeleteAuthorized();

    @JsonProperty("fileStoreEditAuthorized")
    Boolean isFileStoreEditAuthorized();

    @JsonProperty("fileSnapshotDeleteAuthorized")
    Boolean isFileSnapshotDeleteAuthorized();


    void setFileStoreDeleteAuthorized(Boolean val);

    void setFileStoreEditAuthorized(Boolean val);

    void setFileSnapshotDeleteAuthorized(Boolean val);


    @JsonProperty("volumeDetails")
    VolumeCpgDetails getVolumeDetails();

    /**
     * Serialized as vvUids although the getter is named getVvolumesUids.
     */
    @JsonProperty("vvUids")
    List<String> getVvolumesUids();

    @JsonProperty("vvSetUids")
    List<String> getVvSetUids();

    @JsonProperty("snapshotQuotaAccountingEnabled")
    Boolean isSnapshotQuotaAccountingEnabled();

    /**
     * The AtlasStatus getters serialize under the plain keys statusText and statusKey.
     */
    @JsonProperty("statusText")
    String getAtlasStatusText();

    @JsonProperty("statusKey")
    String getAtlasStatusKey();

}
