/*
 * Describes one row of the file snapshot summary: a file store, given by fstoreName and fstoreUid,
 * with the virtual file server and system that hold it, its snapshot count and its state. Jackson
 * writes each getter under its quoted key, so changing a key string changes the JSON the UI reads.
 */
package com.hp.tpd.provisioning.uiview.v1.model.filesnapshot;

import com.hp.tpd.share.chrp.collections.SortOrder;
import com.hp.tpd.share.json.util.AlwaysSerialize;
import com.hp.tpd.share.view.menu.LocalizeEnum;
import com.hp.tpd.share.web.model.base.BaseGet;
import com.hp.tpd.share.web.wrappers.base.AtlasState;
import com.hp.tpd.share.web.wrappers.base.OverallState;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Provisioning FStore summary view format for file snapshots
 */
public interface FstoreFileSnapshotsSummaryViewV1
    extends BaseGet
{

    @JsonProperty("state")
    OverallState getState();

    @AlwaysSerialize
    @SortOrder(SortOrder.SortOrderValue.REVERSE)
    @JsonProperty("status")
    AtlasState getAtlasStatus();

    /**
     * The same OverallState value type also appears under "state", so a change to that type
     * affects both keys.
     */
    @LocalizeEnum
    @JsonProperty("localizedState")
    OverallState getLocalizedState();

    @JsonProperty("uid")
    String getUid();

    @JsonProperty("vfsName")
    String getVfsName();

    @JsonProperty("vfsUid")
    String getVfsUid();

    @JsonProperty("fstoreName")
    String getFstoreName();

    @JsonProperty("fstoreUid")
    String getFstoreUid();

    @JsonProperty("numSnapshots")
    int getNumSnapshots();

    @JsonProperty("systemName")
    String getSystemName();

    @JsonProperty("systemWWN")
    String getSystemWWN();

    @JsonProperty("uri")
    String getUri();

}
