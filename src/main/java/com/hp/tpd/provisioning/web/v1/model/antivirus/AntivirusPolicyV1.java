/*
 * Read model of an antivirus policy. The FSP, VFS and file store names locate the policy and have
 * no setters. The six settings (scan, vendorName, fileOp, unavail, excludeSizeMB, excludeExt) each
 * pair an annotated getter with a setter.
 */
package com.hp.tpd.provisioning.web.v1.model.antivirus;

import com.hp.tpd.share.web.model.base.DeviceGet;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Antivirus policy.
 * 
 *
 */
public interface AntivirusPolicyV1 extends DeviceGet {
 
    @JsonProperty("fspName")
    String getFspName();

    @JsonProperty("vfsName")
    String getVfsName();

    @JsonProperty("fstoreName")
    String getFstoreName();
   
    
    @JsonProperty("scan")
    String getScan();
    
    /**
     * Setters carry no JSON annotation; only the getters name the keys.
     */
    void setScan(String scanType);
    
    @JsonProperty("vendorName")
    String getVendorName();

    void setVendorName(String vendorName);
   
    @JsonProperty("fileOp")
    String getFileOp();
    
    void setFileOp(String fileOp);

    @JsonProperty("unavail")
    String getUnavail();

    void setUnavail(String unavailable);

    @JsonProperty("excludeSizeMB")
    String getExcludeSizeMB();        

    void setExcludeSizeMB(String excludeSizeMB);

    @JsonProperty("excludeExt")
    String getExcludeExt();

    void setExcludeExt(String excludeExt);
    
    
   
    
    
    
   

   

}
