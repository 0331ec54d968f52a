/*
 * Read-only view giving the file and capacity grace times in minutes as boxed Longs, so either may
 * be null, beside the inherited base members.
 */
package com.hp.tpd.provisioning.uiview.v1.model.virtualfileserver;

import com.hp.tpd.share.web.model.base.BaseGet;

import org.codehaus.jackson.annotate.JsonProperty;

public interface VirtualFileServerGraceTimeDialogDataViewV1 extends BaseGet {
    @JsonProperty("filesGraceTimeMinutes")
    Long getFilesGraceTimeMinutes();

    @JsonProperty("capacityGraceTimeMinutes")
    Long getCapacityGraceTimeMinutes();

}
