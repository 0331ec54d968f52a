/*
 * Setter-only request model for changing an antivirus policy. Its JSON keys are the same as those
 * on the getters of AntivirusPolicyV1, vendorName included.
 */
package com.hp.tpd.provisioning.web.v1.model.antivirus;

import com.hp.tpd.share.web.model.base.BaseSet;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Antivirus policy set field.
 * 
 *
 */
public interface AntivirusPolicySetV1 extends BaseSet {

    
    
    @JsonProperty("fspName")
    void setFspName(String fspName);
    
   
    @JsonProperty("vfsName")
    void setVfsName(String vfsName);

 
    @JsonProperty("fstoreName")
    void setFstoreName(String fstoreName);


    /**
     * The parameter is named scanType, but the JSON key is "scan".
     */
    @JsonProperty("scan")
    void setScan(String scanType);
    
	    
    @JsonProperty("vendorName")
    void setVendorName(String  vendorName);

    @JsonProperty("fileOp")
    void setFileOp(String fileOp);

    @JsonProperty("unavail")
    void setUnavail(String unavailable);

    @JsonProperty("excludeSizeMB")
    void setExcludeSizeMB(String excludeSizeMB);

    @JsonProperty("excludeExt")
    void setExcludeExt(String excludeExt);
    
    

    

}
