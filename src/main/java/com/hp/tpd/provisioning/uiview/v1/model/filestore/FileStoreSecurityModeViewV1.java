/*
 * Describes one selectable security mode as a key paired with its localized display name.
 */
package com.hp.tpd.provisioning.uiview.v1.model.filestore;

import com.hp.tpd.share.web.model.base.DeviceGet;

import org.codehaus.jackson.annotate.JsonProperty;

public interface FileStoreSecurityModeViewV1 extends DeviceGet {

    @JsonProperty("key")
    String getKey();

    @JsonProperty("localizedDisplayName")
    String getLocalizedDisplayName();
}
