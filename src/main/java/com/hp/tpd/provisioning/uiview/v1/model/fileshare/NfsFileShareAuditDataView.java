/*
 * NFS audit flags per operation (open, close, read, write, meta, attr) as boxed Booleans, so each
 * can be null; it does not extend BaseGet.
 */
package com.hp.tpd.provisioning.uiview.v1.model.fileshare;

import org.codehaus.jackson.annotate.JsonProperty;

public interface NfsFileShareAuditDataView{

    @JsonProperty("open")
    Boolean getOpen();


    @JsonProperty("close")
    Boolean getClose();

 
    @JsonProperty("read")
    Boolean getRead();


    @JsonProperty("write")
    Boolean  getWrite();


    @JsonProperty("meta")
    Boolean  getMeta();

    
    @JsonProperty("attr")
    Boolean getAttr();
}
