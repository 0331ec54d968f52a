/*
 * Read-only view of one certificate of a virtual file server, written by Jackson under the
 * annotated keys; VirtualFileServerV1 exposes a list of these through getCerts.
 */
package com.hp.tpd.provisioning.web.v1.model.virtualfileserver;

import com.hp.tpd.share.web.model.base.BaseGet;

import java.util.Calendar;

import org.codehaus.jackson.annotate.JsonProperty;

public interface VirtualFileServerCertificateV1 extends BaseGet {

    @JsonProperty("version")
    String getVersion();

    @JsonProperty("serialNumber")
    String getSerialNumber();
    
    @JsonProperty("subIssuerDN")    
    String getSubIssuerDN();
    
    @JsonProperty("issuerDN")
    String getIssuerDN();
    
    /**
     * The validity window runs from this Calendar to the one from getToDate.
     */
    @JsonProperty("fromDate")
    Calendar getFromDate();
    
    @JsonProperty("toDate")
    Calendar getToDate();
    
    @JsonProperty("fspName")
    String getFspName();
    
    @JsonProperty("vfsName")
    String getVfsName();
    
    @JsonProperty("contents")
    String getContents();
}
