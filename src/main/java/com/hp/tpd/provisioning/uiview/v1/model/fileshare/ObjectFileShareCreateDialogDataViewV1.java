/*
 * Create dialog data for object shares: the common create lists plus a primitive useSSL flag that
 * is never null.
 */
package com.hp.tpd.provisioning.uiview.v1.model.fileshare;

import org.codehaus.jackson.annotate.JsonProperty;

public interface ObjectFileShareCreateDialogDataViewV1 extends FileShareCreateDialogDataViewV1{

    @JsonProperty("useSSL")
    public boolean getUseSSL();
}
