/*
 * Describes one export row for a host set as a read-only JSON view. Jackson writes each getter
 * under the key in its @JsonProperty annotation, so renaming a key changes what clients receive.
 * Names travel as name/UID pairs, and the source type comes with a localized display string.
 */
package com.hp.tpd.provisioning.uiview.v1.model.set;

import com.hp.tpd.provisioning.uiview.v1.model.volume.ExportSourceType;
import com.hp.tpd.share.json.JsonPair;

import org.codehaus.jackson.annotate.JsonProperty;

public interface HostSetExportViewV1
{
    //
    // Returns the name of the volume.
    //
    @JsonProperty("volumeName")
    public String getVolumeName();

    
    @JsonProperty("lun")
    public Long getLun();

    
    @JsonProperty("isActive")
    public Boolean isActive();
    
    
    @JsonProperty("exportTypeLocalized")
    public String getExportTypeLocalized();

    
    /**
     * Written under the key "uid", not "exportUID", so clients read this value by that shorter
     * name.
     */
    @JsonProperty("uid")
    public String getExportUID();

    
    @JsonProperty("hostNameAndUID")
    public JsonPair<String, String> getHostNameAndUID();
    
    
    /*
     * Used to determine if the source is SET or VOLUME
     */
    @JsonProperty("exportSourceType")
    public ExportSourceType getExportSourceType();
    
    
    @JsonProperty("exportSourceTypeLocalized")
    public String getExportSourceTypeLocalized();

}
