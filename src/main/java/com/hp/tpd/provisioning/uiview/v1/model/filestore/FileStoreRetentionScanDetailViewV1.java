/*
 * Combines retention policy detail with the list of retention scans run on a file store, plus an
 * inherited flag.
 */
package com.hp.tpd.provisioning.uiview.v1.model.filestore;

import com.hp.tpd.provisioning.uiview.v1.model.worm.RetentionPolicyDetailViewV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.collections.FilterableViewCollection;
import com.hp.tpd.share.web.model.base.BaseGet;

import org.codehaus.jackson.annotate.JsonProperty;

public interface FileStoreRetentionScanDetailViewV1 extends
        BaseGet, RetentionPolicyDetailViewV1 {

    /**
     * Because this getter declares BaseException, anything that builds or serializes the view has
     * to handle that checked exception.
     */
    @JsonProperty("scans")
    public FilterableViewCollection<DataRetentionScanV1> getScans() throws BaseException;


    @JsonProperty("isInherited")
    public Boolean getIsInherited();

}
