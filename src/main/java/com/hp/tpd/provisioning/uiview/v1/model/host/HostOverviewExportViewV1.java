/*
 * Declares the JSON shape of one host export. The volume and the target each come as a name/UID
 * pair, and the export type comes both raw and localized.
 */
package com.hp.tpd.provisioning.uiview.v1.model.host;

import com.hp.tpd.share.json.JsonPair;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * One export of a host as the host overview shows it: the volume, how it is exported and to what.
 */
public interface HostOverviewExportViewV1 {

    @JsonProperty("volumeNameAndUID")
    JsonPair<String, String> getVolumeNameAndUID();

    @JsonProperty("exportType")
    String getExportType();

    @JsonProperty("exportTypeLocalized")
    String getExportTypeLocalized();

    @JsonProperty("exportedToNameAndUID")
    JsonPair<String, String> getExportedToNameAndUID();
}
