/*
 * Read-only view for the manage quotas dialog. On top of the inherited base and capacity unit
 * members, it adds the quota grid rows, the server and system identity, file store names, nodes
 * and two grace times.
 */
package com.hp.tpd.provisioning.uiview.v1.model.virtualfileserver;

import com.hp.tpd.share.view.menu.CapacityUnitV1;
import com.hp.tpd.share.web.model.base.BaseGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface ManageQuotasDialogDataViewV1 extends BaseGet, CapacityUnitV1 {

    @JsonProperty("quotasList")
    List<QuotaGridViewV1> getQuotasList();

    @JsonProperty("vfsName")
    String getVfsName();

    /**
     * Boxed Long, so either grace time may be null.
     */
    @JsonProperty("filesGraceTimeMinutes")
    Long getFilesGraceTimeMinutes();

    @JsonProperty("capacityGraceTimeMinutes")
    Long getCapacityGraceTimeMinutes();

    /**
     * The JSON keys here and for system differ from the getter names; clients see the annotated
     * key.
     */
    @JsonProperty("filestoreNamesList")
    List<String> getVfsFileStoreNamesList();

    @JsonProperty("system")
    String getSystemName();

    @JsonProperty("systemWWN")
    String getSystemWWN();

    @JsonProperty("allNodes")
    String getAllNodes();

}
