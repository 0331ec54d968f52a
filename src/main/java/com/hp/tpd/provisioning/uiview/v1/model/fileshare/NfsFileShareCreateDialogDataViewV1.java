/*
 * Create dialog data for NFS shares: everything in FileShareCreateDialogDataViewV1 plus a list of
 * client strings.
 */
package com.hp.tpd.provisioning.uiview.v1.model.fileshare;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface NfsFileShareCreateDialogDataViewV1 extends FileShareCreateDialogDataViewV1{
    @JsonProperty("clients")

    List<String> getClients();
}
