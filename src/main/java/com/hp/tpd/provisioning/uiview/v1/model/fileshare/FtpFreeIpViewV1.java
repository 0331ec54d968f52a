/*
 * Carries only the list of share IPs still available, under the same "availableShareIps" key that
 * FtpFileShareDialogDataViewV1 uses.
 */
package com.hp.tpd.provisioning.uiview.v1.model.fileshare;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface FtpFreeIpViewV1 {
    @JsonProperty("availableShareIps")
    List<String> getAvailableShareIps();
}
