/*
 * JSON view of one host set export: the exported object and its target, each as a name/UID pair,
 * plus the export type in raw and localized form.
 */
package com.hp.tpd.provisioning.uiview.v1.model.set;

import com.hp.tpd.share.json.JsonPair;

import org.codehaus.jackson.annotate.JsonProperty;

public interface HostSetOverviewExportsViewV1
{
    @JsonProperty("exportedNameAndUID")
    public JsonPair<String, String> getExportedNameAndUID();

    
    @JsonProperty("exportType")
    public String getExportType();
    
    
    @JsonProperty("exportTypeLocalized")
    public String getExportTypeLocalized();
    
    
    @JsonProperty("exportedToNameAndUID")
    public JsonPair<String, String> getExportedToNameAndUID();
    
}
