/*
 * Audit settings for a file share, one String per operation, from open and close through tree
 * connect and disconnect. NfsFileShareAuditDataView uses Boolean flags for its operations instead.
 */
package com.hp.tpd.provisioning.uiview.v1.model.fileshare;

import com.hp.tpd.share.web.model.base.BaseGet;

import org.codehaus.jackson.annotate.JsonProperty;

public interface FileShareAuditDataView extends BaseGet{

    @JsonProperty("open")
    String getOpen();


    @JsonProperty("close")
    String getClose();


    @JsonProperty("read")
    String getRead();


    @JsonProperty("write")
    String getWrite();


    @JsonProperty("delete")
    String getDelete();


    @JsonProperty("rename")
    String getRename();


    @JsonProperty("changeSecurity")
    String getChangeSecurity();

    @JsonProperty("treeConnect")
    String getTreeConnect();

    @JsonProperty("treeDisconnect")
    String getTreeDisconnect();
}
