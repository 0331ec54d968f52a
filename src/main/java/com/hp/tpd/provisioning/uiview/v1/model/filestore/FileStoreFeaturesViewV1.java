/*
 * Carries a file store's oplock flag and the list of security modes it can offer, each a key with
 * display text.
 */
package com.hp.tpd.provisioning.uiview.v1.model.filestore;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface FileStoreFeaturesViewV1 {

    @JsonProperty("isEnableOplock")
    Boolean isEnableOplock();

    @JsonProperty("securityModeLists")
    List<FileStoreSecurityModeViewV1> getSecurityModeLists();
}
