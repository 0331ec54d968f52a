/*
 * Extends the antivirus policy with a pair of properties for each of five settings: scan, fileOp,
 * unavail, excludeSizeMB and excludeExt. Each pair is a Boolean override flag and a String
 * inherited value. Their JSON keys are the setting's key followed by "Override" or "InheritValue".
 */
package com.hp.tpd.provisioning.web.v1.model.antivirus;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Antivirus policy with override flags and inherited values.
 * 
 *
 */
public interface AntivirusPolicyOverrideV1 extends AntivirusPolicyV1 {
 
    
    @JsonProperty("scanOverride")
    Boolean getScanOverride();
    
    @JsonProperty("scanInheritValue")
    String getScanInheritValue();
    
    @JsonProperty("fileOpOverride")
    Boolean getFileOpOverride();

    @JsonProperty("fileOpInheritValue")
    String getFileOpInheritValue();
    
    @JsonProperty("unavailOverride")
    Boolean getUnavailOverride();

    @JsonProperty("unavailInheritValue")
    String getUnavailInheritValue();
    
    @JsonProperty("excludeSizeMBOverride")
    Boolean getExcludeSizeMBOverride();

    @JsonProperty("excludeSizeMBInheritValue")
    String getExcludeSizeMBInheritValue();
    
    @JsonProperty("excludeExtOverride")
    Boolean getExcludeExtOverride();

    @JsonProperty("excludeExtInheritValue")
    String getExcludeExtInheritValue();

    
    
    
    
    
    
}
